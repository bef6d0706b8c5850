/*
 * Shows one appointment record and lets the doctor move it to its next step. init reads the record
 * id from the launching intent, builds an OrderDetailPresenter around this view and requests the
 * detail. showPatient stores the returned AppointmentInfo, and bindPatient then paints it: statusS
 * picks the progress icons, texts and action button. onNextClick acts on the same statusS, either
 * asking the presenter to change the status or opening a case screen through AppRouter. The static
 * needsReload flag, shared by every instance, makes the next onResume fetch the detail again.
 */
package com.solrolin.doctor.ui.visits.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.order.presenter.OrderDetailPresenter;
import com.solrolin.doctor.ui.order.status.OrderStatus;
import com.solrolin.doctor.ui.visits.contract.AppointmentDetailView;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.appointment_detail_activity)
public class AppointmentDetailActivityV2 extends BaseActivity implements AppointmentDetailView {
    /**
     * Static, so a flag set by one instance is seen by whichever detail screen resumes next;
     * onResume clears it after reloading.
     */
    public static boolean needsReload;
    @ViewById
    TextView tv_title, tv_status, tv_num, tv_doc_name, tv_doc_job, tv_doc_hospital, tv_doc_house, tv_user_name, tv_user_sex, tv_user_age, tv_user_illness,
            tv_time, tv_address, tv_illness, tv_wramprompt, tv_prompt;
    @ViewById
    ImageView iv_process_1, iv_process_2, iv_process_3;
    @ViewById
    Button btn_next;
    @ViewById
    ImageView ci_doc_header, ci_user_header;
    private OrderDetailPresenter presenter;
    /**
     * Record id read from the intent extra "patient_info" and sent as the "id" parameter of every
     * detail request.
     */
    private String patientId;
    /**
     * Last record passed to showPatient; it stays null until the first one arrives, and both
     * bindPatient and onNextClick read it.
     */
    private AppointmentInfo patient;

