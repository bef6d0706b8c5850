// Stand-in for the IM UI kit (not served): one message row of a chat list: the sender's name above
// the content view that the subclass inflates (getContentResId) and fills (bindContentView).
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.standin.ImStore;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    private TextView nameView;
    private FrameLayout contentContainer;

    /**
     * Builds only a name line above the content view, unlike the real UI kit's row, which also has
     * an avatar, a time stamp and a send status.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * Zero means no bubble background is set (see bind), whereas the real UI kit returns its
     * default bubble drawables.
     */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected void onItemClick() {
    }

    public BaseMultiItemFetchLoadAdapter getMsgAdapter() {
        return adapter;
    }

    /**
     * Decides direction by comparing the sender with the signed-in account, so with nobody signed
     * in every message counts as received; the real UI kit reads the message's own direction
     * instead.
     */
    protected boolean isReceivedMessage() {
        String me = ImStore.get().account();
        return message != null && (me == null || !me.equals(message.getFromAccount()));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    /** Builds the row view (called once per holder). */
    public View create(Context context, ViewGroup parent) {
        this.context = context;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        nameView = new TextView(context);
        row.addView(nameView);
        contentContainer = new FrameLayout(context);
        row.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int res = getContentResId();
        if (res != 0) {
            LayoutInflater.from(context).inflate(res, contentContainer, true);
        }
        view = row;
        inflateContentView();
        row.setOnClickListener(v -> onItemClick());
        return row;
    }

    /** Shows one message in the row. */
    public void bind(IMMessage message) {
        this.message = message;
        if (isMiddleItem()) {
            nameView.setVisibility(View.GONE);
            ((LinearLayout) view).setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            NimUserInfo u = ImStore.get().user(message.getFromAccount());
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(u == null || u.getName() == null ? message.getFromAccount() : u.getName());
            ((LinearLayout) view).setGravity(isReceivedMessage() ? Gravity.START : Gravity.END);
            int bg = isReceivedMessage() ? leftBackground() : rightBackground();
            if (bg != 0) {
                contentContainer.setBackgroundResource(bg);
            }
        }
        bindContentView();
    }

    protected String getAccount() {
        return NimUIKit.getAccount();
    }
}
