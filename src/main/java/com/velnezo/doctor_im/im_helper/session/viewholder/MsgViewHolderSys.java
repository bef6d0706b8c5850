/*
 * Shows a one-line system notice in a chat session, choosing its text by the attachment's message
 * type. Known types map to fixed strings. One type builds an HTML line with a highlighted keyword
 * and turns the text into a call trigger. Any other type shows the raw content. The click state is
 * reset at the start of each bind, because only one type installs a listener and a reused holder
 * must not keep it.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rentaria.util.ted.TedPermissionUtils;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.SyeMsgChament;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 系统消息
 */

public class MsgViewHolderSys extends MsgViewHolderBase {
    private TextView tv_sys_msg;

    public MsgViewHolderSys(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        tv_sys_msg = (TextView) findViewById(R.id.tv_sys_msg);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_sys_msg;
    }

    @Override
    protected void bindContentView() {
        final SyeMsgChament chament = (SyeMsgChament) message.getAttachment();
        if (chament == null) {
            return;
        }
        // With no message type, or a type not listed below, the raw content is shown.
        tv_sys_msg.setOnClickListener(null);
        tv_sys_msg.setClickable(false);
        // This check comes first because a switch on a null String throws a NullPointerException;
        // the isEmpty branch keeps null types out of the switch.
        if (TextUtils.isEmpty(chament.getMsgType())) {
            tv_sys_msg.setText(chament.getContent());
        } else {
            switch (chament.getMsgType()) {
                // 该问题未支付成功
                case "FD_QUESTION_NOT_PAY":
                    tv_sys_msg.setText(R.string.tv_patient_have_no_pay);
                    break;
                case "FD_QUESTION_PAY_TIME_OUT":
                    tv_sys_msg.setText("患者重新提问");
                    break;
                case "FD_QUESTION_REFUND":
                    tv_sys_msg.setText(R.string.tv_answer_the_question_quickly);
                    break;
                // 第一个关键词单独突出显示，点击后拨打第二个关键词
                case "FD_QUESTION_NEED_HAS_RECIPE":
                    // Every occurrence of the first keyword is removed from the content, and that
                    // keyword is passed separately to the HTML template. With content "Call
                    // hotline now" and keywords ["hotline", "12345"], the template gets "Call
                    // now" and "hotline", and a tap passes "12345" to checkCall.
                    tv_sys_msg.setText(Html.fromHtml(String.format(context.getString(R.string.im_sys_msg_keywords), chament.getContent().replace(chament.getKeyWords().get(0), ""), chament.getKeyWords().get(0))));
                    tv_sys_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TedPermissionUtils.checkCall(context, chament.getKeyWords().get(1));
                        }
                    });
                    break;
                default:
                    tv_sys_msg.setText(chament.getContent());
                    break;
            }
        }
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
