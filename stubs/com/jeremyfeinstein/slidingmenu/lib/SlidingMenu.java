// Stand-in for the jfeinstein SlidingMenu. Own code written from the app's calls: attached to an activity it
// lays a side panel (the app's menu layout) over the content on the left or right; showMenu/showContent/toggle
// open and close it (tapping outside the panel closes it) and call the open/close listeners.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final View scrim;
    private final FrameLayout menuFrame;
    private View menu;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree = 0.33f;
    private boolean showing;
    private OnOpenListener openListener;
    private OnOpenListener secondaryOpenListener;
    private OnCloseListener closeListener;

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity, (AttributeSet) null);
        attachToActivity(activity, slideStyle);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrim = new View(context);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        addView(scrim, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuFrame = new FrameLayout(context);
        menuFrame.setClickable(true);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        setVisibility(GONE);
        applyFade();
    }

    /** Puts the menu over the activity's content view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        // slideStyle is not used: the panel is always laid over the content view, while the
        // library, for SLIDING_WINDOW or SLIDING_CONTENT, moves the window decor or the content
        // aside.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, menuFrame, false));
    }

    public void setMenu(View view) {
        menuFrame.removeAllViews();
        menu = view;
        menuFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getMenu() {
        return menu;
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
        LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
        lp.gravity = mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        menuFrame.setLayoutParams(lp);
    }

    public int getMode() {
        return mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        // Only stored: there is no drag gesture, so this value changes nothing, whereas the
        // library uses it to decide where a swipe may open the menu.
        this.touchModeAbove = touchModeAbove;
    }

    public int getTouchModeAbove() {
        return touchModeAbove;
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        LayoutParams lp = (LayoutParams) menuFrame.getLayoutParams();
        if (mode == RIGHT) {
            lp.leftMargin = offset;
            lp.rightMargin = 0;
        } else {
            lp.rightMargin = offset;
            lp.leftMargin = 0;
        }
        menuFrame.setLayoutParams(lp);
    }

    public void setBehindOffsetRes(int resID) {
        setBehindOffset((int) getContext().getResources().getDimension(resID));
    }

    public int getBehindOffset() {
        return behindOffset;
    }

    public void setFadeDegree(float degree) {
        if (degree > 1.0f || degree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        fadeDegree = degree;
        applyFade();
    }

    private void applyFade() {
        scrim.setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
    }

    /**
     * Empty, like setShadowDrawable: no shadow is drawn, unlike the library.
     */
    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        secondaryOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void showMenu() {
        if (showing) {
            return;
        }
        showing = true;
        setVisibility(VISIBLE);
        bringToFront();
        OnOpenListener listener = mode == RIGHT && secondaryOpenListener != null ? secondaryOpenListener : openListener;
        if (listener != null) {
            listener.onOpen();
        }
    }

    public void showSecondaryMenu() {
        // Opens the same single panel. In LEFT_RIGHT mode the library shows the separate
        // right-hand menu here.
        showMenu();
    }

    public void showContent() {
        if (!showing) {
            return;
        }
        showing = false;
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void toggle() {
        if (showing) {
            showContent();
        } else {
            showMenu();
        }
    }
}
