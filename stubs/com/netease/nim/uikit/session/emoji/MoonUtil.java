// Stand-in for the IM UI kit (not served): shows message text in a view (emoji images are not drawn).
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtil {
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        identifyFaceExpressionAndATags(context, textView, value, align);
    }
}
