/*
 * Full-screen, non-cancelable message dialog whose nested Builder collects the title, content,
 * image, buttons and listeners, then applies them in create. getDialogInstance hands out one
 * shared static Builder, so fields set by one caller remain for the next until overwritten. create
 * binds the new layout's views, keeps the dialog in dialogV2, and gives every button and the
 * content view a default listener that dismisses that stored dialog. closeDialog also dismisses
 * the stored dialog, and setContext must be called before create.
 */
package com.rentaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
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

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.rentaria.R;
import com.rentaria.api.rxjava.ApiConstants;

public class ToastDialogV2 extends Dialog {
    /**
     * Flags read by create: the first two choose the buttons, the rest switch the title and image
     * on or off; any other value leaves that view as the layout defines it.
     */
    public static  final  int TOAST_SINGLE_BTN = 0x111;
    public static  final  int TOAST_MULTIPLE_BTN = 0x112;
    public static  final  int TOAST_CONTAIN_TITLE = 0x113;
    public static  final  int TOAST_CONTAIN_IMG = 0x114;
    public static  final  int TOAST_NOT_CONTAIN_TITLE = 0x115;
    public static  final  int TOAST_NOT_CONTAIN_IMG = 0x116;
    /**
     * The shared instance keeps its last context, fields and dialog between uses.
     */
    public static Builder builder;

    /**
     * The first call creates the Builder, and later calls return the same one with whatever
     * earlier callers set.
     */
    public static Builder getDialogInstance(){
        if (builder == null){
            builder = new Builder();
        }
        return builder;
    }

    public ToastDialogV2(Context context, int theme) {
        super(context, theme);
        // Back presses and outside touches do not close it, so a button, a content tap or
        // closeDialog must.
        setCancelable(false);
    }


