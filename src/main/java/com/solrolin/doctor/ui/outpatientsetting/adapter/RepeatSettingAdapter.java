/*
 * Binds outpatient schedule settings to list rows. A setting is shown either as a weekly repeating
 * entry, when it has no date but has a weekday, or as a single-date entry otherwise. Each row has
 * an on/off switch, a delete button shown only when the setting is not active, and a content area
 * that opens the edit screen through uiControler with the setting in a Bundle. Toggling and
 * deleting go to OutpatientSettingMainActivity. Repeating rows go through updateRepeatOutpatient
 * and single-date rows through updateSingleOutpatient. Turning an active setting off first asks
 * for confirmation in a ToastDialogV2. Switch icon and text color follow the status: active (1) is
 * black with the on switch, and any other status is gray with the off switch.
 */
package com.solrolin.doctor.ui.outpatientsetting.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.outpatientsetting.OutpatientSettingMainActivity;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;

import java.util.List;

import utils.DateUtils;

/**
 * Extends the shared base adapter, which supplies context, list and uiControler. The hosting
 * context must be OutpatientSettingMainActivity, because every click handler casts it.
 */
public class RepeatSettingAdapter extends BaseRecyclerViewAdapter<RepeatSetting>{

    /**
     * Last confirmation dialog built by any row. Toggle-on and delete calls pass this field as it
     * stands, which is null until some dialog has been created.
     */
    private ToastDialogV2 toastDialogV2;

