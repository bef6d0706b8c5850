/*
 * Renders a patient health-data chat message as a card with a title, a test time and a fixed tag,
 * and opens a web-backed detail screen on tap. It follows the same hook order as the other card
 * holders: the layout id, then a view lookup once per holder, then a bind per message that also
 * replaces the click handler. The title's data label comes either from the shared dataIndexMap on
 * PatientDataAttachment or from the attachment's quota name.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentaria.api.rxjava.ApiConstants;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderPatientData extends MsgViewHolderBase {

    private ImageView img_icon;
    private TextView tv_top_text;
    private TextView tv_bottom_text;
    private TextView tv_tag;
    private RelativeLayout ll_content;

    public MsgViewHolderPatientData(BaseMultiItemFetchLoadAdapter adapter) {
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
        final PatientDataAttachment attachment = (PatientDataAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        img_icon.setImageResource(R.mipmap.fslt_icon_hzsj);
        // The map label is used only when there is no quota id and the map holds a non-empty label
        // for this data index. For example, an empty quotaId with a label for the index uses that
        // label, while any non-empty quotaId uses getQuotaName even if the map has a label.
        if (TextUtils.isEmpty(attachment.getQuotaId()) && !TextUtils.isEmpty(PatientDataAttachment.dataIndexMap.get(attachment.getDataIndex()))) {
            tv_top_text.setText(String.format(context.getString(R.string.patient_data_from),attachment.getPatientName(),PatientDataAttachment.dataIndexMap.get(attachment.getDataIndex())));
        } else {
            tv_top_text.setText(String.format(context.getString(R.string.patient_data_from),attachment.getPatientName(), attachment.getQuotaName()));
        }
        tv_bottom_text.setText(String.format(context.getString(R.string.patient_data_test_time),attachment.getDataDate()));
        tv_tag.setText(R.string.patient_data);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_USER_ID", attachment.getDataId());
                bundle.putString("INTENT_USER_NAME", attachment.getPatientName());
                // The page address is the request URL for the showData path with the quota id
                // appended as the id query value. An empty quota id leaves "?id=" with nothing
                // after it.
                bundle.putString("web_url", ApiConstants.getRequestUrl("medcare/view/client/healthEnter/showData.html") + "?id=" + attachment.getQuotaId());
                // The data id and patient name travel as the user id and user name extras to
                // whichever activity declares this action.
                Intent intent = new Intent(".ui.healthdata.view.activity.healthdatainfoactivity"); //换成你的意图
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
