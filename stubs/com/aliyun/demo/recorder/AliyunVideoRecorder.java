// Stand-in for the Aliyun demo recorder screen (its recorder is native and licensed). It hands the recording
// to the system camera app (limited to the requested maximum duration) and returns the file the way the
// recorder does: RESULT_OK with result_type 4002 and output_path. With no camera app, or when the user backs
// out, it returns RESULT_CANCELED. Needs a manifest entry.
package com.aliyun.demo.recorder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

import java.io.File;

public class AliyunVideoRecorder extends Activity {
    public static final String VIDEO_PARAM = "video_param";
    public static final String RESULT_TYPE = "result_type";
    public static final String OUTPUT_PATH = "output_path";
    public static final String CROP_PATH = "crop_path";
    public static final int RESULT_TYPE_CROP = 4001;
    public static final int RESULT_TYPE_RECORD = 4002;
    private static final int REQUEST_CAPTURE = 1;

    private File output;

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(VIDEO_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AliyunSnapVideoParam param = (AliyunSnapVideoParam) getIntent().getSerializableExtra(VIDEO_PARAM);
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        output = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        if (param != null) {
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, param.getMaxDuration() / 1000);
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && output.isFile()) {
            Intent result = new Intent();
            result.putExtra(RESULT_TYPE, RESULT_TYPE_RECORD);
            result.putExtra(OUTPUT_PATH, output.getAbsolutePath());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
