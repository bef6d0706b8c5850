/*
 * Binds a list of patient appointment records into RecyclerView rows, with a footer row at the
 * last position. getItemViewType marks the last position as type 257, onCreateViewHolder turns
 * that type into a FooterViewHolder and any other type into an AppointmentViewHolder, and
 * onBindViewHolder fills only the appointment holders. Each row's status code picks the status
 * label and its background, decides whether the time text carries start and end times, and decides
 * whether the number and case-record views get content. Tapping a row hands the appointment's app
 * id to the base class's uiControler to open its detail.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.PatientAppointmentInformation;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

/**
 * @描述：预约挂号列表
 */

public class AppointmentRecordAdapter extends BaseRecyclerViewAdapter<PatientAppointmentInformation> {
    /**
     * Passes the context, the backing list and the load-more flag straight to the base adapter;
     * the context and list fields used below come from the base class.
     */
    public AppointmentRecordAdapter(Context context, List<PatientAppointmentInformation> list, boolean hasLoadMore) {
        super(context, list, hasLoadMore);
    }

    /**
     * Maps a weekday index to its localized name, counting 0 as Sunday through 6 as Saturday. Any
     * other value returns an empty string, so the time text then shows no weekday at all.
     */
    private String weekdayName(int weekday) {
        String weekdayName = "";
        switch (weekday) {
            case 0:
                weekdayName = context.getString(R.string.tv_sunday);
                break;
            case 1:
                weekdayName = context.getString(R.string.tv_monday);
                break;
            case 2:
                weekdayName = context.getString(R.string.tv_tuesday);
                break;
            case 3:
                weekdayName = context.getString(R.string.tv_wednesday);
                break;
            case 4:
                weekdayName = context.getString(R.string.tv_thursday);
                break;
            case 5:
                weekdayName = context.getString(R.string.tv_friday);
                break;
            case 6:
                weekdayName = context.getString(R.string.tv_saturday);
                break;
        }
        return weekdayName;
    }

    /**
     * Gives the last position the footer type 257 and every other position type 0. With
     * getItemCount 5, positions 0 to 3 are rows and position 4 is the footer. The 257 must match
     * the case in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if ((position + 1) == getItemCount())
            return 257;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Only appointment rows carry data; the footer holder built for type 257 is left exactly
        // as inflated.
        if (holder instanceof AppointmentViewHolder) {
            PatientAppointmentInformation appointment = list.get(position);

            ((AppointmentViewHolder) holder).doctorNameView.setText(appointment.getDocName());
            ((AppointmentViewHolder) holder).jobTitleView.setText(appointment.getDocJobTitle());
            ((AppointmentViewHolder) holder).hospitalView.setText(appointment.getHospName());
            ((AppointmentViewHolder) holder).houseView.setText(appointment.getSectionName());
            // The doctor's head image path is first turned into a full URL by ApiConstants, then
            // ImageManager loads it into doctorHeadImage; the last argument is passed as an empty
            // string.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(appointment.getDocHeadImg()), ((AppointmentViewHolder) holder).doctorHeadImage, "");
            // When the app user id equals the user id, the row shows the R.string.myself text
            // instead of the app user name. equals is called on getAppUserId, so that value must
            // be non-null.
            if (appointment.getAppUserId().equals(appointment.getUserId()))
                ((AppointmentViewHolder) holder).userNameView.setText(R.string.myself);
            else
                ((AppointmentViewHolder) holder).userNameView.setText(appointment.getAppUserName());

            ((AppointmentViewHolder) holder).numView.setText("");
            ((AppointmentViewHolder) holder).recordView.setText("");
            ((AppointmentViewHolder) holder).recordIcon.setImageDrawable(null);
            // Status codes by string resource: 1 wait_check, 2 waiting_doctor, 3 not_finish, 4 or
            // 9 finish_see_doctor with case_not_commit, 5 or 11 finish_see_doctor with
            // case_commited, 6 appointment_failed, 7 cancle_appointment. Any other code hides the
            // status label.
            switch (appointment.getStatus()) {
                // date.substring(5, 10) needs a date of at least ten characters, or it throws. For
                // a yyyy-MM-dd value it keeps MM-dd, which is followed directly by the weekday
                // name, a space and the am/pm label.
                case 1:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.wait_check);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_question_waiting);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()));
                    break;
                // Only some branches write numView, recordView or recordIcon. Rows of other
                // statuses show those views as cleared before the switch.
                case 2:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.waiting_doctor);
                    // Statuses 2, 3, 4, 9, 5 and 11 append startTime-endTime right after the am/pm
                    // label with no space, and write the appointment number into numView.
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_question_checking);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()) + appointment.getStartTime() + "-" + appointment.getEndTime());
                    ((AppointmentViewHolder) holder).numView.setText(appointment.getNo());
                    break;
                case 3:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.not_finish);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_not_finish);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()) + appointment.getStartTime() + "-" + appointment.getEndTime());
                    ((AppointmentViewHolder) holder).numView.setText(appointment.getNo());
                    break;
                // Codes 4 and 9 share this branch. Text color is set here and in the 5/11 branch
                // because a recycled holder keeps the color from its last bind; the other branches
                // leave the color as it was but with empty text.
                case 4:
                case 9:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.finish_see_doctor);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_question_solved);
                    ((AppointmentViewHolder) holder).recordView.setText(R.string.case_not_commit);
                    ((AppointmentViewHolder) holder).recordView.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()) + appointment.getStartTime() + "-" + appointment.getEndTime());
                    ((AppointmentViewHolder) holder).numView.setText(appointment.getNo());
                    ((AppointmentViewHolder) holder).recordIcon.setImageResource(R.mipmap.mzyy_bingli_no);
                    break;
                // Codes 5 and 11 mirror the 4/9 branch but show the committed text in a gray color
                // with the mzyy_bingli_yes icon.
                case 5:
                case 11:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.finish_see_doctor);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_question_solved);
                    ((AppointmentViewHolder) holder).recordView.setText(R.string.case_commited);
                    ((AppointmentViewHolder) holder).recordView.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()) + appointment.getStartTime() + "-" + appointment.getEndTime());
                    ((AppointmentViewHolder) holder).numView.setText(appointment.getNo());
                    ((AppointmentViewHolder) holder).recordIcon.setImageResource(R.mipmap.mzyy_bingli_yes);
                    break;
                // Failed and cancelled appointments, like status 1, show only the date, weekday
                // and half-day, with no time range or number.
                case 6://预约失败
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.appointment_failed);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_question_failed);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()));
                    break;
                case 7://取消预约
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.VISIBLE);
                    ((AppointmentViewHolder) holder).statusView.setText(R.string.cancle_appointment);
                    setStatusBackground(((AppointmentViewHolder) holder).statusView, R.drawable.shape_cancle);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()));
                    break;
                // Unknown codes hide the label with GONE. Each known branch sets VISIBLE again, so
                // a recycled holder does not stay hidden.
                default:
                    ((AppointmentViewHolder) holder).statusView.setVisibility(View.GONE);
                    ((AppointmentViewHolder) holder).timeView.setText(appointment.getDate().substring(5, 10) + weekdayName(appointment.getWeekDay()) + " " + amOrPmText(appointment.getAmOrPm()));
                    break;
            }
            ((AppointmentViewHolder) holder).rootView.setOnClickListener(new AppointmentClickListener(appointment));
        }
    }

    /**
     * Holds the appointment bound at that moment, so a tap opens that row's record even after the
     * holder is rebound elsewhere; a new listener is made on every bind.
     */
    class AppointmentClickListener implements View.OnClickListener {

