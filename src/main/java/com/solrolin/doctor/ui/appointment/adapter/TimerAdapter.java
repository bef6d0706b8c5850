/*
 * Shows each AppointmentTimer as a row with its date, its weekday with am or pm, and its booked
 * count against the total, and lets the user change the total through a number dialog. Status 4 or
 * 5 marks a stopped entry, drawn in gray with a stop label and the mark_ting icon. Other entries
 * are black, with mark_man once current equals total. A tap builds a ChangeDataDialog whose value
 * callback writes selectedCount on the adapter. Its confirm button checks that value against the
 * booked count before calling updateAppointmentTimerCount on the hosting
 * OutpatientSettingActivity.
 */
package com.solrolin.doctor.ui.appointment.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.view.activity.OutpatientSettingActivity;
import com.solrolin.doctor.widget.dialogs.ChangeDataDialog;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * Requires the context to be an OutpatientSettingActivity, because the confirm step casts it to
 * that type.
 */
public class TimerAdapter extends BaseRecyclerViewAdapter<AppointmentTimer> {
    /**
     * The latest count dialog, replaced on each row tap and handed to the activity along with the
     * update.
     */
    ChangeDataDialog dialog;
    /**
     * Last value reported by any count dialog, 0 until one reports; nothing here resets it when a
     * new dialog opens.
     */
    int selectedCount;

