/*
 * Shows a doctor's screen for one patient: a header with profile details, a collapsible data
 * panel, five case-record lists, a three-tab pager, and menus that open record, call, chat, share
 * and module screens. The patient id comes from the intent, and init starts the loads through five
 * presenters. The view callbacks this class implements (showPatientDetail, showCasesByKey,
 * showHealthData, showManager, onStateChanged, showPatientType, showImInfo) fill the views and the
 * shared fields patient, accountId, acsOpened and acsAllowed. Most click handlers read patient and
 * show a wait toast until showPatientDetail has set it. Two bus subscriptions reload data when
 * events are posted elsewhere.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.CaseRecordAdapter;
import com.solrolin.doctor.ui.patient.lifestyle.DrinkingList;
import com.solrolin.doctor.ui.patient.lifestyle.SmokingList;
import com.solrolin.doctor.ui.patient.presenter.AcsManagerPresenter;
import com.solrolin.doctor.ui.patient.presenter.MedicalCasePresenter;
import com.solrolin.doctor.ui.patient.presenter.PatientTypePresenter;
import com.solrolin.doctor.ui.acs.advice.AcsMedicalAdviceFragment;
import com.solrolin.doctor.ui.acs.advice.CaseRecordFragment;
import com.solrolin.doctor.ui.acs.advice.TreatRecordFragmentViews;
import com.solrolin.doctor.ui.acs.mvp.AcsManagerView;
import com.solrolin.doctor.ui.acs.mvp.HealthDataView;
import com.solrolin.doctor.ui.acs.mvp.PatientDetailView;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.patient.list.HospitalCheckPresenter;
import com.solrolin.doctor.ui.patient.list.ImMemberPresenter;
import com.solrolin.doctor.ui.message.view.ImView;
import com.solrolin.doctor.ui.message.view.ListStateView;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.HelthData;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.solrolin.doctor.ui.patientv2.entity.QuestionId;
import com.solrolin.doctor.widget.LearningViewPager;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.popup.SelectMenuPopup;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.ToastDialogV2;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.velnezo.doctor_im.entity.IMAIP;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;
import utils.SPUtils;
import utils.TedPermissionUtils;

/**
 * The layout is bound through the activity annotation, so the view fields below are only usable
 * from init onward, never in field initializers.
 */
@EActivity(R.layout.patient_info_activity_v2)
public class PatientInfoActivityV2 extends BaseFragmentActivity implements PatientDetailView, HealthDataView, AcsManagerView, ListStateView, ImView {

    /**
     * Read from the INTENT_USER_ID extra in init and sent as userId in every request this screen
     * makes; it stays null if the extra is missing.
     */
    public String patientId;
    /**
     * Chat account of the patient, filled by showPatientDetail or, failing that, by showImInfo;
     * startConsult uses it to decide between opening a session and first looking the account up.
     */
    private String accountId;

    @ViewById
    ImageView shareIcon, modelStateIcon, actionIcon;
    @ViewById
    ImageView avatarView;
    @ViewById
    LinearLayout dataPanel, headerLayout, acsClosedLayout, acsOpenLayout;
    @ViewById
    RelativeLayout actionRowLayout, contentLayout, dataToggleLayout;
    @ViewById
    TextView tellEmptyView, programmeEmptyView, diagnosisEmptyView, discussEmptyView, checkEmptyView;
    @ViewById
    TextView nameView, nameTopView, sexAgeView, smokingView, drinkingView, heightView, weightView, waistView,
            allergyView, surgeryView, signView, recommendView, dataToggleView, acsStatusView, qriskView, illnessView, ttrView;
    @ViewById
    RecycleViewScroll tellList, programmeList, checkList, diagnosisList, discussList;
    @ViewById
    LearningViewPager contentPager;
    @ViewById
    SlidingTabLayout tabLayout;

    /**
     * These two Integer objects are stored as the view tag of dataToggleLayout and compared by
     * reference in toggleDataPanel, so the tag must only ever be set from these constants.
     */
    private final static Integer TAG_DATA_OPEN = 19;
    private final static Integer TAG_DATA_CLOSED = 18;
    /**
     * Pager tab titles, indexed by page position; the array must have at least as many entries as
     * pageFragments has.
     */
    private String[] recordTitles;

