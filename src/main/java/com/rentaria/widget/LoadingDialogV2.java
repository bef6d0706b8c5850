/*
 * Full-screen, non-cancelable loading dialog built by the nested Builder. create inflates the
 * layout, sizes the GIF image, fills in default texts and keeps the dialog. Later status codes
 * sent through changeLoadStatus or dismiss are handled by a main-looper Handler:
 * STATUS_LOAD_SUCCESS shows the dialog and queues STATUS_CLOSED 700 ms later, which dismisses it.
 * setContext must come before create or any text setter, since they all read context.
 */
package com.rentaria.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.rentaria.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 加载数据对话框
 */
public class LoadingDialogV2 extends Dialog {

    /**
     * Message codes for the Builder's handler; any other code only reapplies the image size.
     */
    public final static int STATUS_LOADING = 1;
    public final static int STATUS_LOAD_SUCCESS = 2;
    public final static int STATUS_CLOSED = 4;

    public LoadingDialogV2(Context context, int theme) {
        super(context, theme);
        // Back presses and outside touches do not close it, so only the status messages or an
        // explicit dismiss end it.
        setCancelable(false);
    }


    @Override
    public void show() {
        // Called after super.show, so each show reapplies centre gravity, MATCH_PARENT size and
        // zero decor padding, making the window fill the screen.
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
        /**
         * Read by create, px2dip and the text setters, so it must be set first.
         */
        private Context context;
        /** 正在加载文字 */
        private String loadingText;
        /** 加载完毕 文字 */
        private String loadingSuccessText;
        /** 改变状态标识 */
        private int loadStatus = STATUS_LOADING;
        private GifImageView iv_load_img;
        private RelativeLayout rl_content;
        /**
         * Set by create to the image's own layout params, which the handler then changes in place.
         */
        private RelativeLayout.LayoutParams params;

        /**
         * Null until create; the handler and dismiss act only on the most recently created dialog.
         */
        private LoadingDialogV2 dialog;

        /**
         *   消息响应
         */
        private Handler changeStatusHandler =
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (iv_load_img!=null && dialog!=null && params!=null){
                            // Reapplies the same sizes as create on every message; with density
                            // 2.0, 400 becomes (int)(200 + 0.5) = 200.
                            params.width = px2dip(context, 400);
                            params.height = px2dip(context, 400);
                            params.leftMargin = px2dip(context, 10);
                            params.rightMargin = px2dip(context, 10);
                            params.topMargin = px2dip(context, 10);
                            params.bottomMargin = px2dip(context, 10);
                            iv_load_img.setLayoutParams(params);
                            switch (msg.what){
                                case STATUS_LOADING:
                                    break;
                                case STATUS_LOAD_SUCCESS:
                                    // Shows the dialog even if it was hidden, then closes it after
                                    // 700 ms, so a success state is visible briefly.
                                    dialog.show();
                                    changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED,700);
                                    break;
                                case STATUS_CLOSED:
                                    // Also reached 700 ms after a success message or a create with
                                    // STATUS_LOAD_SUCCESS.
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
            };

        /**
         * 按屏幕密度将px值转换为dip值
         * @param context
         * @param pxValue
         * @return
         */
        public static int px2dip(Context context, float pxValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to the nearest integer: at
            // density 3.0, 10 gives 3.33 + 0.5 = 3.83, which becomes 3, and 400 gives 133.
            return (int) (pxValue  / scale + 0.5f);
        }

        /**
         * 改变加载 标识
         * @param statusSign 标识
         * @return
         */
        public boolean changeLoadStatus(int statusSign){
                // Only queues the code, so the handler acts later on the main thread; the result
                // is true in every case.
                changeStatusHandler.sendEmptyMessage(statusSign);
            return true;

        }

        /**
         * 设置加载文字
         *
         * @param loadingText
         * @return
         */
        public Builder setLoadingText(String loadingText) {
            // Null or empty text falls back to the tv_loading string resource.
            this.loadingText = TextUtils.isEmpty(loadingText) ? context.getString(R.string.tv_loading) : loadingText;
            return this;
        }

        /**
         * 设置加载文字
         *
         * @param loadingSuccessText
         * @return
         */
        public Builder setLoadingSuccessText(String loadingSuccessText) {
            this.loadingSuccessText = TextUtils.isEmpty(loadingSuccessText) ? context.getString(R.string.tv_load_success) : "" + loadingSuccessText;
            return this;
        }

        /**
         * Sets both texts at once, each with the same fallback as its single setter.
         */
        public Builder setLoadText(String loadingText, String loadingSuccessText) {
            this.loadingText = TextUtils.isEmpty(loadingText) ? context.getString(R.string.tv_loading) : loadingText;
            this.loadingSuccessText = TextUtils.isEmpty(loadingSuccessText) ? context.getString(R.string.tv_load_success) : loadingSuccessText;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLoadStatus(int loadStatus) {
            // Read only inside create; to change state after that, use changeLoadStatus.
            this.loadStatus = loadStatus;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public LoadingDialogV2 create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog  with the custom Theme
            final LoadingDialogV2 dialog = new LoadingDialogV2(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.loading_dialog_base, null);

            // A transparent window background, so only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // Fills in the default texts when no setter supplied them, or when they were empty.
            if (TextUtils.isEmpty(loadingText)){
                loadingText = context.getString(R.string.tv_loading);
            }
            if (TextUtils.isEmpty(loadingSuccessText)){
                loadingSuccessText = context.getString(R.string.tv_load_success);
            }
            iv_load_img = layout.findViewById(R.id.iv_load_img);
            rl_content = layout.findViewById(R.id.rl_content);
            if (iv_load_img!=null){
                // Reuses the view's own params object, so later changes made by the handler affect
                // the same instance.
                params = (RelativeLayout.LayoutParams) iv_load_img.getLayoutParams();
            }else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            // Example at density 2.0: width and height become 200, and each margin becomes (int)(5
            // + 0.5) = 5.
            params.width = px2dip(context, 400);
            params.height = px2dip(context, 400);
            params.leftMargin = px2dip(context, 10);
            params.rightMargin = px2dip(context, 10);
            params.topMargin = px2dip(context, 10);
            params.bottomMargin = px2dip(context, 10);
            iv_load_img.setLayoutParams(params);

            switch (loadStatus){
                case STATUS_LOADING:
                    break;
                case STATUS_LOAD_SUCCESS:
                    // The 700 ms close is timed from create, whether or not show has been called;
                    // STATUS_LOADING leaves the dialog open until a later code arrives.
                    changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED,700);
                    break;
                default:
                    break;
            }

            dialog.setContentView(layout);
            // A second create replaces this reference, so the handler and dismiss then act only on
            // the newer dialog.
            this.dialog = dialog;

            return dialog;
        }

        public void dismiss(int statusSign){
            // Codes sent while the dialog is hidden or not yet created are dropped; sending
            // STATUS_LOAD_SUCCESS here re-shows it and closes it after 700 ms.
            if (dialog != null && dialog.isShowing()){
                changeLoadStatus(statusSign);
            }
        }

        public LoadingDialogV2 getDialog() {
            return dialog;
        }
    }
}
