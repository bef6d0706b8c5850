/*
 * Shows a centered notification line. Its text comes from the message content or, when that is
 * empty, from the "content" entry of the remote extension. Before display, a chain of phrase
 * checks rewrites or blanks the text, and handleTextNotification hides the label when the result
 * is empty.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class MsgViewHolderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void bindContentView() {
        // The text starts empty, so a missing or empty extension, or an absent content key, ends
        // in a hidden label rather than a null.
        String text = "";
        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> content = message.getRemoteExtension();
            if (content != null && !content.isEmpty()) {
                text = (String) content.get("content");
                if (text == null) {
                    text = "";
                }
            }
        } else {
            text = message.getContent();
        }
        // Only the first matching branch runs. Text containing the service-rating phrase is
        // blanked, which hides the line.
        if (text.contains("您评价了医生的服务")) {
            text = "";
        } else if (text.contains("悬赏")) {
            // Order matters here: 您的账户 becomes 患者的账户 before 对方账户 becomes 您的账户, so the newly made
            // 您的账户 is not rewritten again.
            text = text.replace("您结束", "对方结束").replace("您的账户", "患者的账户").replace("对方账户", "您的账户");
        } else if (text.contains("赠送给")){
            text = text.replace("赠送给对方", "收到对方赠送的");
        } else if (text.contains("结束了提问")) {
            text = text.replace("您", "对方").replace("您", "患者");
        }
        handleTextNotification(text);
    }

    private void handleTextNotification(String text) {
        // Visibility is set on both branches because the holder is reused, so a line hidden for
        // one message shows again for the next.
        if (TextUtils.isEmpty(text)) {
            notificationTextView.setVisibility(View.GONE);
        } else {
            notificationTextView.setVisibility(View.VISIBLE);
            MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, text, ImageSpan.ALIGN_BOTTOM);
            // 可以被点击（部分内容）
            notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