    private PatientTypePresenter casePresenter;
    private MedicalCasePresenter acsStatusPresenter;
    private AcsManagerPresenter acsManagerPresenter;
    private HospitalCheckPresenter acsPresenter;
    private ImMemberPresenter imPresenter;
    private CaseRecordAdapter caseAdapter;
    /**
     * Null until showPatientDetail runs; handlers that need patient data check it and toast
     * instead of proceeding.
     */
    private Patient patient;
    /**
     * Display names and request tags are paired by index, so the two string arrays must have the
     * same length and order; showCasesByKey also relies on indexes 0 to 4 of the names.
     */
    private List<String> caseMenuNames = new ArrayList<>();
    private List<String> caseMenuTags = new ArrayList<>();
    private List<String> treatRecordNames = new ArrayList<>();
    private List<String> medicalAdviceNames = new ArrayList<>();
    //true:全部  false:我的
    private boolean showAll = true;
    private String shareImageUrl = "";
    private String illness;
    /**
     * True when the INTENT_PATIEN_FROM extra is set; the footer then just finishes this screen
     * instead of starting a chat.
     */
    private boolean fromPatientList;
    /**
     * Filled once by initPageFragments and served by position from PatientPagerAdapter; its order
     * fixes the meaning of tabs 0, 1 and 2 in the menu and tab-select code.
     */
    private ArrayList<Fragment> pageFragments = new ArrayList<>();
    private Subscription acsSubscription;
    /**
     * Last value passed to onStateChanged; the tab listener hides actionIcon on tabs 0 and 1 while
     * it is false.
     */
    private boolean acsAllowed;
    /**
     * Set by showManager and read by showShareDialog to choose which kind of share it shows.
     */
    private boolean acsOpened = false;

    public String getPatientId() {
        return patientId;
    }

    @Click(R.id.back_layout)
    void backBtnClickable() {
        appManager.finishActivity();
    }


