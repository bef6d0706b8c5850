/*
 * Lists hospitals grouped by initial letter, with a letter header on rows whose isFF() is true and
 * a footer view in the last position. Tapping a name first records the hospital on the hosting
 * ChooseHospitalActivity and then tells the HospitalListener the row position. While binding, the
 * adapter also remembers the initial of the last hospital in the list, which lastName() exposes.
 */
package com.solrolin.doctor.ui.referral.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChooseHospitalActivity;

import java.util.List;

public class HospitalAdapter extends BaseRecyclerViewAdapter<HospVo> {

    /**
     * Initial of the last list item, refreshed on each hospital bind; it stays null until the
     * first hospital row is bound.
     */
    private String lastLetter;
    private HospitalListener listener;
    private LayoutInflater inflater;

    public HospitalAdapter(Context context, List<HospVo> list, boolean visible,HospitalListener listener) {
        super(context, list, visible);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部加载视图
        if (position + 1 == getItemCount()) {
            // The last adapter position is the footer; every earlier position is a hospital row.
            return 0x101;
        } else {
            return 0;
        }
    }

    public String lastName() {
        return lastLetter;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        if (holder instanceof HospitalViewHolder) {
            final HospVo bean = list.get(position);
            if (null == bean) {
                return;
            }
            // This is read from the final element whatever position is being bound, so the value
            // depends only on what the list currently ends with.
            lastLetter = list.get(list.size() - 1).getFirstLetterOfName();
            if (bean.isFF()) {
                ((HospitalViewHolder) holder).tipText.setVisibility(View.VISIBLE);
                // The header shows only the first character, upper-cased. An empty initial clears
                // the header text.
                if (!TextUtils.isEmpty(bean.getFirstLetterOfName())) {
                    ((HospitalViewHolder) holder).tipText.setText(bean.getFirstLetterOfName().substring(0, 1).toUpperCase());
                } else {
                    ((HospitalViewHolder) holder).tipText.setText("");
                }
            } else {
                ((HospitalViewHolder) holder).tipText.setVisibility(View.GONE);
            }
            ((HospitalViewHolder) holder).nameText.setText(bean.getName());
            ((HospitalViewHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ChooseHospitalActivity)context).selectedHosp = bean;
                    listener.onHospitalSelected(position);
                }
            });

            // The divider is hidden only on the last hospital row. With three hospitals, position
            // 2 hides it and positions 0 and 1 show it.
            if (position == list.size()-1){
                ((HospitalViewHolder) holder).divider.setVisibility(View.GONE);
            }else {
                ((HospitalViewHolder) holder).divider.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0x101) {
            // The footer is inflated without a parent, so width and height are set explicitly to
            // fill the row width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else {
            // Inflated with the parent but not attached, so the item layout's own size attributes
            // are kept.
            return new HospitalViewHolder(inflater.inflate(R.layout.choose_hospital_item, parent, false));
        }
    }

    class HospitalViewHolder extends RecyclerView.ViewHolder {
        /**
         * 姓名
         */
        TextView nameText;
        /**
         * 分割线
         */
        TextView divider;
        /**
         * 标题
         */
        TextView tipText;

        public HospitalViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_content);
            divider = itemView.findViewById(R.id.tv_divide);
            tipText = itemView.findViewById(R.id.tv_tip);
        }
    }

    public interface HospitalListener {
        void onHospitalSelected(int position);
    }
}
