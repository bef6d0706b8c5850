// Stand-in for the Aliyun VOD player view (its decoder is native code). Own code written from the app's calls:
// URL/path sources play in a framework VideoView; video-id (STS) sources need the vendor's VOD service and are
// never prepared. A title bar (back, title, share) and a control bar (play/pause, full screen) call the app's
// listeners; screen mode, play/pause and stop are reported to the callbacks the app set.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.view.control.ControlView;

public class AliyunVodPlayerView extends FrameLayout {
    public interface OnScreenModeChangeCallBack {
        void onChange(AliyunScreenMode screenMode);
    }

    public interface OnPlayCallBack {
        void onPlay();
    }

    public interface OnPauseCallBack {
        void onPause();
    }

    public interface OnOrientationCallBack {
        void onHorizontalScreen();

        void onVerticalScreen();
    }

    private final VideoView videoView;
    private final LinearLayout titleBar;
    private final TextView titleView;
    private final TextView shareView;
    private final LinearLayout controlBar;
    private final TextView playView;

    private String source;
    private AliyunVidSts vidSts;
    private boolean autoPlay;
    private boolean prepared;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    private IAliyunVodPlayer.OnPreparedListener preparedListener;
    private IAliyunVodPlayer.OnCompletionListener completionListener;
    private IAliyunVodPlayer.OnStoppedListener stoppedListener;
    private IAliyunVodPlayer.OnRePlayListener rePlayListener;
    private ControlView.OnBackClickListener backListener;
    private ControlView.OnScreenModeClickListener screenModeClickListener;
    private OnScreenModeChangeCallBack screenModeChangeCallBack;
    private OnPlayCallBack playCallBack;
    private OnPauseCallBack pauseCallBack;
    private OnOrientationCallBack orientationCallBack;
    private OnClickListener shareListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updatePlayButton();
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = bar(titleBar, "<", 0);
        titleView = bar(titleBar, "", 1);
        shareView = bar(titleBar, "分享", 0);
        shareView.setVisibility(GONE);
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick();
                }
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onClick(v);
                }
            }
        });

        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        playView = bar(controlBar, "▶", 1);
        TextView full = bar(controlBar, "⛶", 0);
        addView(controlBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
        full.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenModeClickListener != null) {
                    screenModeClickListener.onClick();
                } else {
                    changeScreenMode(screenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small);
                }
            }
        });
    }

    private static TextView bar(LinearLayout bar, String text, float weight) {
        TextView tv = new TextView(bar.getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(24, 16, 24, 16);
        bar.addView(tv, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    // ---- sources ----

    public void setLocalSource(AliyunLocalSource localSource) {
        vidSts = null;
        prepared = false;
        source = localSource.getSource();
        titleView.setText(localSource.getTitle() == null ? "" : localSource.getTitle());
        if (source != null && source.length() > 0) {
            videoView.setVideoPath(source);
        }
    }

    /** Video-id sources are resolved by the vendor's VOD service, which the stand-in does not have. */
    public void setVidSts(AliyunVidSts aliyunVidSts) {
        source = null;
        prepared = false;
        vidSts = aliyunVidSts;
        titleView.setText(aliyunVidSts.getTitle() == null ? "" : aliyunVidSts.getTitle());
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    // ---- playback ----

    public void start() {
        if (source == null) {
            return;
        }
        videoView.start();
        updatePlayButton();
        if (playCallBack != null) {
            playCallBack.onPlay();
        }
    }

    public void pause() {
        if (source == null) {
            return;
        }
        videoView.pause();
        updatePlayButton();
        if (pauseCallBack != null) {
            pauseCallBack.onPause();
        }
    }

    public void stop() {
        videoView.stopPlayback();
        prepared = false;
        updatePlayButton();
        if (stoppedListener != null) {
            stoppedListener.onStopped();
        }
    }

    public void replay() {
        if (source == null) {
            return;
        }
        videoView.seekTo(0);
        start();
        if (rePlayListener != null) {
            rePlayListener.onReplaySuccess();
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /** The current frame of a path/URL source, or null when it cannot be read. */
    public Bitmap snapShot() {
        if (source == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            return retriever.getFrameAtTime(videoView.getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void updatePlayButton() {
        playView.setText(isPlaying() ? "❚❚" : "▶");
    }

    // ---- lifecycle ----

    public void onResume() {
    }

    public void onStop() {
        if (isPlaying()) {
            pause();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        prepared = false;
    }

    // ---- screen mode and bars ----

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void changeScreenMode(AliyunScreenMode mode) {
        if (mode == screenMode) {
            return;
        }
        screenMode = mode;
        if (screenModeChangeCallBack != null) {
            screenModeChangeCallBack.onChange(mode);
        }
    }

    public void closeOrientationListener() {
        orientationCallBack = null;
    }

    public void setTitleBarCanShow(boolean show) {
        titleBarCanShow = show;
        titleBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void setControlBarCanShow(boolean show) {
        controlBarCanShow = show;
        controlBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void changeShareMenuVisible(boolean visible) {
        shareView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows or hides the share overlay; the stand-in has none beyond the share button. */
    public void changeShareViewShow(boolean show) {
    }

    // ---- listeners ----

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        stoppedListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        rePlayListener = listener;
    }

    public void setOnBackBtnClickListener(ControlView.OnBackClickListener listener) {
        backListener = listener;
    }

    public void setOnScreenModeClickListener(ControlView.OnScreenModeClickListener listener) {
        screenModeClickListener = listener;
    }

    public void setScreenModeChangeCallBack(OnScreenModeChangeCallBack callBack) {
        screenModeChangeCallBack = callBack;
    }

    public void setPlayCallBack(OnPlayCallBack callBack) {
        playCallBack = callBack;
    }

    public void setPauseCallBack(OnPauseCallBack callBack) {
        pauseCallBack = callBack;
    }

    public void setOnOrientationCallBack(OnOrientationCallBack callBack) {
        orientationCallBack = callBack;
    }

    public void setShareBtnClickListener(OnClickListener listener) {
        shareListener = listener;
    }
}
