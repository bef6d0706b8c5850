/*
 * Binds appointment slots to rows of a list, one row per slot, each showing its date, weekday,
 * morning or afternoon label, booking count and a status icon. onBindViewHolder picks one of three
 * looks from the slot's status and counts. It also attaches a click handler that toggles the slot
 * on or off through OutpatientSettingMainActivity.updateTimerOutpatient. Switching an active slot
 * off first asks for confirmation in a ToastDialogV2. Switching any other slot back on calls the
 * activity at once. The hosting context must be that activity, or the cast in the click handler
 * throws ClassCastException.
 */
package com.solrolin.doctor.ui.outpatientsetting.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.outpatientsetting.OutpatientSettingMainActivity;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;

import java.util.List;

import utils.DateUtils;

/**
 * Every row uses the same view type and holder. The data list and context come from
 * BaseRecyclerViewAdapter.
 */
public class AppointmentTimerAdapter extends BaseRecyclerViewAdapter<AppointmentTimer>{

    /**
     * Holds the most recently built confirmation dialog, shared by all rows. It is handed to the
     * activity on every toggle, so a re-enable click passes whatever dialog was built last, or
     * null if none has been built yet.
     */
    private ToastDialogV2 toastDialogV2;

    public AppointmentTimerAdapter(Context context, List<AppointmentTimer> list, boolean hasMoreData) {
        super(context, list, hasMoreData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own root layout_* attributes are not
        // applied to the row.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.appointment_timer_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
             // Declared final so the click listener below can capture the slot bound at this
             // position.
             final AppointmentTimer at = list.get(position);
             // Statuses 4 and 5 both render as stopped: the count text becomes the stop label, all
             // text turns light gray and the mark_ting icon is shown.
             if (at.getStatus() == 4 || at.getStatus() == 5){
                 ((ItemViewHolder) holder).tv_count.setText(context.getString(R.string.tv_stop_appointment));
                 ((ItemViewHolder) holder).tv_md.setText(DateUtils.format(DateUtils.parse(at.getDate(),DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN));
                 ((ItemViewHolder) holder).tv_time.setText(String.format(context.getString(R.string.tv_timer_w), getWeekString(context, at.getWeekDay()), at.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)));
                 ((ItemViewHolder) holder).tv_count.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                 ((ItemViewHolder) holder).tv_md.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                 ((ItemViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                 ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mark_ting);
             }else {
                 ((ItemViewHolder) holder).tv_count.setText(Html.fromHtml(String.format(context.getString(R.string.tv_timer_c_t_number), at.getCurrentCount(), at.getTotalCount())));
                 ((ItemViewHolder) holder).tv_md.setText(DateUtils.format(DateUtils.parse(at.getDate(),DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN));
                 ((ItemViewHolder) holder).tv_time.setText(String.format(context.getString(R.string.tv_timer_w), getWeekString(context, at.getWeekDay()), at.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)));
                 // Equal current and total counts mean the slot is full and gets the full mark.
                 // Otherwise the icon is cleared. The text is black either way.
                 if (at.getCurrentCount() == at.getTotalCount()){
                     ((ItemViewHolder) holder).tv_count.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).tv_md.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mark_man);
                 }else {
                     ((ItemViewHolder) holder).tv_count.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).tv_md.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).tv_time.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                     ((ItemViewHolder) holder).iv_status.setImageResource(0);
                 }
             }
            ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Computes the status to send. Example: status 1 with an empty date gives 4,
                    // status 1 with a non-empty date gives 5, and any other status such as 4 gives
                    // 1.
                    final int status;
                    if (at.getStatus() == 1){
                        if (TextUtils.isEmpty(at.getDate())){
                            status = 4;
                        }else {
                            status = 5;
                        }
                    }else {
                        status = 1;
                    }

                    // Only turning an active slot off needs confirmation. The activity is called
                    // from the dialog's confirm button, using the status captured above.
                    if (at.getStatus() == 1){
                        toastDialogV2 = new ToastDialogV2.Builder()
                                .setContext(context)
                                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                                .setTitle(context.getString(R.string.tv_warning))
                                .setMessage_sp(Html.fromHtml(String.format(context.getString(R.string.tv_change_single_appointment_timer_warning), at.getDate() + (at.getAmOrPm() == 1 ? context.getString(R.string.am) : context.getString(R.string.pm)))))
                                .setMainBtnText(context.getString(R.string.confirm))
                                .setSecondaryBtnText(context.getString(R.string.cancel))
                                .setMainClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((OutpatientSettingMainActivity)context).updateTimerOutpatient(at, status, toastDialogV2);

                                    }
                                }).create();
                        // The dialog was just created, so this check guards against showing the
                        // same instance twice.
                        if (!toastDialogV2.isShowing()){
                            toastDialogV2.show();
                        }
                    }else {
                        ((OutpatientSettingMainActivity)context).updateTimerOutpatient(at, status, toastDialogV2);
                    }
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // The row count is exactly the list size, so no extra loading or footer row is counted
        // here.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type, matching the single holder created in onCreateViewHolder.
        return 0;
    }

    /**
     * Caches the row's child views so binding does not repeat findViewById lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_count;
        private TextView tv_time;
        private TextView tv_md;
        private ImageView iv_status;
        private LinearLayout ll_content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_md = (TextView) itemView.findViewById(R.id.tv_md);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday using string resources. For example, 3 gives
     * tv_wednesday. Any value outside 0..6 returns an empty string.
     */
    public static String getWeekString(Context context, int weekDay){
        String week = "";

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
