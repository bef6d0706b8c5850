/*
 * Shows an app-service chat message as a card. inflateContentView looks up views in the layout
 * shared with the doctor-advice card, makes its app-service section visible, and sets the type
 * icon and label. bindContentView then fills the service name and price from the message's
 * AppServiceAttachment, using the view fields found in inflateContentView.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentaria.util.NumberUtilsV2;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.AppServiceAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

public class MsgViewHolderAppService extends MsgViewHolderBase {
    private RelativeLayout rl_app_service;
    private TextView tv_as_name, tv_to_detail, tv_price, tv_type;
    private LinearLayout ll_content;

    public MsgViewHolderAppService(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only used for messages carrying an AppServiceAttachment;
        // any other attachment type throws ClassCastException here.
        AppServiceAttachment attachment = (AppServiceAttachment) message.getAttachment();
        tv_as_name.setText(attachment.getServiceName());
        // The price from the attachment is formatted by NumberUtilsV2 and shown after a yuan sign.
        tv_price.setText("¥"+ NumberUtilsV2.formatDoubleVal(attachment.getServciePrice()));
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }

    @Override
    protected int getContentResId() {
        // This layout is the same one used by MsgViewHolderDocAdvice; the app-service part is
        // switched on in inflateContentView by making rl_app_service visible.
        return R.layout.im_msg_view_doc_advice_item;
    }

    @Override
    protected void inflateContentView() {
        rl_app_service = (RelativeLayout) findViewById(R.id.rl_app_service);
        tv_as_name = (TextView) findViewById(R.id.tv_as_name);
        tv_to_detail = (TextView) findViewById(R.id.tv_to_detail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        tv_type = (TextView) findViewById(R.id.tv_type);
        // Only the app-service section is made visible here; the type icon and label are fixed, so
        // they are set once at inflation rather than on every bind.
        rl_app_service.setVisibility(View.VISIBLE);
        tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lt_icon_yyfw, 0, 0, 0);
        tv_type.setText(R.string.tv_app_service);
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
