/*
 * Lets a doctor pick a referral target through three panels: a letter-indexed hospital list
 * (rl_hosp), the sections of a chosen hospital with their doctors (line_section), and a free-text
 * doctor search (rvSearch). CirclePresenter makes the requests and answers through the
 * FriendHospListView callbacks showHospitals, showSections, showMoreFriends and showFriendList,
 * each request built from a parameter map from getParam. Panels switch only by toggling the
 * visibility of those three views, and the back button and back key each step back one panel
 * before finishing. A doctor returned through onActivityResult is passed back to the caller as an
 * OK result under "DOC_INFO".
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.referral.adapter.DoctorAdapter;
import com.solrolin.doctor.ui.referral.adapter.HospitalAdapter;
import com.solrolin.doctor.ui.referral.adapter.SectionAdapter;
import com.solrolin.doctor.ui.referral.presenter.CirclePresenter;
import com.solrolin.doctor.ui.referral.view.FriendHospListView;
import com.solrolin.doctor.widget.LetterIndexer;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.ChineseUtils;
import utils.SPUtils;

// 选择转诊医院的医生
@EActivity(R.layout.choose_hospital_activity)
public class ChooseHospitalActivity extends BaseActivity implements HospitalAdapter.HospitalListener, FriendHospListView {


    @ViewById
    RecyclerView rvHospital;
    @ViewById
    RecyclerView rvSearch;
    @ViewById
    RecycleViewScroll rvContent;
    @ViewById
    SwipeRefreshLayout swipeRefresh;
    @ViewById
    LetterIndexer letterIndexer;

    @ViewById
    LinearLayout ll_search;
    @ViewById
    LinearLayout line_section;
    @ViewById
    RelativeLayout rl_hosp;
    @ViewById
    TextView tvTitle;
    @ViewById
    TextView tv_hosp_name;
    @ViewById
    EditText et_search;

    /**
     * Null until the first hospital page is shown; whether it is null decides how sortHospitals
     * marks group starts.
     */
    private HospitalAdapter hospAdapter;
    private List<HospVo> hospList;
    private SectionAdapter sectionAdapter;
    /**
     * Read by getParam(1), getParam(2), showSections and onHospitalSelected, all of which need it
     * non-null.
     */
    public HospVo selectedHosp;

    private CirclePresenter referralPresenter;
    private List<SectionInfo> sectionList;
    /**
     * Set in onSectionToggled just before getParam(2) reads it as "secId".
     */
    public String sectionId;
    private DoctorAdapter doctorAdapter;
    private List<FriendVo> doctorList;
    private RecyclerView doctorRecycler;
    private DoctorAdapter searchDoctorAdapter;

    /**
     * Latest search box text; getParam(3) sends it as "searchText".
     */
    private String searchText;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // From the section panel, returns to the hospital list and empties the section adapter;
        // from the search panel, clears the text and returns to the hospital list; from the
        // hospital list, finishes the activity.
        if (rl_hosp.getVisibility() == View.GONE && line_section.getVisibility() == View.VISIBLE) {
            rl_hosp.setVisibility(View.VISIBLE);
            line_section.setVisibility(View.GONE);
            if (sectionAdapter != null) {
                sectionAdapter.clearList();
                sectionAdapter.notifyDataSetChanged();
            }
        } else if (rl_hosp.getVisibility() == View.GONE && rvSearch.getVisibility() == View.VISIBLE) {
            // Clearing the text also fires onSearchTextChanged with empty text, which hides
            // rvSearch and shows rl_hosp as well.
            et_search.setText("");
            rl_hosp.setVisibility(View.VISIBLE);
            rvSearch.setVisibility(View.GONE);
        } else {
            appManager.finishActivity();
        }
    }

    // 按拼音首字母排序，并标记首字母分组
    private void sortHospitals(List<HospVo> hospitals) {
        // A null or empty list is left untouched and nothing is flagged.
        if (hospitals != null && hospitals.size() > 0) {
            // Compares initials character by character up to the shorter length; on a shared
            // prefix the shorter sorts first: "BJ" comes before "BJD". Empty initials sort first.
            Collections.sort(hospitals, new Comparator<HospVo>() {
                @Override
                public int compare(HospVo o1, HospVo o2) {
                    // TextUtils.isEmpty treats null like empty, so a null initials string also
                    // sorts before a non-empty one, and two empty ones compare equal.
                    if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        return TextUtils.isEmpty(o1.getFirstLetterOfName()) ? (TextUtils.isEmpty(o2.getFirstLetterOfName()) ? 0 : -1) : 1;
                    }
                    char[] first = o1.getFirstLetterOfName().toCharArray();
                    char[] secondary = o2.getFirstLetterOfName().toCharArray();
                    for (int i = 0; i < first.length; i++) {
                        if (i < first.length && i < secondary.length) {
                            if (first[i] > secondary[i]) {
                                return 1;
                            } else if (first[i] < secondary[i]) {
                                return -1;
                            }
                        }
                    }
                    return first.length - secondary.length;
                }
            });
            // A later page: the adapter already holds earlier rows, so the first hospital whose
            // whole initials string differs (ignoring case) from lastName() is flagged. If the
            // last shown initials were "BJ", a page "BJ", "BJD" flags "BJD".
            if (hospAdapter != null) {
                for (HospVo hosp : hospitals) {
                    if (!hosp.getFirstLetterOfName().equalsIgnoreCase(hospAdapter.lastName())) {
                        hosp.setFF(true);
                        break;
                    }
                }

                // This comparator always returns 0, so the stable Collections.sort keeps the
                // order. It is used only for its side effect: o1 is flagged whenever a compared
                // pair's initials start with different characters.
                Collections.sort(hospitals, new Comparator<HospVo>() {
                    @Override
                    public int compare(HospVo o1, HospVo o2) {
                        if (!TextUtils.isEmpty(o1.getFirstLetterOfName()) && !TextUtils.isEmpty(o2.getFirstLetterOfName())
                                && o1.getFirstLetterOfName().toCharArray()[0] != o2.getFirstLetterOfName().toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            } else {
                // On the first load the head of the list always starts a group.
                hospitals.get(0).setFF(true);
                Collections.sort(hospitals, new Comparator<HospVo>() {
                    @Override
                    public int compare(HospVo o1, HospVo o2) {
                        if (!TextUtils.isEmpty(o1.getFirstLetterOfName()) && !TextUtils.isEmpty(o2.getFirstLetterOfName())
                                && o1.getFirstLetterOfName().toCharArray()[0] != o2.getFirstLetterOfName().toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            }


        }
    }

    private void bindLetterIndexer(final List<HospVo> hospitals) {
        // Each call replaces the previous listener, so only the list passed last is searched.
        letterIndexer.setOnTouchLetterChangedListener(new LetterIndexer.LetterTouchListener() {
            @Override
            public void onTouchLetterChanged(String s, int moveY) {
                for (int i = 0; i < hospitals.size(); i++) {
                    // The loop does not break, so when several flagged hospitals match the touched
                    // letter, the last match is where the list ends up. Indexes are positions in
                    // the captured list.
                    if (hospitals.get(i).isFF() && hospitals.get(i).getFirstLetterOfName().substring(0, 1).toUpperCase().equals(s)) {
                        rvHospital.scrollToPosition(i);
                    }
                }
            }

            @Override
            public void onTouchLetterReleased(String letter) {

            }
        });
    }

    @Override
    public void showHospitals(BasePagerListEntityV2<HospVo> result) {
        // The refresh spinner stops even when the result is empty.
        swipeRefresh.setRefreshing(false);
        hospList = result.getMessage().getList();
        if (hospList != null && hospList.size() > 0) {
            for (HospVo item : hospList) {
                // Initials are computed before sorting because both the comparator and the group
                // flags depend on them.
                item.setFirstLetterOfName(ChineseUtils.getPinYinHeadChar(item.getName()));
            }
            sortHospitals(hospList);
            bindLetterIndexer(hospList);
            LogUtils.e(TAG, "getHospList: " + gson.toJson(hospList));

            // Page 1 replaces the adapter and other pages append to it; in both cases hasNext is
            // stored from the response.
            if (pageNum == 1) {
                hospAdapter = new HospitalAdapter(context, hospList, hasNext = result.getMessage().isHasNextPage(), this);
                rvHospital.setAdapter(hospAdapter);
            } else {
                hospAdapter.addToList(hospList, hasNext = result.getMessage().isHasNextPage());
            }
        }
    }

    @AfterViews
    void init() {
        pageRows = 20;
        referralPresenter = new CirclePresenter(context, this);
        et_search.setFocusableInTouchMode(true);

        tvTitle.setText(getString(R.string.start_referral));
        ll_search.setVisibility(View.VISIBLE);
        mUser = SPUtils.getUserInfo(context);
        getIntent();
        // getParam(0) reads mUser, so the user is loaded two lines earlier.
        referralPresenter.loadSections(getParam(0));


        rvHospital.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvSearch.setLayoutManager(new LinearLayoutManager(context));
        // The load-more callback does nothing, so scrolling to the end requests no further pages.
        initRecycleView(rvHospital, new LoadMore() {
            @Override
            public void loadMore() {

            }
        });
        // Pull-to-refresh only stops the spinner and triggers no reload.
        initSwipeRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Maps a flag to request parameters: 0 is the hospital list for pageNum, 1 is only hospId, 2
     * is the doctors of sectionId at selectedHosp, 3 is a search across all hospitals for
     * searchText. Any other flag returns null.
     */
    public Map<String, Object> getParam(int flag) {
        Map<String, Object> map = new HashMap<>();
        switch (flag) {
            case 0:
                map.put("pageSize", 10000);
                map.put("page", pageNum);
                map.put("userId", mUser.userId);
                map.put("userType", "type_doc");
                map.put("common_status", mUser.useStatus);
                return map;
            case 1:
                map.put("hospId", selectedHosp.getId());
                return map;
            case 2://获取科室医生列表
                map.put("pageSize", 10000);
                map.put("page", 1);
                map.put("docId", mUser.userId);
                map.put("hospId", selectedHosp.getId());
                map.put("secId", sectionId);
                map.put("common_status", mUser.useStatus);
                map.put("isOpenTransferTreament", 1);
                LogUtils.e(TAG, "getParam: " + gson.toJson(map));
                return map;
            case 3://搜索医院医生
                map.put("pageSize", 10000);
                map.put("page", 1);
                map.put("type", "type_all_hosp");
                map.put("docId", mUser.userId);
                map.put("searchText", searchText);
                map.put("common_status", mUser.useStatus);
                map.put("isOpenTransferTreament", 1);
                LogUtils.e(TAG, "getParam: " + gson.toJson(map));
                return map;
        }
        return null;
    }

    @Override
    public void showMoreFriends(BasePagerListEntityV2<FriendVo> result) {
        LogUtils.e(TAG, "getDocList: " + gson.toJson(result));
        doctorList = result.getMessage().getList();
        if (doctorList != null && doctorList.size() > 0) {
            if (sectionAdapter != null) {
                // Doctors go into the recycler of the currently expanded section, with a new
                // adapter each time. If no section adapter or no expanded list exists, the result
                // is dropped without a message.
                doctorRecycler = sectionAdapter.getExpandedList();
                if (doctorRecycler != null) {
                    doctorRecycler.setLayoutManager(new LinearLayoutManager(context));
                    doctorAdapter = new DoctorAdapter(context, doctorList, false);
                    doctorRecycler.setAdapter(doctorAdapter);
                    doctorAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // The "not found" toast is shown only for a null or empty doctor list.
            toast.shortToast(R.string.im_search_doc_not_found);
        }
    }

    @Override
    public void showSections(BaseListEntityV2<SectionInfo> result) {
        sectionList = result.getMessage();
        if (sectionList != null && sectionList.size() > 0) {
            // Needs selectedHosp set. A null or empty section list leaves any previous adapter in
            // place.
            sectionAdapter = new SectionAdapter(context, sectionList, false, selectedHosp.getId());
            rvContent.setAdapter(sectionAdapter);
            sectionAdapter.setListener(new SectionAdapter.SectionSelectListener() {
                @Override
                public void onSectionToggled(int position) {
                    // sectionId must be set before getParam(2) is built, otherwise the previous
                    // section's doctors would be requested.
                    sectionId = sectionList.get(position).getId();
                    BaseSubscriber.closeCurrentLoadingDialog();
                    referralPresenter.loadSectionPage(getParam(2));//获取科室下医生列表
                }
            });
        }
    }

    @Override
    public void showFriendList(BasePagerListEntityV2<FriendVo> result) {
        // The search panel is shown before the result is checked, so an empty result leaves the
        // previous search adapter on screen.
        rvSearch.setVisibility(View.VISIBLE);
        line_section.setVisibility(View.GONE);
        rl_hosp.setVisibility(View.GONE);
        searchDoctorList = result.getMessage().getList();
        if (searchDoctorList != null && searchDoctorList.size() > 0) {
            searchDoctorAdapter = new DoctorAdapter(context, searchDoctorList, false);
            rvSearch.setAdapter(searchDoctorAdapter);
            searchDoctorAdapter.notifyDataSetChanged();
        }
    }

    private List<FriendVo> searchDoctorList;

    @AfterTextChange(R.id.et_search)
    void onSearchTextChanged(Editable s) {
        // Runs after every edit. Non-empty text sends a new search through submitReferral, and
        // empty text switches back to the hospital list without a request.
        searchText = s.toString();

        if (!TextUtils.isEmpty(searchText)) {
            BaseSubscriber.closeCurrentLoadingDialog();
            referralPresenter.submitReferral(getParam(3));

        } else {
            rvSearch.setVisibility(View.GONE);
            rl_hosp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses selectedHosp rather than the hospId argument; when selectedHosp is null nothing
     * changes.
     */
    @Override
    public void onHospitalSelected(int hospId) {
        //进去二级菜单
        if (selectedHosp != null) {
            rl_hosp.setVisibility(View.GONE);
            line_section.setVisibility(View.VISIBLE);
            tv_hosp_name.setText(selectedHosp.getName());
            referralPresenter.loadReferralSettings(getParam(1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                // The doctor under "DOC_INFO" is forwarded as is; returnDoctorResult ignores a
                // null value.
                FriendVo doc = (FriendVo) data.getSerializableExtra("DOC_INFO");
                returnDoctorResult(doc);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back through the panels exactly like backBtnClickable. Returning true keeps the
        // system from also finishing the activity, and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rl_hosp.getVisibility() == View.GONE && line_section.getVisibility() == View.VISIBLE) {
                rl_hosp.setVisibility(View.VISIBLE);
                line_section.setVisibility(View.GONE);
                if (sectionAdapter != null) {
                    sectionAdapter.clearList();
                    sectionAdapter.notifyDataSetChanged();
                }
            } else if (rl_hosp.getVisibility() == View.GONE && rvSearch.getVisibility() == View.VISIBLE) {
                et_search.setText("");
                rl_hosp.setVisibility(View.VISIBLE);
                rvSearch.setVisibility(View.GONE);
            } else {
                appManager.finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void returnDoctorResult(FriendVo result) {
        if (result == null) {
            return;
        }
        // The launching intent is reused as the result, so its existing extras travel back
        // alongside "DOC_INFO".
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOC_INFO", result);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
    }

}
