package com.velnezo.doctor_im.uikit.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * Base of the IM screens: places kit fragments in their containers, finds views, and shows or hides
 * the soft keyboard.
 */
public abstract class UI extends FragmentActivity {

    /** Puts the fragment into its container (setContainerId) and returns the instance shown. */
    public TFragment addFragment(TFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    public TFragment switchContent(TFragment fragment) {
        return addFragment(fragment);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    protected void showKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (isShow) {
            if (focus != null) {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