    /**
     * Order matters: presenters and mUser must exist before the load calls use them, and
     * recordTitles and pageFragments must be filled before the adapter is set, because the tab
     * layout reads page titles as soon as setViewPager runs.
     */
    @AfterViews
    void init() {
        casePresenter = new PatientTypePresenter(context, this);
        acsStatusPresenter = new MedicalCasePresenter(context, this);
        acsManagerPresenter = new AcsManagerPresenter(context, this);
        acsPresenter = new HospitalCheckPresenter(context, this);
        imPresenter = new ImMemberPresenter(context, this);
        headerLayout.setVisibility(View.VISIBLE);
        shareIcon.setVisibility(View.VISIBLE);
        modelStateIcon.setVisibility(View.GONE);
        shareIcon.setImageResource(R.mipmap.icon_fx_w);
        modelStateIcon.setImageResource(R.mipmap.icon_zf);

        // A missing extra leaves patientId null, and the requests below are then sent with a null
        // userId.
        patientId = getIntent().getStringExtra("INTENT_USER_ID");
        fromPatientList = getIntent().getBooleanExtra("INTENT_PATIEN_FROM", false);

        // Starts the data panel in the closed state so that the first tap in toggleDataPanel opens
        // it.
        dataToggleLayout.setTag(TAG_DATA_CLOSED);

        // mUser supplies docId for loadPatientType and for loadCaseList when only the doctor's own
        // cases are shown.
        mUser = SPUtils.getUserInfo(context);
        programmeList.setLayoutManager(new LinearLayoutManager(context));
        discussList.setLayoutManager(new LinearLayoutManager(context));
        tellList.setLayoutManager(new LinearLayoutManager(context));
        checkList.setLayoutManager(new LinearLayoutManager(context));
        diagnosisList.setLayoutManager(new LinearLayoutManager(context));

        // Menu names and their request tags come from two parallel resource arrays.
        Collections.addAll(caseMenuNames, getResources().getStringArray(R.array.patient_case_menu_list));
        Collections.addAll(caseMenuTags, getResources().getStringArray(R.array.patient_case_menu_list_tag));

        Collections.addAll(treatRecordNames, getResources().getStringArray(R.array.acs_treat_record));
        Collections.addAll(medicalAdviceNames, getResources().getStringArray(R.array.acs_medical_advice));
        // Closes any loading dialog left open by a previous request before this screen starts its
        // own loads.
        BaseSubscriber.closeCurrentLoadingDialog();
        // Five separate requests go out here; their answers can come back in any order, so each
        // callback updates only its own views.
        loadHealthData();
        loadPatientDetail();
        loadAcsStatus();
        loadPatientType();
        loadAllCases(showAll);
        // Only fills the fragment list; the pager picks it up once the adapter is set a few lines
        // below.
        initPageFragments();
        syncPagerHeight();

        recordTitles = getResources().getStringArray(R.array.acs_record);
        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // recreate the fragments.
        contentPager.setOffscreenPageLimit(3);
        contentPager.setAdapter(new PatientPagerAdapter(getSupportFragmentManager()));

        tabLayout.setViewPager(contentPager);

        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Tabs 0 and 1 are the treatment-record and medical-advice pages; their add menu
                // is hidden when ACS access is not allowed, while tab 2 always shows it.
                if (acsAllowed == false && (position == 0 || position == 1)) {
                    actionIcon.setVisibility(View.GONE);
                } else {
                    actionIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Selects the first tab up front; whether this fires the select listener depends on the
        // tab library, so actionIcon may keep the visibility set by the callbacks until the user
        // changes tab.
        tabLayout.setCurrentTab(0);


        // The model state icon is shown only when the stored model_state flag equals status_open;
        // any other or missing value hides it.
        if ("status_open".equals(com.rentaria.util.sp.SPUtils.getStringDatas(context, "other_file", 0, "model_state"))) {
            modelStateIcon.setVisibility(View.VISIBLE);
        } else {
            modelStateIcon.setVisibility(View.GONE);
        }

        // Any CaseRecordEvent posted on the bus reloads all five case lists with the current
        // all/mine filter.
        mSubscription = RxBus.getDefault().toObservable(CaseRecordEvent.class).subscribe(new rx.functions.Action1<CaseRecordEvent>() {
            @Override
            public void call(CaseRecordEvent event) {
                loadAllCases(showAll);
            }
        });

        // An ACSManagerEntity event closes the loading dialog and fetches the manager data again,
        // so showManager and the hospital check run once more.
        acsSubscription=RxBus.getDefault().toObservable(ACSManagerEntity.class).subscribe(new rx.functions.Action1<ACSManagerEntity>() {
            @Override
            public void call(ACSManagerEntity acsManagerEntity) {
                BaseSubscriber.closeCurrentLoadingDialog();
                loadHealthData();
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Stops the ACS subscription so the bus no longer calls back into a destroyed activity.
        if(acsSubscription!=null) acsSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Sends patient and doctor ids; the answer is expected through showPatientType.
     */
    private void loadPatientType() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", patientId);
        params.put("docId", mUser.userId);
        casePresenter.loadPatientTypeDetail(params);
    }

    /**
     * Asks for the full patient profile, which fills patient, accountId, illness and the header
     * views.
     */
    private void loadPatientDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", patientId);
        casePresenter.loadPatientDetail(params);
    }

    /**
     * Only installs a listener; on each page change it sets the pager height to the measured
     * height of the pager child at that index, so the pager fits the page's content.
     */
    private void syncPagerHeight() {
        int currentItem = contentPager.getCurrentItem();
        contentPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Uses the child at the selected index and its last measured height; a child that
                // has not been measured yet gives a height of 0.
                View childView = contentPager.getChildAt(position);
                int height = childView.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentPager.getLayoutParams();
                params.height = height;
                contentPager.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Requests the first page of 10 records of one type, and the presenter hands requestKey back
     * in showCasesByKey so the result reaches the matching list.
     */
    private void loadCaseList(String requestKey, boolean showAll) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("page", 1);
        params.put("type", requestKey);
        params.put("userId", patientId);
        // When showAll is true, docId is sent empty and the request carries no doctor filter;
        // otherwise it is limited to the logged-in doctor's id.
        params.put("docId", showAll ? "" : mUser.userId);
        params.put("isFirstShow", "1");
        params.put("showType", "1");
        casePresenter.loadCasesByKey(params, requestKey);
    }

    /**
     * Issues five independent requests, one for each list; showCasesByKey tells them apart by key,
     * not by arrival order.
     */
    private void loadAllCases(boolean showAll) {
        loadCaseList("type_tell", showAll);

        loadCaseList("type_check", showAll);
        loadCaseList("type_diagnosis", showAll);
        loadCaseList("type_discuss", showAll);
        loadCaseList("type_programme", showAll);
    }

    /**
     * Despite the name, this goes through the ACS manager presenter; the ACS bus event also calls
     * it to refresh the manager data.
     */
    private void loadHealthData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userType", "type_user");
        params.put("userId", patientId);
        acsManagerPresenter.loadAcsManager(params);
    }

    /**
     * Despite the name, this calls loadHealthData on the medical-case presenter, for the patient
     * as a user-type account.
     */
    private void loadAcsStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", patientId);
        params.put("userType", "type_user");
        acsStatusPresenter.loadHealthData(params);
    }

    /**
     * The menu depends on whether the ACS open layout is showing and on the current tab. Tabs 0
     * and 1 list names tagged with their Integer index, and the rest list case names tagged with
     * their request tag string.
     */
    @Click(R.id.actionIcon)
    void showCaseMenu() {
        List<MenuItem> caseMenus = new ArrayList<>();
        // When ACS is closed, every tab gets the generic case menu, whatever tab is current.
        if (acsOpenLayout.getVisibility() == View.VISIBLE) {
            if (tabLayout.getCurrentTab() == 0) {
                for (int i = 0; i < treatRecordNames.size(); i++) {
                    MenuItem menuItem = new MenuItem<>(treatRecordNames.get(i), i);
                    caseMenus.add(menuItem);
                }
            } else if (tabLayout.getCurrentTab() == 1) {
                for (int i = 0; i < medicalAdviceNames.size(); i++) {
                    MenuItem menuItem = new MenuItem<>(medicalAdviceNames.get(i), i);
                    caseMenus.add(menuItem);
                }
            } else {
                // Uses caseMenuTags.size() as the bound, so caseMenuNames must have at least as
                // many entries.
                for (int i = 0; i < caseMenuTags.size(); i++) {
                    MenuItem menuItem = new MenuItem<>(caseMenuNames.get(i), caseMenuTags.get(i));
                    caseMenus.add(menuItem);
                }
            }
        } else {
            for (int i = 0; i < caseMenuTags.size(); i++) {
                MenuItem menuItem = new MenuItem<>(caseMenuNames.get(i), caseMenuTags.get(i));
                caseMenus.add(menuItem);
            }
        }
        SelectMenuPopup popup = new SelectMenuPopup();
        popup.setContext(context);
        popup.setMenuItems(caseMenus);
        popup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(final Button me, final PopupWindow popup) {
                // bundle is a shared field of the base activity and is rebuilt on every click, so
                // nothing from an earlier navigation leaks in.
                bundle = new Bundle();
                bundle.putSerializable("intent_userid", patientId);
                bundle.putSerializable("record_type", 0);
                // On tab 0, a known title maps to a state from 0 to 5, each opening its own form
                // and returning; an unknown title gets -1 and falls through to the generic
                // add-record path below.
                if (tabLayout.getCurrentTab() == 0) {
                    popup.dismiss();
                    int state = 0;
                    String title = me.getText().toString();
                    // Matches on the visible button text, so these literals must match the
                    // treatment-record array exactly.
                    switch (title) {
                        case "首次医疗接触信息":
                            state = 1;
                            break;
                        case "发病信息":
                            state = 2;
                            break;
                        case "初步诊断":
                            state = 3;
                            break;
                        case "出院前风险评估":
                            state = 4;
                            break;
                        case "出院后随访":
                            state = 5;
                            break;
                        case "辅助检查":
                            state = 0;
                            break;
                        default:
                            state = -1;
                            break;
                    }
                    if (state == 0) {
                        uiControler.toAuxiliaryExamination(bundle);
                        return;
                    } else if(state==1){
                        uiControler.toFirstMedicalContact(bundle);
                        return;
                    }else if(state==2){
                        uiControler.toOnsetInfo(bundle);
                        return;
                    }else if(state==3){
                        uiControler.toPreliminaryDiagnosis(bundle);
                        return;
                    }
                    else if(state==4){
                        uiControler.toDischargeRiskAssessment(bundle);
                        return;
                    }
                    else if(state==5){
                        uiControler.toDischargeFollowUp(bundle);
                        return;
                    }
                }

                // The generic path needs the loaded patient; if it is missing, the popup stays
                // open and a toast asks the user to wait.
                if (patient == null) {
                    toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
                    return;
                }
                bundle.putSerializable("patient_info", patient);
                // The tag may be an Integer index (ACS tabs) or a request tag string (case menu);
                // toString turns either into the intent_type value.
                bundle.putSerializable("intent_type", me.getTag().toString());
                bundle.putSerializable("intent_type_name", me.getText().toString());
                // The medical-advice tab adds a drug flag and uses the button text as the drug
                // type, so the add screen works in drug mode.
                if (tabLayout.getCurrentTab() == 1) {
                    bundle.putSerializable("add_drug_or_edit", 1);
                    bundle.putSerializable("drug_type", me.getText().toString());
                }
                // Dismissing after navigation keeps the popup open if the patient check above
                // returned early.
                uiControler.toAddCaseRecord(bundle);
                popup.dismiss();
            }
        });
        popup.setAnchorView(dataToggleLayout);
        popup.build();
        popup.show();
    }

    /**
     * Items are tagged with their index in the call_type array, and the click handler casts the
     * tag back to int.
     */
    @Click(R.id.callIcon)
    void showCallMenu() {
        List<MenuItem> callMenus = new ArrayList<>();
        String[] members = getResources().getStringArray(R.array.call_type);
        for (int i = 0; i < members.length; i++) {
            MenuItem menuItem = new MenuItem<>(members[i], i);
            callMenus.add(menuItem);
        }
        SelectMenuPopup popup = new SelectMenuPopup();
        popup.setContext(context);
        popup.setMenuItems(callMenus);
        popup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(final Button me, final PopupWindow popup) {
                if (patient == null) {
                    toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
                    return;
                }
                // Index 0 calls the patient's own phone and index 1 the guardian's; any other
                // index just closes the popup.
                int optionIndex = (int) me.getTag();
                switch (optionIndex) {
                    case 0:
                        callPhone(patient.getPhone(),patient.getUserId());
                        break;
                    case 1:

                        callPhone(patient.getGuardianLinkphone(),patient.getUserId());
                        break;
                }
                popup.dismiss();
            }
        });
        popup.setAnchorView(dataToggleLayout);
        popup.build();
        popup.show();
    }

    /**
     * Opens a chat with the patient, or, if the screen was opened from the patient list, simply
     * finishes back to it.
     */
    @Click(R.id.footer)
    void startConsult() {
        if (fromPatientList) {
            appManager.finishActivity(this);
        } else {
            if (patient != null) {
                // Nothing happens when no chat account is logged in; no toast is shown for that
                // case.
                if (!TextUtils.isEmpty(NimUIKit.getAccount())) {
                    // Without an account id yet, the lookup answer arrives in showImInfo, which
                    // stores the account and opens the session itself.
                    if (TextUtils.isEmpty(accountId)) {
                        imPresenter.loadImMember(patientId, "type_user");
                    } else {
                        // Sets the recent-contacts type before opening the session.
                        RecentContactsFragment.setRecentContactType(17);
                        Map map = new HashMap(1);

                        Gson gson = new Gson();
                        // Stores a serialized QuestionId under the key "ask" plus the account id
                        // before starting the session, as showImInfo does too.
                        map.put("ask" + accountId, gson.toJson(new QuestionId("", 2, "question_ask")));
                        SPUtils.saveDatas(context, "other_file", 0, map);
                        NimUIKit.startP2PSessionWithQuest(context, accountId, patientId, null);
                    }

                }
            } else {
                toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            }
        }
    }

    public Patient getPatient() {
        return patient;
    }

    /**
     * The tag records the state: a closed tag opens the panel and switches the label and icon to
     * "close", and any other tag closes it again.
     */
    @Click(R.id.dataToggleLayout)
    void toggleDataPanel() {
        // Reference comparison against the constant; this works only because init and this method
        // set the tag to the same static Integer objects.
        if (dataToggleLayout.getTag() == TAG_DATA_CLOSED) {
            dataPanel.setVisibility(View.VISIBLE);
            dataToggleLayout.setTag(TAG_DATA_OPEN);
            dataToggleView.setText(getString(R.string.tv_close_data));
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_close);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dataToggleView.setCompoundDrawables(null, null, drawable, null);
        } else {
            dataToggleView.setText(getString(R.string.tv_open_data));
            Drawable drawable = this.getResources().getDrawable(R.drawable.icon_open);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            dataToggleView.setCompoundDrawables(null, null, drawable, null);
            dataToggleLayout.setTag(TAG_DATA_CLOSED);
            dataPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Page order is treatment records, medical advice, then the case record fragment for this
     * patient; tab indexes elsewhere depend on it.
     */
    public void initPageFragments() {
        pageFragments.add(new TreatRecordFragmentViews());
        pageFragments.add(new AcsMedicalAdviceFragment());
        pageFragments.add(CaseRecordFragment.getInstance(patientId));
    }

    /**
     * Serves the fragments built by initPageFragments instead of creating new ones in getItem.
     */
    private class PatientPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public PatientPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Returns the prebuilt fragment; the fragment manager keeps the one it first attached for
         * each position.
         */
        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        /**
         * Reads recordTitles by position, which is why init fills it before the adapter is set.
         */
        @Override
        public CharSequence getPageTitle(int position) {

            return recordTitles[position];
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed whenever notifyDataSetChanged
         * is called, so it rebuilds its pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Builds a share sheet with a fixed title, text ending with the patient's illness, a fixed
     * image, and the app name as site.
     */
    void showShareDialog() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share_title_ill));
        // Before showPatientDetail has run, illness is null, and an empty string is used in its
        // place.
        oks.setText(getString(R.string.share_content_ill) + (illness == null ? "" : illness));
        if (TextUtils.isEmpty(shareImageUrl)) {
            shareImageUrl = "http://cluster.sharehost.example/resources/share/share_icon.png?server=image";
        }
        oks.setImageUrl("http://cluster.sharehost.example/resources/share/share_icon.png?server=image");
        oks.setSite(getString(R.string.app_name));
        // Takes the WeChat favorites target out of the share list.
        oks.addHiddenPlatform(WechatFavorite.NAME);
        // With ACS open, the share links to the ACS detail page for this patient, and the same URL
        // is used as title, content and site URL.
        if (acsOpened) {
            String url = ApiConstants.getRequestUrl("medcare/dest/client/acsPatientShare/acsDetail.html?") + "patientId=" + patientId;
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSiteUrl(url);
            oks.show(this, "", "", false);
        } else {
            // Otherwise the share is tagged with the doctor's and patient's ids instead of a page
            // URL.
            oks.show(this, mUser.userId, patientId, true);
        }

    }

    /**
     * Needs only patientId, not the loaded patient, so it works before showPatientDetail has run.
     */
    @Click(R.id.record_detail_btn)
    void openPatientRecord() {
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("PATIEN_ID", patientId);
        new AppRouter(context).toPatientRecordDetail(bundle);
    }

    @Click(R.id.rightLayout)
    void onShareClicked() {
        showShareDialog();
    }

    /**
     * Each of these module handlers needs the loaded patient and passes only the fields its target
     * screen uses.
     */
    @Click(R.id.toDetailview)
    void openCaseList() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("patient_id", patient.getUserId());
        uiControler.toPatientCaseList(bundle);
    }

    @Click(R.id.edit_btn)
    void openPatientEdit() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("INTENT_PATIENT_INFO", patient);
        uiControler.toEditPatientInfo(bundle);
    }

    @Click(R.id.ecg_app_des)
    void openEcgPatient() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        // Copies six profile fields into an ECGPatient value for the ECG screen.
        ECGPatient ecgPatient = new ECGPatient(patient.getUserId(), patient.getAccount(), patient.getName(), patient.getSex(), patient.getBirthDayStr(), patient.getHeadImg());
        bundle.putSerializable("INTENT_ECG_PATIENT", ecgPatient);
        uiControler.toEcgPatient(bundle);
    }

    @Click(R.id.skin_app_des)
    void openPatientModule() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
        bundle.putSerializable("INTENT_USER_NAME", patient.getName());
        AppRouter.toSkinApp(context, bundle);
    }

    @Click(R.id.health_file_des)
    void openPatientProfile() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("USER_ID", patient.getUserId());
        AppRouter.toHealthFile(context, bundle);
    }

    @Click(R.id.model_report_des)
    void openPatientReport() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("USER_ID", patient.getUserId());
        uiControler.toModelReport(bundle);
    }

    /**
     * The second null check can never fail after the early return above, so the user id is always
     * added.
     */
    @Click(R.id.archive_app_des)
    void openPatientArchive() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        Patient eventPatient = patient;
        if (eventPatient != null) {
            bundle.putSerializable("intent_user_id", eventPatient.getUserId());
        }
        uiControler.toPatientArchive(bundle);
    }

    @Click(R.id.summary_btn)
    void openPatientSummary() {
        if (patient == null) {
            toast.shortToast(R.string.there_is_no_patientinfo_please_wait_a_moment);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable("INTENT_PATIENT_INFO", patient);
        uiControler.toPatientSummary(bundle);
    }

    /**
     * Both radio buttons report changes; only the one becoming checked reloads, so a switch from
     * all to mine makes one round of requests, not two.
     */
    @CheckedChange({R.id.rb_all, R.id.rb_my})
    void onRangeChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_all:
                    showAll = true;
                    loadAllCases(true);
                    break;
                case R.id.rb_my:
                    showAll = false;
                    loadAllCases(false);
                    break;
            }
        }
    }

    /**
     * A null or empty number shows a dialog, and a present number goes through the permission
     * helper along with the patient id.
     */
    private void callPhone(String phone,String userId) {
        if (!TextUtils.isEmpty(phone)) {
            TedPermissionUtils.checkCall(context, phone,userId);
        } else {
            ToastDialogV2 dialog_public = new ToastDialogV2.Builder().setContext(context)
                    .setMessage(getString(R.string.not_find_phone_number))
                    .create();
            dialog_public.show();
        }
    }

    /**
     * Called once for each of the five requests from loadAllCases. Each answer builds its own
     * adapter with the page flags from the response, and the request key selects the list, the
     * empty view and the checked menu item.
     */
    @Override
    public void showCasesByKey(String requestKey, BasePagerListEntityV2<PatientCaseModel> response) {
        // The adapter gets showAll as it was when the answer arrived, so toggling the filter while
        // requests are in flight can mix filters across lists.
        caseAdapter = new CaseRecordAdapter(context, response.getMessage().getList(), response.getMessage().isHasNextPage(), showAll, response.getMessage().getIsHaveList(), 1, patientId, 1, requestKey);

        // A key outside these five sets no list, but the new adapter is still notified below.
        switch (requestKey) {
            case "type_tell":
                if (response.getMessage().getList() != null && response.getMessage().getList().size() >= 1) {
                    tellEmptyView.setVisibility(View.GONE);
                } else {
                    tellEmptyView.setVisibility(View.VISIBLE);
                }

                // Indexes 0 to 4 of caseMenuNames are paired here with tell, check, diagnosis,
                // programme and discuss, so the resource array must keep that order.
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuNames.get(0), "type_tell"));
                tellList.setAdapter(caseAdapter);
                break;

            case "type_programme":
                if (response.getMessage().getList() != null && response.getMessage().getList().size() >= 1) {
                    programmeEmptyView.setVisibility(View.GONE);
                } else {
                    programmeEmptyView.setVisibility(View.VISIBLE);
                }

                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuNames.get(3), "type_programme"));
                programmeList.setAdapter(caseAdapter);
                break;

            case "type_diagnosis":
                if (response.getMessage().getList() != null && response.getMessage().getList().size() >= 1) {
                    diagnosisEmptyView.setVisibility(View.GONE);
                } else {
                    diagnosisEmptyView.setVisibility(View.VISIBLE);
                }

                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuNames.get(2), "type_diagnosis"));
                diagnosisList.setAdapter(caseAdapter);
                break;

            case "type_discuss":
                if (response.getMessage().getList() != null && response.getMessage().getList().size() >= 1) {
                    discussEmptyView.setVisibility(View.GONE);
                } else {
                    discussEmptyView.setVisibility(View.VISIBLE);
                }

                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuNames.get(4), "type_discuss"));
                discussList.setAdapter(caseAdapter);
                break;

            case "type_check":
                if (response.getMessage().getList() != null && response.getMessage().getList().size() >= 1) {
                    checkEmptyView.setVisibility(View.GONE);
                } else {
                    checkEmptyView.setVisibility(View.VISIBLE);
                }

                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuNames.get(1), "type_check"));
                checkList.setAdapter(caseAdapter);
                break;
        }
        // The adapter was just attached with this data, so this notify only repeats what
        // setAdapter already shows.
        caseAdapter.notifyDataSetChanged();
    }

    /**
     * Looks for the entry named TTR; the TTR score is written only when the result has a non-empty
     * condition, and later TTR entries overwrite earlier ones.
     */
    @Override
    public void showHealthData(List<HelthData> healData) {
        if (healData != null && healData.size() > 0) {
            for (HelthData data : healData) {
                // Calls equals on the name, so each entry is expected to carry a non-null name.
                if (data.getName().equals("TTR")) {
                    if (data.getResult() != null && !TextUtils.isEmpty(data.getResult().getCondition())) {
                        ttrView.setText("\t|\tTTR:" + NumberUtils.formatDoubleVal(data.getResult().getScore()));
                    }
                }
            }
        }

    }

    /**
     * Keeps the patient for every other handler and fills the header, the data panel and the
     * avatar; it expects a non-null message and non-null smoking and drinking codes.
     */
    @Override
    public void showPatientDetail(BaseObjEntityV2<Patient> response) {
        // From here on, the click handlers that check patient proceed instead of showing the wait
        // toast.
        patient = response.getMessage();
        illness = patient.getIllness();
        shareImageUrl = ApiConstants.getStaticResourceUrl(patient.getHeadImg());
        nameView.setText("" + patient.getName());
        nameTopView.setText("" + patient.getName());
        sexAgeView.setText(patient.getSex() + "\t\t" + patient.getAge());
        if (TextUtils.isEmpty(patient.getIllness())) {
            illnessView.setVisibility(View.GONE);
        } else {
            illnessView.setText(patient.getIllness());
        }
        qriskView.setText("QRISK 2:" + NumberUtils.formatDoubleVal(patient.getQrisk()) + "%");
        heightView.setText(patient.getHeight() + "cm");
        weightView.setText(patient.getWeight() + "kg");
        waistView.setText(patient.getWaistline() + "cm");
        // Smoking and drinking codes become labels through their lists and are inserted into HTML
        // string resources.
        smokingView.setText(Html.fromHtml(String.format(getString(R.string.user_smoking_his), SmokingList.getLabelByCode(patient.getSmoking().intValue()))));
        drinkingView.setText(Html.fromHtml(String.format(getString(R.string.user_drinking_his), DrinkingList.getLabelByCode(patient.getDrinking().intValue()))));
        surgeryView.setText(Html.fromHtml(String.format(getString(R.string.user_surgery_his), patient.getSurgeryHistory())));
        allergyView.setText(Html.fromHtml(String.format(getString(R.string.user_allergy_his), patient.getAllergyHistory())));
        // A non-empty account id here lets startConsult open a chat directly without the member
        // lookup.
        accountId = patient.getAccountId();
        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImg()), avatarView, patient.getSex());
    }

    /**
     * openAppAcs "1" shows the open layout and sets acsOpened. Any other value shows the closed
     * layout and clears acsOpened, and a null entity leaves both layouts as they are.
     */
    @Override
    public void showManager(ACSManagerEntity acsPatient) {
        // The hospital check is requested on every call, even when the entity is null.
        acsPresenter.checkHospital();
        if (acsPatient != null) {
            if ("1".equals(acsPatient.getOpenAppAcs())) {
                acsOpened = true;
                acsOpenLayout.setVisibility(View.VISIBLE);
                acsClosedLayout.setVisibility(View.GONE);
                acsStatusView.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.VISIBLE);
            } else {
                acsOpened = false;
                acsOpenLayout.setVisibility(View.GONE);
                acsClosedLayout.setVisibility(View.VISIBLE);

                acsStatusView.setVisibility(View.GONE);
                actionIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAcsSettingSaved() {
    }

    /**
     * Sets actionIcon from ischeck, but the closed ACS layout always forces it visible. For
     * example, ischeck false with the closed layout showing leaves the icon visible.
     */
    @Override
    public void onStateChanged(boolean ischeck, boolean needLogin) {
        if (ischeck == true) {
            actionIcon.setVisibility(View.VISIBLE);
        } else {
            actionIcon.setVisibility(View.GONE);
        }

        if (acsClosedLayout.getVisibility() == View.VISIBLE) {
            actionIcon.setVisibility(View.VISIBLE);
        }

        // Stored for the tab listener, which applies it on later tab changes.
        acsAllowed = ischeck;
    }

    /**
     * A null type hides both labels; otherwise each label is shown with its text only when its
     * flag is set.
     */
    @Override
    public void showPatientType(PatientType patientType) {
        if (patientType == null) {
            signView.setVisibility(View.GONE);
            recommendView.setVisibility(View.GONE);
        } else {
            signView.setVisibility(patientType.isSignP() ? View.VISIBLE : View.GONE);
            signView.setText(patientType.isSignP() ? getString(R.string.sign_patient) : "");
            recommendView.setVisibility(patientType.isRecommendP() ? View.VISIBLE : View.GONE);
            recommendView.setText(patientType.isRecommendP() ? getString(R.string.my_recommend) : "");
        }
    }

    /**
     * Answer to the member lookup from startConsult: a non-null result stores the account and
     * opens the chat in the same way as startConsult, and a null result only shows a toast.
     */
    @Override
    public void showImInfo(IMAIP imaip) {
        if (imaip != null) {
            // Storing the account means the next footer tap opens the chat directly without
            // another lookup.
            accountId = imaip.getAccountId();
            Map map = new HashMap(1);
            Gson gson = new Gson();
            map.put("ask" + accountId, gson.toJson(new QuestionId("", 2, "question_ask")));
            SPUtils.saveDatas(context, "other_file", 0, map);
            NimUIKit.startP2PSessionWithQuest(context, accountId, patientId, null);
        } else {
            toast.shortToast("");
        }
    }

    @Override
    public void showUnreadCount(int count) {

    }
}
