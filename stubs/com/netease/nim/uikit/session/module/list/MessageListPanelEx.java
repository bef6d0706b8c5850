// Stand-in for the IM UI kit (not served): the message list of a chat screen: loads the session's
// history from the IM stand-in (handed to MessageHistory), adds sent and incoming messages of the
// session, and draws each with the view holder registered for its attachment class (a plain text
// row otherwise).
package com.netease.nim.uikit.session.module.list;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.FileAttachment;
import com.netease.nimlib.standin.ImStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageListPanelEx {
    public interface MessageHistory {
        void getMessage(List<IMMessage> items);
    }

    private static final int PAGE = 20;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> HOLDERS = new LinkedHashMap<>();
    private static Class<? extends MsgViewHolderBase> tipHolder;

    /** The view holder class for messages whose attachment is of the given class. */
    public static void registerViewHolder(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> holder) {
        HOLDERS.put(attach, holder);
    }

    public static void registerTipViewHolder(Class<? extends MsgViewHolderBase> holder) {
        tipHolder = holder;
    }

    private Container container;
    private final RecyclerView list;
    private final MsgAdapter adapter;
    private final MessageHistory history;

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote,
                              MessageHistory history) {
        this.container = container;
        this.history = history;
        list = new RecyclerView(container.activity);
        list.setId(R.id.nim_message_list);
        list.setLayoutManager(new LinearLayoutManager(container.activity));
        adapter = new MsgAdapter(list, new ArrayList<>());
        list.setAdapter(adapter);
        ((ViewGroup) rootView).addView(list, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        load(anchor);
    }

    private void load(IMMessage anchor) {
        List<IMMessage> items = ImStore.get().history(container.account, container.sessionType, anchor, PAGE);
        if (anchor != null) {
            items.add(anchor);
        }
        adapter.setNewData(items);
        scrollToBottom();
        if (history != null) {
            history.getMessage(new ArrayList<>(items));
        }
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        load(anchor);
    }

    public List<IMMessage> getMessages() {
        return adapter.getData();
    }

    public void setChattingBackground(String uriString, int color) {
        if (TextUtils.isEmpty(uriString) && color != 0) {
            list.setBackgroundColor(color);
        }
    }

    private boolean inSession(IMMessage m) {
        return m.getSessionType() == container.sessionType && container.account.equals(m.getSessionId());
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage m : messages) {
            if (inSession(m) && !contains(m)) {
                adapter.getData().add(m);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
        }
    }

    private boolean contains(IMMessage m) {
        for (IMMessage x : adapter.getData()) {
            if (x.isTheSame(m)) {
                return true;
            }
        }
        return false;
    }

    public void onMsgSend(IMMessage message) {
        if (!contains(message)) {
            adapter.getData().add(message);
        }
        adapter.notifyDataSetChanged();
        scrollToBottom();
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** Tells the other side the session was read. */
    public void sendReceipt() {
        // Unlike the UI kit's panel, which sends a read receipt to the other side through the SDK,
        // this stub only clears the session's unread count in the in-process store.
        ImStore.get().clearUnread(container.account, container.sessionType);
    }

    public void receiveReceipt() {
        adapter.notifyDataSetChanged();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onBackPressed() {
        return false;
    }

    /** The rows: one view holder class per attachment class, a text row for the rest. */
    private static class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
        private final List<Class<? extends MsgViewHolderBase>> types = new ArrayList<>();

        MsgAdapter(RecyclerView list, List<IMMessage> data) {
            super(list.getContext(), data);
        }

        private Class<? extends MsgViewHolderBase> holderOf(IMMessage m) {
            if (m.getMsgType() == MsgTypeEnum.tip && tipHolder != null) {
                return tipHolder;
            }
            MsgAttachment a = m.getAttachment();
            if (a != null) {
                for (Map.Entry<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> e : HOLDERS.entrySet()) {
                    if (e.getKey().isInstance(a)) {
                        return e.getValue();
                    }
                }
            }
            return TextHolder.class;
        }

        @Override
        public int getItemViewType(int position) {
            Class<? extends MsgViewHolderBase> c = holderOf(data.get(position));
            int i = types.indexOf(c);
            if (i < 0) {
                types.add(c);
                i = types.size() - 1;
            }
            return i;
        }

        @Override
        protected BaseViewHolder createRow(ViewGroup parent, int viewType) {
            MsgViewHolderBase holder;
            try {
                holder = types.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + types.get(viewType), e);
            }
            View v = row(holder.create(context, parent));
            v.setTag(holder);
            return new BaseViewHolder(v);
        }

        @Override
        protected void convert(BaseViewHolder holder, IMMessage item, int position) {
            ((MsgViewHolderBase) holder.itemView.getTag()).bind(item);
        }
    }

    /** Text, tip, image, video and unknown messages: their text, or a label for files. */
    public static class TextHolder extends MsgViewHolderBase {
        private TextView text;

        public TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected void inflateContentView() {
            text = new TextView(context);
            text.setTextColor(Color.BLACK);
            ((ViewGroup) ((ViewGroup) view).getChildAt(1)).addView(text);
        }

        @Override
        protected void bindContentView() {
            switch (message.getMsgType()) {
                case image:
                    text.setText("[图片] " + name());
                    break;
                case video:
                    text.setText("[视频] " + name());
                    break;
                default:
                    text.setText(message.getContent());
                    break;
            }
        }

        private String name() {
            MsgAttachment a = message.getAttachment();
            return a instanceof FileAttachment ? ((FileAttachment) a).getDisplayName() : "";
        }
    }
}
