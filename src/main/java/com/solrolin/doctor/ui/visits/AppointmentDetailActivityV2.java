/*
 * Shows one appointment's details and lets the user move it forward. init reads the appointment id
 * from the intent and creates the request helper. getAppointmentDetail then posts to the detail
 * endpoint; on a normal server code it parses the "message" object into patient, and firstLoadData
 * fills every view according to the status code. submitCases switches on the same status codes:
 * for 2 or 3, changeStatus posts status 4 and then reloads the detail; for 4, 9, 5 and 11 it opens
 * the add-case or case-detail screen. The static needRefresh flag links a status change to
 * onResume, which reloads once and clears it.
 */
package com.solrolin.doctor.ui.visits;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.ServerCode;
import com.solrolin.doctor.volley.VRequestV2;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

@EActivity(R.layout.appointment_detail_activity)
public class AppointmentDetailActivityV2 extends BaseActivity {

    @ViewById
    TextView          tv_title;
    @ViewById
    CircleImageView   ci_doc_header;
    @ViewById
    TextView          tv_doc_name;
    @ViewById
    TextView          tv_doc_job;
    @ViewById
    TextView          tv_doc_hospital;
    @ViewById
    TextView          tv_doc_house;
    @ViewById
    CircleImageView   ci_user_header;
    @ViewById
    TextView          tv_user_name;
    @ViewById
    TextView          tv_user_age;
    @ViewById
    TextView          tv_user_sex;
    @ViewById
    TextView          tv_user_illness;
    @ViewById
    TextView          tv_status;
    @ViewById
    TextView          tv_num;
    @ViewById
    TextView          tv_prompt;
    @ViewById
    TextView          tv_wramprompt;
    @ViewById
    TextView          tv_address;
    @ViewById
    TextView          tv_illness;
    @ViewById
    LinearLayout      line_doctor;
    @ViewById
    ImageView         iv_process_1;
    @ViewById
    ImageView         iv_process_2;
    @ViewById
    ImageView         iv_process_3;
    @ViewById
    Button            btn_next;
    @ViewById
    TextView          tv_time;

