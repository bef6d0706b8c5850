/*
 * Shows the signed-in doctor's name, avatar and a QR code with the app logo in its centre. init
 * reads the doctor from SPUtils and builds the code's text from mUser's id with getUserCode. It
 * renders that text at 400 by 400 with createQRCodeBitmap, overlays the logo with addLogoToBitmap,
 * and shows the result in iv.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.ImageManager;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * 二维码
 */
@EActivity(R.layout.my_code_activity)
public class MyCodeActivityV2 extends BaseActivity{
    @ViewById
    ImageView ciHeader;
    @ViewById
    TextView tvName;
    @ViewById
    TextView tvTitle;
    @ViewById
    ImageView iv;
    /**
     * Loaded from SPUtils in init and used only there, for the name, avatar and sex.
     */
    private Doctor doctor;

    private String getUserCode(){
        String requestUrl = ApiConstants.getRequestUrl("qrcode?server=appointment&userId=%1$s&userType=%2$s");
        // The template's %1$s takes mUser's user id and %2$s the fixed type_doc.
        return String.format(requestUrl,mUser.userId  ,"type_doc");
    }


    private Bitmap createQRCodeBitmap(String content, //字符串内容
                                      int width, // 宽
                                      int height) { // 高


        QRCodeWriter writer = new QRCodeWriter();

        // 字符编码
        Map<EncodeHintType, String> hints = new HashMap<>();
        // UTF-8 lets the encoder carry non-ASCII text in the content.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE,width, height, hints);
            // 获取像素点
            int[] pixels = new int[width * height];
            // Walks the matrix row by row; pixel (x, y) lands at index y * width + x, so at width
            // 400 the point (3, 2) is index 803.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {//判断是否有黑点
                        // 0 has no alpha, but RGB_565 stores none, so it shows as black.
                        pixels[y * width + x] = 0;//黑
                    } else {
                        pixels[y * width + x] = 0xffffffff;//白
                    }
                }
            }
            // The stride equals width, since each row of the array holds exactly width pixels.
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);// pixels格式：argb
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only when the encoder throws WriterException.
        return null;
    }


    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        tvTitle.setText(R.string.ecode_sm);
        doctor = SPUtils.getUserInfo(context);
        tvName.setText(doctor.realName);
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(doctor.headImageUrl), ciHeader,doctor.sex);
        Bitmap bitmap = createQRCodeBitmap(getUserCode(),400,400);

        Bitmap logo = BitmapFactory.decodeResource(getResources(),R.mipmap.logo);
        bitmap = addLogoToBitmap(bitmap,logo);
        iv.setImageBitmap(bitmap);

    }

    private Bitmap addLogoToBitmap(Bitmap qrcodeBitmap, Bitmap logoBitmap) {
        final int width = qrcodeBitmap.getWidth();
        final int height = qrcodeBitmap.getHeight();
        final int logoWidth = logoBitmap.getWidth();
        final int logoHeight = logoBitmap.getHeight();
        // The drawing goes onto a new ARGB_8888 bitmap, because a bitmap made by createBitmap from
        // a pixel array is immutable.
        Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(qrcodeBitmap, 0, 0, null);
        // save and restore limit the scale below to the logo draw.
        canvas.save();
        // logo downscale ratio
        float scaleFactor = 1.0f;
        // Halves the logo until both sides fit within a fifth of the code. For a 400 by 400 code
        // and a 192 pixel logo the limit is 80, so 192 becomes 96 and then 48, giving scaleFactor
        // 4.
        while (logoWidth / scaleFactor > width / 5 || logoHeight / scaleFactor > height / 5) {
            scaleFactor *= 2;
        }
        // Scaling about the code's centre keeps the logo, which is drawn centred at full size,
        // centred after shrinking.
        canvas.scale(1.0f / scaleFactor, 1.0f / scaleFactor, width / 2, height / 2);
        // draw logo
        canvas.drawBitmap(logoBitmap, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
        canvas.restore();
        return mergedBitmap;
    }

}
