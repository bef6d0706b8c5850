/*
 * Lets the user pick people from one of four sources (own hospital, related hospitals, own
 * patients, contacts), chosen by the INTENT_SELECT_TYPE argument, and gathers the picks into one
 * static list of FriendVo. init either builds a one-group adapter straight away or asks
 * IMAddOrSearchPresenter for the hospital list. The presenter answers through getHospList,
 * searchDocList and getPatient, and each of these swaps in a new adapter. Text typed in the search
 * box goes to the presenter as a doctor or patient search. Only in the host activity's add-friend
 * mode is an onSelectChange listener attached; it keeps the static list, the counter and the
 * button state in step, and the button hands the list to the add-friend screen.
 */
package com.solrolin.doctor.ui.doctor_im.view.framgnet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.doctor_im.adapter.IMAddItemAdapter;
import com.solrolin.doctor.ui.doctor_im.adapter.IMGradeASFriendAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.doctor_im.entity.Level1Vo;
import com.solrolin.doctor.ui.doctor_im.entity.Level2Vo;
import com.solrolin.doctor.ui.doctor_im.presenter.IMAddOrSearchPresenter;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddOrSelectView;
import com.solrolin.doctor.widget.LetterIndexer;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.util.date.DateUtils;
import com.velnezo.doctor_im.entity.PatientInfoVo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.im_add_or_select_fragment)
public class IMAddOrSelectFriendSelectFragment extends BaseFragment implements IMAddOrSelectView {


    @ViewById
    Button btn_add_friend;
    @ViewById
    EditText et_search;
    @ViewById
    LetterIndexer li_guide;
    @ViewById
    RecycleViewScroll rcv_content;
    @ViewById
    RelativeLayout rl_chat;
    @ViewById
    TextView tv_select_num;

    /**
     * Key in the arguments bundle that init reads; its value is one of the four SELECT_FROM_
     * constants below.
     */
    public static final String INTENT_SELECT_TYPE = "INTENT_SELECT_TYPE";    //选择人员种类类型
    public static final int SELECT_FROM_MY_HOSP = 0X01;  //选择本院
    public static final int SELECT_FROM_RELATION_HOSP = 0X02; //选择关联医院
    public static final int SELECT_FROM_MY_PATIENT = 0X03;  //选择医生的病人
    public static final int SELECT_FROM_CONTACT = 0X04;  //选择通讯录

    private IMAddOrSearchPresenter searchPresenter;
    private IMGradeASFriendAdapter madapter;
    private IMAddItemAdapter addAdapter;
    private int selectType;
    private onSelectChange changeListen;
    /**
     * Static, so every instance shares it and getSelectFriendLists exposes it; init clears it, so
     * opening another instance drops picks made in an earlier one.
     */
    private static ArrayList<FriendVo> selectFriendLists = new ArrayList<>();

    /**
     * Instantiates the subclass that binds the views and calls init; without INTENT_SELECT_TYPE in
     * the bundle, init falls back to SELECT_FROM_MY_HOSP.
     */
    public static IMAddOrSelectFriendSelectFragment create(Bundle bundle) {
        IMAddOrSelectFriendSelectFragment_ fra = new IMAddOrSelectFriendSelectFragment_();
        fra.setArguments(bundle);
        return fra;
    }

