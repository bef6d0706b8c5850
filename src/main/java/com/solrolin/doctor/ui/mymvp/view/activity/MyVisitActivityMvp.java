/*
 * Invitation screen for a doctor. init draws a QR code for an appointment URL holding the user id,
 * puts the app logo in its center, and asks the presenter for invite data using the user params.
 * showMyInvite stores that data and fills in income, invited counts and the invitation code; until
 * it runs, the code text is empty and the share button does nothing. Sharing builds a OnekeyShare
 * dialog from the stored data. The two list rows open the invited list with a flag telling them
 * apart.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.LogoutPresenter;
import com.solrolin.doctor.ui.contract.MyInviteCallback;
import com.solrolin.doctor.ui.mymvp.entity.MyInviteEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_visit_activity_mvp)
public class MyVisitActivityMvp extends BaseActivity implements MyInviteCallback {
    @ViewById
    TextView titleText, invitationText, incomeDocText, invitedDocText, incomeUserText, invitedUserText;

    @ViewById
    RelativeLayout visitDocLayout, visitUserLayout;

    @ViewById
    Button shareButton;
    @ViewById
    ImageView qrCodeImage;
    private LogoutPresenter presenter;
    /**
     * Null until showMyInvite runs; showShareDialog checks it.
     */
    private MyInviteEntity inviteInfo;
    /**
     * Format string read once in init and reused when the invitation code arrives.
     */
    private String invitationFormat;


    /**
     * The %1$s and %2$s placeholders pass through getRequestUrl and are filled afterwards with the
     * user id and "type_doc".
     */
    private String buildQrCodeUrl() {
        String path = "qrcode?server=appointment&userId=%1$s&userType=%2$s";
        String url = ApiConstants.getRequestUrl(path);
        return String.format(url, mUser.userId, "type_doc");
    }

    public Map<String, Object> buildUserParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("userType", "type_doc");
        LogUtils.e(params);
        return params;
    }

    /**
     * Does nothing until showMyInvite has set inviteInfo.
     */
    void showShareDialog() {
        if (inviteInfo == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // An empty title or content falls back to "" rather than passing null.
        oks.setTitle(String.format(getString(R.string.share_title), TextUtils.isEmpty(inviteInfo.getTitle()) ? "" : inviteInfo.getTitle()));
        oks.setTitleUrl(inviteInfo.getShareUrl());
        oks.setText(!TextUtils.isEmpty(inviteInfo.getContent()) ? inviteInfo.getContent() : "");
        // The default image is used unless the reply gives a non-empty image path, which
        // getStaticResourceUrl turns into a full address.
        String shareImageUrl = "http://cluster.sample-app.example/resources/share/share_icon.png?server=image";
        if (inviteInfo.getImg() != null && !TextUtils.isEmpty(inviteInfo.getImg())) {
            shareImageUrl = ApiConstants.getStaticResourceUrl(inviteInfo.getImg());
        }
        oks.setImageUrl(shareImageUrl);
        oks.setUrl(inviteInfo.getShareUrl());
        oks.setSiteUrl(inviteInfo.getShareUrl());
        // Removes WechatFavorite from the offered share targets.
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(this, null, null, false);

    }

    @Click({R.id.rl_visit_doc, R.id.rl_visit_user, R.id.btn_share})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.rl_visit_doc:
                // bundle is an inherited field. comeDoctor is true from the doctor row and false
                // from the user row, and both open the same invited list.
                bundle = new Bundle();
                bundle.putBoolean("comeDoctor", true);
                uiControler.goInvitedList(context, bundle);
                break;
            case R.id.rl_visit_user:
                bundle = new Bundle();
                bundle.putBoolean("comeDoctor", false);
                uiControler.goInvitedList(context, bundle);
                break;
        }
    }

    @Click(R.id.rl_left)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new LogoutPresenter(this);

        titleText.setText(R.string.my_invite);

        invitationFormat = getString(R.string.tv_visit);
        // Shows the text with an empty code until the reply fills it in.
        invitationText.setText(Html.fromHtml(String.format(invitationFormat, "")));

        // 400 by 400 pixels; overlayLogo draws onto a new bitmap of the same size.
        Bitmap codeBitmap = createQrBitmap(buildQrCodeUrl(), 400, 400);
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        qrCodeImage.setImageBitmap(overlayLogo(codeBitmap, logoBitmap));

        // Sends the user params through the presenter's logout method; the screen's numbers appear
        // only once showMyInvite is called with the reply.
        presenter.logout(buildUserParams());
    }

    @Override
    public void showMyInvite(BaseObjEntityV2<MyInviteEntity> response) {
        // The message is used as is; incomes get a "+" prefix, so 30 shows as "+30".
        this.inviteInfo = response.getMessage();
        incomeDocText.setText("+" + this.inviteInfo.getInviteDocIncome());
        invitedDocText.setText(getString(R.string.my_invited_doctor_) + this.inviteInfo.getInviteDocNum());
        invitedUserText.setText(getString(R.string.my_invited_patient_) + this.inviteInfo.getInviteUserNum());
        incomeUserText.setText("+" + this.inviteInfo.getInviteUserIncome());
        // A null invitation code fills the format with "".
        invitationText.setText(Html.fromHtml(String.format(invitationFormat,
                this.inviteInfo.getInvitationCode() != null ? this.inviteInfo.getInvitationCode() : "")));
    }

    /**
     * Draws content as a QR code widthAndHeight wide and deep high. Returns null if encoding fails.
     */
    private Bitmap createQrBitmap(String content, int widthAndHeight, int deep) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();

        /** 2  设置二维码属性 */
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        try {
            // The hint makes the content encode as UTF-8; encode scales the code into a matrix of
            // the requested width and height, with true marking dark modules.
            BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, widthAndHeight, deep, hints);
            /** 3  生成二维码图片 */
            int width = widthAndHeight;
            int height = deep;
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Row-major layout: pixel (x, y) lands at y*width + x, so for width 400 the point (5,
            // 2) goes to index 805.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Dark modules get 0x00000000, and RGB_565 has no alpha channel, so they
                        // render black; the rest are white.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }

            }

            //通过像素数组生成bitmap
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // On an encoding failure the stack trace is printed and null is returned.
            e.printStackTrace();

        }

        return null;

    }

    //在二维码中间添加Logo图案
    private Bitmap overlayLogo(Bitmap src, Bitmap logo) {
        // Copies src onto a new ARGB_8888 bitmap, then draws logo centered and shrunk by a power
        // of two.
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        cv.drawBitmap(src, 0, 0, null);
        // Pairs with restore below, so the scale applies only to the logo.
        cv.save();
        // sx doubles until both logo sides divided by it are at most a fifth of the code, using
        // integer division. For a 400-pixel code the limit is 80, so a 300-pixel logo goes 300,
        // 150, 75 and sx ends at 4.
        float sx=1;

        // halve the logo until it fits into a fifth of the code
        while (logoWidth/sx>srcWidth/5 || logoHeight/sx>srcHeight/5){
            sx*=2;
        }

        // Scaling about the center lets the logo be drawn at its unscaled centered offset and
        // still end up centered.
        cv.scale(1/sx,1/sx,srcWidth/2,srcHeight/2);
        cv.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
        cv.restore();

        return newBitmap;
    }


}
