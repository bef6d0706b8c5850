// Stand-in for the IM UI kit (not served): the chat input bar: a text box, a send button (sends a
// text message through the host) and one button per "+" action; results of the actions' screens come
// back through onActivityResult.
package com.netease.nim.uikit.session.module.input;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.util.ArrayList;
import java.util.List;

public class InputPanel {
    private Container container;
    private final List<BaseAction> actions;
    private final LinearLayout bar;
    private final EditText input;
    private final LinearLayout actionBar;
    private SessionCustomization customization;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions == null ? new ArrayList<>() : actions;
        ViewGroup root = (ViewGroup) rootView;
        bar = new LinearLayout(container.activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout line = new LinearLayout(container.activity);
        input = new EditText(container.activity);
        input.setId(R.id.nim_input_text);
        line.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(container.activity);
        send.setId(R.id.nim_send_button);
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        line.addView(send);
        bar.addView(line);
        actionBar = new LinearLayout(container.activity);
        actionBar.setId(R.id.nim_actions_layout);
        bar.addView(actionBar);
        root.addView(bar);
        bindActions();
        bar.setVisibility(View.GONE);
    }

    private void bindActions() {
        actionBar.removeAllViews();
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            action.setIndex(i);
            action.setContainer(container);
            Button b = new Button(container.activity);
            b.setText(action.getTitleId());
            b.setOnClickListener(v -> action.onClick());
            actionBar.addView(b);
        }
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (container.proxy.sendMessage(MessageBuilder.createTextMessage(container.account, container.sessionType, text))) {
            input.setText("");
        }
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        this.customization = customization;
        bindActions();
    }

    public void setInputShow(boolean show) {
        bar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Hides the action row; true when there was something to hide. */
    public boolean collapse(boolean immediately) {
        // This stub hides nothing and always returns false, while the kit's panel collapses its
        // open emoji or action layout and returns true when one was open.
        return false;
    }

    public boolean isRecording() {
        // This stub has no voice input, so it is always false, while the kit's panel reports
        // whether an audio recording is in progress.
        return false;
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (resultCode == android.app.Activity.RESULT_OK && index >= 0 && index < actions.size()) {
            actions.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }
}
