/*
 * Builds one recent-session row in code and fills it from a RecentContact; subclasses supply only
 * the last-message text. create must run before bind, because bind writes into the views that
 * create makes. bind sets the name, time, unread badge and pin label, then wires the row and its
 * three buttons to the list's callback. The callback comes from the adapter, and only
 * RecentContactsFragment's adapter type supplies one; with any other adapter, every click does
 * nothing.
 */
package com.velnezo.doctor_im.uikit.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnezo.R;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * One row of the recent sessions: name, last message (getContent), time, unread count, and the
 * pin, do-not-disturb and delete buttons, which go to the list's callback.
 */
public abstract class RecentViewHolder {

    /** Bit 0 of a recent session's tag marks it pinned. */
    public static final long RECENT_TAG_STICKY = 1;

    /**
     * Supplies the callback, and at click time the data list in which the deleted row's index is
     * looked up.
     */
    protected final BaseQuickAdapter adapter;
    protected View view;
    private TextView tvName, tvContent, tvTime, tvUnread;
    private Button btnTop, btnDisturb, btnDelete;
    /**
     * Read when the button is clicked, not when the row is bound, so the last setBTnDisturbText
     * call before a click decides the value passed on.
     */
    private boolean disturbFlag;

    public RecentViewHolder(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract String getContent(RecentContact recent);

    /**
     * Null unless the adapter is a RecentContactAdapter. bind reads it once per bind, so the click
     * handlers keep the callback that was current at that bind.
     */
    protected RecentContactsCallback getCallback() {
        return adapter instanceof RecentContactsFragment.RecentContactAdapter
                ? ((RecentContactsFragment.RecentContactAdapter) adapter).getCallback() : null;
    }

    /** The do-not-disturb button's text; flag is what the button hands to onDNBButtonClick. */
    protected void setBTnDisturbText(int resId, boolean flag) {
        btnDisturb.setText(resId);
        disturbFlag = flag;
    }

    public View create(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // These padding values are raw pixels, not dp.
        row.setPadding(24, 16, 24, 16);
        LinearLayout top = new LinearLayout(context);
        // Name, time and unread badge share the top line in that order; the message text sits on
        // its own line below.
        tvName = text(context, top, R.id.nim_recent_name);
        tvTime = text(context, top, R.id.nim_recent_time);
        tvUnread = text(context, top, R.id.nim_recent_unread);
        row.addView(top);
        tvContent = text(context, row, R.id.nim_recent_content);
        LinearLayout buttons = new LinearLayout(context);
        btnTop = button(context, buttons, R.id.nim_recent_top);
        btnDisturb = button(context, buttons, R.id.nim_recent_disturb);
        btnDelete = button(context, buttons, R.id.nim_recent_delete);
        // Only the delete label is fixed here. The pin label is set on each bind, and the
        // do-not-disturb label by setBTnDisturbText.
        btnDelete.setText(R.string.delete);
        row.addView(buttons);
        view = row;
        return row;
    }

    private static TextView text(Context c, LinearLayout parent, int id) {
        TextView t = new TextView(c);
        t.setId(id);
        t.setPadding(0, 0, 16, 0);
        parent.addView(t);
        return t;
    }

    private static Button button(Context c, LinearLayout parent, int id) {
        Button b = new Button(c);
        b.setId(id);
        parent.addView(b);
        return b;
    }

    public void bind(final RecentContact recent, final int position) {
        tvName.setText(nameOf(recent));
        tvContent.setText(getContent(recent));
        // A time of 0 shows an empty label instead of a formatted date.
        tvTime.setText(recent.getTime() == 0 ? "" : TimeUtil.getTimeShowString(recent.getTime(), true));
        int unread = recent.getUnreadCount();
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: 150 shows "99+" and 7 shows "7". At 0 the badge is hidden.
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        // Only bit 0 is tested, so other tag bits don't change the result: tag 3 is pinned, tag 2
        // is not.
        final boolean sticky = (recent.getTag() & RECENT_TAG_STICKY) == RECENT_TAG_STICKY;
        btnTop.setText(sticky ? R.string.cancel_top : R.string.set_top);
        final RecentContactsCallback callback = getCallback();
        view.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(recent);
            }
        });
        btnTop.setOnClickListener(v -> {
            if (callback != null) {
                callback.onMsgTopButtonClick(recent);
            }
        });
        btnDisturb.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDNBButtonClick(recent, disturbFlag);
            }
        });
        btnDelete.setOnClickListener(v -> {
            if (callback != null) {
                // The index is found in the adapter's data at click time, so it follows a row that
                // moved since bind. A row that is no longer in the data gives -1.
                callback.onDeleteButtonClick(recent, adapter.getData().indexOf(recent));
            }
        });
    }

    /**
     * Team sessions use the cached team name; every other session type uses the user profile name.
     * Either one falls back to the contact id when the name is missing or empty.
     */
    private static String nameOf(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.Team) {
            Team t = TeamDataCache.getInstance().getTeamById(recent.getContactId());
            return t == null || TextUtils.isEmpty(t.getName()) ? recent.getContactId() : t.getName();
        }
        NimUserInfo u = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
        return u == null || TextUtils.isEmpty(u.getName()) ? recent.getContactId() : u.getName();
    }
}
