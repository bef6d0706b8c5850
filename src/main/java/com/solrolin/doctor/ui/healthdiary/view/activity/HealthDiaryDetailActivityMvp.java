/*
 * Shows a single diary entry, either as text or as a voice clip with play, pause and resume. init
 * fills the views from Intent extras and stores the audio path. togglePlay flips the playing flag
 * and icon. If the clip is not cached, it downloads it to the SD file directory and starts
 * playback from the download's onComplete; otherwise it plays, pauses or resumes the cached file
 * through the static MediaManager. playing and readyToPlay are shared by the tap handler, the
 * download callback and the completion listeners, and both back and the back key release the
 * player and reset readyToPlay.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.fileuploaddownload.download.DownInfo;
import com.rentaria.fileuploaddownload.download.Download;
import com.rentaria.fileuploaddownload.download.HttpProgressOnNextListener;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import pl.droidsonroids.gif.GifImageView;

import utils.record.MediaManager;

@EActivity(R.layout.health_diary_detail_activity)
public class HealthDiaryDetailActivityMvp extends BaseActivity {

    @ViewById
    TextView titleView;
    @ViewById
    TextView wordView;
    @ViewById
    TextView contentView;
    @ViewById
    TextView timeView;
    @ViewById
    RelativeLayout recordLayout;
    @ViewById
    GifImageView recordImage;

    private String filePath;
    /**
     * playing mirrors the icon: it is flipped at the start of every tap, so it holds the state the
     * user last asked for.
     */
    private boolean playing = false;
    /**
     * true means the next tap starts a fresh playback; false means a player is active and taps
     * pause or resume it. It returns to true when a clip finishes, on back and on the back key.
     */
    private boolean readyToPlay = true;


    /**
     * 判断文件是否存在
     */
    private boolean isFileCached(String fileName) {
        File file = new File(ApiConstants.getSDFileDir(fileName));
        // A zero-length file counts as not cached, so an empty file left behind is downloaded
        // again.
        if (file.exists() && file.length() > 0) {
            return true;
        }
        return false;
    }

    private DownInfo createDownInfo(String url) {
        // Names the local file after the text following the last '/' in the URL. togglePlay
        // derives its cache name the same way from filePath, so the cache check finds the download
        // only when both names agree.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        DownInfo downloadInfo = new DownInfo(ApiConstants.getSDFileDir(fileName), url,
                new HttpProgressOnNextListener<DownInfo>() {
                    @Override
                    public void onComplete() {
                        // Skips playback if the screen is already closing when the download
                        // finishes.
                        if (HealthDiaryDetailActivityMvp.this.isFinishing()) {
                            return;
                        }
                        if (readyToPlay) {
                            readyToPlay = false;
                            // Releases whatever MediaManager held before starting this file.
                            MediaManager.release();
                            if (null == fileName) {
                                return;
                            }
                            MediaManager.playSound(ApiConstants.getSDFileDir(fileName), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playing = false;
                                    readyToPlay = true;
                                    recordImage.setImageResource(R.drawable.icon_bofang);
                                }
                            });
                        } else {
                            readyToPlay = false;
                            if (!playing) {
                                MediaManager.pause();
                            } else {
                                MediaManager.resume();
                            }
                        }
                    }

                    @Override
                    public void onNext(DownInfo downInfo) {

                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {

                    }

                    @Override
                    public void onStart() {

                    }
                });

        return downloadInfo;
    }

    @Click(R.id.iv_record)
    void togglePlay() {
        // The icon and flag change before the path check, so a tap with no path still switches the
        // icon.
        playing = !playing;
        if (playing) {
            recordImage.setImageResource(R.drawable.bofang);
        } else {
            recordImage.setImageResource(R.drawable.icon_bofang);
        }
        if (null == filePath || TextUtils.isEmpty(filePath)) {
            return;
        }
        final String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (!isFileCached(fileName)) {//检测文件缓存
            // Without a cached copy, this asks for SD card read/write permission and downloads the
            // file. Playback then starts in the download's onComplete, and a denial resets the
            // flag and icon.
            TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    Download.getInstance().startDown(createDownInfo(ApiConstants.getRequestUrl(filePath)));
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    playing = false;
                    recordImage.setImageResource(R.drawable.icon_bofang);
                }
            });
            return;
        }
        // With the file cached, a fresh start plays it, and the completion listener restores the
        // idle icon and readiness. Otherwise the just-flipped flag decides: false pauses and true
        // resumes, so taps alternate between pause and resume.
        if (readyToPlay) {
            readyToPlay = false;
            MediaManager.release();
            if (null == fileName) {
                return;
            }
            MediaManager.playSound(ApiConstants.getSDFileDir(fileName), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = false;
                    readyToPlay = true;
                    recordImage.setImageResource(R.drawable.icon_bofang);
                }
            });
        } else {
            readyToPlay = false;
            if (!playing) {
                MediaManager.pause();
            } else {
                MediaManager.resume();
            }
        }
    }

    @Click(R.id.rl_left)
    void back() {
        MediaManager.release();
        readyToPlay = true;
        finish();
    }

    @AfterViews
    void init() {
        titleView.setText(getString(R.string.health_calender_detail));
        // getExtras() must be non-null here. The type extra fills contentView, and content fills
        // wordView, which is hidden for voice entries.
        String content = getIntent().getExtras().getString("type");
        boolean isVoice = getIntent().getExtras().getBoolean("isVoice");
        filePath = getIntent().getExtras().getString("path");
        String words = getIntent().getExtras().getString("content");
        int time = getIntent().getExtras().getInt("time");
        if (isVoice) {
            wordView.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
        } else {
            wordView.setText(words);
        }
        contentView.setText(content);
        // time is divided by 1000 with half-up rounding: 1499 gives 1999/1000 = 1, shown as 1s,
        // and 1500 gives 2s.
        timeView.setText((time + 500) / 1000 + "s");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MediaManager.release();
            this.readyToPlay = true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
