/*
 * Builds a centered two-button confirmation dialog from a message and optional button labels.
 * Builder collects the settings, and create() inflates the layout, applies any non-empty text and
 * wires both buttons. The cancel button closes the dialog through dismissDialog(), which acts on
 * the dialog stored by the latest create(). The confirm button only runs the callback, so closing
 * the dialog after a confirm is left to the caller.
 */
package com.solrolin.doctor.widget.confirm;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.solrolin.doctor.R;

public class ConfirmDialog extends Dialog {

    /**
     * Only gravity is set here; width and height stay as the theme and layout give them.
     */
    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private String message;
        private DialogClickCallback listener;
        private String confirmText;
        private String cancelText;
        private ConfirmDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        /**
         * Does nothing before create() has run, since the dialog field is only assigned at the end
         * of create().
         */
        public void dismissDialog() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * The text is resolved from the resource id at call time through the builder's context, so
         * the context must be non-null here.
         */
        public Builder setMessage(@StringRes int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public void setConfirmListener(DialogClickCallback listener) {
            this.listener = listener;
        }

        public ConfirmDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ConfirmDialog dialog = new ConfirmDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.confirm_dialog, null);
            // An unset or empty message leaves the text that the layout defines.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
            }
            Button confirmBtn = layout.findViewById(R.id.btn_confirm);
            Button cancelBtn = layout.findViewById(R.id.btn_cancel);
            // Empty labels likewise keep the layout's own button text.
            if (!TextUtils.isEmpty(confirmText)) {
                confirmBtn.setText(confirmText);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                cancelBtn.setText(cancelText);
            }
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissDialog();
                }
            });
            // Confirm does not dismiss; with no listener set, the click has no effect.
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }
            });
            dialog.setContentView(layout);
            // Stored so that dismissDialog() and the cancel button act on this dialog; a later
            // create() replaces it.
            this.dialog = dialog;
            return dialog;
        }
    }

    public interface DialogClickCallback {
        void onConfirm();
    }
}