    /**
     * Runs after the views are bound; the cast below requires the host to be
     * IMAddOrSelectFriendMainActivity, otherwise it throws ClassCastException.
     */
    @AfterViews
    void init() {
        searchPresenter = new IMAddOrSearchPresenter(context, this);
        selectFriendLists.clear();
        // A page size of 10000 makes each presenter request fetch everything as one page; pageNum
        // comes from BaseFragment.
        pageRows = 10000;
        selectType = getArguments().getInt(INTENT_SELECT_TYPE, SELECT_FROM_MY_HOSP);
        // Outside add-friend mode changeListen stays null, so no adapter gets a listener and
        // nothing is added to selectFriendLists.
        if (((IMAddOrSelectFriendMainActivity) context).getType() == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND) {
            rl_chat.setVisibility(View.VISIBLE);
            changeListen = new onSelectChange(this);
        }
        mUser = SPUtils.getUserInfo(context);
        rcv_content.setLayoutManager(new LinearLayoutManager(context));
        switch (selectType) {
            case SELECT_FROM_MY_HOSP:
                et_search.setHint(R.string.search_doc_phone_name);
                List<Level1Vo> list = new ArrayList<>();
                // The own hospital comes from the stored user info and is shown as the only
                // top-level group.
                list.add(new Level1Vo(mUser.hospitalId, mUser.hospitalName));
                madapter = new IMGradeASFriendAdapter(context, list, false, selectType, null);
                if (changeListen != null) {
                    madapter.setOnSelectChangeListener(changeListen);
                }
                rcv_content.setAdapter(madapter);
                break;
            case SELECT_FROM_RELATION_HOSP:
                et_search.setHint(R.string.search_doc_phone_name);
                // The list stays empty until the presenter calls back getHospList.
                searchPresenter.getHospList(pageRows, pageNum);
                break;
            case SELECT_FROM_MY_PATIENT:
                et_search.setHint(R.string.search_patient_phone_name);
                List<Level1Vo> patientList = new ArrayList<>();
                patientList.add(new Level1Vo("12312321", "我的患者"));
                madapter = new IMGradeASFriendAdapter(context, patientList, false, selectType, null);
                if (changeListen != null) {
                    madapter.setOnSelectChangeListener(changeListen);
                }
                rcv_content.setAdapter(madapter);

                break;
            case SELECT_FROM_CONTACT:
                et_search.setHint(R.string.search_phone_name);
                List<Level1Vo> contactList = new ArrayList<>();
                contactList.add(new Level1Vo("12312321", "我的通讯录"));
                madapter = new IMGradeASFriendAdapter(context, contactList, false, selectType, null);
                if (changeListen != null) {
                    madapter.setOnSelectChangeListener(changeListen);
                }
                rcv_content.setAdapter(madapter);
                break;
        }

    }

    /**
     * Called after every edit; empty text returns at once, so clearing the box leaves the last
     * results on screen rather than rebuilding the first list.
     */
    @AfterTextChange(R.id.et_search)
    void getSearch(Editable sq) {
        String s = sq.toString();
        if (TextUtils.isEmpty(s)) {
            return;
        }
        BaseSubscriber.closeCurrentLoadingDialog();
        // Both hospital sources search doctors, passing selectType along; the patient source
        // searches patients; the contact source sends no request.
        if (selectType == SELECT_FROM_RELATION_HOSP || selectType == SELECT_FROM_MY_HOSP) {
            searchPresenter.searchDocList(pageRows, pageNum, selectType, s);
        } else if (selectType == SELECT_FROM_MY_PATIENT) {
            searchPresenter.getPatients(pageRows, pageNum, s);
        }
    }

    /**
     * Presenter callback: each HospVo becomes one top-level group, the whole adapter is replaced
     * and hasNext is not used.
     */
    @Override
    public void getHospList(List<HospVo> vo, boolean hasNext) {
        List<Level1Vo> list = new ArrayList<>();
        for (HospVo v : vo) {
            list.add(new Level1Vo(v.getId(), v.getName()));
        }
        madapter = new IMGradeASFriendAdapter(context, list, false, selectType, null);
        if (changeListen != null) {
            madapter.setOnSelectChangeListener(changeListen);
        }
        rcv_content.setAdapter(madapter);
    }


    @Override
    public void searchDocList(List<FriendVo> listVo, boolean hasNext) {
        // Reads the static IMAddOrSelectFriendMainActivity.type: add-friend mode gives
        // TYPE_SELECT_FOR_ADD_FRIEND rows, any other mode gives TYPE_SELECT_FOR_TEAM rows.
        addAdapter = new IMAddItemAdapter(context, listVo, false, (IMAddOrSelectFriendMainActivity.type == IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND ? IMAddItemAdapter.TYPE_SELECT_FOR_ADD_FRIEND : IMAddItemAdapter.TYPE_SELECT_FOR_TEAM), false);
        if (changeListen != null) {
            addAdapter.setOscListener(changeListen);
        }
        rcv_content.setAdapter(addAdapter);
        addAdapter.notifyDataSetChanged();
    }

