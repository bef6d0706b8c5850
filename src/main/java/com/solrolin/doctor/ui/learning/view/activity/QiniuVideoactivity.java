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
import com.qiniu.pili.droid.shortvideo.e_2;
import com.qiniu.pili.droid.shortvideo.h;
import com.qiniu.pili.droid.shortvideo.k;
import com.qiniu.pili.droid.shortvideo.l;
import com.qiniu.pili.droid.shortvideo.m;
import com.qiniu.pili.droid.shortvideo.n;
import com.qiniu.pili.droid.shortvideo.o;
import com.qiniu.pili.droid.shortvideo.r;

import java.util.Stack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.AlbumContentUtil;

@EActivity(R.layout.activity_record)
public class QiniuVideoactivity extends BaseActivity implements m, r {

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

    private boolean flashOn;

    private LoadingDialog progressDialog;
    private n recorder;

    private e_2 cameraSetting;
    private k audioConfig;
    private l clipConfig;
    private o videoConfig;
    private com.qiniu.pili.droid.shortvideo.a_2 audioEncodeOptions;

    private double durationRatio;
    private Stack<Long> segmentDurations = new Stack<>();
    private long recordStartTime = 0;
    private boolean recording;

    private e_2.b_2 chooseCameraFacing() {
        if (e_2.b(e_2.b_2.CAMERA_FACING_3RD)) {
            return e_2.b_2.CAMERA_FACING_3RD;
        } else if (e_2.b(e_2.b_2.CAMERA_FACING_FRONT)) {
            return e_2.b_2.CAMERA_FACING_FRONT;
        } else {
            return e_2.b_2.CAMERA_FACING_BACK;
        }
    }

    /**
     * Recorder Init
     */
    private void setupRecorder() {
        recorder = new n();
        recorder.a((m) this);
        durationRatio = RecordLevelTables.DURATION_RATIOS[2];

        getIntent().getIntExtra("PreviewSizeRatio", 0);
        int previewSizeLevelPos = getIntent().getIntExtra("PreviewSizeLevel", 0);
        int encodingMode = getIntent().getIntExtra("EncodingMode", 0);
        getIntent().getIntExtra("EncodingSizeLevel", 0);
        int encodingBitratePos = getIntent().getIntExtra("EncodingBitrateLevel", 0);
        int audioChannelNumPos = getIntent().getIntExtra("AudioChannelNum", 0);

        // 相机采集选项
        cameraSetting = new e_2();
        e_2.b_2 cameraFacing = chooseCameraFacing(); // 前置or后置摄像头
        cameraSetting.a(cameraFacing);
        cameraSetting.a(e_2.d_2.RATIO_4_3);   // 长宽比
        cameraSetting.a(RecordLevelTables.PREVIEW_SIZE_LEVELS[previewSizeLevelPos]); // 预览分辨率

        // 麦克风采集选项
        audioConfig = new k();
        audioConfig.c(RecordLevelTables.AUDIO_CHANNEL_NUMS[audioChannelNumPos] == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);

        // 视频编码选项
        videoConfig = new o(this);
        videoConfig.a(o.b_2.VIDEO_ENCODING_SIZE_LEVEL_544P_1);
        videoConfig.a(RecordLevelTables.ENCODING_BITRATE_LEVELS[encodingBitratePos]);
        videoConfig.a(encodingMode == 0 ? true : false);

        // 音频编码选项
        audioEncodeOptions = new com.qiniu.pili.droid.shortvideo.a_2();
        audioEncodeOptions.a(encodingMode == 0 ? true : false);
        audioEncodeOptions.b(RecordLevelTables.AUDIO_CHANNEL_NUMS[audioChannelNumPos]);

        //片段录制选项
        clipConfig = new l();
        clipConfig.a((long) (durationRatio * 1e4));
        clipConfig.a(ApiConstants.VIDEO_DIR);
        clipConfig.b(AlbumContentUtil.getCropVideoUrl());
        clipConfig.a(60 * 1000L);

        new h(1.0f, 0.5f, 0.5f);

        recorder.a(previewSurface, cameraSetting, audioConfig, videoConfig, audioEncodeOptions, null, clipConfig);
        progressBar.setFirstPointTime((long) (durationRatio * 3000));
        updateDeleteConcatState(0, 0);
        recorder.a(durationRatio);

        progressBar.setTotalTime(this, clipConfig.b());
    }

