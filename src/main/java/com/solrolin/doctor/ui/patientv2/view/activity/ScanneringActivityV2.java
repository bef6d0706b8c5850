/*
 * Runs a QR scanner or, when started with type 19, shows a patient passed in intent extras. It
 * then asks the presenter whether that patient is linked to the signed-in doctor. Scan text is
 * routed four ways: an appointment link is parsed into a CodePatient by query parameters, another
 * link with "http" opens in a web view, JSON is read by gson, and anything else shows a toast and
 * restarts scanning. The patient field holds the current subject across the request helpers and
 * the ImConsultView callbacks. Those callbacks read patient.getUserId(), so it must be set before
 * they run. mUser must be loaded before any request helper runs.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.patient.presenter.PatientInfoPresenter;
import com.solrolin.doctor.ui.acs.mvp.ImConsultView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.CodePatient;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.LoadingDialogV2;
import com.velnezo.doctor_im.entity.IMAIP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * Scannering Activity
 */
@EActivity(R.layout.scanning_activity_v2)
public class ScanneringActivityV2 extends BaseActivity implements QRCodeView.Delegate, ImConsultView {

    /**
     * Screen title. init overwrites it with the "intent_title" extra, which may be null, so the
     * display falls back to the same default text when the extra is empty.
     */
    private String title = "二维码扫描";

    @ViewById
    TextView titleView;

    @ViewById
    TextView nameView;

    @ViewById
    TextView myCodeView;

    @ViewById
    ImageView headerImage;

    @ViewById
    Button addButton;

    @ViewById
    ZBarView scanView;

    @ViewById
    RelativeLayout infoLayout;

    /**
     * Mode from the "intent_type" extra: 18 (the default when the extra is absent) scans codes, 19
     * shows a patient from extras. Any other value only sets the title.
     */
    private int type;
    /**
     * Current scanned or passed-in patient, replaced by init in mode 19 and on each recognised
     * scan. onAddClick, showConsultIds and onConsultClosed dereference it, so with null they
     * throw.
     */
    private CodePatient patient;
    private PatientInfoPresenter presenter;
    private String patientId;
    private String patientName;
    private String patientHead;

