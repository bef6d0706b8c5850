/*
 * Drives a checkable illness list for IllnessCheckedActivityV3. Grouped input is flattened into
 * one list: each group name becomes a header row with an empty id, and each illness becomes a
 * selectable row with its id. checkedItems holds the current picks, and each change to it is
 * mirrored into the activity's checkedGrid, which holds one removable chip per pick tagged with
 * the illness name, and into checkedNumView, which shows the count. Rows and picks are matched by
 * name, so restoreChecked can seed picks from saved names alone and the next bind marks the
 * matching rows.
 */
package com.solrolin.doctor.ui.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginmvp.entity.HaveIllness;
import com.solrolin.doctor.ui.loginmvp.view.activity.IllnessCheckedActivityV3;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class IllnessAdapter extends BaseRecyclerViewAdapter<IllnessTypeBase> {
    /**
     * Flattened rows that bind and count read from; each is a new unchecked IllnessType, so the
     * caller's objects are not touched.
     */
    private List<IllnessType> items = new ArrayList<>();
    /**
     * Current picks: either row objects added on click or name-only copies from restoreChecked,
     * which is why removal compares names.
     */
    private List<IllnessType> checkedItems = new ArrayList<>();

    /**
     * With datas given, each group adds a header row followed by its illnesses, so groups of 2 and
     * 3 illnesses give 1 + 2 + 1 + 3 = 7 rows. The flat items list is used only when datas is
     * null, and then it must not be null; each group's data list must not be null either.
     */
    public IllnessAdapter(Context context, List<IllnessTypeBase> datas, boolean hasNext, List<IllnessType> items) {
        super(context, datas, hasNext, false);
        if (datas != null) {
            for (IllnessTypeBase item : datas) {
                this.items.add(new IllnessType(item.name, false, ""));
                List<IllnessType> hot = item.data;
                for (IllnessType i : hot) {
                    this.items.add(new IllnessType(i.name, false, i.id));
                }
            }
        } else {
            for (IllnessType i : items) {
                this.items.add(new IllnessType(i.name, false, i.id));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the flattened rows, not the list passed to the base class.
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof IllnessViewHolder) {
            final IllnessType item = items.get(position);
            // Marks the row checked if any pick shares its name; this only ever sets the flag, so
            // unchecking has to clear isChecked on the row itself.
            for (IllnessType i : checkedItems) {
                if (i.name.equals(item.name)) {
                    item.isChecked = true;
                }
            }
            // An empty id marks a header row; its click listener is removed so a recycled holder
            // does not keep a selectable row's handler.
            if (TextUtils.isEmpty(item.id)) {
                ((IllnessViewHolder) holder).baseLayout.setVisibility(View.VISIBLE);
                ((IllnessViewHolder) holder).contentLayout.setVisibility(View.GONE);
                ((IllnessViewHolder) holder).baseName.setText(item.name);
                ((IllnessViewHolder) holder).itemRoot.setOnClickListener(null);
            } else {
                ((IllnessViewHolder) holder).baseLayout.setVisibility(View.GONE);
                ((IllnessViewHolder) holder).contentLayout.setVisibility(View.VISIBLE);
                ((IllnessViewHolder) holder).illnessName.setText(item.name);
                ((IllnessViewHolder) holder).checkedIcon.setVisibility(item.isChecked ? View.VISIBLE : View.GONE);
                ((IllnessViewHolder) holder).itemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped before toggleChip runs, because toggleChip treats
                        // the new value as the target state.
                        boolean checked = item.isChecked;
                        item.isChecked = !checked;
                        if (checked) {
                            // Removes the first pick with the same name, which also catches
                            // name-only entries from restoreChecked that are not this row object.
                            ListIterator<IllnessType> iterator = checkedItems.listIterator();
                            while (iterator.hasNext()) {
                                IllnessType next = iterator.next();
                                if (next.name.equals(item.name)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            ((IllnessViewHolder) holder).checkedIcon.setVisibility(View.GONE);
                        } else {
                            // Adds the row object itself, so a later chip tap can clear its flag
                            // directly.
                            checkedItems.add(item);
                            ((IllnessViewHolder) holder).checkedIcon.setVisibility(View.VISIBLE);
                        }
                        // The cast requires the adapter's context to be an
                        // IllnessCheckedActivityV3.
                        toggleChip((IllnessCheckedActivityV3) context, item, ((IllnessViewHolder) holder).checkedIcon);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's size params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_center_illness_item, null);
        return new IllnessViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type; header and selectable rows differ only in which inner
        // layout is visible.
        return 1;
    }

    class IllnessViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout baseLayout, contentLayout;
        public TextView baseName, illnessName;
        public ImageView checkedIcon;
        public View itemRoot;

        public IllnessViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            baseLayout = (RelativeLayout) itemView.findViewById(R.id.rl_base);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            baseName = (TextView) itemView.findViewById(R.id.tv_base_name);
            illnessName = (TextView) itemView.findViewById(R.id.tv_illness_name);
            checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Applies item.isChecked as the target state to the chip area. Unchecking hides the icon,
     * drops the item, rewrites the count, removes the first chip whose tag equals the name, and
     * hides the grid once no picks remain. Checking appends a new chip and rewrites the count:
     * with two picks, checking a third sets the text to 3 and keeps the grid visible.
     */
    public void toggleChip(final IllnessCheckedActivityV3 activity, final IllnessType item, final ImageView checkedIcon) {
        if (!item.isChecked) {
            item.isChecked = false;
            checkedIcon.setVisibility(View.GONE);
            // When this is reached from a row click, the entry was already removed by name; this
            // further removal matches by equals.
            checkedItems.remove(item);
            activity.checkedNumView.setText(checkedItems.size() + "");
            for (int i = 0; i < activity.checkedGrid.getChildCount(); i++) {
                View view = activity.checkedGrid.getChildAt(i);
                // Every child of checkedGrid must carry a tag, because getTag is dereferenced
                // without a null check.
                if (item.name.equals(view.getTag().toString())) {
                    activity.checkedGrid.removeViewAt(i);
                    break;
                }
            }
            if (checkedItems.size() == 0) {
                activity.checkedGrid.setVisibility(View.GONE);
            }
        } else {
            final TextView chip = new TextView(activity);
            // Padding and margins are raw pixels; the text size of 16 is in scaled pixels.
            chip.setPadding(15, 10, 15, 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 5, 5, 5);
            chip.setLayoutParams(params);
            chip.setBackgroundResource(R.drawable.blue_model_screen_bg_circle5);
            chip.setText(item.name);
            chip.setTextSize(16);
            chip.setTag(item.name);
            // Tapping the chip clears the pick and its flag, removes the chip, and rebinds all
            // rows so that row's check icon disappears.
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.isChecked = false;
                    checkedItems.remove(item);
                    activity.checkedNumView.setText(checkedItems.size() + "");
                    activity.checkedGrid.removeView(chip);
                    notifyDataSetChanged();
                    if (checkedItems.size() == 0) {
                        activity.checkedGrid.setVisibility(View.GONE);
                    }
                }
            });
            activity.checkedGrid.addView(chip);
            activity.checkedNumView.setText(checkedItems.size()+"");
            if (checkedItems.size() > 0) {
                activity.checkedGrid.setVisibility(View.VISIBLE);
            } else {
                activity.checkedGrid.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the rows but keeps checkedItems, so existing picks are re-marked by name on the
     * next bind. Unlike the constructor, a non-null items list takes priority, and datas is
     * flattened only when items is null. Nothing here notifies the RecyclerView of the change.
     */
    public void refreshData(List<IllnessTypeBase> datas, boolean hasNext, List<IllnessType> items) {
        this.hasNext = hasNext;
        this.items = new ArrayList<>();
        this.items.clear();
        if (checkedItems == null) {
            checkedItems = new ArrayList<>();
        }
        if (items == null) {
            for (IllnessTypeBase item : datas) {
                this.items.add(new IllnessType(item.name, false, ""));
                List<IllnessType> hot = item.data;
                for (IllnessType i : hot) {
                    this.items.add(new IllnessType(i.name, false, i.id));
                }
            }
        } else {
            for (IllnessType i : items) {
                this.items.add(new IllnessType(i.name, false, i.id));
            }
        }
    }

    /**
     * 恢复选中
     * @param haveIllnessList
     */
    public void restoreChecked(final List<HaveIllness> haveIllnessList) {
        // Replaces all picks with name-only entries that have empty ids; the rows are not marked
        // here but on their next bind, by name.
        checkedItems.clear();
        for (HaveIllness illness : haveIllnessList) {
            this.checkedItems.add(new IllnessType(illness.illnessName, false, ""));
        }
        final IllnessCheckedActivityV3 activity = (IllnessCheckedActivityV3) context;
        // All chips are removed first, so repeated calls do not duplicate them; with an empty list
        // the grid ends up empty, but its visibility and the count text stay as they were.
        activity.checkedGrid.removeAllViews();
        if (checkedItems.size() > 0) {
            // The input size equals checkedItems.size() here, since one entry is added per input.
            activity.checkedNumView.setText(haveIllnessList.size() + "");
            activity.checkedGrid.setVisibility(View.VISIBLE);
            for (final IllnessType item : checkedItems) {
                final TextView chip = new TextView(activity);
                chip.setPadding(15, 10, 15, 10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 5, 5, 5);
                chip.setLayoutParams(params);
                chip.setBackgroundResource(R.drawable.blue_model_screen_bg_circle5);
                chip.setText(item.name);
                chip.setTextSize(16);
                chip.setTag(item.name);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's item is a name-only copy, not a row object, so each row with
                        // that name is unchecked explicitly before the pick is removed by name.
                        for (IllnessType i : items) {
                            if (item.name.equals(i.name)) {
                                i.isChecked = false;
                            }
                        }
                        ListIterator<IllnessType> iterator = checkedItems.listIterator();
                        while (iterator.hasNext()) {
                            IllnessType next = iterator.next();
                            if (next.name.equals(item.name)) {
                                iterator.remove();
                                break;
                            }
                        }
                        activity.checkedNumView.setText(checkedItems.size()+"");
                        activity.checkedGrid.removeView(chip);
                        // Rebinding all rows hides the cleared check icons.
                        notifyDataSetChanged();
                        if (checkedItems.size() == 0) {
                            activity.checkedGrid.setVisibility(View.GONE);
                        }
                    }
                });
                activity.checkedGrid.addView(chip);
            }
        }
    }

    /**
     * Returns the live list, so changes made by the caller alter the adapter's picks.
     */
    public List<IllnessType> getCheckedItems() {
        return checkedItems;
    }
}
