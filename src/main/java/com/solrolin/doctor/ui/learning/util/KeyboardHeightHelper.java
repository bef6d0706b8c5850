package com.solrolin.doctor.ui.learning.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible frame and reports when the soft keyboard opens or closes, with
 * its height in pixels (a covered part of more than a quarter of the screen counts as a
 * keyboard).
 */
public class KeyboardHeightHelper {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(boolean isShowing, int keyboardHeight);
    }

    private final View rootView;
    private boolean showing;

    public KeyboardHeightHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setKeyboardHeightListener(final KeyboardHeightListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                rootView.getWindowVisibleDisplayFrame(frame);
                int screenHeight = rootView.getHeight();
                int covered = screenHeight - frame.bottom;
                boolean nowShowing = covered > screenHeight / 4;
                if (nowShowing != showing) {
                    showing = nowShowing;
                    listener.onKeyboardHeightChanged(nowShowing, nowShowing ? covered : 0);
                }
            }
        });
    }
}