    @AfterViews
    void init() {
        // The presenter is created before the switch because mode 19 issues requestBindCheck from
        // inside init.
        presenter = new PatientInfoPresenter(context, this);
        title = getIntent().getStringExtra("intent_title");
        titleView.setText(TextUtils.isEmpty(title) ? "二维码扫描" : title);
        type = getIntent().getIntExtra("intent_type", 18);
        // requestBindCheck and requestScanBind read mUser.userId, so the user must be loaded
        // before the switch can fire a request.
        mUser = SPUtils.getUserInfo(context);

        switch (type) {
            case 18:
                // Camera, scan rectangle and delegate are set up only after the permission
                // listener grants. Without setDelegate, decoded results never reach
                // onScanQRCodeSuccess.
                TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        scanView.startCamera();
                        scanView.startSpotAndShowRect();
                        scanView.setDelegate(ScanneringActivityV2.this);
                    }

                    // On denial nothing is set up, so no delegate is attached. onResume still
                    // starts the camera, but results are not delivered here.
                    @Override
                    public void onPermissionDenied(List<String> deniedList) {

                    }
                });
                break;
            case 19:
                // Mode 19 has no scanning: the info card replaces the camera view and the my-code
                // link.
                infoLayout.setVisibility(View.VISIBLE);
                myCodeView.setVisibility(View.GONE);
                scanView.setVisibility(View.GONE);
                patientId = getIntent().getStringExtra("intent_code_patient_id");
                patientName = getIntent().getStringExtra("intent_code_patient_name");
                patientHead = getIntent().getStringExtra("intent_code_patient_haead");
                patient = new CodePatient(patientId, patientName, patientHead);

                if (patient != null) {
                    requestBindCheck(patient);
                }
                break;
        }
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.btn_add)
    void onAddClick() {
        // Binds whatever patient is current; it must have been set by init or a scan first.
        requestScanBind(patient);
    }

    @Click(R.id.tv_my_code)
    void onMyCodeClick() {
        uiControler.goMyCodeActivity();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Short 200 ms pulse as feedback for every decoded result, including an empty one.
        vibrator.vibrate(200L);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e(TAG, "onScanQRCodeSuccess: " + result);
        vibrate();
        // An empty result only vibrates: no request, no toast, no scanner restart.
        if (TextUtils.isEmpty(result)) {
        } else if (result.contains("qrcode?server=appointment")) {
            // Scanning stops while the bind or doctor lookup is pending, so a second code cannot
            // replace patient mid-request.
            scanView.stopSpot();
            scanView.hiddenScanRect();
            patient = new CodePatient();
            // 25 is the length of "qrcode?server=appointment", and +1 skips the separator after
            // it. For "...qrcode?server=appointment&userId=7&userType=type_doc", query is
            // "userId=7&userType=type_doc".
            String query = result.substring(Math.min(result.indexOf("qrcode?server=appointment") + 25 + 1, result.length()));
            // Math.min clamps the start to the length, so a result ending right at the marker
            // gives an empty query. "".split("&") yields one empty param, which the length check
            // below skips.
            String[] params = query.split("&");
            for (String param : params) {
                // split("=") drops trailing empties, so "userId=" gives length 1 and is skipped.
                // For "a=b=c" the value used is "b".
                if (param.split("=").length < 2) continue;
                String key = param.split("=")[0];
                String value = param.split("=")[1];
                // Keys other than userId and userType are ignored; a repeated key keeps its last
                // value.
                switch (key) {
                    case "userId":
                        patient.setUserId(value);
                        break;
                    case "userType":
                        patient.setType(value);
                        break;
                }
            }
            // Only userType "type_doc" goes to the doctor lookup. A missing or other type goes to
            // the bind check, even with a null userId.
            if ("type_doc".equals(patient.getType())) {
                requestDocBind(patient.getUserId());
            } else {
                requestBindCheck(patient);
            }
        } else if (result.contains("http")) {
            // Any non-appointment text containing "http" is passed unchanged as the web view URL.
            bundle = new Bundle();
            bundle.putSerializable("web_title", getString(R.string.scanner_result));
            bundle.putSerializable("web_url", result);
            uiControler.toWebView(bundle);
        } else {
            // JSON is attempted only when both braces appear. A gson parse failure is a
            // RuntimeException and leaves patient null.
            if (result.contains("{") && result.contains("}")) {
                try {
                    patient = gson.fromJson(result, CodePatient.class);
                } catch (RuntimeException e) {
                    patient = null;
                }
                if (patient != null) {
                    // A code marked doc_or_pat 0, or one with no userId, opens the IM friend page
                    // by account id with intent_type 3; otherwise the doctor-patient link is
                    // checked.
                    if (patient.getDoc_or_pat() == 0 || patient.getUserId() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_im_account", patient.getAccountId());
                        bundle.putSerializable("intent_type", 3);
                        uiControler.openFriendInfo(bundle);
                    } else {
                        requestBindCheck(patient);
                    }
                } else {
                    // Unparseable JSON is treated like a non-patient code: toast, then camera and
                    // scan rectangle restart so another code can be read.
                    toast.shortToast(R.string.please_sm_pat);
                    scanView.startCamera();
                    scanView.startSpotAndShowRect();
                }
            } else {
                // Plain text that is neither a link nor JSON gets the same toast and scanner
                // restart.
                toast.shortToast(R.string.please_sm_pat);
                scanView.startCamera();
                scanView.startSpotAndShowRect();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onDestroy() {
        // The scan view is released before the activity's own teardown.
        scanView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts camera and scanning on every resume, also in mode 19 where the scan view is
        // hidden. This pairs with stopCamera in onStop.
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }

    /**
     * Sends the patient's userId with the doctor's id to presenter.checkJoin.
     */
    private void requestBindCheck(CodePatient patient) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", patient.getUserId());
        paramsMap.put("docId", mUser.userId);

        presenter.checkJoin(paramsMap);
    }

    /**
     * Loads patient details by id through presenter.loadPatientDetail.
     */
    private void requestPatientCheck(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);

        presenter.loadPatientDetail(paramsMap);
    }

    private void requestDocBind(String userId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "type_doc");
        paramsMap.put("userId", userId);

        // Closes any open loading dialog before starting the doctor IM lookup.
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.loadImAip(paramsMap);
    }

    /**
     * Sends doctor id, patient userId and patient type to presenter.saveJoin. The type is the
     * scanned userType value when the code was an appointment link.
     */
    public void requestScanBind(CodePatient patient) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("docId", mUser.userId);
        paramsMap.put("userId", patient.getUserId());
        paramsMap.put("type", patient.getType());

        presenter.saveJoin(paramsMap);
    }

    @Override
    public void showImAip(BaseObjEntityV2<IMAIP> responseEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_im_account", responseEntity.getMessage().getAccountId());
        bundle.putSerializable("intent_type", 3);
        uiControler.openFriendInfo(bundle);
    }

    @Override
    public void showConsultPatient(BaseObjEntityV2<Patient> responseEntity) {
        Patient info = responseEntity.getMessage();
        if (info == null) return;
        infoLayout.setVisibility(View.VISIBLE);
        nameView.setText(info.getName());

        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(info.getHeadImg()), headerImage, info.getSex());
        scanView.setVisibility(View.GONE);
    }

    @Override
    public void showConsultIds(BaseListEntityV2<Integer> responseEntity) {
        // Only the first list element is read, so an empty list throws. A positive value closes
        // this screen and opens the patient page; zero or less loads details so the card with the
        // add button appears.
        if (responseEntity.getMessage().get(0) > 0) {
            infoLayout.setVisibility(View.GONE);
            appManager.finishActivity();
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
            uiControler.toPatientInfo(bundle);
        } else {
            requestPatientCheck(patient.getUserId());
        }
    }

    @Override
    public void onConsultClosed() {
        // Shows a success dialog with load status 2, then opens the patient page for
        // patient.getUserId() and finishes this activity.
        new LoadingDialogV2.Builder()
                .setLoadingSuccessText(getString(R.string.tv_operation_success))
                .setContext(context)
                .setLoadStatus(2)
                .create()
                .show();

        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
        uiControler.toPatientInfo(bundle);
        appManager.finishActivity();
    }
}