    /**
     * Stays null until the first successful detail response, so submitCases checks it before
     * reading any field.
     */
    private AppointmentInfo   patient;
    private String    id;       //预约ID
    /**
     * Intent extra key under which callers pass the appointment id, read in init.
     */
    public static final String PATIENT_INFO = "patient_info";
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // The extra is cast to String and later sent as the "id" parameter of the detail request;
        // an extra of another type would throw ClassCastException here.
        id = (String) getIntent().getSerializableExtra(PATIENT_INFO);
        // Must be created before getAppointmentDetail, because both requests in this class go
        // through vRequestv2.
        vRequestv2 = new VRequestV2(context, TAG);
        tv_title.setText(R.string.tv_appointment_information);
        getAppointmentDetail();
    }

    @Click(R.id.line_patient)
    void toUserInfo(){
    }

    /**
     * 提交病例
     */
    @Click(R.id.btn_next)
    void submitCases() {
        // Does nothing until patient has been filled in by the detail request. Status codes not
        // listed here make the click do nothing.
        if (patient == null) {
            return;
        }
        // The codes here mirror firstLoadData, which sets the button text for each state, so the
        // label and the action stay in step.
        switch (patient.getStatusS()) {
            case 2:
            case 3:
                // Moves a waiting or arrived appointment to status 4; on success changeStatus
                // reloads the detail, so the screen switches to the add-case state.
                changeStatus(4, patient.getAppId(),patient.getDoctorId());
                break;
            case 4:
            case 9:
                if (patient!=null){
                    // Fills the inherited bundle field, not a local one, with the appointment,
                    // doctor and patient ids the add-case screen reads.
                    bundle = new Bundle();
                    bundle.putSerializable("INTENT_APPOINTMENT_ID", patient.getAppId());
                    bundle.putSerializable("INTENT_DOC_ID", patient.getDoctorId());
                    bundle.putSerializable("INTENT_PATIENT_ID", patient.getUserId());
                }
                uiControler.jumpToAddCaseActivityV2(bundle);
                break;
            case 5:
            case 11: {
                // This local bundle shadows the inherited field; the appointment id is passed
                // under the key "caseId" for the case-detail screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("caseId", patient.getAppId());
                uiControler.jumpToCaseDetailActivityV2(bundle);
                break;
            }
        }
    }

    /**
     * 第一次加载数据
     * 这里的status字段与后台的预约状态有关
     */
    private void firstLoadData() {
        // The stored date is parsed with FORMAT_SHORT and re-formatted without the year; the
        // result is the prefix of tv_time in every case that sets it.
        String data = DateUtils.format(DateUtils.parse(patient.getDate(), DateUtils.FORMAT_SHORT), DateUtils.FORMAT_SHORT_CN_NOT_YEAR_CN);
        // Each listed case sets the three progress icons, which prompt and number views are
        // visible, the status text and, for most states, the button label. The half-day suffix is
        // the am string when getAmOrPm is 1 and the pm string for any other value.
        switch (patient.getStatusS()) {
            case 1:   //待审核
                iv_process_1.setImageResource(R.mipmap.process_ok);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                tv_prompt.setVisibility(View.GONE);
                tv_wramprompt.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.black_color_v2));
                tv_status.setText(R.string.please_wating);
                // While waiting for review only the date and half-day are shown, without the start
                // and end time.
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(data + context.getString(R.string.am));
                } else {
                    tv_time.setText(data + context.getString(R.string.pm));
                }
                break;
            case 2:   //待就诊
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
                // The appointment number is shown after the literal "预约号" prefix.
                tv_num.setText("预约号"+patient.getNo());
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(data + context.getString(R.string.am) + patient.getStartTime() + "-" + patient.getEndTime());
                } else {
                    tv_time.setText(data + context.getString(R.string.pm) + patient.getStartTime() + "-" + patient.getEndTime());
                }
                break;
            case 3:// 已到诊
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
                tv_num.setText("预约号"+patient.getNo());
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(data + context.getString(R.string.am) + patient.getStartTime() + "-" + patient.getEndTime());
                } else {
                    tv_time.setText(data + context.getString(R.string.pm) + patient.getStartTime() + "-" + patient.getEndTime());
                }
                break;
            case 4://待填写病例
            // Code 9 gets the same add-case layout as 4, matching the shared branch in
            // submitCases.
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
                    tv_time.setText(data + context.getString(R.string.am) + patient.getStartTime() + "-" + patient.getEndTime());
                } else {
                    tv_time.setText(data + context.getString(R.string.pm) + patient.getStartTime() + "-" + patient.getEndTime());
                }
                break;
            case 5://问诊结束
            // Code 11 is shown like 5, and the button opens the case detail.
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
                    tv_time.setText(data + context.getString(R.string.am) + patient.getStartTime() + "-" + patient.getEndTime());
                } else {
                    tv_time.setText(data + context.getString(R.string.pm) + patient.getStartTime() + "-" + patient.getEndTime());
                }
                break;
            case 6: //预约驳回
                // A rejected appointment marks the first step as failed and shows the reason from
                // the response in red under the failed_reason label.
                iv_process_1.setImageResource(R.mipmap.process_fail);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_prompt.setVisibility(View.VISIBLE);
                tv_wramprompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.failed_reason);
                tv_wramprompt.setText(patient.getReason());
                tv_status.setText(R.string.appointment_failed);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(data + context.getString(R.string.am));
                } else {
                    tv_time.setText(data + context.getString(R.string.pm));
                }
                break;
            case 7:   //预约取消
                // A cancelled appointment uses the same red layout as a rejection, with the cancel
                // label instead.
                iv_process_1.setImageResource(R.mipmap.process_fail);
                iv_process_2.setImageResource(R.mipmap.process_ing);
                iv_process_3.setImageResource(R.mipmap.process_ing);
                tv_num.setVisibility(View.GONE);
                tv_prompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_wramprompt.setTextColor(getResources().getColor(R.color.red_light));
                tv_prompt.setVisibility(View.VISIBLE);
                tv_wramprompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(R.string.cancle_reason);
                tv_wramprompt.setText(patient.getReason());
                tv_status.setText(R.string.appointment_cancle);
                if (patient.getAmOrPm() == 1) {
                    tv_time.setText(data + context.getString(R.string.am));
                } else {
                    tv_time.setText(data + context.getString(R.string.pm));
                }
                break;
            case 10:
            // Code 10 and any unlisted code only hide the button; the icons and status text stay
            // as the layout or an earlier load left them.
            default:
                btn_next.setVisibility(View.GONE);
        }

        // The doctor's avatar is loaded through the static-resource URL as a bitmap, with
        // default_header shown until it arrives.
        Glide.with(context).load(URLConstant.getStaticResourceUrl(patient.getDocHeadImg())).asBitmap().placeholder(R.mipmap.default_header).into(ci_doc_header);
        tv_doc_name.setText(patient.getDocName());
        tv_doc_job.setText(patient.getDocJobTitle());
        tv_doc_hospital.setText(patient.getHospName());
        tv_doc_house.setText(patient.getSectionName());
        Glide.with(context).load(URLConstant.getStaticResourceUrl(patient.getAppUserHeadImg())).asBitmap().placeholder(R.mipmap.default_header).into(ci_user_header);
        tv_user_name.setText(patient.getAppUserName());
        // The empty-string prefix turns the age into a String, so setText takes it as text; an int
        // passed directly would be read as a string resource id.
        tv_user_age.setText(""+patient.getAppUserAge());
        tv_user_sex.setText(patient.getAppUserSex());
        tv_user_illness.setText(patient.getIllness());
        tv_address.setText(patient.getHospAddress());
        tv_illness.setText(patient.getDescription());
    }

    private void getAppointmentDetail(){
        Map<String,Object> param = new HashMap<>();
        param.put("id",id);
        // Posts the appointment id; both this request and changeStatus use the "appointment" tag.
        vRequestv2.jsonRequest(Request.Method.POST, "system/appointment/detail", "appointment", param, vRequestv2.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // The result code is read from vRequestv2.v2 after super.onResponse; on any
                    // other code patient and the views keep their previous values.
                    if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code){
                        // A response without a "message" object throws JSONException, which is
                        // caught below and leaves patient unchanged.
                        patient = gson.fromJson(response.getJSONObject("message").toString(),new TypeToken<AppointmentInfo>(){}.getType());
                        firstLoadData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, so the flag is shared by every instance of this activity; changeStatus sets it and
     * onResume consumes it.
     */
    public static boolean needRefresh = false;  //标志是否需要在onResume时刷新预约详情

    /**
     * Sends the new status code with the appointment and doctor ids; submitCases calls it only
     * with 4.
     */
    private void changeStatus(int status,String id,String docId){
        Map<String,Object> param = new HashMap<>();
        param.put("status",status);
        param.put("id",id);
        param.put("docId",docId);
        vRequestv2.jsonRequest(Request.Method.POST, "system/appointment/status/update", "appointment", param, vRequestv2.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                if (vRequestv2.v2.getCode() == ServerCode.NORMAL.code){
                    // Reloads this screen at once; the flag additionally makes the next onResume
                    // reload.
                    getAppointmentDetail();
                    needRefresh = true;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per status change, because the flag is cleared straight after the
        // request is sent.
        if (needRefresh) {
            getAppointmentDetail();
            needRefresh = false;
        }
    }
}