    /**
     * Each patient becomes a second-level row labelled "name age sex", for example "<name> 35
     * <sex>", where the age is worked out from the birth timestamp.
     */
    @Override
    public void getPatient(List<PatientInfoVo> listVo, boolean hasNext, String search) {
        List<Level2Vo> list = new ArrayList<>();
        for (PatientInfoVo vo : listVo) {
            list.add(new Level2Vo(vo.getUserId(), vo.getName() + " " + DateUtils.getAge(new Date(vo.getBirthy())) + " " + vo.getSex(), null));
        }
        // The first page replaces the adapter and later pages are appended to the existing one,
        // with hasNext passed on to it.
        if (pageNum == 1) {
            madapter = new IMGradeASFriendAdapter(context, list, hasNext, SELECT_FROM_MY_PATIENT, search);
            if (changeListen != null) {
                madapter.setOnSelectChangeListener(changeListen);
            }
            rcv_content.setAdapter(madapter);
        } else {
            madapter.addToList(list, hasNext);
        }
        madapter.notifyDataSetChanged();
    }

    /**
     * setSelectCount sets the tag to true only when the count is above 0, and Boolean.TRUE.equals
     * also handles a tag that was never set, so clicks before any pick do nothing.
     */
    @Click(R.id.btn_add_friend)
    void addBtnClickable() {
        if (!Boolean.TRUE.equals(btn_add_friend.getTag())) {
            return;
        }
        if (selectFriendLists == null || selectFriendLists.size() == 0) {
            toast.shortToast(R.string.p_select_need_add_friend);
        } else {
            bundle = new Bundle();
            // The add-friend screen gets the whole shared list under the key "intent_select_friend".
            bundle.putSerializable("intent_select_friend", selectFriendLists);
            uiControler.toAddFriend(bundle);
        }
    }

    /**
     * For example, num = 2 gives the blue background, tag true and select_num formatted with 2;
     * num = 0 gives the gray background and tag false.
     */
    public void setSelectCount(int num) {
        if (num > 0) {
            btn_add_friend.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
            btn_add_friend.setTag(true);
        } else {
            btn_add_friend.setBackgroundResource(R.drawable.gray_model_bg_circle3);
            btn_add_friend.setTag(false);
        }
        tv_select_num.setText(String.format(getString(R.string.select_num), num));
    }


    /**
     * One instance is shared by every adapter this fragment creates; it keeps the fragment so it
     * can refresh the counter after each change.
     */
    class onSelectChange implements IMAddItemAdapter.OnSelectChangeListener {
        IMAddOrSelectFriendSelectFragment fragment;

        public onSelectChange(IMAddOrSelectFriendSelectFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChange(FriendVo vo, boolean isSelect) {
            // A pick counts as a duplicate when a stored entry with a userId has the same userId,
            // or when a stored entry without one has the same name; people who are already NIM
            // friends (checked by accountId) are not added either.
            if (isSelect) {
                boolean hasContain = false;
                for (FriendVo v : selectFriendLists) {
                    if (!TextUtils.isEmpty(v.getUserId())) {
                        if (v.getUserId().equals(vo.getUserId())) {
                            hasContain = true;
                            break;
                        }
                    } else {
                        if (v.getName().equals(vo.getName())) {
                            hasContain = true;
                            break;
                        }
                    }

                }
                if (!hasContain && !NIMClient.getService(FriendService.class).isMyFriend(vo.getAccountId())) {
                    selectFriendLists.add(vo);
                }
            } else {
                // Removal goes through FriendVo.equals, not the userId/name match used when
                // adding.
                if (selectFriendLists.contains(vo)) {
                    selectFriendLists.remove(vo);
                }
            }
            // The counter is refreshed on every change, even when nothing was added or removed.
            fragment.setSelectCount(selectFriendLists.size());
        }
    }

    /**
     * Returns the live shared list itself, so callers see later changes.
     */
    public static ArrayList<FriendVo> getSelectFriendLists() {
        return selectFriendLists;
    }

    public IMAddOrSelectFriendSelectFragment getFragment() {
        return this;
    }
}
