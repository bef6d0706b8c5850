// Stand-in for the Aliyun demo recorder screen. It records through the app's short-video recorder
// (app.recorder, from RecorderHolder), whose licence check (the LicenseImpl stand-in) always refuses, so a
// recording reports -600002: the screen shows the code and, once it is acknowledged, returns RESULT_CANCELED.
// A finished recording would go back the way the recorder hands it over: RESULT_OK with result_type 4002 and
// output_path. Needs a manifest entry.
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.dialog.DialogUtils;
import app.recorder.RecorderHolder;
import app.recorder.api.RecorderApi;
import app.recorder.listener.RecorderListener;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder extends Activity {
    public static final String VIDEO_PARAM = "video_param";
    public static final String RESULT_TYPE = "result_type";
    public static final String OUTPUT_PATH = "output_path";
    public static final String CROP_PATH = "crop_path";
    public static final int RESULT_TYPE_CROP = 4001;
    public static final int RESULT_TYPE_RECORD = 4002;

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(VIDEO_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecorderApi recorder = RecorderHolder.getRecorderInstance(this);
        recorder.setRecordCallback(new RecorderListener() {
            @Override
            public void onProgress(long duration) {
            }

            @Override
            public void onComplete(boolean validClip, long clipDuration) {
            }

            @Override
            public void onMaxDurationReached() {
            }

            @Override
            public void onOutputReady(String path) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_TYPE, RESULT_TYPE_RECORD).putExtra(OUTPUT_PATH, path));
                finish();
            }

            @Override
            public void onError(int errorCode) {
                DialogUtils.showDialog(AliyunVideoRecorder.this, null, "Recording failed (" + errorCode + ")", null, null, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_CANCELED);
                                finish();
                            }
                        });
            }
        });
        recorder.startRecording();
    }

    @Override
    protected void onDestroy() {
        RecorderHolder.destroyRecorderInstance();
        super.onDestroy();
    }
}
