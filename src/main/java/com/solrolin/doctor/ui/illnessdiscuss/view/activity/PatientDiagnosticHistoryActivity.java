/*
 * Shows one patient's case history in five sections, along with the doctor's name, hospital and
 * photo, and lets the page be shared. init reads the patient id, doctor id and group name from the
 * intent, fills the menu titles and sets up the five lists. It then fires one user-detail request
 * and five case-list requests through a shared presenter. The presenter answers through showFriend
 * and showPatientCases, and the type string in each answer picks which list and empty-state text
 * it updates. A CaseRecordEvent on the bus repeats the five case requests so the lists refresh in
 * place.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter3.CaseRecordAdapter;
import com.solrolin.doctor.ui.discuss.presenter.HospitalUserPresenter;
import com.solrolin.doctor.ui.discuss.contract.FriendListView;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.MenuItem;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DrawableUtils;

/**
 * 诊断历史界面
 */
@EActivity(R.layout.illnessdiscuss_p_dh_activity)
public class PatientDiagnosticHistoryActivity extends BaseActivity implements FriendListView {
    @ViewById
    TextView titleText;
    @ViewById
    TextView noDiseaseText;
    @ViewById
    TextView noCheckText;
    @ViewById
    TextView noDiagnoseText;
    @ViewById
    TextView noCureMethodText;
    @ViewById
    TextView noDiscussText;
    @ViewById
    ImageView rightImage;
    @ViewById
    ImageView docHeaderImage;
    @ViewById
    TextView docInfoText;
    @ViewById
    RecycleViewScroll diseaseCharacteristicsView;
    @ViewById
    RecycleViewScroll inspectionView;
    @ViewById
    RecycleViewScroll diagnosisView;
    @ViewById
    RecycleViewScroll treatmentOptionsView;
    @ViewById
    RecycleViewScroll followUpView;
    /**
     * Created in init before any request; every load method below calls through it, so none of
     * them may run earlier.
     */
    private HospitalUserPresenter presenter;
    /**
     * Patient whose cases are listed; sent as userId in each case request and passed to every
     * adapter.
     */
    private String patientId;
    /**
     * Doctor whose profile heads the page; also the filter id each adapter gets and an argument to
     * the share sheet.
     */
    private String doctorId;
    /**
     * Only used to fill the placeholder in the share_title format.
     */
    private String groupName;

