/*
 * Shows one ECG record to a doctor: the record's heart-rate figures, tags and remark, a patient
 * header, the ECG trace in a browser view with a seek bar, and the list of readings with a box to
 * send a new one. init reads the record id from the intent and asks EcgReadPresenter for the
 * detail. onDetailLoaded then starts the ECG file download and binds the record, and binding asks
 * the patient presenters for the patient's detail, type and ACS setting. The downloaded path
 * arrives in onFileDownloaded, is kept in filePath for the fullscreen and share actions, and is
 * parsed into the browser. The seek bar and browser drive each other through onProgressChanged and
 * onIndexChanged, and replies go out in sendRead and come back in onReplySent.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;
import com.solrolin.doctor.ui.ecg.entity.ECGReadIds;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordReads;
import com.solrolin.doctor.ui.ecg.view.callback.ECGDetailView;
import com.solrolin.doctor.ui.ecg.adapter.EcgCommentAdapter;
import com.solrolin.doctor.ui.ecgremote.state.ToggleState;
import com.solrolin.doctor.ui.ecg.presenter.EcgReadPresenter;
import com.solrolin.doctor.ui.ecgremote.util.EcgData;
import com.solrolin.doctor.ui.ecgremote.util.EcgFileReader;
import com.solrolin.doctor.ui.ecgremote.util.EcgSettings;
import com.solrolin.doctor.ui.ecgremote.util.ScreenSizeUtils;
import com.solrolin.doctor.ui.patient.presenter.AcsManagerPresenter;
import com.solrolin.doctor.ui.patient.presenter.PatientTypePresenter;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerView;
import com.solrolin.doctor.ui.acs.mvp.PatientDetailView;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.calnenex.osdk.ecgbrowser.DataSourceEcgBrowser;
import com.calnenex.osdk.ecgbrowser.RealTimeEcgBrowser;
import com.calnenex.osdk.ecgbrowser.ScaleListener;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;
import utils.SPUtils;

@EActivity(R.layout.ecg_detail_activity)
public class ECGRecordDetailActivity extends BaseActivity implements
        SeekBar.OnSeekBarChangeListener,
        ScaleListener,
        DataSourceEcgBrowser.IndexListener,
        ECGDetailView,
        PatientDetailView,
        AcsManagerView {
    @ViewById
    CircleImageView patientHeader;
    @ViewById
    TextView patientName;
    @ViewById
    TextView patientInfo;
    @ViewById
    TextView signTypeView;
    @ViewById
    TextView typeView;
    @ViewById
    TextView acsView;
    @ViewById
    TextView minBpmView;
    @ViewById
    TextView avgBpmView;
    @ViewById
    TextView maxBpmView;
    @ViewById
    TextView remarkView;
    @ViewById
    TextView titleView;
    @ViewById
    LinearLayout tagsLayout;
    @ViewById
    DataSourceEcgBrowser ecgBrowser;
    @ViewById
    SeekBar ecgSeekBar;
    @ViewById
    RecyclerView readList;
    @ViewById
    EditText readEdit;
    @ViewById
    ConstraintLayout bottomLayout;
    /**
     * Set by onDetailLoaded and showPatientDetail respectively; the handler copies patient fields
     * into recordDetail only once both are true.
     */
    private boolean dataLoaded;
    private boolean patientLoaded;
    /**
     * Taken from the intent extra intent_can_read, true when the extra is absent; false hides the
     * reply bar at the bottom.
     */
    private boolean canRead = true;
    /**
     * Null until onDetailLoaded binds it, so sendRead refuses to send before then.
     */
    private ECGRecordDetail recordDetail;
    /**
     * Both come from the launching intent, and together they identify the record in each reply
     * that is sent.
     */
    private String recordDetailId;
    private String recordFlowNo;
    private EcgReadPresenter detailPresenter;
    private PatientTypePresenter patientPresenter;
    private AcsManagerPresenter acsManagerPresenter;
    private EcgCommentAdapter readAdapter;
    private Patient patient;
    /**
     * Holds the text of the last reply sent, so onReplySent can show that text once the send
     * succeeds.
     */
    private String readContent;
    /**
     * Local path of the downloaded ECG file; it stays empty until onFileDownloaded, and both the
     * fullscreen and share buttons check it.
     */
    private String filePath;

    /**
     * Bound to the main looper, so a message posted from any thread is handled on the UI thread.
     * Message 10001 merges patient data into the record, and 10002 shows the save toast.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        //可接受消息并执行操作
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    // showPatientDetail and onDetailLoaded both post this message, and only the
                    // one handled second finds both flags set. For example, if the detail arrives
                    // first, dataLoaded is true and patientLoaded false, so nothing is copied
                    // until the patient arrives.
                    if (dataLoaded && patientLoaded) {
                        // birthDayStr may be null (no birthday on file): leave the birthday empty
                        if (patient.getBirthDayStr() != null) {
                            // The birthday is stored on the record as text in the full date
                            // format, and that record is what shareEcgFile passes to
                            // generateReportImages.
                            recordDetail.setBirthDay(DateUtils.timeStampToDateStr(patient.getBirthDayStr(), DateUtils.FORMAT_FULL));
                        }
                        recordDetail.setRealName(patient.getName());
                        recordDetail.setSex(patient.getSex());
                    }
                    break;
                case 10002:
                    toast.shortToast(getString(R.string.tv_save_success));
                    break;
            }
        }
    };

    /**
     * Prepares the trace view before any data exists: it sets gain and speed, a sample rate of 200
     * that bindDataSource later replaces with the file's own rate, and power saving off. It then
     * clears the buffers and applies a screen size chosen from the device's inches and its pixel
     * width and height.
     */
    private void initEcgBrowser() {
        RealTimeEcgBrowser ecgBrowser = this.ecgBrowser;
        if (ecgBrowser != null) {
            ecgBrowser.setGainAndSpeed(25.0F, 10.0F);
            this.ecgBrowser.setSample(200);
            this.ecgBrowser.setSavePower(false);
            this.ecgBrowser.resetBuffers();
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            this.ecgBrowser.applyScreenSize(EcgSettings.getInstance().getScreenSize(ScreenSizeUtils.getScreenInches()), dm.widthPixels, dm.heightPixels);
        }
    }

    /**
     * Required by ScaleListener; gain and speed changes from the browser need no response on this
     * screen.
     */
    @Override
    public void onScaleChanged(int gainTenths, int speedTenths) {
    }

    /**
     * Hands the downloaded file path to the fullscreen screen under the key intent_ecg_file_path.
     */
    @Click(R.id.iv_fullscreen)
    void openFullscreen() {
        // filePath stays null until onFileDownloaded sets it, so this toast shows until a file has
        // been delivered.
        if (TextUtils.isEmpty(filePath)) {
            toast.shortToast(getString(R.string.no_files_found));
            return;
        }
        bundle = new Bundle();
        bundle.putString("intent_ecg_file_path", filePath);
        uiControler.goEcgFullScreen(bundle);
    }

    /**
     * Opens the template picker with request code 17; onActivityResult takes the chosen text for
     * that request and puts it into the reply box.
     */
    @Click(R.id.tv_to_select_qk_template)
    void selectQkTemplate() {
        uiControler.goSelectQkTemplate(this, 17);
    }

    /**
     * Asks for SD card read and write permission first. Once it is granted, the presenter builds
     * report images from the file and the record, and reports back in onReportImagesGenerated.
     */
    @Click(R.id.iv_download)
    void shareEcgFile() {
        if (TextUtils.isEmpty(filePath)) {
            toast.shortToast(getString(R.string.no_files_found));
            return;
        }
        TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                detailPresenter.generateReportImages(filePath, recordDetail);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPerms) {
                toast.shortToast("您暂未打开文件读写权限，请前往设置");
            }
        });
    }

    @Click(R.id.btn_send_qk)
    void sendRead() {
        if (recordDetail == null) {
            toast.shortToast(getString(R.string.tv_get_detail_failed));
            return;
        }
        // The text is trimmed, so a reply made only of spaces counts as empty.
        String readString = readEdit.getText().toString().trim();
        if (TextUtils.isEmpty(readString)) {
            toast.shortToast(getString(R.string.input_msg_please));
            return;
        }
        // The sent text is also kept in readContent so the success path in onReplySent can add
        // the same text to the list.
        detailPresenter.submitReply(recordDetail.getUserId(), new ECGReadIds[]{new ECGReadIds(recordDetailId, recordFlowNo)}, readContent = readString);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * Runs once the views are bound. The presenters are created before the detail request so that
     * bindRecordDetail, reached from its callback, finds the patient presenters ready. The extras
     * are read before getReadDetail because the request uses recordDetailId.
     */
    @AfterViews
    void init() {
        mUser = SPUtils.getUserInfo(this);
        patientPresenter = new PatientTypePresenter(this, this);
        detailPresenter = new EcgReadPresenter(this, this);
        acsManagerPresenter = new AcsManagerPresenter(this, this);
        initEcgBrowser();
        Bundle bundle = this.getIntent().getExtras();
        this.recordDetailId = bundle.getString("record_detail_id");
        this.recordFlowNo = bundle.getString("intent_record_flowNo");
        this.canRead = bundle.getBoolean("intent_can_read", true);
        this.readList.setLayoutManager(new LinearLayoutManager(context));
        // With this listener, every progress change, from the user or from onIndexChanged, seeks
        // the browser.
        this.ecgSeekBar.setOnSeekBarChangeListener(this);
        detailPresenter.getReadDetail(recordDetailId);
        bottomLayout.setVisibility(this.canRead ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Only request 17 from selectQkTemplate is handled, and its
        // text replaces whatever the reply box held.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                String key = data.getExtras().getString("intent_qk_resp_template");
                this.readEdit.setText(key);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Android also calls this for setProgress made in code, so updates from onIndexChanged
        // also move the browser to that index.
        this.ecgBrowser.seekToIndex(progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the browser seeks one step before the thumb, clamped at zero: progress 500
        // seeks to 499, and progress 0 stays at 0.
        int progress = seekBar.getProgress() - 1;
        if (progress < 0 ) {
            progress = 0;
        }
        this.ecgBrowser.seekToIndex(progress);
    }

    /**
     * Parses the file with EcgFileReader and passes the data to bindDataSource. A missing file
     * shows a toast, while a read error is only logged and leaves the browser without data. The
     * finally block closes the stream whenever it was opened.
     */
    private void loadEcgFile(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            toast.shortToast(getString(R.string.no_files_found));
            return;
        }
        EcgData data = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(f);
            data = EcgFileReader.readFile(fi);
            bindDataSource(data);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onIndexChanged(int segment, int pos, int total) {
        // Maps the browser position back onto the seek bar, whose max is the data length. Once
        // total reaches max minus one the thumb jumps to the end: with max 6000 and total 5999 the
        // progress becomes 6000. Otherwise pos 0 resets the thumb to 0, and any other pos shows
        // segment.
        if (total >= ecgSeekBar.getMax() - 1) {
            ecgSeekBar.setProgress(ecgSeekBar.getMax());
        } else {
            if (pos == 0) {
                ecgSeekBar.setProgress(pos);
            } else {
                ecgSeekBar.setProgress(segment);
            }
        }
    }

    @Override
    public void showPatientDetail(BaseObjEntityV2<Patient> result) {
        // patient is set before the flag and the message, so the handler can read it when both
        // loads are done.
        patient = result.getMessage();
        patientLoaded = true;
        handler.obtainMessage(10001).sendToTarget();
        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImg()), patientHeader, patient.getSex());
        patientName.setText(patient.getName());
        // Without a birthday only the sex is shown; with one, the text is the sex, a tab, and the
        // age computed from the birthday.
        patientInfo.setText(patient.getBirthDayStr() == null ? String.valueOf(patient.getSex())
                : patient.getSex() + "\t" + DateUtils.getAge(new Date(patient.getBirthDayStr())) + "岁");
    }

    @Override
    public void showCasesByKey(String key, BasePagerListEntityV2<PatientCaseModel> result) {

    }

    @Override
    public void onDetailLoaded(ECGDetailAndRead result) {
        // A null result leaves dataLoaded false, so the handler never merges patient data.
        if (result == null) {
            return;
        }
        dataLoaded = true;
        // The message is queued on the main looper, so when this callback runs on the UI thread,
        // bindRecordDetail below has already set recordDetail by the time the message is handled.
        handler.obtainMessage(10001).sendToTarget();
        // The downloaded file comes back through onFileDownloaded.
        detailPresenter.downloadFile(result.getHeartMonitorDetail().getHeartFileUrl());
        this.bindRecordDetail(result.getHeartMonitorDetail());
        List<ECGRecordReads> reads = result.getHeartMonitorReads();
        // With no readings the adapter stays null, and onReplySent creates it on the first reply.
        if (reads != null && reads.size() > 0) {
            readAdapter = new EcgCommentAdapter(context, reads, false);
            readList.setAdapter(readAdapter);
        }
    }

    @Override
    public void onFileDownloaded(String filePath) {
        this.filePath = filePath;
        loadEcgFile(filePath);
    }

    @Override
    public void onReplySent(int result) {
        // Only result code 1001 counts as success. On success the box is cleared and the text
        // saved in readContent is added as a new reading from the current user, inserted at
        // position 0 so it appears first.
        if (result == 1001) {
            readEdit.setText("");
            toast.shortToast(getString(R.string.tv_save_success));
            ECGRecordReads reads = new ECGRecordReads(recordDetailId, mUser.userId, "type_doc", readContent, mUser.headImageUrl, mUser.realName);
            if (readAdapter == null) {
                readAdapter = new EcgCommentAdapter(context, new ArrayList<>(Arrays.asList(reads)), false);
                readList.setAdapter(readAdapter);
            } else {
                readAdapter.addToList(reads, 0);
                readAdapter.notifyDataSetChanged();
            }
            // Posts ToggleState(true) on the RxBus for any subscriber elsewhere in the app.
            RxBus.getDefault().post(new ToggleState(true));
        }
    }

    @Override
    public void onReportImagesGenerated(boolean result, String[] paths) {
        if (result) {
            // The scan callback fires once per scanned path and may run off the UI thread, so it
            // posts 10002 to the main-looper handler; two paths give two toasts.
            MediaScannerConnection.scanFile(this, paths, new String[]{"image/jpeg"}, (path, uri) -> handler.obtainMessage(10002).sendToTarget());
        }
    }

    @Override
    public void showPatientType(PatientType patientType) {
        // A null type hides both labels; otherwise each label shows only when its own flag is set.
        if (patientType == null) {
            signTypeView.setVisibility(View.GONE);
            typeView.setVisibility(View.GONE);
        } else {
            signTypeView.setVisibility(patientType.isSignP() ? View.VISIBLE : View.GONE);
            signTypeView.setText(patientType.isSignP() ? getString(R.string.sign_patient) : "");
            typeView.setVisibility(patientType.isRecommendP() ? View.VISIBLE : View.GONE);
            typeView.setText(patientType.isRecommendP() ? getString(R.string.my_recommend) : "");
        }
    }

    @Override
    public void showManager(ACSManagerEntity entity) {
        // A null entity leaves acsView as the layout set it; the value "1" shows it, and any other
        // value hides it.
        if (entity != null) {
            if ("1".equals(entity.getOpenAppAcs())) {
                acsView.setVisibility(View.VISIBLE);
            } else {
                acsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAcsSettingSaved() {

    }

    /**
     * Stores the record and requests the patient's detail, type and ACS manager by the record's
     * user id. It then fills the title, remark, rates and tags.
     */
    private void bindRecordDetail(ECGRecordDetail recordDetail) {
        this.recordDetail = recordDetail;
        patientPresenter.loadPatientDetailByUser(recordDetail.getUserId());
        patientPresenter.loadPatientTypeForDoctor(recordDetail.getUserId(), mUser.userId);
        acsManagerPresenter.loadAcsManagerByUserId(recordDetail.getUserId());
        SpannableString spannableString = new SpannableString(String.format(getString(R.string.tv_ecg_detail), DateUtils.timeStampToDateStr(recordDetail.getCreateTime(), DateUtils.FORMAT_C_)));
        // Text from the fifth character to the end is drawn at 70% size, while the first four
        // characters keep full size.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.titleView.setText(spannableString);
        this.remarkView.setText(TextUtils.isEmpty(recordDetail.getContent()) ? "暂未添加备注" : recordDetail.getContent());
        minBpmView.setText("" + recordDetail.getMinRate());
        avgBpmView.setText("" + recordDetail.getAvgRate());
        maxBpmView.setText("" + recordDetail.getMaxRate());
        // Without tags the method ends here, after every other field has been filled.
        if (TextUtils.isEmpty(recordDetail.getTags())) {
            return;
        }
        // split drops trailing empty strings, so "a,b," yields two tags. An empty tag in the
        // middle, as in "a,,b", is skipped, and "a" and "b" are added.
        String[] tags = recordDetail.getTags().split(",");
        if (tags != null && tags.length > 0) {
            for (String key : tags) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.btn_c1_big_v3);
                // Padding and margin are given in dp and converted to pixels, so the tag chips
                // keep the same size on screens of any density.
                int horizontalPadding = MUtils.dp2px(context, 15);
                int verticalPadding = MUtils.dp2px(context, 2);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(MUtils.dp2px(context, 5), 0, 0, 0);
                tv.setLayoutParams(params);
                tv.setTextSize(14);
                tv.setText(key);
                tv.setTextColor(getResources().getColor(R.color.white_text_color));
                tagsLayout.addView(tv);
            }
        }
    }

    /**
     * Null data is ignored. prepare runs before getLength, and the seek bar max becomes the data
     * length so progress values feed seekToIndex directly; a length of 6000 gives a bar from 0 to
     * 6000.
     */
    private void bindDataSource(EcgData data) {
        if (data != null) {
            data.prepare();
            int maxLength = data.getLength();
            ecgSeekBar.setMax(maxLength);
            ecgBrowser.setSample(data.getSampleRate());
            ecgBrowser.setDataSourceReader(data);
            // Registering this activity as the index listener starts the onIndexChanged updates to
            // the seek bar.
            ecgBrowser.setDataSourceIndex(this);
        }
    }
}
