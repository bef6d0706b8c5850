/*
 * Shows a follow-up form chat message as a card with the form name, its end date and a fixed
 * follow-up icon and tag. bindContentView looks up the sender's NIM user info and parses its
 * extension JSON into a PatientIMAI. The card's click handler uses that patient data. The click
 * opens the follow-up patient screen through an implicit action intent, adding patient fields only
 * when the patient data was found.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.PatientIMAI;
import com.velnezo.doctor_im.im_helper.session.extension.FollowUpAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;

public class MsgViewHolderFollowUp extends MsgViewHolderBase {
    private TextView tv_top_text, tv_bottom_text, tv_tag;
    private ImageView img_icon;
    private RelativeLayout ll_content;

    public MsgViewHolderFollowUp(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        FollowUpAttachment attachment = (FollowUpAttachment) message.getAttachment();
        // With no attachment the bind stops early, so the views keep whatever an earlier bind set.
        if (attachment == null) {
            return;
        }
        // If the service, the sender's user info or its extension is missing, no patient data is
        // available and the card shows only the form details.
        String extension = null;
        // The sender's user info is read from the NIM UserService by the message's from-account.
        if (NIMClient.getService(UserService.class) != null
                && NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()) != null) {
            extension = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount()).getExtension();
        }
        // The extension JSON is parsed with Gson; malformed JSON would throw here rather than give
        // null.
        PatientIMAI pi = extension == null ? null : new Gson().fromJson(extension, PatientIMAI.class);
        img_icon.setImageResource(R.mipmap.icon_sy_menu_5);
        tv_top_text.setText(attachment.getTableName());
        // The end date string is first parsed by DateUtils and then reformatted with the
        // FORMAT_C_ZN pattern for display.
        tv_bottom_text.setText(DateUtils.format(DateUtils.parse(attachment.getFlowUpEndDate()), DateUtils.FORMAT_C_ZN));
        tv_tag.setText(R.string.follow_up_table_name);
        // The listener captures pi and attachment from this bind, so a tap always uses the data of
        // the message shown when the listener was set.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                Bundle bundle = new Bundle();
                final String intentPatientInfoPAth = ".ui.followupservice.view.activity.followuppatientinfoactivity";
                bundle.putSerializable("FOLLOWUP_TABLE_ID", attachment.getFlowUpTableId());
                // Without patient data only FOLLOWUP_TABLE_ID is passed; the user id, name and
                // follow-up id are added only when pi was parsed.
                if (pi != null) {
                    bundle.putSerializable("FOLLOWUP_PATIENT_USERID", pi.getUserId());
                    bundle.putSerializable("FOLLOWUP_PATIENT_USERNAME", pi.getName());
                    bundle.putSerializable("FOLLOWUP_PATIENT_FOLLOWID", attachment.getFlowUpId());
                }
                intent = new Intent(intentPatientInfoPAth);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    @Override
    protected int getContentResId() {
        // The same card layout as MsgViewHolderIDCard; only the texts, icon and click target
        // differ.
        return R.layout.im_msg_view_cus_item;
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
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
