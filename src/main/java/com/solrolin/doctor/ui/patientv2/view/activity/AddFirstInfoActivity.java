/*
 * Records a patient's first medical contact: the contact time, a contact place picked from
 * single-choice checkboxes or typed as free text, the first ECG time, and ECG images. init() fills
 * default times, builds the checkboxes and then calls loadRecord(), which fills the form from a
 * record passed in the intent when one is being edited. Photos picked in the gallery return
 * through onActivityResult() and go to uploadImages(), which appends the returned image URLs to
 * imagPathList and redraws the grid. submit() joins those URLs with commas, builds the request
 * with buildRequestParams() and hands it to the presenter. The presenter calls back
 * onRecordSaved() or onRecordSaveFailed(), which clear the isSubmitting guard; on success the
 * screen also posts an event on RxBus and closes.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.browse.CaseImageAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSTreatRecordEvent;
import com.solrolin.doctor.ui.patient.presenter.MedicalRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.LoadingView;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.progress.ProgressDialog;

import rx.functions.Action1;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

@EActivity(R.layout.acs_add_first_info_activity)
public class AddFirstInfoActivity extends BaseActivity implements LoadingView {

    /**
     * These fields are assigned in AddFirstInfoActivity_.onViewChanged() by resource id before
     * init() runs, so they are null until the layout is set.
     */
    @ViewById
    TextView tv_title, tv_right,tv_acs_touch_time,tv_acs_first_ecg_time;
    @ViewById
    FixGridLayout fgl_acs_first_address;
    @ViewById
    RecycleViewScroll rvs_image;
    @ViewById
    EditText et_first_section_name;
    @ViewById
    LinearLayout ll_address;

    /**
     * Label array for the contact places. Checkbox i in fgl_acs_first_address shows
     * touchAddresses[i], and both the listeners and loadRecord() rely on that shared index.
     */
    private String[] touchAddresses;
    //地址
    private String select_address;

    /**
     * A new adapter is built and set each time imagPathList changes, instead of notifying the old
     * one.
     */
    private CaseImageAdapter imageAdapter;
    private ProgressDialog progress_dialog;

    private MedicalRecordPresenter presenter;
    private String targetUserId;
    /**
     * Image URLs shown in the grid and sent as firstEcgPic. They come from the edited record and
     * from each finished upload.
     */
    public List<String> imagPathList = new ArrayList<>();
    /**
     * Holds only the results of the latest upload batch, because each successful upload replaces
     * the list.
     */
    private List<Object> filePathList;
    /**
     * Reused join buffer for imagPathList. It is emptied at the start of each submit and holds a
     * trailing comma that buildRequestParams() strips.
     */
    private StringBuilder imagePaths;

    /* 是否为编辑模式 */
    private ACSManagerListEntity record_detail;
    /**
     * An empty value means a new record. A non-empty value is sent as "id" so the save updates
     * that record.
     */
    private String record_id = "";
    /**
     * Set before the request is sent and cleared only by onRecordSaved() or onRecordSaveFailed().
     */
    private boolean isSubmitting = false;


    @AfterViews
    void init() {
        tv_title.setText(getString(R.string.acs_first_info));
        tv_right.setText(getString(R.string.save));
        // Both times default to the current time and are overwritten by loadRecord() in edit mode.
        tv_acs_touch_time.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));
        tv_acs_first_ecg_time.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));
        progress_dialog = new ProgressDialog(context);
        imagePaths = new StringBuilder();
        //添加接触地址
        setAddressCheckbox();
        // The target user may later be replaced by the edited record's own target user in
        // loadRecord().
        targetUserId = getIntent().getStringExtra("intent_userid");
        presenter = new MedicalRecordPresenter(context, this);
        rvs_image.setLayoutManager(new GridLayoutManager(context, 4));

        // This must run after setAddressCheckbox(), because loadRecord() checks address boxes by
        // child index and would find no children otherwise.
        loadRecord();

    }


    @Click(R.id.tv_right)
    void submit() {
        // 防止重复提交
        if(!isSubmitting){
            // More than 9 images blocks the save with a toast. isSubmitting stays false, so the
            // user can remove images and try again.
            if ((imagPathList.size()) > 9) {
                toast.shortToast(R.string.tv_max_add_picture);
            }else {
                // 拼接图片地址
                imagePaths.setLength(0);
                if (imagPathList.size() > 0) {
                    for (String imagPath : imagPathList) {
                        imagePaths.append(imagPath + ",");
                    }
                }
                // The guard is set before the request goes out, so repeated taps on save send only
                // one request until a presenter callback clears it.
                isSubmitting = true;
                presenter.saveMedicalRecord(buildRequestParams());
            }

        }

    }

    /**
     * Builds the save request: fixed record-type fields, the current user and target user, and a
     * nested recordContent map read from the form at call time.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> recordContent = new HashMap();
        recordContent.put("time", tv_acs_touch_time.getText().toString());
        //接触地址
        if (!TextUtils.isEmpty(select_address) && !select_address.equals(getString(R.string.acs_other_apartment))) {
            recordContent.put("address", select_address);
            recordContent.put("addressOther", "");
        } else {
            recordContent.put("addressOther", et_first_section_name.getText().toString().trim());
            recordContent.put("address", "");
        }
        recordContent.put("firstEcgQzTime", tv_acs_first_ecg_time.getText().toString());
        // The last character is cut only when the buffer is non-empty, because subSequence(0, -1)
        // on an empty buffer would throw.
        if (!TextUtils.isEmpty(imagePaths)) {
            recordContent.put("firstEcgPic", imagePaths.subSequence(0, imagePaths.length() - 1));
        }
        Map<String, Object> params = new HashMap();
        // "id" is sent only in edit mode. Without it the request describes a new record.
        if (!TextUtils.isEmpty(record_id)) {
            params.put("id", record_id);
        }
        params.put("recordType", "FIRST_MEDICAL_CONTACT_INFO");
        params.put("recordTypeName", getString(R.string.acs_first_info));
        params.put("recordAddUserType", "type_doc");
        params.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        params.put("recordTargetUserId", targetUserId);
        params.put("recordContent", recordContent);

        return params;
    }


    private void loadRecord() {
        // The form counts as edit mode only when a record with a non-null record type is passed
        // under "acs_record_detail".
        record_detail = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        if (record_detail != null && record_detail.getRecordType() != null) {
            record_id = record_detail.getId();
            targetUserId = record_detail.getRecordTargetUserId();
            tv_acs_touch_time.setText(record_detail.getRecordContent().getTime());
            tv_acs_first_ecg_time.setText(record_detail.getRecordContent().getFirstEcgQzTime());

            // Free text was saved, so the free-text row is shown with that text.
            if (!TextUtils.isEmpty(record_detail.getRecordContent().getAddressOther())) {
                ll_address.setVisibility(View.VISIBLE);
                et_first_section_name.setText(record_detail.getRecordContent().getAddressOther());
            } else {
                ll_address.setVisibility(View.GONE);
            }

            // Maps the stored address text to checkbox indices 0 to 4. Checking a box fires its
            // listener, which sets select_address, unchecks the other boxes and sets the row
            // visibility again. Text that matches no case checks nothing.
            if (!TextUtils.isEmpty(record_detail.getRecordContent().getAddress())) {
                switch (record_detail.getRecordContent().getAddress()) {
                    case "120":
                        ((CheckBox) fgl_acs_first_address.getChildAt(0)).setChecked(true);
                        break;
                    case "\u672c\u9662\u6025\u8bca\u79d1":
                        ((CheckBox) fgl_acs_first_address.getChildAt(1)).setChecked(true);
                        break;
                    case "\u672c\u9662\u5fc3\u5185\u79d1\u95e8\u8bca":
                        ((CheckBox) fgl_acs_first_address.getChildAt(2)).setChecked(true);
                        break;
                    case "\u672c\u9662\u5fc3\u5185\u79d1\u75c5\u623f":
                        ((CheckBox) fgl_acs_first_address.getChildAt(3)).setChecked(true);
                        break;
                    case "\u5176\u4ed6\u533b\u7597\u673a\u6784":
                        ((CheckBox) fgl_acs_first_address.getChildAt(4)).setChecked(true);
                        break;
                }
            }
            // A saved free-text address also checks the fifth box.
            if (!TextUtils.isEmpty(record_detail.getRecordContent().getAddressOther())) {
                ((CheckBox) fgl_acs_first_address.getChildAt(4)).setChecked(true);
            }
            if (!TextUtils.isEmpty(record_detail.getRecordContent().getFirstEcgPic())) {
                // The stored comma list replaces imagPathList. For example, "u1,u2" gives
                // ["u1","u2"].
                String[] imageurlArray = record_detail.getRecordContent().getFirstEcgPic().trim().split(",");
                imagPathList.clear();
                for (String imgurl : imageurlArray) {
                    imagPathList.add(imgurl);
                }
            }
            imageAdapter = new CaseImageAdapter(context, imagPathList, false, true, 0);
            rvs_image.setAdapter(imageAdapter);

        } else {
            imageAdapter = new CaseImageAdapter(context, imagPathList, false, true, 0);
            rvs_image.setAdapter(imageAdapter);
        }

    }


    /**
     * Turns local photo paths into Files, shows the progress dialog and uploads them all in one
     * call. The two listeners below receive the progress and the final result.
     */
    private void uploadImages(List<String> urlList) {
        File[] files = new File[urlList.size()];
        for (int i = 0; i < urlList.size(); i++) {
            File file = new File(urlList.get(i));
            files[i] = file;
        }
        progress_dialog.show();
        ImageFileUploadCompleteListener callBack = new ImageFileUploadCompleteListener() {
            @Override
            public void onCompleted(BaseListEntityV2<ImageFileUploadResult> baseEntityV2) {
                progress_dialog.dismiss();
                // On a normal server code, each returned URL is appended to imagPathList and the
                // grid is rebuilt. A null message list returns without changes. Any other code
                // only shows an upload-failure toast.
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    if (baseEntityV2.getMessage() == null) {
                        return;
                    }
                    filePathList = new ArrayList<>();
                    for (ImageFileUploadResult result : baseEntityV2.getMessage()) {
                        try {
                            filePathList.add(result);
                            imagPathList.add(result.getImgUrl());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    imageAdapter = new CaseImageAdapter(context, imagPathList, false, true, 0);
                    rvs_image.setAdapter(imageAdapter);
                } else {
                    toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                }
            }
        };
        ProgressListener uploadListener = new ProgressListener() {
            @Override
            public void onProgress(final long written, final long total, final boolean done) {
                // Progress may arrive off the main thread, so each update is re-emitted on the
                // Android main thread before it touches the dialog.
                if (progress_dialog != null) {
                    // 切换到主线程更新进度
                    rx.Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            progress_dialog.updateProgress(total, written);
                        }
                    });
                }
            }
        };

        Upload upload = new Upload(context, uploadListener, callBack);
        upload.uploadTarImage(files);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 21 closes this screen. The checks below still run afterwards.
        if (resultCode == 21) {
            appManager.finishActivity(this);
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 233://图库返回
                // The gallery returns the chosen local paths under "SELECTED_PHOTOS", and they are
                // uploaded at once.
                List<String> imagePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                uploadImages(imagePaths);
                break;

        }
    }


    /**
     * 添加接触地方CheckBox
     */
    public void setAddressCheckbox() {
        // Creates one inflated checkbox per label and adds them in array order, so child j of the
        // grid matches touchAddresses[j].
        touchAddresses = getResources().getStringArray(R.array.acs_touch_address);
        for (int i = 0; i < touchAddresses.length; i++) {
            // Effectively final copy of i, so the listener can capture it.
            int index = i;
            View view = LayoutInflater.from(context).inflate(R.layout.acs_check_box, null);
            CheckBox checkBox = view.findViewById(R.id.cb);
            checkBox.setText(touchAddresses[i]);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check acts. Checking box 2, for example, sets select_address to
                    // touchAddresses[2] and unchecks boxes 0, 1, 3 and 4, which keeps the group
                    // single-choice. Unchecking runs no code here, so select_address keeps its
                    // last value.
                    if (isChecked) {
                        select_address = touchAddresses[index];
                        // Only the "other" label shows the free-text row.
                        if(select_address.equals(getString(R.string.acs_other_apartment))){
                            ll_address.setVisibility(View.VISIBLE);
                        }else {
                            ll_address.setVisibility(View.GONE);
                        }
                        for (int j = 0; j < fgl_acs_first_address.getChildCount(); j++) {
                            if(index != j){
                                CheckBox cb = (CheckBox) fgl_acs_first_address.getChildAt(j);
                                cb.setChecked(false);
                            }
                        }
                    }
                }
            });
            fgl_acs_first_address.addView(view);
        }
    }



    @Click(R.id.tv_acs_touch_time)
    void pickTouchTime(){
        // The picker writes the chosen time into the TextView, and buildRequestParams() reads it
        // back from there.
        DateTimePickerUtil.showDateTimeYMDHMPicker(context,tv_acs_touch_time,false);
    }

    @Click(R.id.tv_acs_first_ecg_time)
    void pickFirstEcgTime(){
        DateTimePickerUtil.showDateTimeYMDHMPicker(context,tv_acs_first_ecg_time,false);
    }

    @Click(R.id.rl_left)
    void back(){
        // Closes without saving.
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaved() {
        // After a successful save the guard is cleared, an ACSTreatRecordEvent is posted on RxBus
        // for listeners, and the screen closes.
        isSubmitting = false;
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        appManager.finishActivity();
        toast.shortToast(getString(R.string.tv_save_success));
    }

    @Override
    public void onRecordSaveFailed() {
        // A failed save only clears the guard, so the form keeps its input for a retry.
        isSubmitting = false;
    }

}
