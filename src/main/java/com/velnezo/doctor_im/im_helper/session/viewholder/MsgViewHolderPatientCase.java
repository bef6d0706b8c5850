/*
 * Renders a patient-case chat message as a card with an icon, a title built from the patient name,
 * the case date and a fixed tag, and opens the case on tap. The base holder's hooks run in order:
 * getContentResId supplies the layout, inflateContentView caches its views once per holder, and
 * bindContentView fills them for each message. A recycled holder is therefore rebound in place.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

/**
 * 患者病例消息 MsgViewHolderPatientCase
 */

public class MsgViewHolderPatientCase extends MsgViewHolderBase {

    private ImageView img_icon;
    private TextView tv_top_text;
    private TextView tv_bottom_text;
    private TextView tv_tag;
    private RelativeLayout ll_content;

    public MsgViewHolderPatientCase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_top_text = (TextView) findViewById(R.id.tv_top_text);
        tv_bottom_text = (TextView) findViewById(R.id.tv_bottom_text);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        ll_content = (RelativeLayout) findViewById(R.id.ll_content);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_msg_view_cus_item;
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter routes only patient-case attachments here. With no
        // attachment, the method returns before any view text or click handler is set.
        PatientCaseAttachment attachment = (PatientCaseAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        img_icon.setImageResource(R.mipmap.fslt_icon_hzbl);
        tv_top_text.setText(String.format(context.getString(R.string.patient_case_from),attachment.getPatientName()));
        tv_bottom_text.setText(attachment.getCaseDate());
        tv_tag.setText(R.string.patient_case);
        // The listener is replaced on every bind, so a tap always uses the attachment of the
        // message now shown.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("caseId", attachment.getCaseId());
                bundle.putSerializable("INTENT_FROM_LIST", true);
                // The intent is implicit, using an action string: it starts whichever activity
                // declares that action, passing the case id and a true list flag.
                Intent intent = new Intent(".ui.casemanagementmvp.view.activity.casedetailactivitymvp"); //换成你的意图
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int leftBackground() {
        // Both sides return 0 rather than a drawable id, so sent and received cards get the same
        // bubble resource.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
