/*
 * Launch screen that plays a start video while trying a silent login with stored credentials, then
 * routes to the main, login or no-network screen, or to a chat opened from a notification. init
 * picks one of three start modes, which decide the video source and the routing. A 100 ms timer
 * feeds the playback position to progressHandler. progressHandler shows the skip button once
 * playback passes one second, or forces navigation if playback stays at zero. navigationHandler
 * makes the final choice from loginSucceeded and videoFinished. It is triggered by the skip
 * button, the stuck-playback check or a delayed message after the login result.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.presenter.LoginPresenter;
import com.solrolin.doctor.ui.callback2.DoctorCallback;
import com.solrolin.doctor.widget.VideoViewCus;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.launch_start_page_activity)
public class StartPageActivity extends BaseActivity implements DoctorCallback {

    /**
     * Message code sent to navigationHandler by the skip button and the stuck-playback check; the
     * login callbacks overwrite it in start mode 3.
     */
    private int navigationTarget = ROUTE_TO_MAIN;


    /**
     * In navigationHandler this code leads to the login screen, the same place ROUTE_TO_MAIN goes
     * when login has not succeeded.
     */
    private static final int ROUTE_TO_GUIDE = 2;
    private static final int ROUTE_TO_MAIN = 1;

    /**
     * Set when the video completes in modes 2 and 3. Once true, navigationHandler no longer routes
     * by message code, so a late delayed message cannot open a second screen.
     */
    private boolean videoFinished = false;
    /**
     * Set by onDoctor and cleared by onBaseResult; decides main versus login after the video or on
     * ROUTE_TO_MAIN.
     */
    private boolean loginSucceeded = false;

    @ViewById
    VideoViewCus videoView;
    @ViewById
    Button skipButton;

    /**
     * Counts consecutive timer ticks whose playback position was 0 ms.
     */
    private int retryCount = 0;
    private Timer progressTimer = new Timer();
    private LoginPresenter loginPresenter;
    private boolean jumpClicked = false;
    private String videoPath;

    /**
     * Runs on the main thread once per timer tick, with msg.what holding the playback position in
     * ms. Trace: four ticks at position 0 raise retryCount to 4. The fifth message, about 400 ms
     * in at the 100 ms period, cancels the timer, clears both handlers' queues and navigates. Any
     * nonzero position resets the count to 0.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (retryCount > 3) {
                progressTimer.cancel();
                progressHandler.removeCallbacksAndMessages(null);
                navigationHandler.removeCallbacksAndMessages(null);
                navigationHandler.sendEmptyMessage(navigationTarget);
            } else {
                retryCount = msg.what == 0 ? retryCount + 1 : 0;
                // Past 1000 ms the video counts as playing, so the skip button appears and the
                // timer stops, which also ends the stuck-playback check.
                if (msg.what > 1000) {
                    skipButton.setVisibility(View.VISIBLE);
                    progressTimer.cancel();
                }
            }
        }
    };

    /**
     * Called from init when the IM client is already logged in. A NIM notification extra leads
     * into that conversation; otherwise it goes straight to the main screen without the video.
     */
    private void checkLaunchIntent() {
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            if (launchIntent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                dispatchNotification(launchIntent);
                return;
            }
            uiControler.toMainActivity();
            finish();
        } else {
            uiControler.toMainActivity();
            finish();
        }
    }


    /**
     * jumpClicked turns repeat taps into no-ops, so only the first tap navigates.
     */
    @Click(R.id.btn_jump)
    void onJumpClicked() {
        if (jumpClicked) {
            return;
        }
        jumpClicked = true;
        if (!SPUtils.getNetworkStatus(context)) {
            uiControler.toNoNetworkActivity();
            appManager.finishActivity();
            return;
        }

        // In first-start mode a skip always goes to login. In other modes it navigates at once
        // with the current navigationTarget, dropping any delayed message already queued.
        if (startMode == 1) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            uiControler.toLoginActivity();
            appManager.finishActivity(this);
        } else {
            navigationHandler.removeCallbacksAndMessages(null);
            navigationHandler.sendEmptyMessage(navigationTarget);
        }
    }

    /**
     * Final routing step. It stops the video, then sends users with no stored record or an empty
     * idCard to login. Otherwise it routes by message code, but only while the video has not
     * finished, since the completion listener has already routed by then.
     */
    private Handler navigationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            if (mUser == null || TextUtils.isEmpty(mUser.idCard)) {
                uiControler.toLoginActivity();
                appManager.finishActivity();
                return;
            }
            if (!videoFinished) {
                switch (msg.what) {
                    case ROUTE_TO_MAIN:
                        if (loginSucceeded) {
                            uiControler.toMainActivity();
                            appManager.finishActivity();
                        } else {
                            uiControler.toLoginActivity();
                            appManager.finishActivity();
                        }
                        break;
                    case ROUTE_TO_GUIDE:
                        uiControler.toLoginActivity();
                        appManager.finishActivity();
                        break;
                }
            }

        }
    };
    /**
     * 1 is the first app start with the bundled video, 2 is the bundled video because the
     * downloaded one is missing or incomplete, and 3 is the downloaded video played from storage;
     * set in init.
     */
    private int startMode;

    /**
     * Reloads the user record from storage and marks login as succeeded. In mode 3 it also queues
     * ROUTE_TO_MAIN after 7000 ms, so navigation happens even if the video has not completed; the
     * isFinishing check avoids queuing on a closing screen.
     */
    @Override
    public void onDoctor(BaseEntity<Doctor> data) {
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        loginSucceeded = true;
        if (startMode == 3 && !isFinishing()) {
            navigationTarget = ROUTE_TO_MAIN;
            navigationHandler.sendEmptyMessageDelayed(navigationTarget, 7000);
        }
    }

    /**
     * Marks login as failed. In mode 3 it queues ROUTE_TO_GUIDE after 7000 ms, which ends on the
     * login screen.
     */
    @Override
    public void onBaseResult(BaseEntity result) {
        loginSucceeded = false;
        if (startMode == 3 && !isFinishing()) {
            navigationTarget = ROUTE_TO_GUIDE;
            navigationHandler.sendEmptyMessageDelayed(navigationTarget, 7000);
        }
    }

    @AfterViews
    void init() {
        // context may still be null at this point, so the activity itself is used.
        if (context == null) {
            context = this;
        }
        mUser = utils.SPUtils.getUserInfo(this);
        // Users not marked logged out and holding a live IM session skip the video entirely and go
        // through checkLaunchIntent.
        if (mUser != null && !mUser.isLogout && NIMClient
                .getStatus() == StatusCode.LOGINED) {
            checkLaunchIntent();
            return;
        }
        loginPresenter = new LoginPresenter(this);
        // Silent login runs only when an account and password are stored for a user not marked
        // logged out; the JPush registration ID is sent as the token. Without it loginSucceeded
        // stays false, so routing ends on login.
        if (mUser != null && mUser.account != null && mUser.pwd != null && !mUser
                .isLogout) {
            Map<String, Object> params = new HashMap<>();
            params.put("account", mUser.account);
            params.put("password", mUser.pwd);
            params.put("token", JPushInterface.getRegistrationID(context));
            loginPresenter.login(params);
        }
        boolean isFirstStart = SPUtils.getIsFirstStart(context);
        if (isFirstStart) {
            startMode = 1;
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.init_start_page;
        } else {
            String videoFileName = SPUtils.getStringDatas(context,
                    "other_file", Context.MODE_PRIVATE,
                    "type_start");
            String videoFileSize = SPUtils.getStringDatas(context,
                    "other_file", Context.MODE_PRIVATE,
                    "type_startvideo_size");
            // A missing file has length 0. Example: a stored size of 2048 with a 1000-byte file
            // gives mode 2. When the name and size are both stored and the file has at least that
            // many bytes, mode 3 plays it from storage.
            File file = new File(ApiConstants.getSDFileDir(videoFileName));
            if (TextUtils.isEmpty(videoFileName) || TextUtils.isEmpty(videoFileSize)
                    || file.length() < Long.valueOf(videoFileSize)) {
                startMode = 2;
                videoPath = "android.resource://" + getPackageName() + "/" + R.raw.init_start_page;
            } else {
                startMode = 3;
                videoPath = ApiConstants.getSDFileDir(videoFileName);
            }
        }

        videoView.setVideoPath(videoPath);
        videoView.start();
        // The completion listener checks the network first. Mode 1 always goes to login. Modes 2
        // and 3 set videoFinished before routing by loginSucceeded, which blocks
        // navigationHandler's message-based routing afterwards.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!SPUtils.getNetworkStatus(context)) {
                    uiControler.toNoNetworkActivity();// 跳转未联网提示页面
                    appManager.finishActivity();
                    return;
                }
                switch (startMode) {
                    case 1:
                        uiControler.toLoginActivity();
                        appManager.finishActivity();
                        break;
                    case 2:
                    case 3:
                        videoFinished = true;
                        if (loginSucceeded) {
                            uiControler.toMainActivity();
                        } else {
                            uiControler.toLoginActivity();
                        }
                        appManager.finishActivity();
                        break;
                }
            }
        });
        // Samples the playback position every 100 ms on the timer thread and posts it to
        // progressHandler, which touches views on the main thread.
        progressTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                progressHandler.sendEmptyMessage(videoView.getCurrentPosition());
            }
        }, 0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressTimer.cancel();
        if (videoView != null)
            videoView.stopPlayback();
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
        if (navigationHandler != null) {
            navigationHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 推送消息处理
     */
    private void dispatchNotification(Intent intent) {
        // Only the first message in the list is passed on; an empty or absent list leads to the
        // main screen.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // 已经在通知栏被点击的推送消息
        if (messages != null && messages.size() >= 1) {
            openFromNotification(new Intent().putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0)));
        } else {
            openFromNotification(null);
        }
    }

    /**
     * 如果是从push或者sdk唤起APP，则直接进入聊天页面
     */
    private void openFromNotification(Intent intent) {
        if (uiControler == null) {
            uiControler = new AppRouter(this);
        }
        if (intent == null) {
            uiControler.toMainActivity();
            finish();
            return;
        }
        IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        if (message == null) {
            uiControler.toMainActivity();
        } else {
            // Routing data comes from the message's push payload map; without one the main screen
            // opens.
            Map<String, Object> map = (Map<String, Object>) message.getPushPayload();
            if (map == null) {
                uiControler.toMainActivity();
            } else {
                LogUtils.e(TAG, "showMainActivity: " + map.toString());
                int sessionType = -99;
                String sessionId = null;
                String questionId = null;
                String patientId = null;
                int type = -1;
                // Both sessionID and sessionId are accepted; if both are present, sessionId wins
                // because it is read second.
                if (map.containsKey("sessionID")) {
                    sessionId = (String) map.get("sessionID");
                }
                if (map.containsKey("sessionId")) {
                    sessionId = (String) map.get("sessionId");
                }
                // sessionType and type may arrive as Integer or String. Other types leave the
                // defaults -99 and -1, and a non-numeric string makes parseInt throw
                // NumberFormatException.
                if (map.containsKey("sessionType")) {
                    Object sessionTypeObj = map.get("sessionType");
                    if (sessionTypeObj instanceof Integer) {
                        sessionType = (int) map.get("sessionType");
                    } else if (sessionTypeObj instanceof String) {
                        sessionType = Integer.parseInt((String) map.get("sessionType"));
                    }
                }
                if (map.containsKey("questionId")) {
                    questionId = (String) map.get("questionId");
                }
                if (map.containsKey("patientId")) {
                    patientId = (String) map.get("patientId");// 病人Id
                }
                if (map.containsKey("type")) {
                    Object typeObj = map.get("type");
                    if (typeObj instanceof Integer) {
                        type = (int) map.get("type");
                    } else if (typeObj instanceof String) {
                        type = Integer.parseInt((String) map.get("type"));
                    }
                }
                // A payload without a session id cannot open a chat, so it falls back to the main
                // screen.
                if (TextUtils.isEmpty(sessionId)) {
                    uiControler.toMainActivity();
                    finish();
                    return;
                }
                // type 1 opens a question team chat, 0 a one-to-one chat tied to a question, 2 an
                // app-service team chat, 3 a plain chat chosen by sessionType, and 4 the notice
                // list. Types 1 and 0 fall back to list screens when patientId or questionId is
                // missing, and unknown types go to main. For example, type "3" with sessionType
                // equal to the P2P value opens a one-to-one session.
                switch (type) {
                    case 1:
                        if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(questionId)) {
                            uiControler.toQuestionListActivity();
                        } else {
                            RecentContactsFragment.setRecentContactType(17);
                            IMIntentEntity imIntent = new IMIntentEntity("TEAM_TYPE_QUESTION", questionId, patientId);
                            NimUIKit.startChatting(context, sessionId, imIntent);
                        }
                        break;
                    case 0:
                        if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(questionId)) {
                            uiControler.toConsultationActivity(null);
                        } else {
                            NimUIKit.startP2PSessionWithQuest(context, sessionId, patientId, questionId);
                        }
                        break;
                    case 2:
                        RecentContactsFragment.setRecentContactType(17);
                        IMIntentEntity imIntent = new IMIntentEntity("TEAM_TYPE_APPSERVICE");
                        NimUIKit.startChatting(context, sessionId, imIntent);
                        break;
                    case 3:
                        if (sessionType == SessionTypeEnum.P2P.getValue()) {
                            // 进入普通单聊界面
                            SessionHelper.startP2PSession(context, sessionId);
                        } else if (sessionType == SessionTypeEnum.Team.getValue()) {
                            // 进入高级群单聊界面
                            SessionHelper.startTeamSession(context, sessionId);
                        } else {
                            uiControler.toMainActivity();
                        }
                        break;
                    case 4:
                        uiControler.toNoticeListActivity();
                        break;
                    default:
                        uiControler.toMainActivity();
                        break;
                }
            }
        }
        // Every path that does not return early ends by finishing this launch screen.
        finish();
    }


}
