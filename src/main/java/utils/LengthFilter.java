package utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps an input at max characters; input past the cap is cut off and the given message toasted.
 */
public class LengthFilter extends InputFilter.LengthFilter {

    private final Context context;
    private final String message;

    public LengthFilter(int max, Context context, String message) {
        super(max);
        this.context = context;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null) {
            ToastUtils.getInstance(context).shortToast(message);
        }
        return result;
    }
}