    @Override
    public void k() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setRecordingUi(false);
            }
        });
    }

    @Override
    public void l(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                toast.shortToast(getString(R.string.add_video_fail));
            }
        });
    }

    @Override
    public void P() {

    }

    @Override
    public void K() {
        progressDialog.dismiss();
    }

    @Override
    public void x() {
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
    public void z() {

    }

    @Override
    public void u() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast.shortToast(getString(R.string.time_is_over));
                toggleRecord();
            }
        });
    }

    @Override
    public void f(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putSerializable("videofilepath", path);
                new AppRouter(context).openRecordedVideo(bundle);

            }
        });
    }

    @Click(R.id.iv_record)
    void toggleRecord() {
        boolean t = true;
        if (recording) {
            deleteButton.setEnabled(true);
            concatButton.setEnabled(true);
            recording = false;
            long duration = System.currentTimeMillis() - recordStartTime;
            duration += (segmentDurations.isEmpty() ? 0 : segmentDurations.peek());
            segmentDurations.push(duration);
            progressBar.addBreakPointTime(duration);
            progressBar.setCurrentState(SectionProgressBar.State.PAUSE);
            recorder.e();
        } else {
            if (recorder.a()) {
                deleteButton.setEnabled(false);
                concatButton.setEnabled(false);
                recordStartTime = System.currentTimeMillis();
                recording = true;
                progressBar.setCurrentState(SectionProgressBar.State.START);
                setRecordingUi(t);
            }
        }
    }

    @Override
    public void a(long duration, long currentTotalDuration, int clipSize) {
        updateDeleteConcatState(clipSize, currentTotalDuration);
    }

    @Override
    public void b(long duration, long currentTotalDuration, int clipSize) {
        updateDeleteConcatState(clipSize, currentTotalDuration);
        progressBar.removeLastBreakPoint();
        if (segmentDurations.size() > 0) {
            segmentDurations.pop();
        }
    }

    @Override
    public void a(final float progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.setProgress((int) (progress * 100));
            }
        });
    }

    public void onClickConcat(View v) {
        progressDialog.show();
        recorder.a((r) this);
    }

    public void onScreenRotation(View v) {
        if (deleteButton.isEnabled()) {
            return;
        }
        setRequestedOrientation(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onClickDelete(View v) {
        if (!recorder.c()) {
            toast.shortToast(getString(R.string.delete_video_fail));
        }
    }

    public void onClickSwitchCamera(View v) {
        recorder.h();
    }

    public void onClickSwitchFlash(View v) {
        flashOn = !flashOn;
        recorder.b(flashOn);
        switchFlashButton.setActivated(flashOn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String path = VideoPathResolver.resolvePath(this, data.getData());
            if (path != null && !"".equals(path)) {
                recorder.b(path);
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
        setRecordingUi(false);
        recorder.f(); // 释放预览和编码资源
    }

    @Override
    protected void onResume() {
        super.onResume();
        recordButton.setEnabled(false);
        recorder.g(); // 重新开启预览和编码
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recorder.d(); // 释放所有资源
    }

    private void setRecordingUi(boolean recording) {
        switchCameraButton.setEnabled(!recording);
        recordButton.setActivated(recording);
    }

    private void updateDeleteConcatState(final int clipSize, final long totalDuration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteButton.setEnabled(clipSize > 0);
                concatButton.setEnabled(totalDuration >= durationRatio * 3000);
            }
        });
    }

    @Click(R.id.btn_back)
    void backBtnClickable() {
        recorder.d();
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        progressDialog = new LoadingDialog(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                recorder.b();
            }
        });

        setupRecorder();
    }


}
