/*
 * Adds a patient-data action that opens the same picker as PCaseAction but with send type 2. When
 * the host is a team chat with a known patient, it passes that patient along. The result carries a
 * patient and a LastDataVo record. Their user id and name, the reformatted check time, and the
 * quota id and name go into a custom data message.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;
import android.os.Bundle;

import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv1.PatientV2;
import com.rentaria.util.date.DateUtils;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.LastDataVo;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 发送患者数据
 *
 */
public class PDataAction extends BaseAction {
    /**
     * Has the same value, 11, as AppAction.INVITE_DOC_REQ.
     */
    public static final int REQ_SELECT_CASE = 11;

    public PDataAction() {
        super(R.mipmap.lt_icon_hzsj, R.string.im_select_patient_data);
    }

    @Override
    public void onClick() {

        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_SEND_TYPE", 2);
        // The patient is passed only when the team chat screen already holds one; otherwise the
        // picker opens without a preset patient.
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

        PatientV2 p = (PatientV2) data.getSerializableExtra("RESULT_PATIENT");
        LastDataVo ld = (LastDataVo) data.getSerializableExtra("RESULT_DATA");

        // The check time arrives as a string, so it is parsed with DateUtils.parse and then
        // reformatted with FORMAT_M_D_ZN before going into the attachment.
        PatientDataAttachment attachment = new PatientDataAttachment(p.getUserId(), p.getName(), DateUtils.format(DateUtils.parse(ld.getCheckTime()), DateUtils.FORMAT_M_D_ZN), ld.getQuotaId(), ld.getQuotaName());

        // 构造自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), getActivity().getString(R.string.im_push_content_pdata), attachment);

        sendMessage(message);
    }


}
