/*
 * Shows each AppServiceNewParam as one work-time row with a title, a weekday summary built from
 * its comma-separated week field, and a time range built from its morning and afternoon pairs.
 * Tapping delete hands the row's current position to the OnDeleteListener. Tapping the date or
 * time opens a picker through uiControler, passing a Bundle with the row position and request code
 * 25 or 23. Any code list set through setCodeList is sent to the weekday picker as JSON, together
 * with the whole row list.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceNewParam;
import com.solrolin.doctor.ui.appointmentservice.entity.WorkTime;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WorkTimeAdapter extends BaseRecyclerViewAdapter<AppServiceNewParam> {

    /**
     * Called only from the delete click; it may be null, and the click checks for that.
     */
    public OnDeleteListener listener;
    /**
     * Stays null until setCodeList is first called, and while null openWorkTimeList leaves
     * CODE_LIST out of the Bundle.
     */
    private List<Integer> codeList;

    public WorkTimeAdapter(Context context, List<AppServiceNewParam> list,boolean hasNext, OnDeleteListener listener) {
        super(context, list,hasNext);
        this.listener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list, so a second call replaces the earlier
     * codes instead of appending to them.
     */
    public void setCodeList(List<Integer> list){
        if(codeList==null){
            codeList = new ArrayList<>();
        }
        if(codeList!=null && codeList.size()>0){
            codeList.clear();
        }
        codeList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type, so every holder comes from onCreateViewHolder as a
        // WorkTimeHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // With more than seven entries no row is bound at all, so each row keeps its inflated or
        // recycled text and listeners.
        if (list.size() > 7) {
            return;
        }

        if (holder instanceof WorkTimeHolder) {
            AppServiceNewParam serviceParam = list.get(position);
            WorkTimeHolder workHolder = (WorkTimeHolder) holder;
            // Row 0 gets the plain title; any other row formats the title with its one-based
            // number, so position 2 passes "3".
            workHolder.tvWorkTime.setText(position==0?context.getString(R.string.tv_app_work_time):String.format(context.getString(R.string.tv_app_work_time_s),(position+1)+""));
            // getAdapterPosition is read at click time, so after earlier rows are removed the
            // listener still gets the row's current index.
            workHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDelete(holder.getAdapterPosition());
                    }
                }
            });
            // Unlike delete, the date and time handlers capture the position and serviceParam from
            // bind time.
            workHolder.tvSelectDate.setOnClickListener(v -> {
                openWorkTimeList(position);
            });
            workHolder.tvSelectTime.setOnClickListener(v -> {
                openTimePicker(serviceParam, position);
            });
            String weekList = "";
            if (!TextUtils.isEmpty(serviceParam.getWeek())) {
                // For example, "1,3" gives "周一、三、" and then "周一、三"; a 0 maps to 日, values outside
                // 0–6 add nothing, and a non-numeric element makes parseInt throw
                // NumberFormatException.
                String[] days = serviceParam.getWeek().split(",");
                String weekText = "周";
                for (int i = 0; i < days.length; i++) {
                    // An empty element, as in "1,,3", is skipped.
                    if (TextUtils.isEmpty(days[i])) {
                        continue;
                    }
                    switch (Integer.parseInt(days[i])) {
                        case 0:
                            weekText += "日、";
                            break;
                        case 1:
                            weekText += "一、";
                            break;
                        case 2:
                            weekText += "二、";
                            break;
                        case 3:
                            weekText += "三、";
                            break;
                        case 4:
                            weekText += "四、";
                            break;
                        case 5:
                            weekText += "五、";
                            break;
                        case 6:
                            weekText += "六、";
                            break;
                        default:
                            break;
                    }
                }
                // Removes the trailing "、". If no digit matched, weekText is just "周" and the result is
                // "".
                weekList = weekText.substring(0, weekText.length() - 1);
            }

            workHolder.tvSelectDate.setText(weekList);
            // Neither a null nor an empty morning or afternoon is shown, and with both missing the
            // text is set to "".
            workHolder.tvSelectTime.setText(formatTimeRange(serviceParam.getMorning(), serviceParam.getAfternoon()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.app_service_work_time, null);
        return new WorkTimeHolder(view);
    }

    /**
     * Turns every comma in each range into "-" and joins the two ranges with two spaces. For
     * example, "08:00,12:00" and "14:00,18:00" give "08:00-12:00  14:00-18:00", and an afternoon
     * alone gives just "14:00-18:00".
     */
    private String formatTimeRange(String morning, String afternoon) {
        String timeRange = "";
        if (!TextUtils.isEmpty(morning)) {
            timeRange += morning.replace(",", "-");
        }
        if (!TextUtils.isEmpty(afternoon)) {
            if (TextUtils.isEmpty(timeRange)) {
                timeRange += afternoon.replace(",", "-");
            } else {
                timeRange += "  " + afternoon.replace(",", "-");
            }
        }
        return timeRange;
    }


    /**
     * Sends the whole list as Gson JSON, so the weekday picker sees every row's choices along with
     * the position being edited.
     */
    private void openWorkTimeList(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION", position);
        bundle.putString("LIST", new Gson().toJson(list));
        if(codeList!=null) {
            bundle.putString("CODE_LIST", new Gson().toJson(codeList));
        }
        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        uiControler.goSelectWorkDay((Activity) context, bundle, 25);
    }

    /**
     * Each filled range must hold a comma, because the [1] index throws
     * ArrayIndexOutOfBoundsException otherwise. For example, "08:00,12:00" gives beginAM "08:00"
     * and endAM "12:00", and empty ranges pass "" to WorkTime.
     */
    private void openTimePicker(AppServiceNewParam serviceParam, int position) {
        String beginAM = "";
        String endAM = "";
        String beginPM = "";
        String endPM = "";
        if (!TextUtils.isEmpty(serviceParam.getMorning())) {
            beginAM = serviceParam.getMorning().split(",")[0];
            endAM = serviceParam.getMorning().split(",")[1];
        }
        if (!TextUtils.isEmpty(serviceParam.getAfternoon())) {
            beginPM = serviceParam.getAfternoon().split(",")[0];
            endPM = serviceParam.getAfternoon().split(",")[1];
        }
        WorkTime workTime = new WorkTime(beginAM, endAM, beginPM, endPM);
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_WORK_TIME", workTime);
        bundle.putInt("POSITION", position);
        uiControler.goSelectWorkTime((Activity) context, bundle, 23);
    }

    /**
     * Looks up the four TextViews once per inflated row, so binding does no view lookups.
     */
    class WorkTimeHolder extends RecyclerView.ViewHolder {

        private TextView tvWorkTime, tvDelete, tvSelectDate, tvSelectTime;

        public WorkTimeHolder(View itemView) {
            super(itemView);
            tvWorkTime = (TextView) itemView.findViewById(R.id.tv_work_time);
            tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvSelectDate = (TextView) itemView.findViewById(R.id.tv_select_ser_date);
            tvSelectTime = (TextView) itemView.findViewById(R.id.tv_select_ser_time);
        }
    }

    /**
     * The adapter does not change its list on delete, so removing the row and notifying the
     * adapter is left to the implementer.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
