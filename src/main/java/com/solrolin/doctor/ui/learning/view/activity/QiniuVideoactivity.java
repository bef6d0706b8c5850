/*
 * Records a short video in sections with the Qiniu short-video recorder, shows the sections on a
 * progress bar, and joins them into one file that is handed to the recorded-video screen. init
 * sets up the loading dialog and then calls setupRecorder. setupRecorder builds the camera,
 * microphone, encoding and clip settings from intent extras and prepares the recorder on the GL
 * preview surface. The recorder reports back through the state and save listener methods, and the
 * ones that change views post that work to the UI thread. toggleRecord starts and ends sections
 * and keeps a stack of cumulative end times that matches the progress bar's break points, while
 * the section callbacks decide whether delete and concat are enabled.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.util.RecordLevelTables;
import com.solrolin.doctor.ui.learning.util.VideoPathResolver;
import com.solrolin.doctor.widget.LoadingDialog;
import com.solrolin.doctor.widget.SectionProgressBar;
import com.rentaria.api.rxjava.ApiConstants;
import com.qiniu.pili.droid.shortvideo.PLCameraSetting;
import com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting;
import com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordSetting;
import com.qiniu.pili.droid.shortvideo.PLRecordStateListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.AlbumContentUtil;

/**
 * The layout and view fields are bound by the generated QiniuVideoactivity_ subclass, so that
 * subclass is the one that must be launched for the view fields and init to be set up.
 */
@EActivity(R.layout.activity_record)
public class QiniuVideoactivity extends BaseActivity implements PLRecordStateListener, PLVideoSaveListener {

    @ViewById
    GLSurfaceView previewSurface;

    @ViewById
    SectionProgressBar progressBar;

    @ViewById
    ImageView recordButton;

    @ViewById
    ImageView deleteButton;

    @ViewById
    ImageView concatButton;

    @ViewById
    ImageView switchCameraButton;

    @ViewById
    ImageView switchFlashButton;

    /**
     * Mirrors the flash state sent to the recorder; onReady resets it to false, onClickSwitchFlash
     * flips it, and the flash button's activated state follows it.
     */
    private boolean flashOn;

    private LoadingDialog progressDialog;
    private PLShortVideoRecorder recorder;

    private PLCameraSetting cameraSetting;
    private PLMicrophoneSetting audioConfig;
    private PLRecordSetting clipConfig;
    private PLVideoEncodeSetting videoConfig;
    private com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting audioEncodeOptions;

    /**
     * Speed factor passed to setRecordSpeed that also scales the minimum length: the progress
     * bar's first mark and the concat threshold both sit at durationRatio × 3000 ms.
     */
    private double durationRatio;
    /**
     * Cumulative end time in ms of each recorded section, newest on top, with one entry per
     * progress bar break point; toggleRecord pushes and onSectionDecreased pops.
     */
    private Stack<Long> segmentDurations = new Stack<>();
    /**
     * Wall-clock ms at which the current section began; it is only meaningful while recording is
     * true.
     */
    private long recordStartTime = 0;
    private boolean recording;

