/*
 * Adds an input-panel action that opens a service picker screen by its intent action string. When
 * that screen returns, it sends a custom message carrying the chosen service's name, id and price
 * plus the stored doctor's hospital id. The result comes back through onActivityResult because the
 * launch used a request code built from INVITE_DOC_REQ.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.AppServiceAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 医院服务
 *
 */
public class AppAction extends BaseAction {
    public static final int INVITE_DOC_REQ = 11;

    public AppAction() {
        super(R.mipmap.tj_icon_yyfw, R.string.tv_app_service);
    }

    @Override
    public void onClick() {

        Intent intent = new Intent("ui.familydoctorquestion.view.activity.fdqsendappserviceactivity");

        // makeRequestCode wraps the local code 11, and that wrapped code is what routes the
        // picker's result back to this action.
        getActivity().startActivityForResult(intent, makeRequestCode(INVITE_DOC_REQ));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 用户选择后返回的结果，这里演示如何发送一条自定义消息
        Doctor doctor = SPUtils.getUserInfo(getActivity(), Doctor.class);

        String serId = data.getStringExtra("APP_SERVICE_ID");

        String serName = data.getStringExtra("APP_SERVICE_NAME");

        // A missing price extra yields 0.
        double price = data.getDoubleExtra("APP_SERVICE_PRICE", 0);

        AppServiceAttachment attachment = new AppServiceAttachment(serName, serId, price, doctor.hospitalId);

        // 构造自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), getActivity().getString(R.string.im_push_content_app_service), attachment);

        // The remote extension holds only the msg_type tag, so the receiving side can tell this
        // message apart.
        Map<String, Object> mapExten = new HashMap<String, Object>();
        mapExten.put("msg_type", "fd_question");
        message.setRemoteExtension(mapExten);
        sendMessage(message);
    }


}
