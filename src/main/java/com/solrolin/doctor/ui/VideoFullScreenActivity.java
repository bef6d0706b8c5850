/*
 * Plays one video full screen in an Aliyun player view, taking the title, URL, video id and start
 * position from intent extras. A URL is played directly as a local source. Otherwise the video id
 * is played with STS credentials fetched asynchronously, and the activity closes if that request
 * fails or if neither source is given. Once prepared, the player seeks to the start position and
 * starts. The back button or key first leaves full-screen mode and closes the activity only when
 * the player is already small. Pause, resume and destroy are passed on to the player.
 */
package com.solrolin.doctor.ui;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.aliyunsts.STSAuthManager;
import com.rentaria.aliyunsts.bean.Credentials;
import com.rentaria.aliyunsts.bean.STSAuthInfo;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import rx.Subscriber;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.video_full_screen_activity)
public class VideoFullScreenActivity extends BaseActivity {
    @ViewById
    AliyunVodPlayerView videoView;
    private String title;
    private String url;
    private String videoId;
    /**
     * Given to seekTo as is; the default of 0 means playback starts from the beginning.
     */
    private int position; //播放位置

    @AfterViews
    void init() {
        showOrHideBar(false);
        title = getIntent().getStringExtra("INTENT_TITLE");
        url = getIntent().getStringExtra("INTENT_URL");
        videoId = getIntent().getStringExtra("INTENT_VIDEO_ID");
        position = getIntent().getIntExtra("INTENT_POSITION", 0);
        stsAuthManager = new STSAuthManager(this);
        // With neither source the activity finishes and returns before any player listeners are
        // attached.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(videoId)) {
            appManager.finishActivity();
            return;
        }
        // When both a URL and a video id are given, the URL wins.
        if (!TextUtils.isEmpty(url)) {
            AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            asb.setSource(url);
            if (!TextUtils.isEmpty(title)) {
                asb.setTitle(title);
            }

            videoView.setLocalSource(asb.build());
        } else if (!TextUtils.isEmpty(videoId)) {//如果VideoID可用，使用VSTS
            // The player gets its source only when onNext brings a non-null message. A null
            // response leaves the player without a source and the activity open, and onCompleted
            // does nothing.
            stsAuthManager.getSTSAuthInfo(1001, new Subscriber<BaseObjEntityV2<STSAuthInfo>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    appManager.finishActivity(VideoFullScreenActivity.this);
                }

                @Override
                public void onNext(BaseObjEntityV2<STSAuthInfo> stsAuthInfoBaseObjEntityV2) {
                    if (stsAuthInfoBaseObjEntityV2 != null && stsAuthInfoBaseObjEntityV2.getMessage() != null) {
                        Credentials credentials = stsAuthInfoBaseObjEntityV2.getMessage().getCredentials();
                        AliyunVidSts aliyunVidSts = new AliyunVidSts();
                        aliyunVidSts.setTitle(title);
                        aliyunVidSts.setVid(videoId);
                        aliyunVidSts.setAcId(credentials.getAccessKeyId());
                        aliyunVidSts.setAkSceret(credentials.getAccessKeySecret());
                        aliyunVidSts.setSecurityToken(credentials.getSecurityToken());
                        videoView.setVidSts(aliyunVidSts);
                    }
                }
            });
        }
        // Listeners are attached right away, possibly before the STS response arrives, so the
        // prepared listener is in place whichever source prepares.
        setupPlayerListeners();
    }

    private void setupPlayerListeners() {
        videoView.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Only positive positions seek; for example, the default 0 plays from the start.
                if (position > 0) {
                    videoView.seekTo(position);//设置跳转位置
                }
                videoView.start();
            }
        });

        videoView.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                //全屏播放的情况下，返回事件为切换到小屏
                if (videoView.getScreenMode() == AliyunScreenMode.Full) { //全屏播放的情况
                    videoView.changeScreenMode(AliyunScreenMode.Small); //切换到小屏的播放模式
                } else {
                    //退出播放的Activity
                    appManager.finishActivity();
                }
            }
        });
    }

    private STSAuthManager stsAuthManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back switches to small mode and returns false without calling super, so
        // the activity stays open. Otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView.getScreenMode() == AliyunScreenMode.Full) {
                videoView.changeScreenMode(AliyunScreenMode.Small);
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override protected void onPause() {
        super.onPause();
        // The player is paused whenever the activity leaves the foreground; onResume only forwards
        // the lifecycle call to the player.
        videoView.pause();
    }

    @Override protected void onResume() {
        super.onResume();
        videoView.onResume();
    }
}
