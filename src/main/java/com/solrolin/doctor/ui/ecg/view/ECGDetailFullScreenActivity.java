/*
 * Shows one ECG recording full screen from a file path passed in the intent, and keeps a seek bar
 * and the browser view in step both ways. init reads the path, registers the seek bar listener and
 * loads the file. loadEcgFile reads it into EcgData, and applyDataReader sizes the seek bar to the
 * data length and hands the data and sample rate to the browser. Moving the seek bar calls
 * seekToIndex, and index changes from the browser move the seek bar back.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.widget.SeekBar;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.ecgremote.util.EcgData;
import com.solrolin.doctor.ui.ecgremote.util.EcgFileReader;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;
import com.calnenex.osdk.ecgbrowser.ScaleListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ecg_detail_full_screen_activity)
public class ECGDetailFullScreenActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ScaleListener, DataSourceEcgBrowser.IndexListener {

    @ViewById
    DataSourceEcgBrowser ecgBrowser;
    @ViewById
    SeekBar seekBar;

    private String ecgFilePath;

    @Click({R.id.iv_back})
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        // The intent must carry extras with the file path under this key.
        ecgFilePath = getIntent().getExtras().getString("intent_ecg_file_path");
        seekBar.setOnSeekBarChangeListener(this);
        loadEcgFile(ecgFilePath);
    }

    /**
     * 加载心电数据
     */
    private void loadEcgFile(String path) {
        File file = new File(path);
        // A missing file only shows a toast, so the seek bar and browser are left without data.
        if (!file.exists()) {
            toast.shortToast(getString(R.string.no_files_found));
            return;
        }

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Read errors are only logged and leave the screen empty, while the finally block
            // still closes the stream.
            EcgData ecgData = EcgFileReader.readFile(fileInputStream);
            applyDataReader(ecgData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 应用心电数据
     */
    private void applyDataReader(EcgData ecgData) {
        if (ecgData != null) {
            // prepare runs before getLength, so the length is read from the prepared data.
            ecgData.prepare();
            int maxValue = ecgData.getLength();
            // The seek bar range is 0 to the data length, so each progress value maps to a data
            // index.
            seekBar.setMax(maxValue);
            ecgBrowser.setSample(ecgData.getSampleRate());
            ecgBrowser.setDataSourceReader(ecgData);
            ecgBrowser.setDataSourceIndex(this);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls made in onIndexChanged also arrive here and seek the browser again.
        ecgBrowser.seekToIndex(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the browser seeks one before the progress, clamped at 0; a progress equal to
        // a max of 5000 seeks index 4999.
        int index = seekBar.getProgress() - 1;
        if (index < 0) {
            index = 0;
        }
        ecgBrowser.seekToIndex(index);
    }

    @Override
    public void onScaleChanged(int gainTenths, int speedTenths) {

    }

    @Override
    public void onIndexChanged(int position, int left, int right) {
        // With a max of 5000, a right edge of 4999 or more pins the bar to 5000, a left edge of 0
        // sets 0, and any other window sets the bar to position.
        if (right >= seekBar.getMax() - 1) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            if (left == 0) {
                seekBar.setProgress(left);
            } else {
                seekBar.setProgress(position);
            }
        }
    }
}
