package com.solrolin.doctor.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on an activity: the visible part of its content
 * shrinking by more than a quarter of the screen counts as open.
 */
public class KeyboardHeightObserver {

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean show);
    }

    public static void assistActivity(Activity activity, final OnKeyboardStateListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screen = content.getRootView().getHeight();
                boolean show = screen - visible.bottom > screen / 4;
                if (show != shown) {
                    shown = show;
                    listener.onKeyboardStateChanged(show);
                }
            }
        });
    }
}
