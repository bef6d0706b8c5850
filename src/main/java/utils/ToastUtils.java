package utils;

import android.content.Context;

/**
 * Same toasts as com.rentaria.widget.ToastUtils, under the name some screens import.
 */
public class ToastUtils extends com.rentaria.widget.ToastUtils {

    private ToastUtils(Context context) {
        super(context);
    }
}
