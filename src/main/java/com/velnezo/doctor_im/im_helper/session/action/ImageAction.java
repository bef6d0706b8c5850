/*
 * Sends a picked image into the session and attaches a remote extension that depends on the host
 * screen. In a team chat of the question type, it tags the message fd_question. Elsewhere, it
 * loads a JSON map saved in private preferences under "ask" plus the recent message id, removes
 * its contentType entry and attaches what remains.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.content.Context;
import android.text.TextUtils;

import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnezo.R;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片消息
 *
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.mipmap.lt_icon_zp, R.string.input_panel_photo, true);
    }

    private Map<String, Object> msgMap;
    /**
     * Suffix of the preference key. The no-argument constructor leaves it null, and then string
     * concatenation turns the key into "asknull".
     */
    private String recentMessageId;

    public ImageAction(String recentMessageId) {
        this();
        this.recentMessageId = recentMessageId;
    }

    @Override
    protected void onPicked(File file) {

        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        // 判断是否是团队聊天
        if (getActivity() instanceof TeamMessageActivityV2) {
            // Images in other team types are sent with no extension.
            if (((TeamMessageActivityV2) getActivity()).getTeamType().equals(IMIntentEntity.TEAM_TYPE_QUESTION)) {
                Map<String, Object> mapExten = new HashMap<>();
                mapExten.put("msg_type", "fd_question");
                message.setRemoteExtension(mapExten);
            }
        } else {
            String fileBean = SPUtils.getStringDatas(getActivity(), SPUtils.OTHER_FILE, Context.MODE_PRIVATE, "ask" + recentMessageId);
            if (!TextUtils.isEmpty(fileBean)) {
                // The stored JSON is read as a string-to-string map and kept in the msgMap field.
                msgMap = new Gson().fromJson(fileBean, new TypeToken<Map<String, String>>() {
                }.getType());
                // contentType is removed before the map becomes the message's extension, and every
                // other saved entry is sent as it is.
                if (msgMap != null && msgMap.containsKey("contentType")) {
                    msgMap.remove("contentType");
                }
                message.setRemoteExtension(msgMap);
            }
        }
        sendMessage(message);

    }


}
