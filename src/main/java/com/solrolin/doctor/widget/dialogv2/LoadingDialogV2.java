/*
 * Shows a full-screen, non-cancelable dialog whose icon and text show one of three states: loading
 * with a spinning image, success, or failure. The Builder keeps the context, the three texts and
 * the starting state. create() inflates the layout, fills empty texts from string resources, draws
 * the starting state and keeps the dialog and its views. Later changes go through changeLoadStatus
 * or dismiss, which post a message to the Builder's Handler so the views are redrawn on that
 * Handler's looper. Success and failure each queue a STATUS_CLOSED message 700 ms later, which
 * dismisses the dialog.
 */
package com.solrolin.doctor.widget.dialogv2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

/**
 * 自定义的加载进度提示框
 */
public class LoadingDialogV2 extends Dialog {


    /**
     * 当前加载状态样式 : 加载中
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 当前加载状态样式 : 加载成功
     */
    public static final int STATUS_LOAD_SUCCESS = 2;
    /**
     * 当前加载状态样式 : 加载失败
     */
    public static final int STATUS_LOAD_FAILED = 3;
    /** 销毁弹框 */
    public static final int STATUS_CLOSED = 4;

    /**
     * The back key does not cancel this dialog, so closing is left to code such as the
     * STATUS_CLOSED message.
     */
    public LoadingDialogV2(Context context, int theme) {
        super(context, theme);
        //不能通过返回键取消弹窗
        setCancelable(false);
    }

    /**
     * Window attributes are changed after super.show(), once the window exists; MATCH_PARENT width
     * and height plus zero decor padding let the content layout cover the whole screen.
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
        private LoadingDialogV2 dialog;
        private String loadingText;
        private String loadingSuccessText;
        private String loadingFailedText;
        /**
         * Starting state drawn by create(); defaults to loading.
         */
        private int loadStatus = STATUS_LOADING;
        private TextView tv_load_status;
        private ImageView iv_load_img;
        private RelativeLayout rl_content;

        /**
         * Handler() binds to the looper of the thread that constructs the Builder, so every view
         * update below runs on that thread, which therefore needs to be the UI thread.
         */
        private Handler changeStatusHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages that arrive before create() has run find no views or dialog and are
                // dropped.
                if (tv_load_status == null || iv_load_img == null || dialog == null) {
                    return;
                }

                switch (msg.what) {
                    // Same drawing as create() uses: loading text and image plus a rotation
                    // animation with a linear interpolator, so the image turns at an even speed.
                    case STATUS_LOADING: {
                        tv_load_status.setText(loadingText);
                        iv_load_img.setImageResource(R.mipmap.ztfc_loading);
                        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
                        LinearInterpolator lin = new LinearInterpolator();
                        operatingAnim.setInterpolator(lin);
                        iv_load_img.startAnimation(operatingAnim);

                        break;
                    }

                    // Stops the rotation and shows the success text and icon, which stay on screen
                    // for 700 ms until the queued STATUS_CLOSED message closes the dialog.
                    case STATUS_LOAD_SUCCESS: {
                        iv_load_img.setAnimation(null);
                        tv_load_status.setText(loadingSuccessText);
                        iv_load_img.setImageResource(R.mipmap.ztfc_ok);
                        // 延迟销毁
                        changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);

                        break;
                    }

                    // Failure also switches the content background to the dark gray color; no
                    // other case sets that background back.
                    case STATUS_LOAD_FAILED: {
                        rl_content.setBackgroundColor(context.getResources().getColor(R.color.gray_dark_v2));
                        iv_load_img.setAnimation(null);
                        tv_load_status.setText(loadingFailedText);
                        iv_load_img.setImageResource(R.mipmap.ztfc_fail);
                        // 延迟销毁
                        changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);