    /**
     * Asks for the doctor's profile, sending doctorId under the key userId; the answer arrives in
     * showFriend.
     */
    private void loadPatientInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctorId);
        presenter.loadUserDetail(params);
    }

    /**
     * Each case type gets its own request and its own showPatientCases callback, which picks the
     * target list from the type string rather than from call order.
     */
    private void loadAllCaseTypes() {
        loadCaseType("type_tell");
        loadCaseType("type_check");
        loadCaseType("type_diagnosis");
        loadCaseType("type_discuss");
        loadCaseType("type_programme");
    }

    /**
     * Builds the share sheet. The title is the share_title format filled with groupName, the
     * WeChat favorites target is hidden from the platform list, and authorization skips the
     * client's single sign-on.
     */
    private void shareReport() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(String.format(getString(R.string.share_title), groupName));
        oks.setText(getString(R.string.share_content));
        oks.setSite(getString(R.string.app_name));
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.show(this, doctorId, patientId, false);
    }

    /**
     * Requests the first page, up to ten records, of one case type for the patient; the other keys
     * are sent as fixed values.
     */
    private void loadCaseType(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("page", 1);
        params.put("type", type);
        params.put("userId", patientId);
        params.put("docId", "");
        params.put("isFirstShow", "1");
        params.put("showType", "1");
        presenter.loadPatientCases(params);

    }

    /**
     * Each of the five lists needs a vertical layout manager before an adapter set in
     * showPatientCases can lay out its rows.
     */
    private void initRecycleViewData() {
        diseaseCharacteristicsView.setLayoutManager(new LinearLayoutManager(context));
        inspectionView.setLayoutManager(new LinearLayoutManager(context));
        diagnosisView.setLayoutManager(new LinearLayoutManager(context));
        treatmentOptionsView.setLayoutManager(new LinearLayoutManager(context));
        followUpView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Click(R.id.iv_right)
    void onShareClick() {
        shareReport();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * Filled from patient_case_menu_list in init; showPatientCases reads indexes 0 to 4, so that
     * array must hold at least five entries or get throws IndexOutOfBoundsException.
     */
    private List<String> menuTitles = new ArrayList<>();

    /**
     * Name of the PNG written into ApiConstants.IMAGE_DIR once storage permission is granted.
     */
    private String shareIconFileName = "share_icon.png";

    @AfterViews
    void init() {
        // Order matters: the presenter and ids must exist before the load calls below, and
        // menuTitles must be filled before any case answer reaches showPatientCases.
        presenter = new HospitalUserPresenter(context, this);
        patientId = getIntent().getStringExtra("intent_patient_id");
        doctorId = getIntent().getStringExtra("intent_doctor_id");
        groupName = getIntent().getStringExtra("INTENT_GROUP_NAME");
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.mipmap.icon_fx_w);
        titleText.setText(R.string.im_patient_case);
        Collections.addAll(menuTitles,
                getResources().getStringArray(R.array.patient_case_menu_list));

        initRecycleViewData();
        loadPatientInfo();
        loadAllCaseTypes();

        // Copies the share_icon drawable to a PNG file only after storage read/write permission is
        // granted; on denial nothing is written.
        TedPermissionUtils.checkSDCardRW(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                DrawableUtils.saveDrawableById(context, R.mipmap.share_icon,
                        ApiConstants.IMAGE_DIR, shareIconFileName, Bitmap.CompressFormat.PNG);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });


        // The subscription is kept in the inherited mSubscription; each CaseRecordEvent reloads
        // all five case types, not only the one that changed.
        mSubscription = RxBus.getDefault().toObservable(CaseRecordEvent.class)
                .subscribe(new Action1<CaseRecordEvent>() {
                    @Override
                    public void call(CaseRecordEvent e) {
                        loadAllCaseTypes();
                    }
                });
    }

    /**
     * The head image path is turned into a full URL before loading. The text line is the doctor's
     * name, two tab characters, then the hospital name.
     */
    private void renderDoctorInfo(FriendVo friendVo) {
        ImageManager.loadUrlImageDoc(this, ApiConstants.getStaticResourceUrl(friendVo.getHeadImg()), docHeaderImage,"");
        docInfoText.setText(friendVo.getName() + "\t\t" + friendVo.getHospName());
    }

    @Override
    public void showFriend(FriendVo friendVo) {
        renderDoctorInfo(friendVo);
    }

    @Override
    public void showPatientCases(List<PatientCaseModel> caseModels, boolean showRight, String type, String diagnosisFlag) {
        // A new adapter is built for every answer, so a reload replaces the previous rows rather
        // than appending; the doctor id becomes the adapter's filter id.
        CaseRecordAdapter adapter = new CaseRecordAdapter(context, caseModels, showRight, true, diagnosisFlag, 1, patientId, 0, type);
        adapter.setFilterDocId(doctorId);
        // Each type maps to one list, one empty-state text and one menu title index: tell 0, check
        // 1, diagnosis 2, programme 3, discuss 4. An unknown type matches no case, so the adapter
        // is built but never attached. The empty text shows when the list is null or empty; for
        // example, zero records for type_tell makes noDiseaseText visible.
        switch (type) {
            case "type_tell":
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiseaseText.setVisibility(View.GONE);
                } else {
                    noDiseaseText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<>(menuTitles.get(0), "type_tell"));
                diseaseCharacteristicsView.setAdapter(adapter);
                break;
            case "type_check":
                if (caseModels != null && caseModels.size() >= 1) {
                    noCheckText.setVisibility(View.GONE);
                } else {
                    noCheckText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<>(menuTitles.get(1), "type_check"));
                inspectionView.setAdapter(adapter);
                break;
            case "type_diagnosis":
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiagnoseText.setVisibility(View.GONE);
                } else {
                    noDiagnoseText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<>(menuTitles.get(2), "type_diagnosis"));
                diagnosisView.setAdapter(adapter);
                break;
            case "type_programme":
                if (caseModels != null && caseModels.size() >= 1) {
                    noCureMethodText.setVisibility(View.GONE);
                } else {
                    noCureMethodText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<>(menuTitles.get(3), "type_programme"));
                treatmentOptionsView.setAdapter(adapter);
                break;
            case "type_discuss":
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiscussText.setVisibility(View.GONE);
                } else {
                    noDiscussText.setVisibility(View.VISIBLE);
                }
                adapter.setCheckedMenuItem(new MenuItem<>(menuTitles.get(4), "type_discuss"));
                followUpView.setAdapter(adapter);
                break;
        }
        adapter.notifyDataSetChanged();
    }


}