    /**
     * Takes the first camera facing the device reports, checking third, then front; back is
     * returned without a check.
     */
    private PLCameraSetting.CAMERA_FACING_ID chooseCameraFacing() {
        if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_3RD;
        } else if (PLCameraSetting.hasCameraFacing(PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT)) {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        } else {
            return PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK;
        }
    }

    /**
     * Recorder Init
     */
    private void setupRecorder() {
        recorder = new PLShortVideoRecorder();
        recorder.setRecordStateListener((PLRecordStateListener) this);
        // Fixed to the third entry of the ratio table, so no intent extra changes the recording
        // speed.
        durationRatio = RecordLevelTables.DURATION_RATIOS[2];

        getIntent().getIntExtra("PreviewSizeRatio", 0);
        // Each extra is an index into a RecordLevelTables array: a missing extra gives 0, the
        // first entry, and an index past the end of the array throws.
        int previewSizeLevelPos = getIntent().getIntExtra("PreviewSizeLevel", 0);
        int encodingMode = getIntent().getIntExtra("EncodingMode", 0);
        getIntent().getIntExtra("EncodingSizeLevel", 0);
        int encodingBitratePos = getIntent().getIntExtra("EncodingBitrateLevel", 0);
        int audioChannelNumPos = getIntent().getIntExtra("AudioChannelNum", 0);

        // 相机采集选项
        cameraSetting = new PLCameraSetting();
        PLCameraSetting.CAMERA_FACING_ID cameraFacing = chooseCameraFacing(); // 前置or后置摄像头
        cameraSetting.setCameraId(cameraFacing);
        cameraSetting.setCameraPreviewSizeRatio(PLCameraSetting.CAMERA_PREVIEW_SIZE_RATIO.RATIO_4_3);   // 长宽比
        cameraSetting.setCameraPreviewSizeLevel(RecordLevelTables.PREVIEW_SIZE_LEVELS[previewSizeLevelPos]); // 预览分辨率

        // 麦克风采集选项
        audioConfig = new PLMicrophoneSetting();
        // A table value of 1 selects mono capture and any other value selects stereo; the same
        // table entry sets the encoder channel count below, so capture and encoding agree.
        audioConfig.setChannelConfig(RecordLevelTables.AUDIO_CHANNEL_NUMS[audioChannelNumPos] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        // 视频编码选项
        videoConfig = new PLVideoEncodeSetting(this);
        videoConfig.setEncodingSizeLevel(PLVideoEncodeSetting.VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_544P_1);
        videoConfig.setEncodingBitrate(RecordLevelTables.ENCODING_BITRATE_LEVELS[encodingBitratePos]);
        // An extra value of 0 turns on hardware encoding for both video and audio; any other value
        // selects software for both.
        videoConfig.setHWCodecEnabled(encodingMode == 0 ? true : false);

        // 音频编码选项
        audioEncodeOptions = new com.qiniu.pili.droid.shortvideo.PLAudioEncodeSetting();
        audioEncodeOptions.setHWCodecEnabled(encodingMode == 0 ? true : false);
        audioEncodeOptions.setChannels(RecordLevelTables.AUDIO_CHANNEL_NUMS[audioChannelNumPos]);

        //片段录制选项
        clipConfig = new PLRecordSetting();
        clipConfig.setMaxRecordDuration((long) (durationRatio * 1e4));
        clipConfig.setVideoCacheDir(ApiConstants.VIDEO_DIR);
        clipConfig.setVideoFilepath(AlbumContentUtil.getCropVideoUrl());
        // This fixed 60 000 ms limit replaces the ratio-based one set above, and it is the value
        // the progress bar total is read from at the end of this method.
        clipConfig.setMaxRecordDuration(60 * 1000L);

        new PLFaceBeautySetting(1.0f, 0.5f, 0.5f);

        // Must come after every setting above; once the recorder is ready it calls onReady, which
        // enables the record button.
        recorder.prepare(previewSurface, cameraSetting, audioConfig, videoConfig, audioEncodeOptions, null, clipConfig);
        // For example, with a ratio of 1.0 the first mark sits at 3000 ms, the same threshold
        // updateDeleteConcatState uses to enable concat.
        progressBar.setFirstPointTime((long) (durationRatio * 3000));
        // Starts from zero clips, so delete is off and, for any positive ratio, concat is off too.
        updateDeleteConcatState(0, 0);
        recorder.setRecordSpeed(durationRatio);

        progressBar.setTotalTime(this, clipConfig.getMaxRecordDuration());
    }

    @Override
    public void onRecordStopped() {
        // Posted to the UI thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRecordingUi(false);
            }
        });
    }

    @Override
    public void onSaveVideoFailed(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses the dialog that onClickConcat showed before reporting the failure.
                progressDialog.dismiss();
                toast.shortToast(getString(R.string.add_video_fail));
            }
        });
    }

    @Override
    public void onDurationTooShort() {

    }

    @Override
    public void onSaveVideoCanceled() {
        progressDialog.dismiss();
    }

    @Override
    public void onReady() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flashOn = false;
                switchFlashButton.setActivated(flashOn);
                recordButton.setEnabled(true);
                toast.shortToast(getString(R.string.start_record));
            }
        });
    }

    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onRecordCompleted() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.shortToast(getString(R.string.time_is_over));
                // Hitting the maximum duration ends the section through the same path as a tap, so
                // the stack and the break points stay in step.
                toggleRecord();
            }
        });
    }

    @Override
    public void onSaveVideoSuccess(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Bundle bundle = new Bundle();
                // The joined file's path goes to the next screen under the "videofilepath" key.
                bundle.putSerializable("videofilepath", path);
                new AppRouter(context).openRecordedVideo(bundle);

            }
        });
    }

    @Click(R.id.iv_record)
    void toggleRecord() {
        if (recording) {
            deleteButton.setEnabled(true);
            concatButton.setEnabled(true);
            recording = false;
            // Stopping: the section's wall-clock length is added to the previous cumulative end.
            // For example, a first 4000 ms section pushes 4000, and a following 2500 ms section
            // pushes 6500, which becomes the next break point.
            long duration = System.currentTimeMillis() - recordStartTime;
            duration += (segmentDurations.isEmpty() ? 0 : segmentDurations.peek());
            segmentDurations.push(duration);
            progressBar.addBreakPointTime(duration);
            progressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            // Local state is updated before endSection; the recorder then reports the new clip
            // count through onSectionIncreased.
            recorder.endSection();
        } else {
            // State changes only if the recorder accepts the new section; if it refuses, the
            // buttons and the flag stay as they were.
            if (recorder.beginSection()) {
                // Delete and concat stay off while a section is recording, and they are turned
                // back on when it stops.
                deleteButton.setEnabled(false);
                concatButton.setEnabled(false);
                recordStartTime = System.currentTimeMillis();
                recording = true;
                progressBar.setCurrentState(SectionProgressBar.State.START);
                setRecordingUi(true);
            }
        }
    }

    @Override
    public void onSectionIncreased(long duration, long currentTotalDuration, int clipSize) {
        // Both section callbacks set the buttons from the recorder's clip count and total duration
        // rather than from the local stack.
        updateDeleteConcatState(clipSize, currentTotalDuration);
    }

    @Override
    public void onSectionDecreased(long duration, long currentTotalDuration, int clipSize) {
        updateDeleteConcatState(clipSize, currentTotalDuration);
        // Removing a section drops both its break point and its cumulative end, so the two lists
        // keep the same length; the size check prevents popping an empty stack.
        progressBar.removeLastBreakPoint();
        if (segmentDurations.size() > 0) {
            segmentDurations.pop();
        }
    }

    @Override
    public void onProgressUpdate(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress is scaled by 100 and truncated, so 0.427 shows as 42.
                progressDialog.setProgress((int) (progress * 100));
            }
        });
    }

    public void onClickConcat(View v) {
        // Cancelling this dialog calls cancelConcat through the listener set in init; otherwise
        // one of the save callbacks dismisses it.
        progressDialog.show();
        recorder.concatSections((PLVideoSaveListener) this);
    }

    public void onScreenRotation(View v) {
        // Rotation is allowed only while delete is disabled, which happens when there are no clips
        // or while a section is recording.
        if (deleteButton.isEnabled()) {
            return;
        }
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onClickDelete(View v) {
        // Only a refused delete is reported here; a successful delete is handled in
        // onSectionDecreased.
        if (!recorder.deleteLastSection()) {
            toast.shortToast(getString(R.string.delete_video_fail));
        }
    }

    public void onClickSwitchCamera(View v) {
        recorder.switchCamera();
    }

    public void onClickSwitchFlash(View v) {
        flashOn = !flashOn;
        recorder.setFlashEnabled(flashOn);
        switchFlashButton.setActivated(flashOn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is read only after RESULT_OK, and the picked file becomes background music only if
        // its URI resolves to a non-empty path.
        if (resultCode == RESULT_OK) {
            String path = VideoPathResolver.resolvePath(this, data.getData());
            if (path != null && !"".equals(path)) {
                recorder.setMusicFile(path);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any active section is ended first, so its duration is counted before the recorder is
        // paused.
        if (recording) {
            toggleRecord();
        }
        setRecordingUi(false);
        recorder.pause(); // 释放预览和编码资源
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recording stays unavailable after resume until the recorder calls onReady.
        recordButton.setEnabled(false);
        recorder.resume(); // 重新开启预览和编码
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.destroy(); // 释放所有资源
    }

    private void setRecordingUi(boolean recording) {
        switchCameraButton.setEnabled(!recording);
        recordButton.setActivated(recording);
    }

    private void updateDeleteConcatState(final int clipSize, final long totalDuration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delete needs at least one clip; concat needs a total of at least durationRatio ×
                // 3000 ms, so at a ratio of 1.0, 2999 ms keeps it off and 3000 ms turns it on.
                deleteButton.setEnabled(clipSize > 0);
                concatButton.setEnabled(totalDuration >= durationRatio * 3000);
            }
        });
    }

    @Click(R.id.btn_back)
    void backBtnClickable() {
        // Releases the recorder before appManager finishes the activity.
        recorder.destroy();
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        // The translucent format and full-screen flags are set before setupRecorder prepares the
        // GL preview.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog has to exist before setupRecorder runs, because onClickConcat and the save
        // callbacks use it.
        progressDialog = new LoadingDialog(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recorder.cancelConcat();
            }
        });

        setupRecorder();
    }


}
