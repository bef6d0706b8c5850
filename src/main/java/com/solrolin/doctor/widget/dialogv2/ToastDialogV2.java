/*
 * Shows a full-screen, non-cancelable prompt dialog with a message, an optional title, an optional
 * image loaded with Glide, and one or two buttons. The Builder collects settings through chained
 * setters. create() inflates the layout, applies each setting to its view, and keeps the dialog so
 * the default button listeners can dismiss it. Layout choices are int flags from the constants
 * below, and create() acts only on the matching pair of values for each choice. setContext must be
 * called before create().
 */
package com.solrolin.doctor.widget.dialogv2;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.urlconfig.URLConstant;

/**
 * 自定义的通用提示信息弹框
 */
public class ToastDialogV2 extends Dialog {

    /**
     * 按钮只有一个
     */
    public static final int TOAST_SINGLE_BTN = 0X111;
    /**
     * 按钮有两个
     */
    public static final int TOAST_MULTIPLE_BTN = 0X112;

    /**
     * 包含标题
     */
    public static final int TOAST_CONTAIN_TITLE = 0X113;
    /**
     * 包含图片
     */
    public static final int TOAST_CONTAIN_IMG = 0X114;
    /**
     * 不包含标题
     */
    public static final int TOAST_NOT_CONTAIN_TITLE = 0X115;
    /**
     * 不包含图片
     */
    public static final int TOAST_NOT_CONTAIN_IMG = 0X116;

    /**
     * The back key does not cancel this dialog, so it closes through a button or through code.
     */
    public ToastDialogV2(Context context, int theme) {
        super(context, theme);
        //不能通过返回键取消弹窗
        setCancelable(false);
    }

    /**
     * Same full-screen window setup as the loading dialog: applied after super.show(), with
     * MATCH_PARENT size and no decor padding.
     */
    @Override
    public void show() {
        super.show();
        // 全屏显示并居中。
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }

    public static class Builder {
        private Context context;
        private ToastDialogV2 dialogV2;

        // 默认弹框按钮个数 - 1个
        private int btnStatus = TOAST_SINGLE_BTN;
        // 默认不包含标题
        private int containsTitle = TOAST_NOT_CONTAIN_TITLE;
        // 默认不包含图片
        private int containsImg = TOAST_NOT_CONTAIN_IMG;

        private TextView tv_title, tv_content;
        private ImageView iv_img;
        private Button btn_main, btn_secondary;
        private String title;
        private String message;
        private String imageUrl;
        /**
         * Styled message, used only when message is empty.
         */
        private Spanned message_sp;

        // 主按钮点击监听 - 默认只是消失
        private View.OnClickListener mainClickListener;
        // 次要按钮点击监听
        private View.OnClickListener secondaryClickListener;

        private String mainBtnText;
        private String secondaryBtnText;

        /**
         * Every Builder setting is read here, so setters called after create() do not change the
         * dialog already returned.
         */
        public ToastDialogV2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ToastDialogV2 dialog = new ToastDialogV2(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.toast_dialog_v2, null);

            tv_title = layout.findViewById(R.id.tv_title);
            tv_content = layout.findViewById(R.id.tv_content);
            iv_img = layout.findViewById(R.id.iv_img);
            btn_main = layout.findViewById(R.id.btn_main);
            btn_secondary = layout.findViewById(R.id.btn_secondary);

            // 设置按钮的标识
            if (!TextUtils.isEmpty(mainBtnText)) {
                // An empty button text keeps whatever label the layout gives.
                btn_main.setText(mainBtnText);
            }
            if (!TextUtils.isEmpty(secondaryBtnText)) {
                btn_secondary.setText(secondaryBtnText);
            }

            //设置主要按钮的监听器
            btn_main.setOnClickListener(mainClickListener == null ? new MainClickListener() : mainClickListener);

            // 设置内容框中的内容
            if (!TextUtils.isEmpty(message)) {
                // A non-empty plain message wins; otherwise the Spanned is shown, and when both
                // are missing the content is empty.
                tv_content.setText(message);
            } else {
                tv_content.setText(message_sp);
            }

            // 设置按钮状态
            if (btnStatus == TOAST_SINGLE_BTN) {
                // 设置只有单个按钮
                btn_secondary.setVisibility(View.GONE);
            } else if (btnStatus == TOAST_MULTIPLE_BTN) {
                // Only two-button mode shows the secondary button and attaches its listener. A
                // btnStatus matching neither constant leaves its visibility as laid out and sets
                // no listener.
                btn_secondary.setVisibility(View.VISIBLE);
                btn_secondary.setOnClickListener(secondaryClickListener == null ? new SecondaryClickListener() : secondaryClickListener);
            }

            // 设置是否包含标题
            if (containsTitle == TOAST_CONTAIN_TITLE) {
                // A null title shows as empty text.
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else if (containsTitle == TOAST_NOT_CONTAIN_TITLE) {
                tv_title.setVisibility(View.GONE);
            }

            // 设置是否包含图片
            if (containsImg == TOAST_CONTAIN_IMG) {
                // The image path goes through URLConstant.getStaticResourceUrl before Glide loads
                // it as a bitmap, with a placeholder drawable shown until the image arrives.
                iv_img.setVisibility(View.VISIBLE);
                //使用Glide加载图片
                Glide.with(context).load(URLConstant.getStaticResourceUrl(imageUrl)).asBitmap().placeholder(R.mipmap.lszd_morenpicture).into(iv_img);
            } else if (containsImg == TOAST_NOT_CONTAIN_IMG) {
                iv_img.setVisibility(View.GONE);
            }

            // dialogV2 is set last; the default listeners read it at click time, so after several
            // create() calls they dismiss the newest dialog.
            dialog.setContentView(layout);
            this.dialogV2 = dialog;
            return dialog;
        }


        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBtnStatus(int status) {
            this.btnStatus = status;
            return this;
        }

        public Builder setContainsTitle(int status) {
            this.containsTitle = status;
            return this;
        }

        public Builder setMessage_sp(Spanned spanned) {
            this.message_sp = spanned;
            return this;
        }

        public Builder setContainsImg(int status) {
            this.containsImg = status;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setImageUrl(String url) {
            this.imageUrl = url;
            return this;
        }

        public Builder setMainClickListener(View.OnClickListener listener) {
            this.mainClickListener = listener;
            return this;
        }

        public Builder setSecondaryClickListener(View.OnClickListener listener) {
            this.secondaryClickListener = listener;
            return this;
        }

        public Builder setSecondaryBtnText(String text) {
            this.secondaryBtnText = text;
            return this;
        }

        public Builder setMainBtnText(String text) {
            this.mainBtnText = text;
            return this;
        }

        /**
         * Default for the main button. A listener passed to setMainClickListener replaces it, and
         * dismissing the dialog is then up to that listener.
         */
        class MainClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (dialogV2 != null) {
                    dialogV2.dismiss();
                }
            }
        }

        /**
         * Default for the secondary button in two-button mode; like the main default, it only
         * dismisses the dialog.
         */
        class SecondaryClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (dialogV2 != null) {
                    dialogV2.dismiss();
                }
            }
        }
    }
}
