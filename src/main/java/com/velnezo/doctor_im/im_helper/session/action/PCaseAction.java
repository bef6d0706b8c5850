/*
 * Adds a patient-record action that opens the shared patient-related-data picker with send type 1.
 * In a team chat with a known patient, it also passes that patient, converted by Patient.pToPv2.
 * On return it reads the check time, record id and patient, formats the time as a date string and
 * sends a custom record message.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;
import android.os.Bundle;

import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv1.PatientV2;
import com.rentaria.util.date.DateUtils;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 患者病历
 *
 */
public class PCaseAction extends BaseAction {
    /**
     * Has the same value, 10, as DocAdviceAction.INVITE_DOC_REQ.
     */
    public static final int REQ_SELECT_CASE = 10;

    public PCaseAction() {
        super(R.mipmap.lt_icon_hzbl, R.string.patient_case);
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        // Send type 1 sets this use of the picker apart from PDataAction, which opens the same
        // screen with 2.
        bundle.putSerializable("INTENT_SEND_TYPE", 1);
        if (getActivity() instanceof TeamMessageActivityV2 && ((TeamMessageActivityV2) getActivity()).getPv2() != null) {
            bundle.putSerializable("INTENT_PATIENT", Patient.pToPv2(((TeamMessageActivityV2) getActivity()).getPv2()));
        }
        Intent intent = new Intent(".ui.doctor_im.imsendpatientrelateddataactivity");
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, makeRequestCode(REQ_SELECT_CASE));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The time extra is cast to Long and unboxed, so a missing extra throws a
        // NullPointerException here.
        long checkTime = (Long) data.getSerializableExtra("RESULT_DATA_TIME");

        String caseId = data.getStringExtra("RESULT_DATA_CASE_ID");
        PatientV2 p = (PatientV2) data.getSerializableExtra("RESULT_PATIENT");


        // The patient supplies the head image and name, and the millisecond timestamp is rendered
        // as text with FORMAT_C_ZN.
        PatientCaseAttachment attachment = new PatientCaseAttachment(caseId, p.getHeadImg(), p.getName(), DateUtils.timeStampToDateStr(checkTime, DateUtils.FORMAT_C_ZN));

        // 构造自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), getActivity().getString(R.string.im_push_content_pcase), attachment);

        sendMessage(message);
    }


}
