/*
 * Opens the system content picker for a video, copies the chosen file to an mp4 file, builds a
 * video message for the current session and sends it. onClick starts the picker with a request
 * code from makeRequestCode, and onActivityResult handles the answer. The remote extension
 * attached depends on the hosting screen: a team screen adds one only for question teams, and any
 * other screen uses the question data saved for the session.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnezo.R;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频消息: picks a video and sends it, tagged like ImageAction (question teams get fd_question, a
 * P2P chat the question data saved for the session).
 */
public class VideoAction extends BaseAction {
    private static final int PICK_VIDEO = 5;

    /**
     * Suffix of the key the saved question data is read under; the no-argument constructor leaves
     * it null, which gives the key "asknull".
     */
    private String recentMessageId;

    public VideoAction() {
        super(R.mipmap.lt_icon_sp, R.string.input_panel_video);
    }

    public VideoAction(String recentMessageId) {
        this();
        this.recentMessageId = recentMessageId;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        getActivity().startActivityForResult(intent, makeRequestCode(PICK_VIDEO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an answer without a uri sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null file ends the send with nothing sent.
        File file = PickImageAction.copy(getActivity(), data.getData(), "mp4");
        if (file == null) {
            return;
        }
        // Duration, width and height are passed as 0, and the copied file's name is used as the
        // display name.
        IMMessage message = MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, 0, 0, 0, file.getName());
        // Team chats other than question teams send the video with no extension.
        if (getActivity() instanceof TeamMessageActivityV2) {
            if (IMIntentEntity.TEAM_TYPE_QUESTION.equals(((TeamMessageActivityV2) getActivity()).getTeamType())) {
                Map<String, Object> ext = new HashMap<>();
                ext.put("msg_type", "fd_question");
                message.setRemoteExtension(ext);
            }
        } else {
            // The key is "ask" plus recentMessageId, e.g. "ask42" for id 42; an empty or missing
            // value sends the video without an extension.
            String saved = SPUtils.getStringDatas(getActivity(), SPUtils.OTHER_FILE, Context.MODE_PRIVATE, "ask" + recentMessageId);
            if (!TextUtils.isEmpty(saved)) {
                Map<String, Object> ext = new Gson().fromJson(saved, new TypeToken<Map<String, String>>() {
                }.getType());
                if (ext != null) {
                    // contentType is dropped from the saved map before the map goes onto the
                    // video.
                    ext.remove("contentType");
                }
                // When the JSON parses to null, the extension set is null.
                message.setRemoteExtension(ext);
            }
        }
        sendMessage(message);
    }
}