    public RepeatSettingAdapter(Context context, List<RepeatSetting> list, boolean hasMoreData) {
        super(context, list, hasMoreData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the item layout's root layout_* attributes are not applied to the row.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.outpatient_setting_repeat_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            // Final so the anonymous listeners below capture this position's setting.
            final RepeatSetting rs = list.get(position);
            // The delete button group is hidden while a setting is active (status 1), so only a
            // switched-off setting can be deleted.
            if (rs.getStatus() == 1){
                ((ItemViewHolder) holder).rl_btn_group.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder) holder).rl_btn_group.setVisibility(View.VISIBLE);
            }
            // An empty date with a non-null weekday selects the repeating layout. Every other
            // case, including an empty date with a null weekday, falls to the single-date branch.
            // The null check also keeps the weekday safe to unbox when it is passed as an int.
            if (TextUtils.isEmpty(rs.getDate()) && rs.getWeekDay() != null){
                //重复排版
                ((ItemViewHolder) holder).ll_single_setting.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_repeat_setting.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_repeat_setting.setText(getWeekString(context, rs.getWeekDay(), false));
                ((ItemViewHolder) holder).iv_setting_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Active (1) becomes 4 and any other status becomes 1. Unlike the
                        // appointment list, the date does not affect the result.
                        final int status;
                        if (rs.getStatus() == 1){
                            status = 4;
                        }else {
                            status = 1;
                        }
                        // Only switching off is confirmed. The warning text combines the prefixed
                        // weekday label with the morning or afternoon string before being parsed
                        // as HTML.
                        if (rs.getStatus() == 1){
                            toastDialogV2 = new ToastDialogV2.Builder()
                                    .setContext(context)
                                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                                    .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                                    .setTitle(context.getString(R.string.tv_warning))
                                    .setMessage_sp(Html.fromHtml(String.format(context.getString(R.string.tv_change_repeat_appointment_timer_warning), getWeekString(context, rs.getWeekDay(), false)+(rs.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)))))
                                    .setMainClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ((OutpatientSettingMainActivity)context).updateRepeatOutpatient(rs, status, toastDialogV2);
                                        }
                                    }).create();
                            // Guards against showing the freshly created dialog twice.
                            if (!toastDialogV2.isShowing()){
                                toastDialogV2.show();
                            }
                        }else {
                            ((OutpatientSettingMainActivity)context).updateRepeatOutpatient(rs, status, toastDialogV2);
                        }
                    }
                });
                ((ItemViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                    // Delete sends status 3 straight to the activity, with no confirmation step.
                    @Override
                    public void onClick(View v) {
                        ((OutpatientSettingMainActivity)context).updateRepeatOutpatient(rs, 3, toastDialogV2);
                    }
                });
            }else {
                ((ItemViewHolder) holder).ll_single_setting.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_repeat_setting.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_single_setting_date.setText(rs.getDate());
                ((ItemViewHolder) holder).tv_single_setting_week.setText(DateUtils.getWeekForToday(rs.getDate(), DateUtils.FORMAT_SHORT));
                ((ItemViewHolder) holder).iv_setting_status.setOnClickListener(new View.OnClickListener() {
                    // Same toggle rule for a single-date setting (1 becomes 4, otherwise 1),
                    // routed to updateSingleOutpatient. The warning shows the raw date string with
                    // morning or afternoon.
                    @Override
                    public void onClick(View v) {
                        final int status;
                        if (rs.getStatus() == 1){
                            status = 4;
                        }else {
                            status = 1;
                        }
                        if (rs.getStatus() == 1){
                            toastDialogV2 = new ToastDialogV2.Builder()
                                    .setContext(context)
                                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                                    .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                                    .setTitle(context.getString(R.string.tv_warning))
                                    .setMessage_sp(Html.fromHtml(String.format(context.getString(R.string.tv_change_single_appointment_timer_warning), rs.getDate() + (rs.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)))))
                                    .setMainBtnText(context.getString(R.string.confirm))
                                    .setSecondaryBtnText(context.getString(R.string.cancel))
                                    .setMainClickListener(new View.OnClickListener() {
                                        // Runs only when the user presses the dialog's confirm
                                        // button. It sends the status computed when the switch was
                                        // tapped.
                                        @Override
                                        public void onClick(View v) {
                                            ((OutpatientSettingMainActivity)context).updateSingleOutpatient(rs, status, toastDialogV2);

                                        }
                                    }).create();
                            if (!toastDialogV2.isShowing()){
                                toastDialogV2.show();
                            }
                        }else {
                            ((OutpatientSettingMainActivity)context).updateSingleOutpatient(rs, status, toastDialogV2);
                        }
                    }
                });
                ((ItemViewHolder) holder).btn_delete.setOnClickListener(new View.OnClickListener() {
                    // Deletes a single-date setting by sending status 3 to the activity.
                    @Override
                    public void onClick(View v) {
                        ((OutpatientSettingMainActivity)context).updateSingleOutpatient(rs, 3, toastDialogV2);
                    }
                });
            }
            ((ItemViewHolder) holder).ll_content.setOnClickListener(new View.OnClickListener() {
                // Opens the edit screen for either kind of setting. The bundle keys must match
                // what the receiving screen reads, and the setting is passed as a Serializable.
                @Override
                public void onClick(View v) {
                    //点击进入编辑页面
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("intent_edit", true);
                    bundle.putSerializable("intent_edit_repeat_setting", rs);
                    uiControler.jumpToChangeOutPatientActivity(bundle);
                }
            });
            ((ItemViewHolder) holder).tv_time_type.setText((rs.getAmOrPm() == 1 ? R.string.am : R.string.pm));
            ((ItemViewHolder) holder).tv_appointment_number.setText(Html.fromHtml(String.format(context.getString(R.string.tv_registered_number), rs.getTotalCount())));
            // The styling is applied after both layouts, so it colors views in whichever layout is
            // hidden as well. This keeps recycled rows from keeping a previous item's colors.
            if (rs.getStatus() == 1){
                ((ItemViewHolder) holder).iv_setting_status.setImageResource(R.mipmap.jc_switch_on);

                ((ItemViewHolder) holder).tv_repeat_setting.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                ((ItemViewHolder) holder).tv_single_setting_date.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                ((ItemViewHolder) holder).tv_single_setting_week.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                ((ItemViewHolder) holder).tv_appointment_number.setTextColor(context.getResources().getColor(R.color.black_color_v2));
            }else {
                ((ItemViewHolder) holder).iv_setting_status.setImageResource(R.mipmap.jc_switch_off);

                ((ItemViewHolder) holder).tv_repeat_setting.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                ((ItemViewHolder) holder).tv_single_setting_date.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                ((ItemViewHolder) holder).tv_single_setting_week.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                ((ItemViewHolder) holder).tv_appointment_number.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
            }
        }
    }



    @Override
    public int getItemViewType(int position) {
        // A single constant view type, matching the one holder built in onCreateViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size exactly, with no footer row added here.
        return list.size();
    }

    /**
     * Holds the views of both layouts. Binding toggles which of ll_single_setting and
     * tv_repeat_setting is visible.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_single_setting;
        private TextView tv_repeat_setting;
        private TextView tv_single_setting_date;
        private TextView tv_time_type;
        private TextView tv_appointment_number;
        private LinearLayout ll_content;
        private Button btn_delete;
        private RelativeLayout rl_btn_group;
        private ImageView iv_setting_status;
        private TextView tv_single_setting_week;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_repeat_setting = itemView.findViewById(R.id.tv_repeat_setting);
            tv_single_setting_date = itemView.findViewById(R.id.tv_single_setting_date);
            tv_single_setting_week = itemView.findViewById(R.id.tv_single_setting_week);
            tv_time_type = itemView.findViewById(R.id.tv_time_type);
            tv_appointment_number = itemView.findViewById(R.id.tv_appointment_number);
            iv_setting_status = itemView.findViewById(R.id.iv_setting_status);

            ll_single_setting = itemView.findViewById(R.id.ll_single_setting);
            ll_content = itemView.findViewById(R.id.ll_content);
            rl_btn_group = itemView.findViewById(R.id.rl_btn_group);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Builds a weekday label, with 0 for Sunday through 6 for Saturday. When isSingle is false the
     * fixed prefix is prepended. For example, weekDay 1 with isSingle false gives the prefix
     * followed by tv_monday. A value outside 0..6 leaves only the prefix, or an empty string when
     * isSingle is true. Every call in this adapter passes false.
     */
    public static String getWeekString(Context context, int weekDay, boolean isSingle){
        String week = "";

        if (!isSingle){
            week = "每";
        }

        switch (weekDay){
            case 0:
                week += context.getString(R.string.tv_sunday);
                break;
            case 1:
                week += context.getString(R.string.tv_monday);
                break;
            case 2:
                week += context.getString(R.string.tv_tuesday);
                break;
            case 3:
                week += context.getString(R.string.tv_wednesday);
                break;
            case 4:
                week += context.getString(R.string.tv_thursday);
                break;
            case 5:
                week += context.getString(R.string.tv_friday);
                break;
            case 6:
                week += context.getString(R.string.tv_saturday);
                break;
        }

        return week;
    }

}