                        break;
                    }

                    // Reached from the delayed message above, or directly through
                    // changeLoadStatus(STATUS_CLOSED), which closes without the 700 ms pause.
                    case STATUS_CLOSED:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        public Builder() {
        }

        /**
         * setContext must be called first, since the inflater, the default texts and the animation
         * all come from the context. Each call builds a new dialog and replaces the stored views
         * and dialog, so later status messages act on the most recent one.
         */
        @SuppressLint("InflateParams")
        public LoadingDialogV2 create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LoadingDialogV2 dialog = new LoadingDialogV2(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.loading_dialog_v2, null);

            // Null or empty texts fall back to string resources here, so a setter given "" still
            // shows the default text.
            if (TextUtils.isEmpty(loadingText)) {
                loadingText = context.getString(R.string.tv_loading);
            }
            if (TextUtils.isEmpty(loadingSuccessText)) {
                loadingSuccessText = context.getString(R.string.tv_load_success);
            }
            if (TextUtils.isEmpty(loadingFailedText)) {
                loadingFailedText = context.getString(R.string.tv_load_failed);
            }

            tv_load_status = layout.findViewById(R.id.tv_load_status);
            iv_load_img = layout.findViewById(R.id.iv_load_img);
            rl_content = layout.findViewById(R.id.rl_content);

            // Draws the state chosen by setLoadStatus; any other value, STATUS_CLOSED included,
            // leaves the views as the layout defines them. For success or failure the close
            // message is queued now, so it fires 700 ms after create() whether or not show() has
            // been called.
            switch (loadStatus) {
                case STATUS_LOADING: {
                    tv_load_status.setText(loadingText);
                    iv_load_img.setImageResource(R.mipmap.ztfc_loading);
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
                    LinearInterpolator lin = new LinearInterpolator();
                    operatingAnim.setInterpolator(lin);
                    iv_load_img.startAnimation(operatingAnim);

                    break;
                }

                case STATUS_LOAD_SUCCESS: {
                    iv_load_img.setAnimation(null);
                    tv_load_status.setText(loadingSuccessText);
                    iv_load_img.setImageResource(R.mipmap.ztfc_ok);
                    // 延迟销毁
                    changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);

                    break;
                }

                case STATUS_LOAD_FAILED: {
                    rl_content.setBackgroundColor(context.getResources().getColor(R.color.gray_dark_v2));
                    iv_load_img.setAnimation(null);
                    tv_load_status.setText(loadingFailedText);
                    iv_load_img.setImageResource(R.mipmap.ztfc_fail);
                    // 延迟销毁
                    changeStatusHandler.sendEmptyMessageDelayed(STATUS_CLOSED, 700);

                    break;
                }

                default:
                    break;
            }

            dialog.setContentView(layout);
            // Stored only after the layout is set; the handler and dismiss(int) reach the dialog
            // through this field.
            this.dialog = dialog;
            return dialog;
        }

        public Builder setContext(Context context) {
            this.context = context;

            return this;
        }

        public LoadingDialogV2 getDialog() {
            return dialog;
        }

        /**
         * 同时设置加载中、加载成功、加载失败的Text
         *
         * @param loadingText        加载中文本
         * @param loadingSuccessText 加载成功
         * @param loadingFailedText  加载失败
         * @return
         */
        public Builder setLoadText(String loadingText, String loadingSuccessText, String loadingFailedText) {
            // Reads string resources from the context, so setContext must come before this call;
            // each empty argument takes its default.
            this.loadingText = TextUtils.isEmpty(loadingText) ? context.getString(R.string.tv_loading) : loadingText;

            this.loadingSuccessText = TextUtils.isEmpty(loadingSuccessText) ? context.getString(R.string.tv_load_success) : loadingSuccessText;

            this.loadingFailedText = TextUtils.isEmpty(loadingFailedText) ? context.getString(R.string.tv_load_failed) : loadingFailedText;
            return this;
        }

        /**
         * 设置当前加载状态
         *
         * @param loadStatus - STATUS_LOADING、STATUS_LOAD_SUCCESS、STATUS_LOAD_FAILED
         * @return
         */
        public Builder setLoadStatus(int loadStatus) {
            this.loadStatus = loadStatus;
            return this;
        }

        /**
         * 更改当前加载状态
         *
         * @param loadStatus - STATUS_LOADING、STATUS_LOAD_SUCCESS、STATUS_LOAD_FAILED
         * @return
         */
        public boolean changeLoadStatus(int loadStatus) {
            // Only posts the message; the views change when the handler runs it, after this
            // returns. Always returns true, even before create(), when the message will be
            // dropped.
            changeStatusHandler.sendEmptyMessage(loadStatus);
            return true;
        }

        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setLoadingSuccessText(String loadingSuccessText) {
            this.loadingSuccessText = loadingSuccessText;
            return this;
        }

        public Builder setLoadingFailedText(String loadingFailedText) {
            this.loadingFailedText = loadingFailedText;
            return this;
        }

        /**
         * 销毁
         */
        public void dismiss(int loadStatus) {
            // Does nothing unless the dialog is showing. Passing STATUS_LOAD_SUCCESS or
            // STATUS_LOAD_FAILED shows that result for 700 ms and then closes; STATUS_CLOSED
            // closes on the handler's next turn.
            if (dialog != null && dialog.isShowing()) {
                changeLoadStatus(loadStatus);
            }

        }
    }
}
