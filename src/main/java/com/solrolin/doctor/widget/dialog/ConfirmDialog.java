/*
 * Centered dialog plus a Builder that fills a confirm_dialog layout with an optional message and
 * button labels. The Builder's create() makes a new dialog each time and remembers the latest one,
 * so the Builder's dismiss() and the cancel button act on that instance. Confirm only runs the
 * callback, if one is set, and leaves the dialog open.
 */
package com.solrolin.doctor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.solrolin.doctor.R;

public class ConfirmDialog extends Dialog {

    /**
     * Forces centered gravity on the window for every instance, whatever theme is passed.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public interface ConfirmBtnCall{
        public void onCall();
    }

    /**
     * Setters must be called before create(), because create() reads the fields only at that
     * point.
     */
    public static class Builder{
        private Context context;
        private ConfirmDialog dialog;
        private String msg;
        private String confrimText;
        private String cancelText;

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        private ConfirmBtnCall call;

        public void setConfrimText(String confrimText) {
            this.confrimText = confrimText;
        }

        public Builder(Context ctx){
            this.context = ctx;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        /**
         * Resolves a string resource through the Builder's context.
         */
        public Builder setMsg(@StringRes int msgId) {
            this.msg = (String) context.getText(msgId);
            return this;
        }

        public void setCall(ConfirmBtnCall call) {
            this.call = call;
        }

        /**
         * Null or empty message and label texts keep the layout's own defaults.
         */
        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.confirm_dialog, null);
            if (!TextUtils.isEmpty(msg)) {
                ((TextView) layout.findViewById(R.id.tv_msg)).setText(msg);
            }

            Button confirmBtn = (Button) layout.findViewById(R.id.btn_confirm);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);

            if (!TextUtils.isEmpty(confrimText)){
                confirmBtn.setText(confrimText);
            }
            if (!TextUtils.isEmpty(cancelText)){
                cancelBtn.setText(cancelText);
            }

            // Calls the Builder's dismiss(), which uses the stored dialog field set further down
            // in this method.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, tapping confirm does nothing.
                    if (call != null){
                        call.onCall();
                    }
                }
            });
            dialog.setContentView(layout);
            this.dialog = dialog;
            return dialog;
        }

        /**
         * Does nothing until create() has been called.
         */
        public void dismiss(){
            if (dialog != null){
                dialog.dismiss();
            }
        }

    }
}
