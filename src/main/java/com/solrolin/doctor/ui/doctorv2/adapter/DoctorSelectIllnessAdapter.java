/*
 * A RecyclerView adapter that turns grouped illnesses into one flat list of rows: a header row per
 * group, then that group's illnesses. Tapping an illness row toggles it, with at most six selected
 * at once. The selection is kept in selectListTypes and mirrored in the host
 * IllnessCheckedActivityV2 as a chip in fgl_content and a count in tv_checked_num. restoreChecked
 * seeds both from a saved selection, and a tapped chip undoes its selection.
 */
package com.solrolin.doctor.ui.doctorv2.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.doctorv2.IllnessCheckedActivityV2;

import java.util.ArrayList;
import java.util.List;

import utils.ToastUtils;

/**
 * 病种列表
 */
public class DoctorSelectIllnessAdapter extends BaseRecyclerViewAdapter<IllnessTypeBase> {


    /**
     * Positions index this flat list rather than the base list, and it is built only once, so
     * later changes to the base list never reach it.
     */
    private List<IllnessType> listTypes = new ArrayList<>();
    /**
     * Holds the selected illnesses in the order they were picked, and the chip grid follows the
     * same order.
     */
    private List<IllnessType> selectListTypes = new ArrayList<>();


    public DoctorSelectIllnessAdapter(Context context, List<IllnessTypeBase> list, boolean hasNext) {
        super(context, list, hasNext);

        // Two groups A (two illnesses) and B (one illness) give five rows: A header, two
        // illnesses, B header, one illness.
        for (IllnessTypeBase base : list) {
            // This entry is meant to be a header, and onBindViewHolder draws it as one only if its
            // id is empty.
            listTypes.add(new IllnessType(base.name));
            listTypes.addAll(base.data);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.my_center_illness_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            final IllnessType it = listTypes.get(position);

            // A row with an empty id is drawn as a group header and gets no click listener; the one
            // a recycled holder kept from an illness row is cleared. Real illnesses must carry a
            // non-empty id.
            if (TextUtils.isEmpty(it.id)) {
                ((ItemViewHolder)holder).rl_base.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).rl_content.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_base_name.setText(it.name);
                ((ItemViewHolder)holder).view.setOnClickListener(null);
            } else {
                ((ItemViewHolder)holder).rl_base.setVisibility(View.GONE);
                ((ItemViewHolder)holder).rl_content.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).tv_illness_name.setText(it.name);
                ((ItemViewHolder)holder).iv_checked.setVisibility(it.isChecked ? View.VISIBLE : View.GONE);

                ((ItemViewHolder) holder).view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean lastCheckedStatus = it.isChecked;
                                // With six already selected, tapping an unchecked row only shows a
                                // toast; tapping a checked row still unchecks it, so the count can
                                // always drop.
                                if (selectListTypes.size() >= 6 && !lastCheckedStatus) {
                                    ToastUtils.getInstance(context).shortToast(R.string.tv_not_select_more);
                                } else {
                                    // The flag and the list change before addCheckedView runs,
                                    // because that method branches on the new isChecked value to
                                    // add or remove the chip and to refresh the count.
                                    it.isChecked = !lastCheckedStatus;
                                    if (!lastCheckedStatus) {
                                        selectListTypes.add(it);
                                        ((ItemViewHolder)holder).iv_checked.setVisibility(View.VISIBLE);
                                    } else {
                                        selectListTypes.remove(it);
                                        ((ItemViewHolder)holder).iv_checked.setVisibility(View.GONE);
                                    }
                                    // The cast requires the host to be IllnessCheckedActivityV2.
                                    // On uncheck, addCheckedView removes the item again, which
                                    // does nothing more because it is already gone.
                                    addCheckedView((IllnessCheckedActivityV2) context, it, ((ItemViewHolder) holder).iv_checked);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return listTypes.size();
    }

    public void addCheckedView(final IllnessCheckedActivityV2 ac, final IllnessType it, final ImageView iv) {
        // Unselect path: the chip is found by its tag, so every child of fgl_content must carry a
        // non-null tag or getTag().toString() throws.
        if (!it.isChecked) {
            it.isChecked = false;
            iv.setVisibility(View.GONE);
            selectListTypes.remove(it);
            ac.tv_checked_num.setText("" + selectListTypes.size());
            for (int i = 0; i < ac.fgl_content.getChildCount(); i++) {
                View v = ac.fgl_content.getChildAt(i);
                // Only the first chip whose tag equals the illness id is removed.
                if (it.id.equals(v.getTag().toString())) {
                    ac.fgl_content.removeViewAt(i);
                    break;
                }
            }

            // The grid is hidden once the last selection is removed.
            if (selectListTypes.size() == 0) {
                ac.fgl_content.setVisibility(View.GONE);
            }

        } else {
            final TextView view = new TextView(ac);
            // setPadding takes pixels, while setTextSize(16) below is in sp.
            view.setPadding(15, 10, 15, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 5, 5, 5);
            view.setBackgroundResource(R.drawable.blue_model_screen_bg_circle5);
            view.setText(it.name);
            view.setTextSize(16);
            // The id set as the tag is what the unselect path and the removal loop match against.
            view.setTag(it.id);
            // Tapping a chip undoes the selection. It clears the flag, hides the row's check mark,
            // drops the illness from the list and from the count, removes the chip and rebinds the
            // rows, whose holders may no longer be the one iv belongs to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    it.isChecked = false;
                    iv.setVisibility(View.GONE);
                    selectListTypes.remove(it);
                    ac.tv_checked_num.setText("" + selectListTypes.size());
                    ac.fgl_content.removeView(view);
                    notifyDataSetChanged();
                    if (selectListTypes.size() == 0) {
                        ac.fgl_content.setVisibility(View.GONE);
                    }
                }
            });
            // The new chip goes at the end of the grid, and the count is set again after it is
            // added.
            ac.fgl_content.addView(view);
            ac.tv_checked_num.setText("" + selectListTypes.size());
            if (selectListTypes.size() > 0) {
                ac.fgl_content.setVisibility(View.VISIBLE);
            } else {
                ac.fgl_content.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Checks the illness rows named in the given selection, e.g. the doctor's saved tags, and shows
     * a chip for each in place of the chips the grid held. No row is bound yet, so each chip gets a
     * placeholder check mark; the rows show isChecked when they are bound.
     */
    public void restoreChecked(List<IllnessType> checked) {
        IllnessCheckedActivityV2 ac = (IllnessCheckedActivityV2) context;
        // Only the chips are cleared; rows that are already checked are skipped by the isChecked
        // test, so they are never added to selectListTypes twice.
        ac.fgl_content.removeAllViews();
        for (IllnessType it : listTypes) {
            for (IllnessType c : checked) {
                // Rows are matched by name rather than id, so a name found in two groups checks
                // both rows. No limit of six applies here, and each c.name must be non-null.
                if (!TextUtils.isEmpty(it.id) && !it.isChecked && c.name.equals(it.name)) {
                    it.isChecked = true;
                    selectListTypes.add(it);
                    addCheckedView(ac, it, new ImageView(ac));
                }
            }
        }
    }

    public List<IllnessType> getSelectListTypes() {
        // Returns the adapter's own list, so a caller that changes it also changes the selection
        // this adapter counts.
        return selectListTypes;
    }

    /**
     * Each holder contains both a header part and an illness part, and onBindViewHolder shows one
     * of them according to the row's id.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public RelativeLayout rl_base;
        public RelativeLayout rl_content;
        public TextView tv_base_name;
        public TextView tv_illness_name;
        public ImageView iv_checked;

        public ItemViewHolder(View itemView) {
            super(itemView);

            view = itemView;
            rl_base = (RelativeLayout) itemView.findViewById(R.id.rl_base);
            rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            tv_base_name = (TextView) itemView.findViewById(R.id.tv_base_name);
            tv_illness_name = (TextView) itemView.findViewById(R.id.tv_illness_name);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

}