    public TimerAdapter(Context context, List<AppointmentTimer> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    /**
     * Single view type, so getItemViewType always returns 0 and every row uses this layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TimerViewHolder(LayoutInflater.from(this.context).inflate(R.layout.appointment_timer_item, null));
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
     * The date is parsed from the short format and shown without the year. getStatus, getWeekDay
     * and getAmOrPm are unboxed and must not be null.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TimerViewHolder) {
            AppointmentTimer appointmentTimer = this.list.get(position);
            // 状态为 4 或 5 时显示为停止预约
            if (appointmentTimer.getStatus().intValue() == 4 || appointmentTimer.getStatus().intValue() == 5) {
                ((TimerViewHolder) viewHolder).count.setText(this.context.getString(R.string.tv_stop_appointment));
                ((TimerViewHolder) viewHolder).date.setText(DateUtils.format(DateUtils.parse(appointmentTimer.getDate(), DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN));
                ((TimerViewHolder) viewHolder).time.setText(String.format(this.context.getString(R.string.tv_timer_w), getWeekDayName(this.context, appointmentTimer.getWeekDay().intValue()), appointmentTimer.getAmOrPm().intValue() == 1 ? this.context.getString(R.string.am) : this.context.getString(R.string.pm)));
                ((TimerViewHolder) viewHolder).count.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
                ((TimerViewHolder) viewHolder).date.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
                ((TimerViewHolder) viewHolder).time.setTextColor(this.context.getResources().getColor(R.color.gray_light_1_v2));
                ((TimerViewHolder) viewHolder).status.setImageResource(R.mipmap.mark_ting);
            } else {
                ((TimerViewHolder) viewHolder).count.setText(Html.fromHtml(String.format(this.context.getString(R.string.tv_timer_c_t_number), appointmentTimer.getCurrentCount(), appointmentTimer.getTotalCount())));
                ((TimerViewHolder) viewHolder).date.setText(DateUtils.format(DateUtils.parse(appointmentTimer.getDate(), DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN));
                ((TimerViewHolder) viewHolder).time.setText(String.format(this.context.getString(R.string.tv_timer_w), getWeekDayName(this.context, appointmentTimer.getWeekDay().intValue()), appointmentTimer.getAmOrPm().intValue() == 1 ? this.context.getString(R.string.am) : this.context.getString(R.string.pm)));
                // Compared with equals rather than ==, because == on Integer compares references
                // and fails outside the cached range (-128 to 127 by default). Two nulls also
                // count as full. For example, 30 of 30 shows mark_man, while 12 of 30 gets no
                // icon; both get black text.
                Integer currentCount = appointmentTimer.getCurrentCount();
                Integer totalCount = appointmentTimer.getTotalCount();
                if (currentCount == null ? totalCount == null : currentCount.equals(totalCount)) {
                    ((TimerViewHolder) viewHolder).count.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).date.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).time.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).status.setImageResource(R.mipmap.mark_man);
                } else {
                    ((TimerViewHolder) viewHolder).count.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).date.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).time.setTextColor(this.context.getResources().getColor(R.color.black_color_v2));
                    ((TimerViewHolder) viewHolder).status.setImageResource(0);
                }
            }
            // Every row, stopped ones included, gets a new click listener bound to its own timer
            // on each bind.
            viewHolder.itemView.setOnClickListener(new TimerClickListener(this, appointmentTimer));
        }
    }

    /**
     * Builds the count dialog for one timer: its lower bound is the booked count, and it opens on
     * the current total.
     */
    class TimerClickListener implements View.OnClickListener {
        final TimerAdapter adapter;
        final AppointmentTimer timer;

        TimerClickListener(TimerAdapter adapter,AppointmentTimer timer){
            this.adapter = adapter;
            this.timer = timer;
        }
        @Override
        public void onClick(View v) {
            // A new builder and dialog are made on every tap; the title and button modes are fixed
            // values passed to ChangeDataDialog.
            ChangeDataDialog.Builder builder = new ChangeDataDialog.Builder();
            builder.setContext(adapter.context);
            builder.setTitleMode(275);
            builder.setSecondaryMode(274);
            builder.setTitleText(adapter.context.getString(R.string.change_the_num_of_this));
            builder.setMainText(adapter.context.getString(R.string.confirm));
            builder.setSecondaryText(adapter.context.getString(R.string.cancel));
            // getCurrentCount sets the minimum, and getTotalCount, unboxed, sets the starting
            // value, so the total must not be null.
            builder.setMinValue(timer.getCurrentCount());
            builder.setInitialValue(timer.getTotalCount().intValue());
            builder.setValueListener(new CountChangeListener(this));
            builder.setMainClickListener(new CountConfirmListener(this));
            // Stored on the adapter so that CountConfirmListener can pass this instance to the
            // activity.
            adapter.dialog = builder.create();
            if (!adapter.dialog.isShowing()) {
                adapter.dialog.show();
            }
        }

        /**
         * Writes each picked value into the adapter-wide selectedCount, which CountConfirmListener
         * reads.
         */
        class CountChangeListener implements ChangeDataDialog.Builder.OnValueSelectedListener {
            final TimerClickListener clickListener;
            CountChangeListener(TimerClickListener clickListener){
                this.clickListener = clickListener;
            }
            @Override
            public void onValueSelected(int value) {
                // A later dialog's value overwrites this, even one opened from another row.
                clickListener.adapter.selectedCount=value;
            }

        }
        /**
         * Sends the picked count only when it is at least the booked count. With 12 booked,
         * picking 12 or 30 calls updateAppointmentTimerCount, while 10 shows a toast.
         */
        class CountConfirmListener implements View.OnClickListener{
            final TimerClickListener clickListener;
            CountConfirmListener(TimerClickListener clickListener){
                this.clickListener = clickListener;
            }
            @Override
            public void onClick(View v) {
                // 总量不能小于已预约数量
                if (clickListener.adapter.selectedCount >= clickListener.timer.getCurrentCount().intValue()) {
                    ((OutpatientSettingActivity) clickListener.adapter.context).updateAppointmentTimerCount( clickListener.timer, clickListener.adapter.selectedCount, clickListener.adapter.dialog);
                } else {
                    // Nothing is sent, and selectedCount keeps the rejected value.
                    Toast.makeText(clickListener.adapter.context, "总量不能小于已经预约数量", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Holds the date, weekday-and-time, count and status icon views of one row.
     */
    public class TimerViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView time;
        private TextView count;
        private ImageView status;

        public TimerViewHolder(View view) {
            super(view);
            LinearLayout setContent = view.findViewById(R.id.ll_content);
            this.date = view.findViewById(R.id.tv_md);
            this.time = view.findViewById(R.id.tv_time);
            this.count = view.findViewById(R.id.tv_count);
            this.status = view.findViewById(R.id.iv_status);
        }
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday with no prefix, unlike the RepeatSettingAdapter
     * version. Any other value returns an empty string, so 7 leaves the weekday blank in the time
     * text.
     */
    public static String getWeekDayName(Context context, int weekDay) {
        String weekDayName = "";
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
