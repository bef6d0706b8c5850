/*
 * Shows a patient question as a card with the question text, the wanted solve type, the
 * submitter's avatar and name, and a detail button. Views are looked up once per holder, and the
 * header container and avatar are also forced visible at that point. Each bind then refills the
 * text, avatar and button handler for the current message. Because a holder is reused across
 * messages, the avatar and name are set on both branches, so no earlier message's values remain.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.SysQuestionAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 系统消息
 */

public class MsgViewHolderQuestion extends MsgViewHolderBase {
    private TextView tv_type;
    private TextView tv_msg_detail;
    private TextView tv_msg_type;
    private RelativeLayout rl_sys_app;
    private Button btn_detail;
    private TextView tv_to_detail;
    private ImageView iv_head;

    public MsgViewHolderQuestion(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected void inflateContentView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_msg_detail = (TextView) findViewById(R.id.tv_msg_detail);
        tv_msg_type = (TextView) findViewById(R.id.tv_msg_type);
        rl_sys_app = (RelativeLayout) findViewById(R.id.rl_sys_app);
        btn_detail = (Button) findViewById(R.id.btn_detail);
        tv_to_detail = (TextView) findViewById(R.id.tv_to_detail);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        // These are set here rather than in the bind, so the two views stay visible for the
        // holder's whole life; no later code shown hides them.
        rl_sys_app.setVisibility(View.VISIBLE);
        iv_head.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_msg_view_doc_advice_item;
    }

    @Override
    protected void bindContentView() {
        final SysQuestionAttachment questionAttachment = (SysQuestionAttachment) message.getAttachment();
        if (questionAttachment == null) {
            return;
        }
        tv_msg_detail.setText(questionAttachment.getContent());
        // An empty or null solve type is shown as a fixed placeholder word inside the
        // tv_hope_get_type template instead of leaving the slot blank.
        tv_msg_type.setText(String.format(context.getString(R.string.tv_hope_get_type), TextUtils.isEmpty(questionAttachment.getSolveType()) ? "无" : questionAttachment.getSolveType()));
        // Without a submitting user, the avatar and the name are cleared in this bind.
        if (questionAttachment.getUser() != null) {
            // The head image path is turned into a full address by getStaticResourceUrl before
            // ImageManager loads it into iv_head.
            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(questionAttachment.getUser().getSubmitUserHeadImg()), iv_head, "");
            tv_type.setText(questionAttachment.getUser().getSubmitUserName());
        } else {
            // Cancels a load still on its way from an earlier bind, so it cannot land here.
            Glide.clear(iv_head);
            iv_head.setImageDrawable(null);
            tv_type.setText("");
        }
        // The handler is replaced on each bind, so the button opens the question of the message
        // now shown, passing its id as the questionId extra to the activity that declares this
        // action.
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("questionId", questionAttachment.getQuestionId());
                Intent intent = new Intent("ui.familydoctorquestion.view.activity.fdqdetailactivity"); //换成你的意图
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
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
