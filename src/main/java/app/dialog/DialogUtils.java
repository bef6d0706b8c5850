package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class DialogUtils {
    private static boolean honeycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Builds and shows an alert with title and message. The pairs leftLabel/onLeftClick and
     * rightLabel/onRightClick each add a button only when the label is non-empty. The dialog is
     * returned even if showing fails.
     */
    public static Dialog showDialog(Context context, String title, String message, String leftLabel, DialogInterface.OnClickListener onLeftClick, String rightLabel, DialogInterface.OnClickListener onRightClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive/negative roles of the two buttons are swapped on API 11+.
        if (honeycombOrLater) {
            if (!TextUtils.isEmpty(rightLabel)) {
                builder.setPositiveButton(rightLabel, onRightClick);
            }
            if (!TextUtils.isEmpty(leftLabel)) {
                builder.setNegativeButton(leftLabel, onLeftClick);
            }
        } else {
            if (!TextUtils.isEmpty(leftLabel)) {
                builder.setPositiveButton(leftLabel, onLeftClick);
            }
            if (!TextUtils.isEmpty(rightLabel)) {
                builder.setNegativeButton(rightLabel, onRightClick);
            }
        }
        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        // Outside touches and the back key do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        try {
            dialog.show();
        } catch (Throwable ignored) {
        }
        return dialog;
    }
}