    @Override
    public void show() {
        // After super.show, centre gravity, MATCH_PARENT size and zero decor padding are reapplied
        // each time, so the dialog fills the screen.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    /**
     * Helper class for creating a loading dialog.
     */
    public static class Builder {
        private Context context;
        /** 图片路徑 */
        private String imageUrl;
        /** 标题中的图片与文字 */
        private SpannableString spannableStringTitle;
        /** 显示内容 */
        private String message;
        /**
         * Used only when message is null or empty.
         */
        private Spanned message_sp;
        /**
         * Together with before and after, this is the content of last resort, used only when
         * neither message nor message_sp is set.
         */
        private SpannableString spannableString;
        private String before;
        private String after;
        /** 标题 */
        private String title;
        /** 改变状态标识 */
        private int btnStatus = ToastDialogV2.TOAST_SINGLE_BTN;
        /** 是否包含标题 */
        private int containsTitle = ToastDialogV2.TOAST_NOT_CONTAIN_TITLE;
        /** 是否包含图片 */
        private int containsImg = ToastDialogV2.TOAST_NOT_CONTAIN_IMG;
        /** main 按钮 文字 */
        private String mainBtnText;
        /** main 按钮 点击事件 */
        private View.OnClickListener mainClickListener;
        /** 附属 按钮 文字 */
        private String secondaryBtnText;
        /**
         * When null, create uses a default listener that dismisses the dialog.
         */
        private View.OnClickListener secondaryClickListener;
        /**
         * When null, tapping the content dismisses the dialog.
         */
        private View.OnClickListener tvMessageClickListener;
        private ImageView iv_img;

        /**
         * Rebound to the new layout's views on every create.
         */
        private TextView tv_title;
        private TextView tv_content;
        private Button btn_main;
        private Button btn_secondary;

        /**
         * The most recent dialog from create; closeDialog and the default listeners dismiss this
         * one.
         */
        private ToastDialogV2 dialogV2;




        public Builder() {}

        /**
         * 设置图片与文字内容
         *
         * @param spannableString
         * @return
         */
        public Builder setImageContext(SpannableString spannableString,String before,String after) {
            this.spannableString = spannableString;
            this.before = before;
            this.after = after;
            return this;
        }

        /**
         * 设置标题中图片与文字内容
         *
         * @param spannableStringTitle
         * @return
         */
        public Builder setImageTitle(SpannableString spannableStringTitle) {
            // Appended after title only when it is non-empty and containsTitle is
            // TOAST_CONTAIN_TITLE.
            this.spannableStringTitle = spannableStringTitle;
            return this;
        }

        /**
         * 设置提示内容 文字
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            // Takes priority over message_sp and the before/span/after content when non-empty.
            this.message = message;
            return this;
        }

        /**
         * 设置提示内容 文字
         *
         * @param message_sp
         * @return
         */
        public Builder setMessage_sp(Spanned message_sp) {
            this.message_sp = message_sp;
            return this;
        }

        /**
         * 设置标题文字
         *
         * @param title
         * @return
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置按钮状态
         *
         * @param statusSign
         * @return
         */
        public Builder setBtnStatus(int statusSign) {
            // Only TOAST_SINGLE_BTN hides the secondary button, and only TOAST_MULTIPLE_BTN shows
            // it and attaches its listener.
            this.btnStatus = statusSign;
            return this;
        }

        /**
         * 设置是否包含title
         * @param statusSign
         * @return
         */
        public Builder setContainsTitle(int statusSign) {
            this.containsTitle = statusSign;
            return this;
        }

        /**
         * 设置是否包含img
         * @param statusSign
         * @return
         */
        public Builder setContainsImg(int statusSign) {
            // TOAST_CONTAIN_IMG shows and loads imageUrl; TOAST_NOT_CONTAIN_IMG hides the image
            // view.
            this.containsImg = statusSign;
            return this;
        }

        /**
         * 设置 图片路径
         * @param imageUrl
         * @return
         */
        public Builder setImageUrl(String imageUrl) {
            // Passed through ApiConstants.getStaticResourceUrl before loading, and used only when
            // containsImg is TOAST_CONTAIN_IMG.
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * 设置 main 按钮 文字
         * @param str 标识
         * @return
         */
        public Builder setMainBtnText(String str){
            // Empty text leaves the button label from the layout.
            this.mainBtnText = str;
            return this;

        }

        /**
         * 设置 main 按钮 点击事件
         * @param clickListener 事件
         * @return
         */
        public Builder setMainClickListener(View.OnClickListener clickListener){
            this.mainClickListener = clickListener;
            return this;

        }

        /**
         * 设置 附属 按钮 文字
         * @param str 标识
         * @return
         */
        public Builder setSecondaryBtnText(String str){
            this.secondaryBtnText = str;
            return this;

        }

        /**
         * 设置 附属 按钮 点击事件
         * @param clickListener 事件
         * @return
         */
        public Builder setSecondaryClickListener(View.OnClickListener clickListener){
            this.secondaryClickListener = clickListener;
            return this;

        }

        /**
         * 设置 View 点击事件
         * @param clickListener 事件
         * @return
         */
        public Builder setMessageClickListener(View.OnClickListener clickListener){
            this.tvMessageClickListener = clickListener;
            return this;

        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * 关闭dialog
         */
        public void closeDialog() {

           // Dismisses only the dialog from the last create; earlier dialogs are not tracked.
           if (dialogV2!=null){
               dialogV2.dismiss();
           }
        }


        /**
         * Create the custom dialog
         */
        public ToastDialogV2 create() {
            // Uses context, so setContext must have been called; a shared Builder may still hold
            // an older one.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog  with the custom Theme
            final ToastDialogV2 dialog = new ToastDialogV2(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.toast_dialog_v2, null);

            // All view fields now point into this new layout, so later builder calls act on this
            // dialog's views.
            tv_title = layout.findViewById(R.id.tv_title);
            tv_content = layout.findViewById(R.id.tv_content);
            iv_img = layout.findViewById(R.id.iv_img);
            btn_main = layout.findViewById(R.id.btn_main);
            btn_secondary = layout.findViewById(R.id.btn_secondary);



            // An empty or null label keeps the text from the layout.
            if (!TextUtils.isEmpty(mainBtnText)){
                btn_main.setText(mainBtnText);
            }
            if (!TextUtils.isEmpty(secondaryBtnText)){
                btn_secondary.setText(secondaryBtnText);
            }
            // A custom listener replaces the default, so the dialog closes on that click only if
            // the listener closes it.
            btn_main.setOnClickListener(mainClickListener==null?new MainClickListener():mainClickListener);
            // Picks one content source in order: message, then message_sp, then before +
            // spannableString + after; e.g. with no message, before "Pay ", span "10" and after "
            // now" show "Pay 10 now".
            if (!TextUtils.isEmpty(message)){
                tv_content.setText(message);
            }else if (message_sp!=null){
                tv_content.setText(message_sp);
            }else {
                // Clears the layout text before appending. Null parts of before, spannableString
                // and after are skipped, because TextView.append reads their length.
                tv_content.setText("");
                if (before != null) tv_content.append(before);
                if (spannableString != null) tv_content.append(spannableString);
                if (after != null) tv_content.append(after);
            }

            // By default, tapping the content closes the dialog.
            tv_content.setOnClickListener(tvMessageClickListener==null?new MessageClickListener():tvMessageClickListener);
            //设置是否显示按钮
            switch (btnStatus){
                case TOAST_SINGLE_BTN:
                    // In single-button mode the secondary listener is never attached.
                    btn_secondary.setVisibility(View.GONE);
                    break;
                case TOAST_MULTIPLE_BTN:
                    btn_secondary.setVisibility(View.VISIBLE);
                    btn_secondary.setOnClickListener(secondaryClickListener==null?new SecondaryClickListener():secondaryClickListener);
                    break;
                default:
                    break;
            }
            switch (containsTitle){
                case TOAST_CONTAIN_TITLE :
                    tv_title.setVisibility(View.VISIBLE);
                    // With no title span, the plain title is set; otherwise the title is followed
                    // by the span.
                    if(TextUtils.isEmpty(spannableStringTitle)){
                        tv_title.setText(title);
                    }else{
                        // Cleared first so the appended parts do not follow the layout's
                        // placeholder text.
                        tv_title.setText("");
                        tv_title.append(title);
                        tv_title.append(spannableStringTitle);
                    }
                    break;
                case TOAST_NOT_CONTAIN_TITLE :
                    tv_title.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            switch (containsImg){
                case TOAST_CONTAIN_IMG :
                    iv_img.setVisibility(View.VISIBLE);
                    // Glide fetches the resolved URL into iv_img and shows the placeholder image
                    // until it loads.
                    DrawableTypeRequest<String> apply = Glide.with(context).load(ApiConstants.getStaticResourceUrl(imageUrl));
                    apply.placeholder(R.mipmap.lszd_morenpicture);
                    apply.into(iv_img);
                    break;
                case TOAST_NOT_CONTAIN_IMG :
                    iv_img.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            dialog.setContentView(layout);
            // Replaces any earlier reference, so closeDialog and the default listeners reach only
            // this dialog.
            dialogV2 = dialog;
            return dialog;
        }


        /**
         * Null until create has run at least once.
         */
        public ToastDialogV2 getDialogV2() {
            return dialogV2;
        }

        /**
         * The three default listeners act alike: each dismisses dialogV2, which after a later
         * create may be a newer dialog than the one clicked.
         */
        class MessageClickListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {
                if (dialogV2!=null){
                    dialogV2.dismiss();
                }
            }
        }
        class MainClickListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {
                if (dialogV2!=null){
                    dialogV2.dismiss();
                }
            }
        }
        class SecondaryClickListener implements View.OnClickListener{
            @Override
            public void onClick(View v) {
                if (dialogV2!=null){
                    dialogV2.dismiss();
                }
            }
        }

    }
}
