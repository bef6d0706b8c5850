/*
 * Shows a business-card chat message. If the attachment has patient info, it shows a patient card.
 * If that info has an id, the card is a group card with a patient count and names; otherwise it
 * shows one patient. Without patient info, it shows a doctor card. That card uses the NIM user
 * info for the attachment's account, taken from the local cache, or fetched asynchronously when
 * missing. initCardInfo then draws the card. Each variant sets its own click target, opened
 * through an implicit action intent.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.google.gson.Gson;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientVoFromIM;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 名片消息
 */

public class MsgViewHolderIDCard extends MsgViewHolderBase {
    private TextView tv_top_text, tv_bottom_text, tv_tag;
    private ImageView img_icon;
    private RelativeLayout ll_content;

    public MsgViewHolderIDCard(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        IDCardAttachment attachment = (IDCardAttachment) message.getAttachment();
        // The attachment is logged as JSON before the null check; Gson writes a null attachment as
        // the text "null".
        LogUtils.e("MsgViewHolderIDCard","onClick: "+ new Gson().toJson(attachment));
        if (attachment == null) {
            return;
        }
        if (attachment.getPatientInfo() == null) {

            UserService service = NIMClient.getService(UserService.class);
            /*
             * IMAI  医生  职称 科室 医院 头像
             */
            final NimUserInfo[] userInfo = {service.getUserInfo(attachment.getAccount())};
            if (userInfo[0] == null) {//没有用户信息
                List<String> list = new ArrayList<>(1);
                list.add(attachment.getAccount());
                // The message uuid at request time is kept so the callback can tell whether this
                // holder still shows the same message.
                final String requestUuid = message.getUuid();
                service.fetchUserInfo(list).setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        // The holder may have been rebound to another message meanwhile.
                        if (message == null || !TextUtils.equals(requestUuid, message.getUuid())) {
                            return;
                        }
                        // An empty result leaves userInfo[0] null, and initCardInfo then returns
                        // without drawing anything.
                        if (nimUserInfos.size() > 0) {
                            userInfo[0] = nimUserInfos.get(0);
                        }
                        initCardInfo(userInfo[0]);
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            } else {
                initCardInfo(userInfo[0]);
            }
        } else {
            final PatientVoFromIM im = attachment.getPatientInfo();
            // A non-empty id marks a card that stands for several patients; an empty id falls to
            // the single-patient card below.
            if(!TextUtils.isEmpty(im.getId())){
                Glide.with(context).load(Integer.valueOf(R.mipmap.lt_icon_mp)).into(img_icon);
                // The count is placed into the tv_the_num_of_patients format string, and the names
                // line shows the names string from the attachment.
                tv_top_text.setText(String.format(context.getString(R.string.tv_the_num_of_patients),im.getPatientCount()));
                tv_bottom_text.setText(im.getPatientNames());
                tv_tag.setText(R.string.patient_card);
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        Bundle bundle = new Bundle();
                        final String intentPatientPath = ".ui.doctor_im_cdmn.view.activity.patientaddactivitymvp";
                        bundle.putSerializable("PATIENT_CARDS_ID", im.getId());
                        intent = new Intent(intentPatientPath);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else{
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(im.getHeadImg()), img_icon, "");
                tv_top_text.setText(im.getPatientName());
                // Gender and age are joined with a tab character on one line.
                tv_bottom_text.setText(im.getPatientGender() + "\t" + im.getPatientAge());
                tv_tag.setText(R.string.patient_card);
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;
                        Bundle bundle = new Bundle();
                        final String intentPatientPath = ".ui.patientv2.view.activity.scanneringactivityv2";
                        bundle.putSerializable("intent_type", 19);//二维码类型
                        bundle.putSerializable("intent_title", "患者信息");//二维码标题
                        bundle.putSerializable("intent_code_patient_id", im.getPatientId());
                        try {
                            // The patient name is URL-encoded as UTF-8 before it is passed on.
                            // Every Java runtime supports UTF-8, so the catch is not expected to
                            // run.
                            bundle.putSerializable("intent_code_patient_name", URLEncoder.encode(im.getPatientName(), "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        bundle.putSerializable("intent_code_patient_haead",  im.getHeadImg());
                        intent = new Intent(intentPatientPath);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

        }

    }

    /**
     * 查询到对象名片时加载用户信息
     */
    private void initCardInfo(final NimUserInfo nimUserInfo) {
        // Without user info or its extension JSON, nothing is updated, so the views keep their
        // previous content.
        if (nimUserInfo == null || nimUserInfo.getExtension() == null) {
            return;
        }
        // Gson returns null for an empty extension string, which sends the card to the else branch
        // that uses the NIM name and avatar instead.
        IMAI imai = new Gson().fromJson(nimUserInfo.getExtension(), IMAI.class);
        if (imai != null) {
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(imai.getHeadImg()), img_icon, "");
            tv_top_text.setText(imai.getName());
            tv_bottom_text.setText(imai.getHospName());
        } else {
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(nimUserInfo.getAvatar()), img_icon, "");
            tv_top_text.setText(nimUserInfo.getName());
            tv_bottom_text.setText("");
        }
        // Both branches end as a doctor card, and the click opens the doctor info screen for this
        // account.
        tv_tag.setText(R.string.doc_card);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();
                final String intentImDoctorInfoPath = ".ui.doctor_im.imdoctorinfoactivity";
                bundle.putSerializable("intent_im_account", nimUserInfo.getAccount());
                bundle.putSerializable("intent_type", 3);//查看对方信息
                intent = new Intent(intentImDoctorInfoPath);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentResId() {
        // The same card layout as MsgViewHolderFollowUp; this holder changes only the texts, icon
        // and click target.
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
