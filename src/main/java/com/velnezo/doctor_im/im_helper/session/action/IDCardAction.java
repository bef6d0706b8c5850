/*
 * Adds a business-card action that opens a friend-card picker with the current session's account
 * and session type. It then sends the returned user account as a custom card message, with its
 * push text taken from a string resource.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Intent;
import android.os.Bundle;

import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 名片消息
 *
 */
public class IDCardAction extends BaseAction {


    public static final String INTENT_PATIENT_INFO = "INTENT_PATIENT_INFO";

    /**
     * The picker returns the chosen account id under this key.
     */
    public static final String INTENT_USER_ACCOUNT = "INTENT_USER_ACCOUNT";

    public IDCardAction() {
        super(R.mipmap.lt_icon_mp, R.string.card);
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("TO_ACCID", getAccount());
        bundle.putSerializable("MES_TYPE", getSessionType());
        Intent intent = new Intent(".ui.doctor_im.imsendfriendcardactivity");
        intent.putExtras(bundle);
        // Local request code 8 is wrapped by makeRequestCode so that the result reaches this
        // action.
        getActivity().startActivityForResult(intent, makeRequestCode(8));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String userId = data.getStringExtra(INTENT_USER_ACCOUNT);

        // Only the user id is set on the card; the second argument is null.
        IDCardAttachment attachment = new IDCardAttachment(userId, null);

        // 构造自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), getActivity().getString(R.string.nim_status_bar_custom_idcard_message), attachment);

        sendMessage(message);
    }


}
