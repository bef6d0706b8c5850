package com.velnezo.doctor_im.uikit.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnezo.doctor_im.uikit.fragment.MessageFragment;

/**
 * Base of the chat screens: the layout, the session id ("account" extra) and the message fragment the
 * subclass builds, which gets back presses and activity results first.
 */
public abstract class BaseMessageActivity extends UI {

    protected String sessionId;
    private MessageFragment messageFragment;

    protected abstract MessageFragment fragment();

    protected abstract int getContentViewId();

    protected abstract void initToolBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        initToolBar();
        sessionId = getIntent().getStringExtra("account");
        messageFragment = (MessageFragment) switchContent(fragment());
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void onBackPressed() {
        if (messageFragment != null && messageFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