    /**
     * Must run only after patient is set, because every branch reads it. It can run several times
     * on the same views after reloads, so each status branch resets every view it touches instead
     * of relying on layout defaults.
     */
    private void bindPatient() {
        // Parses the date with FORMAT_SHORT and re-formats it as FORMAT_SHORT_CN_NOT_YEAR_CN; the
        // am or pm label and the time range are appended per status below.
        String time = DateUtils.format(DateUtils.parse(patient.getDate(), DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN);
        // The button is shown first and then hidden again by statuses 1, 6, 7 and any unlisted
        // status. This undoes a hide left over from an earlier binding.
        btn_next.setVisibility(View.VISIBLE);
        switch (patient.getStatusS()) {
            // First step done and the rest pending. No number, prompt or button appears, and the
            // time line holds only the date and the am or pm label.
            case 1:
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                tv_prompt.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                // The prompt colours go back to black because statuses 6 and 7 turn them red, and
                // the views may be rebound after a reload.
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_status.setText(R.string.please_wating);
                // An amOrPm value of 1 selects the am label; any other value, including 0, falls
                // through to pm.
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm));
                }
                break;
            // Statuses 2 and 3 differ only in the status text. Both show the appointment number
            // and a blue button that onNextClick turns into an update to status 4.
            case 2:
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ok);
                iv_process_3.setImageResource(R.mipmap.process_ing);

                tv_num.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_status.setText(R.string.wait_see_doctor);
                btn_next.setText(R.string.finish_see_doctor);
                btn_next.setBackgroundResource(R.drawable.btn_blue_bg_180);
                // A fixed label prefix followed by getNo(), so a null number shows as the text
                // "null".
                tv_num.setText("预约号" + patient.getNo());
                if (patient.getAmOrPm() == 1) {
                    // The range is added only when the end time is non-null and non-empty. For
                    // example, start "08:00" with end "09:00" gives date+am+"08:00-09:00", and an
                    // empty end gives date+am+"08:00".
                    tv_time.setText(time + context.getString(R.string.am) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                }
                break;
            case 3:
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ok);
                iv_process_3.setImageResource(R.mipmap.process_ing);

                tv_num.setVisibility(View.VISIBLE);
                tv_prompt.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_status.setText(R.string.point_finish_see_doctor);
                btn_next.setText(R.string.finish_see_doctor);
                btn_next.setBackgroundResource(R.drawable.btn_blue_bg_180);
                tv_num.setText("预约号" + patient.getNo());
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                }
                break;
            // 完成就诊
            case 4:
            // Statuses 4 and 9 share one layout: all three steps done, and a green button that
            // onNextClick turns into opening the add-case screen.
            case 9:
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ok);
                iv_process_3.setImageResource(R.mipmap.process_ok);
                tv_prompt.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_status.setText(R.string.please_add_case);
                btn_next.setText(R.string.add_case);
                btn_next.setBackgroundResource(R.drawable.btn_green_bg_180);
                tv_num.setVisibility(View.GONE);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                }
                break;
            // Statuses 5 and 11 look like 4 and 9 except for the texts. Their button opens the
            // case detail screen, keyed by the appointment id.
            case 5:
            case 11:
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ok);
                iv_process_3.setImageResource(R.mipmap.process_ok);
                tv_prompt.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                btn_next.setText(R.string.see_case);
                tv_status.setText(R.string.finish_add_case);
                btn_next.setBackgroundResource(R.drawable.btn_green_bg_180);
                tv_num.setVisibility(View.GONE);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm) + patient.getStartTime() + (patient.getEndTime() != null && !patient.getEndTime().equals("") ? "-" + patient.getEndTime() : ""));
                }
                break;
            // 预约失败
            case 6:
                // Statuses 6 and 7 mark the first step as failed and hide the button. They show
                // the record's reason in red under a status-specific heading.
                iv_process_1.setImageResource(R.mipmap.process_fail);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_prompt.setVisibility(View.VISIBLE);
                tv_wramprompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.failed_reason);
                tv_wramprompt.setText(patient.getReason());
                tv_status.setText(R.string.appointment_failed);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm));
                }
                break;
            // 预约取消
            case 7:
                iv_process_1.setImageResource(R.mipmap.process_fail);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_prompt.setVisibility(View.VISIBLE);
                tv_wramprompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.cancle_reason);
                tv_wramprompt.setText(patient.getReason());
                tv_status.setText(R.string.appointment_cancle);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(time + context.getString(R.string.am));
                } else {
                    tv_time.setText(time + context.getString(R.string.pm));
                }
                break;
            // An unlisted status only hides the button. The progress icons, prompts and number
            // keep whatever an earlier binding left.
            default:
                btn_next.setVisibility(View.GONE);
                break;
        }
        // The shared doctor and patient fields below are filled for every status. Each image path
        // is turned into a full URL by ApiConstants, and the sex value is passed along with it.
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(patient.getDocHeadImg()), ci_doc_header, patient.getDocSex());
        tv_doc_name.setText(patient.getDocName());
        tv_doc_job.setText(patient.getDocJobTitle());
        tv_doc_hospital.setText(patient.getHospName());
        tv_doc_house.setText(patient.getSectionName());
        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getAppUserHeadImg()), ci_user_header, patient.getAppUserSex());
        tv_user_name.setText(patient.getAppUserName());
        // A non-empty birthday string selects getAge() as it stands; otherwise getAppUserAge() is
        // shown with a fixed suffix. For example, an age of 30 with no birthday shows "30" plus
        // that suffix.
        tv_user_age.setText((patient.getBirthdayStr() != null && !patient.getBirthdayStr().equals("")) ? patient.getAge() : patient.getAppUserAge() + "岁");
        tv_user_sex.setText(patient.getAppUserSex());
        tv_user_illness.setText(patient.getIllness());
        tv_address.setText(patient.getHospAddress());
        tv_illness.setText(patient.getDescription());
    }

    /**
     * Sends only the stored record id; the presenter runs the request, and showPatient is the view
     * callback that takes its result.
     */
    private void loadDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", patientId);
        presenter.loadPatientDetail(params);
    }

    /**
     * Packs the target status with the appointment, doctor and order ids into one parameter map
     * for the presenter.
     */
    private void updateStatus(int status, String appId, String docId, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("id", appId);
        params.put("docId", docId);
        params.put("orderId", orderId);
        // Only for the status matching COMPLETE_TREATMENT_NO_MEDICAL_RECORDS, a statistic entry is
        // saved locally before the update. Its hospital id is taken from mUser, or is null when
        // there is no user.
        if (status == OrderStatus.COMPLETE_TREATMENT_NO_MEDICAL_RECORDS.code) {
            SPUtils.saveStatisticInfo(context, gson.toJson(new StatisticVo("type_app", mUser != null ? mUser.hospitalId : null, 1L)));
        }
        presenter.updateStatus(params);
    }

    /**
     * Loads the detail at once and also raises the static flag, so the following onResume of a
     * detail screen fetches it once more.
     */
    @Override
    public void reload() {
        loadDetail();
        needsReload = true;
    }

    @Click(R.id.btn_next)
    void onNextClick() {
        Bundle bundle;
        // Cases 2, 3, 4, 9, 5 and 11 match the statuses for which bindPatient leaves the button
        // visible; any other status does nothing here.
        switch (patient.getStatusS()) {
            case 2:
            case 3:
                // Asks for status 4 using the appointment, doctor and order ids of the record on
                // screen.
                updateStatus(4, patient.getAppId(), patient.getDoctorId(), patient.getOrderId());
                break;
            // Passes the appointment id and user id to the add-case screen under the INTENT_ keys
            // it reads.
            case 4:
            case 9:
                if (patient != null) {
                    this.bundle = new Bundle();
                    this.bundle.putSerializable("INTENT_APPOINTMENT_ID", patient.getAppId());
                    this.bundle.putSerializable("INTENT_PATIENT_ID", patient.getUserId());
                }
                AppRouter.startAddCase(context, this.bundle);
                break;
            // The case detail screen receives the appointment id under the key "caseId".
            case 5:
            case 11:
                bundle = new Bundle();
                bundle.putSerializable("caseId", patient.getAppId());
                AppRouter.startCaseDetail(context, bundle);
                break;
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * Runs once the views are bound. The intent extra must be a String id, since the cast fails on
     * any other type.
     */
    @AfterViews
    void init() {
        patientId = (String) getIntent().getSerializableExtra("patient_info");
        presenter = new OrderDetailPresenter(context, this);
        tv_title.setText(R.string.tv_appointment_information);
        loadDetail();
    }

    /**
     * The reload happens here rather than at creation so that changes made on screens opened from
     * this one show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag after loading keeps later resumes from refetching until reload sets it
        // again.
        if (needsReload) {
            loadDetail();
            needsReload = false;
        }
    }

    /**
     * Stores the record before binding, because bindPatient and onNextClick both read the field.
     */
    @Override
    public void showPatient(AppointmentInfo patient) {
        this.patient = patient;
        bindPatient();
    }

    @Click(R.id.line_user)
    void onUserClick() {

    }
}
