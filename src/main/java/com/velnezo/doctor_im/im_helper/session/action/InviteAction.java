/*
 * Adds an invite-expert action that opens an invite-doctor screen. It passes the session account
 * and, when the host is a team chat screen, its question id, patient id and patient name whenever
 * each of these is non-empty. The result handler only calls the base class, so nothing is sent
 * from here after that screen closes.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnezo.R;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.BaseAction;

/**
 * 邀请专家
 *
 */
public class InviteAction extends BaseAction {

    public static final int INVITE_DOC_REQ = 9;

    public InviteAction() {
        super(R.mipmap.tj_icon_yqys, R.string.invite_doc);
    }

    @Override
    public void onClick() {

        Bundle bundle = new Bundle();
        Intent intent = new Intent("ui.familydoctorquestion.view.activity.fdqinvitedoctoractivity");
        bundle.putString("INVITE_DOC_TID", getAccount());
        // Outside a team chat screen, only the account is passed.
        if (getActivity() instanceof TeamMessageActivityV2) {
            if (!TextUtils.isEmpty(((TeamMessageActivityV2) getActivity()).getQuestionId())) {
                bundle.putSerializable("INVITE_DOC_QUESTIONID", ((TeamMessageActivityV2) getActivity()).getQuestionId());
            }
            if (!TextUtils.isEmpty(((TeamMessageActivityV2) getActivity()).getPatientId())) {
                bundle.putSerializable("intent_patient_id", ((TeamMessageActivityV2) getActivity()).getPatientId());
            }
            if (!TextUtils.isEmpty(((TeamMessageActivityV2) getActivity()).getPatientName())) {
                bundle.putSerializable("INTENT_PATIENT_NAME", ((TeamMessageActivityV2) getActivity()).getPatientName());
            }
        }
        intent.putExtras(bundle);

        // Local request code 9 is wrapped by makeRequestCode so that the result reaches this
        // action.
        getActivity().startActivityForResult(intent, makeRequestCode(INVITE_DOC_REQ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
