/*
 * Renders outpatient schedule settings as list rows and turns taps on them into status updates on
 * the hosting OutpatientSettingActivity. A row with a date, or with no weekday, is drawn as a
 * single-date setting; otherwise it is drawn as a weekly repeat labelled with its weekday. Status
 * 1 counts as on: on icon, black text, button group hidden. Any other status shows the off icon,
 * gray text and the buttons. Switching a row off first opens a confirm dialog kept in the shared
 * dialog field. Switching on and deleting call the activity directly, and tapping the content
 * hands the setting to uiControler.toEditOutpatientSetting.
 */
package com.solrolin.doctor.ui.appointment.adapter;

import android.content.Context;
import android.os.Bundle;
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

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.OutpatientSettingActivity;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

/**
 * The context passed in must be an OutpatientSettingActivity, since every status change casts it
 * to that type.
 */
public class RepeatSettingAdapter extends BaseRecyclerViewAdapter<RepeatSetting> {
    /**
     * Shared by all rows. It is set only when a switch-off confirm dialog is built, and it is
     * passed to the activity with every status call. It is null until the first such dialog and
     * afterwards holds the latest one.
     */
    ToastDialogV2 dialog;
    public RepeatSettingAdapter(Context context, List<RepeatSetting> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each holder gets its own inflated row. There is a single view type, so getItemViewType
        // always returns 0.
        return new RepeatViewHolder(LayoutInflater.from(this.context).inflate(R.layout.outpatient_setting_repeat_item, null));
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Counts only the list entries; no extra row is added here.
     */
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * Every listener is rebuilt on each bind around the row's current setting, so a recycled
     * holder never acts on the item it showed before. getStatus and getAmOrPm are unboxed and must
     * not be null.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RepeatViewHolder) {
            // The setting is captured by the anonymous click listeners below, tying each of them
            // to this position's item.
            RepeatSetting setting=list.get(position);

            //状态为 1 时隐藏按钮组
            if(setting.getStatus().intValue()==1) {
                ((RepeatViewHolder) viewHolder).buttonGroup.setVisibility(View.GONE);
            }else{
                ((RepeatViewHolder)viewHolder).buttonGroup.setVisibility(View.VISIBLE);
            }
            //按日期的单次设置，否则为按星期的重复设置
            if (!TextUtils.isEmpty(setting.getDate()) || setting.getWeekDay() == null) {
                ((RepeatViewHolder) viewHolder).singleLayout.setVisibility(View.VISIBLE);
                ((RepeatViewHolder) viewHolder).repeatText.setVisibility(View.GONE);
                ((RepeatViewHolder) viewHolder).singleDate.setText(setting.getDate());
                ((RepeatViewHolder) viewHolder).singleWeek.setText(DateUtils.getWeekForToday(
                        setting.getDate(),
                        DateUtils.FORMAT_SHORT));
                ((RepeatViewHolder) viewHolder).statusImage.setOnClickListener(new SingleToggleListener(this,setting));
                ((RepeatViewHolder) viewHolder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    // Deleting a single-date row sends status 3 through updateRepeatSettingStatus,
                    // together with whatever dialog the field holds at that moment.
                    @Override
                    public void onClick(View v) {
                        ((OutpatientSettingActivity) context).updateRepeatSettingStatus(setting, 3, dialog);
                    }
                });
            } else {
                ((RepeatViewHolder) viewHolder).singleLayout.setVisibility(View.GONE);
                ((RepeatViewHolder) viewHolder).repeatText.setVisibility(View.VISIBLE);
                ((RepeatViewHolder) viewHolder).repeatText.setText(getWeekDayName(context, setting.getWeekDay().intValue(),false));
                ((RepeatViewHolder) viewHolder).statusImage.setOnClickListener(new RepeatToggleListener(this,setting));
                ((RepeatViewHolder) viewHolder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    // Deleting a weekly row also sends status 3, but through
                    // updateSingleSettingStatus.
                    @Override
                    public void onClick(View v) {
                        ((OutpatientSettingActivity) context).updateSingleSettingStatus(setting, 3, dialog);
                    }
                });
            }
            ((RepeatViewHolder) viewHolder).contentLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The bundle carries intent_edit set to true and the whole setting as a
                    // Serializable under intent_edit_repeat_setting.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("intent_edit", true);
                    bundle.putSerializable("intent_edit_repeat_setting", setting);
                    uiControler.toEditOutpatientSetting(bundle);
                }
            });
            ((RepeatViewHolder) viewHolder).timeType.setText(setting.getAmOrPm().intValue() == 1 ? R.string.am : R.string.pm);
            ((RepeatViewHolder) viewHolder).appointmentNumber.setText(Html.fromHtml(String.format(this.context.getString(R.string.tv_registered_number), setting.getTotalCount())));
            // Enabled rows take the on icon and black text, then return so that the gray styling
            // below is not applied over them.
            if (setting.getStatus().intValue() == 1) {
                ((RepeatViewHolder) viewHolder).statusImage.setImageResource(R.mipmap.jc_switch_on);
                ((RepeatViewHolder) viewHolder).repeatText.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                ((RepeatViewHolder) viewHolder).singleDate.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                ((RepeatViewHolder) viewHolder).singleWeek.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                ((RepeatViewHolder) viewHolder).appointmentNumber.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                return;
            }
            ((RepeatViewHolder) viewHolder).statusImage.setImageResource(R.mipmap.jc_switch_off);
            ((RepeatViewHolder) viewHolder).repeatText.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
            ((RepeatViewHolder) viewHolder).singleDate.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
            ((RepeatViewHolder) viewHolder).singleWeek.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
            ((RepeatViewHolder) viewHolder).appointmentNumber.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
        }
    }
    /**
     * Switch handler for single-date rows. It reads the status at tap time, and a rebound row gets
     * a new listener holding its new setting.
     */
    class SingleToggleListener implements View.OnClickListener{
        final RepeatSettingAdapter adapter;
        final RepeatSetting setting;
        SingleToggleListener(RepeatSettingAdapter adapter,RepeatSetting setting){
            this.adapter = adapter;
            this.setting = setting;
        }
        @Override
        public void onClick(View v) {
            // 开启中的设置切换为 4，否则恢复为 1；关闭前先确认
            int status = setting.getStatus().intValue() == 1 ? 4 : 1;
            // Only switching off asks for confirmation; for a row that is off, status 1 goes
            // straight to the activity.
            if (setting.getStatus().intValue() == 1) {
                // Kept in the adapter field so the confirm listener and the activity receive the
                // same dialog instance. The message joins the date with the am or pm label.
                dialog = new ToastDialogV2.Builder()
                        .setContext(context)
                        .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                        .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                        .setTitle(context.getString(R.string.tv_warning))
                        .setMainBtnText(context.getString(R.string.confirm))
                        .setSecondaryBtnText(context.getString(R.string.cancel))
                        .setMessage_sp(Html.fromHtml(String.format(context.getString(R.string.tv_change_single_appointment_timer_warning), setting.getDate()+(setting.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)))))
                        .setMainClickListener(new SingleConfirmListener(this,status))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }else{
                ((OutpatientSettingActivity) context).updateRepeatSettingStatus(setting, status, dialog);
            }
        }
        /**
         * Carries the status chosen when the switch was tapped (4 for a row that was on), so
         * confirming sends that value even if the setting changes in between.
         */
        class SingleConfirmListener implements  View.OnClickListener{
            final SingleToggleListener toggleListener;
            final  int status;
            SingleConfirmListener(SingleToggleListener toggleListener,int status){
                this.toggleListener = toggleListener;
                this.status = status;
            }
            @Override
            public void onClick(View v) {
                ((OutpatientSettingActivity) toggleListener.adapter.context).updateRepeatSettingStatus( toggleListener.setting, status, toggleListener.adapter.dialog);
            }
        }
    }
    /**
     * Switch handler for weekly rows. On (1) becomes 5 after confirmation, and any other status
     * becomes 1 without a dialog; both go through updateSingleSettingStatus.
     */
    class RepeatToggleListener implements View.OnClickListener{

        final RepeatSettingAdapter adapter;
        final RepeatSetting setting;
        RepeatToggleListener(RepeatSettingAdapter adapter,RepeatSetting setting){
            this.adapter = adapter;
            this.setting = setting;
        }
        @Override
        public void onClick(View v) {
            // 开启中的设置切换为 5，否则恢复为 1；关闭前先确认
            int status = setting.getStatus().intValue() == 1 ? 5 : 1;
            if (setting.getStatus().intValue() == 1) {
                // The warning names the weekday with its prefix. For example, weekDay 1 with
                // amOrPm 1 gives 每 plus the Monday string plus the am string. getWeekDay must not
                // be null here.
                dialog = new ToastDialogV2.Builder()
                        .setContext(context)
                        .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                        .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                        .setTitle(context.getString(R.string.tv_warning))
                        .setMainBtnText(context.getString(R.string.confirm))
                        .setSecondaryBtnText(context.getString(R.string.cancel))
                        .setMessage_sp(Html.fromHtml(String.format(
                                context.getString(R.string.tv_change_repeat_appointment_timer_warning),
                                getWeekDayName(context, setting.getWeekDay().intValue(), false) + (setting.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)))))
                        .setMainClickListener(new RepeatConfirmListener(this,status))
                        .create();
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }else{
                ((OutpatientSettingActivity) context).updateSingleSettingStatus(setting, status, dialog);
            }
        }

        /**
         * Works like SingleConfirmListener but for weekly rows, and reads the dialog from the
         * adapter field when clicked rather than when built.
         */
        class RepeatConfirmListener implements View.OnClickListener{
            final RepeatToggleListener toggleListener;
            final int status;
            RepeatConfirmListener(RepeatToggleListener toggleListener , int status){
                this.toggleListener = toggleListener;
                this.status = status;
            }
            @Override
            public void onClick(View v) {
                ((OutpatientSettingActivity) toggleListener.adapter.context).updateSingleSettingStatus(toggleListener.setting, status, toggleListener.adapter.dialog);

            }
        }
    }
    /**
     * Looks up the row's views once per holder. Both the single-date and the weekly views exist in
     * every row, and onBindViewHolder hides one of the two groups.
     */
    class RepeatViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout contentLayout;
        private LinearLayout singleLayout;
        private RelativeLayout buttonGroup;
        private TextView singleDate;
        private TextView singleWeek;
        private TextView repeatText;
        private TextView timeType;
        private TextView appointmentNumber;
        private ImageView statusImage;
        private Button deleteButton;
        public RepeatViewHolder(View view) {
            super(view);
            this.repeatText =  view.findViewById(R.id.tv_repeat_setting);
            this.singleDate = view.findViewById(R.id.tv_single_setting_date);
            this.singleWeek = view.findViewById(R.id.tv_single_setting_week);
            this.timeType =  view.findViewById(R.id.tv_time_type);
            this.appointmentNumber = view.findViewById(R.id.tv_appointment_number);
            this.statusImage = view.findViewById(R.id.iv_setting_status);
            this.singleLayout = view.findViewById(R.id.ll_single_setting);
            this.contentLayout = view.findViewById(R.id.ll_content);
            this.buttonGroup = view.findViewById(R.id.rl_btn_group);
            this.deleteButton = view.findViewById(R.id.btn_delete);
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday from string resources; with onlyDayName false, the
     * name gets the prefix 每. Any value outside 0 to 6 returns just the prefix, so 7 gives 每, or
     * an empty string when onlyDayName is true.
     */
    public static String getWeekDayName(Context context, int weekDay , boolean onlyDayName) {
        String weekDayName ;
        if(onlyDayName){
            weekDayName = "";
        }else {
            weekDayName = "每";
        }
        switch (weekDay) {

            case 0:
                weekDayName = weekDayName + context.getString(R.string.tv_sunday);
                break;
            case 1:
                weekDayName = weekDayName + context.getString(R.string.tv_monday);
                break;
            case 2:
                weekDayName = weekDayName + context.getString(R.string.tv_tuesday);
                break;
            case 3:
                weekDayName = weekDayName + context.getString(R.string.tv_wednesday);
                break;
            case 4:
                weekDayName = weekDayName + context.getString(R.string.tv_thursday);
                break;
            case 5:
                weekDayName = weekDayName + context.getString(R.string.tv_friday);
                break;
            case 6:
                weekDayName = weekDayName + context.getString(R.string.tv_saturday);
                break;
        }
        return weekDayName;
    }
}