        private PatientAppointmentInformation appointment;

        public AppointmentClickListener(PatientAppointmentInformation appointment) {
            this.appointment = appointment;
        }

        @Override
        public void onClick(View view) {
            // The detail screen gets only the app id, not the whole appointment, stored under the
            // key patient_info. uiControler comes from the base adapter.
            Bundle bundle = new Bundle();
            bundle.putSerializable("patient_info", appointment.getAppId());
            uiControler.goAppointmentDetail(bundle);
        }
    }

    /**
     * Looks up each row view once by id so binds reuse the references. rootView is the whole item
     * and receives the click listener.
     */
    class AppointmentViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView doctorNameView;
        private TextView jobTitleView;
        private TextView hospitalView;
        private TextView houseView;
        private TextView recordView;
        private TextView timeView;
        private TextView userNameView;
        private TextView numView;
        private TextView statusView;
        private ImageView recordIcon;
        private ImageView doctorHeadImage;

        public AppointmentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            doctorNameView = (TextView) rootView.findViewById(R.id.tv_doctor_name);
            jobTitleView = (TextView) rootView.findViewById(R.id.tv_position);
            hospitalView = (TextView) rootView.findViewById(R.id.tv_hospital);
            houseView = (TextView) rootView.findViewById(R.id.tv_house);
            recordView = (TextView) rootView.findViewById(R.id.tv_record);
            timeView = (TextView) rootView.findViewById(R.id.tv_time);
            userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
            numView = (TextView) rootView.findViewById(R.id.tv_num);
            recordIcon = (ImageView) rootView.findViewById(R.id.iv_record);
            doctorHeadImage = (ImageView) rootView.findViewById(R.id.ci_doctor_header);
            statusView = (TextView) rootView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Type 257 from getItemViewType yields the load-more footer, and every other type gets an
     * appointment row. Both layouts are inflated with a null parent, so the XML root's layout
     * params are not applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 257:
                holder = new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refresh_footer, null));
                break;
            default:
                View itemView = LayoutInflater.from(context).inflate(R.layout.patient_appointment_record_item_v2, null);
                holder = new AppointmentViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Sets the status label's background drawable; every status branch that shows the label goes
     * through this method.
     */
    private void setStatusBackground(TextView textView, int resId) {
        textView.setBackgroundResource(resId);
    }

    /**
     * Only 1 maps to the am string. Every other value, including 0 or an unknown code, yields the
     * pm string.
     */
    private String amOrPmText(int amOrPm) {
        if (amOrPm == 1) {
            return context.getString(R.string.am);
        } else {
            return context.getString(R.string.pm);
        }
    }

}
