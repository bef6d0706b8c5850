/*
 * Shows recent contacts in a RecyclerView whose rows are each drawn by a CommonRecentViewHolder
 * stored as the row view's tag. refreshMessages asks MsgService for the recent contacts, sorts
 * them, hands them to the adapter, sums the unread counts and tells the callback. Incoming
 * messages are observed from onActivityCreated until onDestroy. The callback can be set before or
 * after the view exists, because both setCallback and onCreateView copy it into the adapter.
 */
package com.velnezo.doctor_im.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnezo.R;
import com.velnezo.doctor_im.uikit.holder.CommonRecentViewHolder;
import com.velnezo.doctor_im.uikit.holder.RecentViewHolder;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The recent sessions of the signed-in account, pinned ones first, then newest first. Rows go to the
 * callback (open, pin, do-not-disturb, delete); the total unread count is reported on every load. The
 * list reloads when shown and when a message comes in.
 */
public class RecentContactsFragment extends TFragment {

    /** The kind of list the next screens were opened from (-1 the work circle, 17 a question). */
    private static int recentContactType = -1;

    private RecyclerView recyclerView;
    private RecentContactAdapter adapter;
    private RecentContactsCallback callback;

    /**
     * Only stored here; nothing in this class reads it.
     */
    public static void setRecentContactType(int type) {
        recentContactType = type;
    }

    /**
     * Before onCreateView only the field is set, and onCreateView passes it to the adapter it
     * creates.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.callback = callback;
        }
    }

    public RecentContactAdapter getAdapter() {
        return adapter;
    }

    /**
     * Any batch of incoming messages triggers a full reload with unreadChanged false.
     */
    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            refreshMessages(false);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.nim_recent_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecentContactAdapter(inflater.getContext(), new ArrayList<>());
        adapter.callback = callback;
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered with true here and unregistered with false in onDestroy.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
    }

    /** Reloads the sessions; unreadChanged is accepted for the callers, the count is always reported. */
    public void refreshMessages(boolean unreadChanged) {
        // Before onCreateView there is no adapter, so the reload is skipped.
        if (adapter == null) {
            return;
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A null result gives an empty list, which clears the rows and reports 0 unread.
                // Sorting a copy leaves the SDK's list untouched.
                List<RecentContact> list = result == null ? new ArrayList<>() : new ArrayList<>(result);
                Collections.sort(list, (a, b) -> {
                    // A session is pinned when its tag has the RECENT_TAG_STICKY bit. Pinned
                    // sessions sort first, then newer times come first within each group, e.g.
                    // pinned at 100, unpinned at 300 and pinned at 200 sort as pinned 200, pinned
                    // 100, unpinned 300.
                    boolean sa = (a.getTag() & RecentViewHolder.RECENT_TAG_STICKY) != 0;
                    boolean sb = (b.getTag() & RecentViewHolder.RECENT_TAG_STICKY) != 0;
                    if (sa != sb) {
                        return sa ? -1 : 1;
                    }
                    // Long.compare avoids the overflow a subtraction of two long times could give.
                    return Long.compare(b.getTime(), a.getTime());
                });
                adapter.setNewData(list);
                // The total counts every session, pinned or not.
                int unread = 0;
                for (RecentContact r : list) {
                    unread += r.getUnreadCount();
                }
                if (callback != null) {
                    // Without a callback the total is computed but reported to no one.
                    callback.onRecentContactsLoaded();
                    callback.onUnreadCountChange(unread);
                }
            }
        });
    }

    /** The rows, each drawn by a CommonRecentViewHolder. */
    public static class RecentContactAdapter extends BaseQuickAdapter<RecentContact, BaseViewHolder> {
        /**
         * Set by the fragment; row holders reach it through getCallback.
         */
        private RecentContactsCallback callback;

        RecentContactAdapter(android.content.Context context, List<RecentContact> data) {
            super(context, data);
        }

        public RecentContactsCallback getCallback() {
            return callback;
        }

        @Override
        protected BaseViewHolder createRow(ViewGroup parent, int viewType) {
            // Every row gets the same holder kind whatever viewType is. The holder is kept as the
            // view's tag so convert can find it when the row is rebound.
            RecentViewHolder holder = new CommonRecentViewHolder(this);
            View v = row(holder.create(context));
            v.setTag(holder);
            return new BaseViewHolder(v);
        }

        /**
         * Rebinds the row's tagged holder with the contact and its position.
         */
        @Override
        protected void convert(BaseViewHolder holder, RecentContact item, int position) {
            ((RecentViewHolder) holder.itemView.getTag()).bind(item, position);
        }
    }
}
