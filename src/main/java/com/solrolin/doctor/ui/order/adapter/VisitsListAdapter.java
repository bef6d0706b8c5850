/*
 * Binds appointment records to RecyclerView rows: each record becomes a card with patient,
 * illness, visit number and half-day, and the final position shows a loading footer. Adjacent
 * records that share a date are grouped under one date header, the call button dials the patient,
 * and tapping a row opens the appointment detail by id. The listMode given at construction decides
 * whether status icons and record upload labels are drawn.
 */
package com.solrolin.doctor.ui.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

import utils.TedPermissionUtils;

public class VisitsListAdapter extends BaseRecyclerViewAdapter<AppointmentInfo> {

    /**
     * Only the value 275 turns on the status icon and upload label block in onBindViewHolder; any
     * other value leaves those views untouched.
     */
    private int listMode;

    public VisitsListAdapter(Context context, List<AppointmentInfo> list, boolean isLoadMore, int listMode) {
        super(context, list, isLoadMore);
        this.listMode = listMode;
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the footer
        if (position + 1 == getItemCount()) {
            // 257 marks the footer, and onCreateViewHolder tests for the same number, so both must
            // change together.
            return 257;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Footer holders fail this check and get no binding, so list.get(i) is reached only for
        // record rows.
        if (holder instanceof VisitViewHolder) {
            final AppointmentInfo appointment = list.get(i);

            VisitViewHolder viewHolder = (VisitViewHolder) holder;
            viewHolder.userName.setText("" + appointment.getAppUserName());
            // Age comes from getAge() when the birthday string is present and non-empty, otherwise
            // from appUserAge plus the years suffix; an empty birthday and age 30 give sex, tab,
            // 30岁, tab, illness.
            viewHolder.userInfo.setText(appointment.getAppUserSex() + "\t"
                    + (appointment.getBirthdayStr() != null && !appointment.getBirthdayStr().equals("") ? appointment.getAge() : (appointment.getAppUserAge() + "岁"))
                    + "\t" + appointment.getIllness());
            viewHolder.illnessInfo.setText(context.getString(R.string.tv_disease_information_v2) + appointment.getDescription());
            viewHolder.num.setText(appointment.getNo());
            // Only an amOrPm of 1 shows morning; any other value shows afternoon.
            viewHolder.timeType.setText(appointment.getAmOrPm() == 1 ? R.string.am : R.string.pm);
            viewHolder.doctorTime.setText(appointment.getDate());
            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(appointment.getAppUserHeadImg()), viewHolder.userHeader,
                    appointment.getAppUserSex());
            // status icons and record upload state are only shown in this list mode
            if (this.listMode == 275) {
                // The cases are OrderStatus constants. Statuses not listed, such as AUDIT or
                // DOCTOR_CANCEL, fall to default and show no icon or upload text.
                viewHolder.statusIcon.setImageDrawable(null);
                // Holders are recycled, so the icon, upload text and its drawable are cleared
                // before the switch; otherwise a row whose status reaches default would keep the
                // previous row's images and label.
                viewHolder.mrUploadStatus.setText("");
                viewHolder.mrUploadStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                switch (appointment.getStatus()) {
                    case WAITING_FOR_TREATMENT:
                        viewHolder.statusIcon.setImageResource(R.mipmap.mzyy_djz);
                        break;
                    case NOT_FINISHED:
                        viewHolder.statusIcon.setImageResource(R.mipmap.mzyy_wjs);
                        break;
                    // Both no-record statuses share one status icon plus a blue not-uploaded label
                    // with its own drawable.
                    case COMPLETE_TREATMENT_NO_MEDICAL_RECORDS:
                    case COMMENT_NO_MEDICAL_RECORDS:
                        viewHolder.statusIcon.setImageResource(R.mipmap.mzyy_ybl);
                        viewHolder.mrUploadStatus.setText(R.string.tv_mr_no_upload);
                        viewHolder.mrUploadStatus.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
                        viewHolder.mrUploadStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.mzyy_bingli_no), null, null, null);
                        break;
                    // The matching with-record statuses use the same status icon but a gray
                    // uploaded label and a different drawable.
                    case COMPLETE_TREATMENT_HAVE_MEDICAL_RECORDS:
                    case COMMENT_HAVE_MEDICAL_RECORDS:
                        viewHolder.statusIcon.setImageResource(R.mipmap.mzyy_ybl);
                        viewHolder.mrUploadStatus.setText(R.string.tv_mr_has_upload);
                        viewHolder.mrUploadStatus.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                        viewHolder.mrUploadStatus.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.mzyy_bingli_yes), null, null, null);
                        break;
                    default:
                        break;
                }
            }

            // A header shows on row 0 and wherever the trimmed date differs from the row above;
            // dates A, A, B show headers on rows 0 and 2 and hide it on row 1, so one date split
            // across non-adjacent rows gets more than one header.
            if (i <= 0 || !list.get(i - 1).getDate().trim().equals(appointment.getDate().trim())) {
                viewHolder.dateHeader.setVisibility(View.VISIBLE);
                viewHolder.dateHeader.setText(appointment.getDate());
            } else {
                viewHolder.dateHeader.setVisibility(View.GONE);
            }

            viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phone;
                    // getAppUserPhone is preferred; getUserPhone is used only when the former is
                    // null or empty.
                    if (TextUtils.isEmpty(appointment.getAppUserPhone())) {
                        phone = appointment.getUserPhone();
                    } else {
                        phone = appointment.getAppUserPhone();
                    }
                    // With neither number present, a dialog says no phone number was found instead
                    // of dialing.
                    if (!TextUtils.isEmpty(phone))
                        // 拨打电话
                        TedPermissionUtils.checkCall(context, phone, appointment.getUserId());
                    else {
                        new ToastDialogV2.Builder().setContext(context).setMessage("未找到电话号码").create().show();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the appointment id goes into the bundle, under the patient_info key.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("patient_info", appointment.getAppId());
                    uiControler.startAppointmentDetail(bundle);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 257 comes from getItemViewType for the last position; every other type inflates a
        // record row.
        if (i == 257) {
            return new BaseRecyclerViewAdapter.FooterViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.refresh_footer, null));
        } else {
            return new VisitViewHolder(LayoutInflater.from(context).inflate(R.layout.visits_list_item, null));
        }
    }

    /**
     * Looks each child view up once when the row is inflated, so each bind reuses the references.
     */
    class VisitViewHolder extends RecyclerView.ViewHolder {

        private TextView dateHeader;

        private TextView userName;

        private TextView mrUploadStatus;

        private TextView userInfo;

        private TextView doctorTime;

        private TextView illnessInfo;

        private TextView num;

        private TextView timeType;

        private ImageView userHeader;

        private ImageView callButton;

        private ImageView statusIcon;

        public VisitViewHolder(View itemView) {
            super(itemView);
            dateHeader = (TextView) itemView.findViewById(R.id.tv_time);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mrUploadStatus = (TextView) itemView.findViewById(R.id.tv_mr_upload_status);
            userInfo = (TextView) itemView.findViewById(R.id.tv_user_info);
            doctorTime = (TextView) itemView.findViewById(R.id.tv_doctor_time);
            illnessInfo = (TextView) itemView.findViewById(R.id.tv_illness_information);
            num = (TextView) itemView.findViewById(R.id.tv_num);
            timeType = (TextView) itemView.findViewById(R.id.tv_time_type);
            userHeader = (ImageView) itemView.findViewById(R.id.ci_user_header);
            callButton = (ImageView) itemView.findViewById(R.id.iv_call);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
