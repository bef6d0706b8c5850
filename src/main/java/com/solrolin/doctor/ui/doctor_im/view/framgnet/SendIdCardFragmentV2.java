/*
 * Lets the user pick patients to send as cards into an IM session, or, in doctor mode, search a
 * contacts list hosted in a child ContactsFragment. init reads the Bundle arguments, creates both
 * presenters and either requests the first patient page or adds the contacts fragment. Edits to
 * the search box restart paging, and PatientListPresenterV2 answers through getPatientList, which
 * sorts the page, flags group starts and builds or extends the PatientSelectAdapter. Scrolling to
 * the bottom asks for the next page while hasNext holds. The send button collects the adapter's
 * selection for PatientIdCardPresenter, and the host must be an IMSendFriendCardActivity because
 * context is cast to it.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.doctor_im.entity.PatIdInfo;
import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;
import com.solrolin.doctor.ui.doctor_im.presenter.PatientIdCardPresenter;
import com.solrolin.doctor.ui.doctor_im.presenter.PatientListPresenterV2;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendFriendCardActivity;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.PatientIdCardView;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.PatientListView;
import com.solrolin.doctor.ui.followup.adapter.PatientSelectAdapter;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.ContactsFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.ChineseUtils;
import utils.RecyclerViewUtils;


@EFragment(R.layout.send_card_fragment_v2)
public class SendIdCardFragmentV2 extends BaseFragment implements PatientListView, PatientIdCardView, PatientSelectAdapter.OnCheckedCountListener {


    /**
     * Bundle keys written by create and read back in init.
     */
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String TO_ACCID = "TO_ACCID";
    public static final String MES_TYPE = "MES_TYPE";

    /**
     * Values for INTENT_TYPE; they choose the branch taken in init and etSearchChanged.
     */
    public static final int SEND_PATIENT_CARD = 1;
    public static final int SEND_DOCTOR_CARD = 2;

    @ViewById
    EditText et_search;

    @ViewById
    RecyclerView rv_content;
    @ViewById
    RelativeLayout rl_select;

    @ViewById
    TextView tv_select_count;
    @ViewById
    TextView tv_select_all;

    private PatientSelectAdapter mAdapter;
    /**
     * Passed with every page request, so later pages keep the current filter.
     */
    private String searchName = "";
    private PatientListPresenterV2 mPresenter;
    /**
     * Rebuilt on each send press from the adapter's current selection.
     */
    private List<PatIdInfo> selectList;
    private int type;
    /**
     * Tracks which label tv_select_all shows, and is set by both clickBtn and checkedItem so a
     * manual selection and the toggle stay in agreement.
     */
    private boolean isSelectAll = false;
    private boolean isSearch = false;

    private PatientIdCardPresenter idCardPresenter;
    private String toAccid;
    private SessionTypeEnum msg;
    /**
     * Set only in doctor mode, to the instance returned by the host activity's addFragment.
     */
    private ContactsFragment fragment;

    @Override
    public void getPatientIdCard(List<PatientIdCard> idCardList) {

    }

    /**
     * Called back by idCardPresenter once cards are sent, and re-enables the host activity's back
     * button.
     */
    @Override
    public void sendPatientIdCard() {
        ((IMSendFriendCardActivity) context).backBtnClickable();
    }

    @Override
    public void addPatients() {

    }

    /**
     * Runs after every edit of et_search, including clearing it.
     */
    @AfterTextChange(R.id.et_search)
    void etSearchChanged(Editable editable) {
        searchName = editable.toString();
        switch (type) {
            case SEND_PATIENT_CARD://发送患者名片
                rl_select.setVisibility(View.VISIBLE);
                isSearch = true;
                // Restarting at page 1 makes getPatientList replace the adapter instead of
                // appending to the old results.
                pageNum = 1;
                BaseSubscriber.closeCurrentLoadingDialog();
                mPresenter.searchAllPatientList(pageNum, searchName);
                break;
            case SEND_DOCTOR_CARD://发送医生名片
                rl_select.setVisibility(View.GONE);
                if (fragment != null) {
                    // Non-empty text filters the contacts adapter, and empty text reloads the full
                    // list through load(true).
                    if (!TextUtils.isEmpty(editable.toString())) {
                        fragment.getAdapter().query(editable.toString());
                    } else {
                        fragment.getAdapter().load(true);
                    }
                }
                break;
        }
    }

    /**
     * One handler serves both views, told apart by the clicked view's id.
     */
    @Click({R.id.tv_select_all, R.id.btn_send})
    void clickBtn(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all://全选按钮
                if (mAdapter == null) {
                    return;
                }

                // The toggle marks and unmarks every patient the list shows, on all loaded pages,
                // including rows not bound yet, so the adapter's selection is set here as well.
                if (isSelectAll) {//取消
                    tv_select_all.setText(R.string.select_all);
                    if (mAdapter != null && mAdapter.getList().size() > 0) {
                        for (PatientV3 patient : mAdapter.getList()) {
                            patient.setSelected(false);
                        }
                        // Cleared before addAll below so the selection never holds a patient
                        // twice.
                        mAdapter.getSelectedPatients().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    isSelectAll = false;
                } else {//全选
                    tv_select_all.setText(R.string.cancel);
                    if (mAdapter != null && mAdapter.getList().size() > 0) {
                        for (PatientV3 patient : mAdapter.getList()) {
                            patient.setSelected(true);
                        }
                        mAdapter.getSelectedPatients().clear();
                        mAdapter.getSelectedPatients().addAll(mAdapter.getList());
                        mAdapter.notifyDataSetChanged();
                    }
                    isSelectAll = true;
                }

                break;
            // Selected patients become PatIdInfo entries, and their names are joined with commas
            // for the message.
            case R.id.btn_send://发送
                selectList = new ArrayList<>();
                String names = "";
                if (mAdapter != null) {
                    for (PatientV3 patient : mAdapter.getSelectedPatients()) {
                        selectList.add(new PatIdInfo(patient.getUserId(), patient.getRealName(), patient.getSex(), patient.getHeadImageUrl()));
                        names += patient.getRealName() + ",";
                    }
                }
                // selectList was just created, so only the empty check matters here; this return
                // also keeps the substring below from running on an empty string.
                if (selectList == null || selectList.size() <= 0) {
                    toast.shortToast(R.string.tv_please_choice_the_patients);
                    return;
                }
                // The trailing comma is cut off, so the names "A" and "B" give "A,B," and then
                // "A,B".
                idCardPresenter.sendPatientIdCards(selectList, names.substring(0, names.length() - 1), NimUIKit.getAccount(), toAccid, msg.getValue());
                break;
        }
    }


    /**
     * 更新已选数量及全选状态
     */
    @Override
    public void checkedItem(int count) {
        // When count reaches the number of patients shown, the button switches to its cancel
        // state. Otherwise it shows select-all again.
        tv_select_count.setText(String.format(getString(R.string.tv_have_choice_preson), count + ""));
        // With 20 patients shown, a count of 20 switches the button to cancel and 19 switches it
        // back to select-all.
        if (mAdapter != null && mAdapter.getList().size() > 0) {
            if (count == mAdapter.getList().size()) {
                tv_select_all.setText(R.string.cancel);
                isSelectAll = true;
            } else {
                tv_select_all.setText(R.string.select_all);
                isSelectAll = false;
            }
        }
    }


    /**
     * Holds the most recent page received, not the full list.
     */
    private List<PatientV3> listPatient;

    /**
     * Page 1 replaces the adapter and later pages are appended. An empty or null page 1 clears
     * the list; a later one leaves the adapter as it was. hasNext is updated either way.
     */
    @Override
    public void getPatientList(List<PatientV3> patients, boolean hasNext, Integer totalCount) {
        // Stored for the scroll listener, which only asks for another page while this is true.
        this.hasNext = hasNext;
        this.listPatient = patients;
        if (listPatient != null && listPatient.size() > 0) {
            for (PatientV3 patient : patients) {
                // Pinyin initials are set before collection runs, because its sorting and group
                // flags read them.
                patient.setFirstLetterOfName(ChineseUtils.getPinYinHeadChar(patient.getRealName()));
            }
            collection(listPatient);

            if (pageNum == 1) {
                // Passing this makes the adapter report selection changes through checkedItem.
                mAdapter = new PatientSelectAdapter(context, listPatient, this.hasNext, false, this);
                rv_content.setAdapter(mAdapter);
            } else {
                mAdapter.addToList(listPatient, this.hasNext);
                mAdapter.notifyDataSetChanged();
            }
        } else if (pageNum == 1) {
            mAdapter = null;
            rv_content.setAdapter(null);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对集合内的元素进行排序
     */
    private void collection(List<PatientV3> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, new Comparator<PatientV3>() {
                @Override
                public int compare(PatientV3 o1, PatientV3 o2) {
                    if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        // An empty key sorts before a non-empty one, and two empty keys compare equal.
                        return (TextUtils.isEmpty(o1.getFirstLetterOfName()) ? 0 : 1) - (TextUtils.isEmpty(o2.getFirstLetterOfName()) ? 0 : 1);
                    }
                    char[] chars1 = (o1.getFirstLetterOfName()).toCharArray();
                    char[] chars2 = (o2.getFirstLetterOfName()).toCharArray();

                    for (int i = 0; i < chars1.length; i++) {
                        if (i >= chars1.length || i >= chars2.length) {
                            continue;
                        } else {
                            if (chars1[i] > chars2[i]) {
                                return 1;
                            } else if (chars1[i] < chars2[i]) {
                                return -1;
                            }
                        }
                    }
                    return 0;
                }
            });
            // On later pages the flag goes to the first patient whose key differs, ignoring case,
            // from the adapter's lastName(), so a group continuing from the previous page gets no
            // new flag.
            if (mAdapter != null && pageNum > 1) {
                for (PatientV3 patient : list) {
                    if (!patient.getFirstLetterOfName().equalsIgnoreCase(mAdapter.lastName())) {
                        patient.setFF(true);
                        break;
                    }
                }
                // This comparator always returns 0 and is run only for its side effect: each
                // compared pair whose first chars differ flags o1. Which pairs get compared
                // depends on the sort implementation.
                Collections.sort(list, new Comparator<PatientV3>() {
                    @Override
                    public int compare(PatientV3 o1, PatientV3 o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        if ((o1.getFirstLetterOfName()).toCharArray()[0] != (o2.getFirstLetterOfName()).toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            } else {
                // On page 1, or when no adapter exists yet, the first entry is always flagged.
                list.get(0).setFF(true);
                Collections.sort(list, new Comparator<PatientV3>() {
                    @Override
                    public int compare(PatientV3 o1, PatientV3 o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        if ((o1.getFirstLetterOfName()).toCharArray()[0] != (o2.getFirstLetterOfName()).toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            }
        }
    }


    @AfterViews
    void init() {
        // Both presenters exist before any request below, because their callbacks land on this
        // fragment.
        mPresenter = new PatientListPresenterV2(context, this);
        idCardPresenter = new PatientIdCardPresenter(context, this);

        // The type falls back to SEND_PATIENT_CARD when absent. getArguments() is non-null only
        // when the fragment is built via create() or the builder.
        type = getArguments().getInt(INTENT_TYPE, SEND_PATIENT_CARD);
        toAccid = getArguments().getString(TO_ACCID);
        msg = (SessionTypeEnum) getArguments().getSerializable(MES_TYPE);

        // The count label starts at "0" before any checkedItem callback arrives.
        tv_select_count.setText(String.format(getString(R.string.tv_have_choice_preson), "0"));

        // The layout manager and scroll listener are attached before the first request, so the
        // first response can set the adapter directly.
        initRecycleView();


        switch (type) {
            case SEND_PATIENT_CARD:
                rl_select.setVisibility(View.VISIBLE);
                et_search.setHint(R.string.search_patient_phone_name);
                isSearch = false;
                mPresenter.searchAllPatientList(pageNum, searchName);
                break;
            case SEND_DOCTOR_CARD:
                rl_select.setVisibility(View.GONE);
                et_search.setHint(R.string.tv_search_doc);
                addContactFragment();
                break;
        }

    }

    private void addContactFragment() {
        // CREATE_TYPE is a static field, so it is set before the fragment is built and applies
        // beyond this instance.
        ContactsFragment.CREATE_TYPE = 2;
        fragment = new ContactsFragment();
        fragment.setContainerId(R.id.fl_content);
        // The activity's returned fragment replaces the local one and is the one etSearchChanged
        // later queries.
        fragment = (ContactsFragment) ((IMSendFriendCardActivity) context).addFragment(fragment);
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));

        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires repeatedly while at the bottom. hasNext is cleared on each
                // request and set again by the response, so one page is requested at a time.
                if (RecyclerViewUtils.onBottom(recyclerView)) {
                    if (hasNext) {
                        hasNext = false;
                        // pageNum moves past 1 here, so the response is appended rather than
                        // replacing the list.
                        pageNum++;
                        BaseSubscriber.closeCurrentLoadingDialog();
                        mPresenter.searchAllPatientList(pageNum, searchName);
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    /**
     * Builds the generated subclass so view binding and listeners are wired. accid goes in through
     * putSerializable, and init reads it with getString, which works for a String value.
     */
    public static SendIdCardFragmentV2 create(int type, String accid, SessionTypeEnum msgType){
        SendIdCardFragmentV2 fragment= new SendIdCardFragmentV2_();
        Bundle bundle=new Bundle();
        bundle.putInt(INTENT_TYPE,type);
        bundle.putSerializable(TO_ACCID,accid);
        bundle.putSerializable(MES_TYPE,msgType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
