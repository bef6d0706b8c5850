/*
 * Adds a doctor-advice action that opens a drug search screen and sends the picked drug back into
 * the chat as a custom advice message. onClick fills the launch bundle with the session account
 * and, depending on the type given at construction, the question and patient ids read from either
 * the one-to-one chat screen or the team chat screen. onActivityResult then builds the attachment
 * from the returned drug id, question id and an integer extra, and sends it tagged as fd_question.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.DocAdviceAttachment;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 医嘱建议
 *
 */
public class DocAdviceAction extends BaseAction {
    public static final int INVITE_DOC_REQ = 10;
    public static final String QUESTION = "QUESTION";

    public DocAdviceAction() {
        super(R.mipmap.tj_icon_yzjy, R.string.doc_advice);
    }

    /**
     * Chooses which host screen onClick reads ids from. QUESTION means the one-to-one chat screen;
     * any other value, including null from the no-argument constructor, means the team chat
     * screen.
     */
    private String type;

    public DocAdviceAction(String type) {
        super(R.mipmap.tj_icon_yzjy, R.string.doc_advice);
        this.type = type;
    }

    @Override
    public void onClick() {

        Bundle bundle = new Bundle();
        Intent intent = new Intent("ui.familydoctorquestion.view.activity.fdqseachdrugactivity");
        bundle.putSerializable("DOC_ADVICE_TID", getAccount());
        // If the host screen is not the expected kind, or an id is empty, that id is left out and
        // the bundle carries only the account.
        if (QUESTION.equals(type)) {
            if (getActivity() instanceof P2PMessageActivityV2 && !TextUtils.isEmpty(((P2PMessageActivityV2) getActivity()).getQuestionId())) {
                bundle.putSerializable("DOC_ADVICE_QUESTIONID", ((P2PMessageActivityV2) getActivity()).getQuestionId());
            }
            if (getActivity() instanceof P2PMessageActivityV2 && !TextUtils.isEmpty(((P2PMessageActivityV2) getActivity()).getPatientId())) {
                bundle.putSerializable("DOC_ADVICE_USERID", ((P2PMessageActivityV2) getActivity()).getPatientId());
            }
        } else {
            if (getActivity() instanceof TeamMessageActivityV2 && !TextUtils.isEmpty(((TeamMessageActivityV2) getActivity()).getQuestionId())) {
                bundle.putSerializable("DOC_ADVICE_QUESTIONID", ((TeamMessageActivityV2) getActivity()).getQuestionId());
            }
            if (getActivity() instanceof TeamMessageActivityV2 && !TextUtils.isEmpty(((TeamMessageActivityV2) getActivity()).getPatientId())) {
                bundle.putSerializable("DOC_ADVICE_USERID", ((TeamMessageActivityV2) getActivity()).getPatientId());
            }
        }

        intent.putExtras(bundle);

        getActivity().startActivityForResult(intent, makeRequestCode(INVITE_DOC_REQ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 用户选择后返回的结果，这里演示如何发送一条自定义消息

        String drugId = data.getStringExtra("DOC_ADVICE_DRUG_ID");

        // This question id comes from the result intent, not from the launch bundle, so it is
        // whatever the search screen returns.
        String questionId = data.getStringExtra("DOC_ADVICE_QUESTIONID");

        // A missing integer extra yields 0.
        int mente = data.getIntExtra("DOC_ADVICE_MENTE", 0);
        DocAdviceAttachment attachment = new DocAdviceAttachment(drugId, questionId, mente);
        // 构造自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), getActivity().getString(R.string.im_push_content_doc_advice), attachment);

        Map<String, Object> mapExten = new HashMap<String, Object>();
        mapExten.put("msg_type", "fd_question");
        message.setRemoteExtension(mapExten);
        sendMessage(message);
    }


}
