/*
 * Shows the days of the week as checkable rows for one service parameter and colours each by its
 * state. Selected days are blue, available days black, and light gray marks days that are
 * unavailable or already taken by another parameter. weekParams holds the parameters' week
 * strings, and excludedIndex names the entry for the parameter being edited, so its own days do
 * not count as taken. A tap toggles both the check box and the entity's select flag and updates
 * the row's views directly, without notifying the adapter.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceNewParam;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceSelectDateEntity;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;

import java.util.List;

import utils.ToastUtils;

public class SelectDateAdapter extends BaseRecyclerViewAdapter<AppServiceSelectDateEntity> {

    private List<AppServiceNewParam> weekParams;
    /**
     * -1 means no entry of weekParams is skipped; the constructor overwrites it with the caller's
     * value.
     */
    private int excludedIndex = -1;

    public SelectDateAdapter(Context context, List<AppServiceSelectDateEntity> list, List<AppServiceNewParam> weekParams, int excludedIndex, boolean isCheckedMode) {
        super(context, list, isCheckedMode);

        this.weekParams = weekParams;
        this.excludedIndex = excludedIndex;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof WeekViewHolder) {
            final AppServiceSelectDateEntity p = list.get(position);
            ((WeekViewHolder)holder).weekText.setText(p.getName());
            ((WeekViewHolder)holder).selectBox.setChecked(p.isSelect());
            // Sets the base colour first; the weekParams loop below may still turn the row gray.
            if (p.isSelect()) {//选中项
                ((WeekViewHolder)holder).selectBox.setVisibility(View.VISIBLE);
                ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
            } else {
                ((WeekViewHolder)holder).selectBox.setVisibility(View.INVISIBLE);
                if (p.isShow()) {
                    ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                } else {
                    ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.gray_light_2));
                }
            }
            // A day counts as taken when another parameter's week string contains its code as
            // text, e.g. code 3 against a week string holding "3". The match is a plain substring
            // test.
            for (int i = 0; i < weekParams.size(); i++) {
                if (i != excludedIndex) {//其他参数的周期中是否已包含该日期
                    String week = weekParams.get(i).getWeek();
                    if (!TextUtils.isEmpty(week) && week.contains(list.get(position).getCode() + "")) {
                        ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.gray_light_2));
                    }
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Days whose isShow is false can never be toggled; the toast names the day and
                    // the tap ends here.
                    if (!p.isShow()) {
                        ToastUtils.getInstance(context).shortToast("由于您设置的预约服务周期不够7天，不能选择" + list.get(position).getName());
                        return;
                    }

                    //选择该项，需要先去取消其他工作时间内的
                    if (!((WeekViewHolder)holder).selectBox.isChecked()) {//选中
                        // This taken-day check only runs when the box was unchecked, i.e. when
                        // selecting; deselecting is always allowed.
                        for (int i = 0; i < weekParams.size(); i++) {
                            if (i != excludedIndex) {//其他参数的周期中是否已包含该日期
                                String week = weekParams.get(i).getWeek();
                                if (!TextUtils.isEmpty(week) && week.contains(list.get(position).getCode() + "")) {
                                    ToastUtils.getInstance(context).shortToast("选择该项，需要先去取消其他工作时间内的" + list.get(position).getName());
                                    return;
                                }
                            }
                        }
                    }


                    ((WeekViewHolder)holder).selectBox.setChecked(!((WeekViewHolder)holder).selectBox.isChecked());
                    // The entity is flipped together with the check box so that list matches what
                    // is shown at the next bind. Both start equal because onBindViewHolder sets
                    // the box from isSelect.
                    list.get(position).setSelect(!list.get(position).isSelect());
                    // A deselected day returns to black rather than light gray, since reaching
                    // here means isShow was true.
                    if (((WeekViewHolder)holder).selectBox.isChecked()) {//选中
                        ((WeekViewHolder)holder).selectBox.setVisibility(View.VISIBLE);
                        ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
                    } else {
                        ((WeekViewHolder)holder).selectBox.setVisibility(View.INVISIBLE);
                        ((WeekViewHolder)holder).weekText.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                    }

                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.app_service_select_date_item, null);
        return new WeekViewHolder(root);
    }

    class WeekViewHolder extends RecyclerView.ViewHolder {

        private TextView weekText;
        private CheckBox selectBox;

        public WeekViewHolder(View itemView) {
            super(itemView);
            weekText = itemView.findViewById(R.id.tv_week);
            selectBox = itemView.findViewById(R.id.cb_select);
        }
    }


}
