package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class DialogUtils {
    private static boolean honeycombOrLater = Build.VERSION.SDK_INT >= 11;

    /**
     * Builds and shows an alert with title str and message str2. The pairs str3/onClickListener
     * and str4/onClickListener2 each add a button only when the label is non-empty. The dialog is
     * returned even if showing fails.
     */
    public static Dialog showDialog(Context context, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The positive/negative roles of the two buttons are swapped on API 11+.
        if (honeycombOrLater) {
            if (!TextUtils.isEmpty(str4)) {
                builder.setPositiveButton(str4, onClickListener2);
            }
            if (!TextUtils.isEmpty(str3)) {
                builder.setNegativeButton(str3, onClickListener);
            }
        } else {
            if (!TextUtils.isEmpty(str3)) {
                builder.setPositiveButton(str3, onClickListener);
            }
            if (!TextUtils.isEmpty(str4)) {
                builder.setNegativeButton(str4, onClickListener2);
            }
        }
        builder.setTitle(str);
        builder.setMessage(str2);
        AlertDialog create = builder.create();
        // Outside touches and the back key do not close it.
        create.setCanceledOnTouchOutside(false);
        create.setOnKeyListener(new BackKeyListener());
        try {
            create.show();
        } catch (Throwable unused) {
        }
        return create;
    }
}
