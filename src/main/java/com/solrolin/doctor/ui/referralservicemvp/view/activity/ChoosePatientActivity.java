/*
 * Lets the user pick a patient from a paged, searchable list and returns the choice to the caller
 * as an activity result. The search field drives two layouts. Empty text shows the list-info
 * layout and makes the top-right text an add button. Any text shows the search panel with history
 * chips and turns that text into a search button. Refresh, search, history taps and a successful
 * setLoadingMore all reset pageNum to 1 before asking the presenter for the list, while load-more
 * increments it. Each new search keyword is kept in a set that is persisted as JSON in shared
 * preferences.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.home.adapter.PatientListAdapter;
import com.solrolin.doctor.ui.patient.list.PatientListPresenter2;
import com.solrolin.doctor.ui.home.mvp.PatientPresenter;
import com.solrolin.doctor.ui.message.view.FamilyServiceView;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.home_my_patient_fragment)
public class ChoosePatientActivity extends BaseFragmentActivity implements FamilyServiceView {

    @ViewById
    View appBarLayout;
    @ViewById
    TextView noDataText;
    @ViewById
    TextView rightText;//顶部右侧文本（搜索和添加）
    @ViewById
    SlidingTabLayout tabLayout;//排序Tab
    @ViewById
    ViewPager viewPager;
    @ViewById
    EditText searchEdit;//搜索文本框
    @ViewById
    ImageView remindAllImage;//报到提醒
    @ViewById
    RelativeLayout searchPanel;//搜索面板
    @ViewById
    LinearLayout searchHistoryLayout;//搜索历史面板
    @ViewById
    LinearLayout listInfoLayout;//关注信息面板
    @ViewById
    FixGridLayout historyGrid;//历史标签
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ImageView scannerImage;//二维码
    @ViewById
    ImageView backImage;//这里显示，并监听返回事件
    //business
    private PatientListAdapter adapter;
    /**
     * Created in init with this activity as its view. Every list request in this class goes
     * through loadPatientList, so it must exist before any refresh, search or history tap.
     */
    private PatientListPresenter2 presenter;
    /**
     * Null until history is loaded or a keyword is saved, and null again after clearing;
     * saveSearchHistory recreates it when needed.
     */
    private Set<String> searchHistory;
    /**
     * Kept as a field so the single-button dialog's listener can close the dialog built from it.
     */
    private ToastDialogV2.Builder dialogBuilder;
    /**
     * Set by the tab listener to the presenter of the tapped sort tab.
     */
    private PatientPresenter sortTab;//选择哪个tab

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Closes this screen through the activity manager without setting a result here.
        appManager.finishActivity(this);
    }


    /**
     * Reads the shared page counter that refresh, search and load-more adjust.
     */
    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return pageRows;
    }

    /**
     * Empty-search state: the list-info layout takes the place of the list, the search panel and
     * the history chips.
     */
    public void showListInfo() {
        listInfoLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        searchHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the raw text, so an empty field yields an empty keyword.
     */
    @Override
    public String getKeyword() {
        return searchEdit.getText().toString();
    }

    /**
     * Reads the stored JSON set and rebuilds one history chip per keyword. A missing value parses
     * to null, and null or empty leaves the grid without chips.
     */
    public void loadSearchHistory() {
        String history = SPUtils.getStringDatas(context, "other_file",
                Context.MODE_PRIVATE, "patient_search_history");
        Type type = new TypeToken<Set<String>>() {
        }.getType();
        searchHistory = gson.fromJson(history, type);
        if (null != searchHistory && searchHistory.size() > 0) {
            for (String s : searchHistory) {
                // The keyword is already in the set being iterated, so the add inside is a no-op.
                // checkDup is false, so the chip is still drawn and the unchanged set is written
                // back.
                saveSearchHistory(s, false);
            }
        }
    }

    @AfterViews
    void init() {
        remindAllImage.setVisibility(View.GONE);
        rightText.setText(R.string.add);
        backImage.setVisibility(View.VISIBLE);
        scannerImage.setVisibility(View.GONE);
        setStatusBarStyle(appBarLayout);
        presenter = new PatientListPresenter2(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(refreshLayout, new RefreshList() {
            @Override
            public void refresh() {
                // Pull-to-refresh restarts at the first page, so showPatients replaces the adapter
                // instead of appending to it.
                pageNum = 1;
                presenter.loadPatientList();
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext comes from the last showPatients call; once it is false, reaching the
                // end requests nothing more.
                if (hasNext) {
                    pageNum++;
                    presenter.loadPatientList();
                }
            }
        });
        //默认选择名字排序
        final ArrayList sortItems = new ArrayList<>(2);
        // Both sort tabs are built with the same arguments apart from the sort key. Their titles
        // come from R.array.patient_sort in the same order.
        sortItems.add(PatientPresenter.newInstance(13, "name", 2));
        sortItems.add(PatientPresenter.newInstance(13, "time", 2));
        // Keeps both tab pages alive, so switching sort does not recreate them.
        viewPager.setOffscreenPageLimit(sortItems.size());
        tabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.patient_sort), this, sortItems);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Select and reselect both record the tapped tab's presenter.
                sortTab = (PatientPresenter) sortItems.get(position);
            }

            @Override
            public void onTabReselect(int position) {
                sortTab = (PatientPresenter) sortItems.get(position);
            }
        });
        // History is restored last, after the views and the presenter are set up.
        loadSearchHistory();
    }

    @Click(R.id.tv_right)
    void onSearchClick() {
        // An empty field means the button reads "add" (see onSearchTextChanged), so it opens the
        // add-patient flow. Otherwise it records the keyword, skipping duplicates, and reloads
        // from page 1.
        if (searchEdit.getText().length() <= 0) {
            uiControler.startAddPatient();
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
            saveSearchHistory(getKeyword(), true);
            pageNum = 1;
            presenter.loadPatientList();
        }
    }

    @FocusChange(R.id.et_search_content)
    void onSearchFocus() {
        // Focusing the field and tapping it both lead here.
        showSearchPanel();
    }

    @Click(R.id.et_search_content)
    void onSearchEditClick() {
        showSearchPanel();
    }

    /**
     * Hides the list, the list info and the no-data text, so only the search panel and history
     * chips remain.
     */
    public void showSearchPanel() {
        refreshLayout.setVisibility(View.GONE);
        listInfoLayout.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);
        searchHistoryLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.tv_clear)
    void onClearHistoryClick() {
        clearSearchHistory();
    }

    /**
     * Despite the name, this opens a reminder dialog. True gives confirm and cancel buttons, and
     * confirm asks the presenter to remind all patients with null arguments. False gives one
     * acknowledge button that only closes the dialog. In the true branch only the confirm listener
     * is set here.
     */
    @Override
    public void setRefreshing(boolean isContains) {
        if (isContains) {
            dialogBuilder = new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title))
                    .setMessage(getString(R.string.remind_send_context))
                    .setMainBtnText(getString(R.string.confirm))
                    .setSecondaryBtnText(getString(R.string.cancel))
                    .setMainClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    presenter.remindAllPatients(null, null);
                                }
                            }
                    );
        } else {
            dialogBuilder = new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title))
                    .setMessage(getString(R.string.remind_repeat_context))
                    .setMainClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogBuilder.closeDialog();
                                }
                            }
                    ).setMainBtnText(getString(R.string.i_get_it));
        }
        dialogBuilder.create().show();
    }

    /**
     * Clears the chips and the in-memory set, then stores an empty JSON set instead of removing
     * the key, so the next loadSearchHistory gets an empty set and draws nothing.
     */
    public void clearSearchHistory() {
        historyGrid.removeAllViews();
        searchHistory = null;
        Map<String, String> map = new HashMap<>();
        map.put("patient_search_history", gson.toJson(new androidx.collection.ArraySet<String>()));
        SPUtils.saveDatas(context, "other_file", Context.MODE_PRIVATE, map);
    }

    /**
     * A successful result reloads from page 1; false does nothing.
     */
    @Override
    public void setLoadingMore(boolean success) {
        if (success) {
            pageNum = 1;
            presenter.loadPatientList();
        }
    }

    /**
     * Each chip re-runs its keyword. Setting the text fires onSearchTextChanged, which shows the
     * search panel, and then a page-1 load is requested; the keyword is not saved again.
     */
    private void addHistoryItem(final String keyword) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.home_patient_search_his_item, null);
        TextView text = (TextView) view.findViewById(R.id.tv_text);
        text.setText(keyword);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText(keyword);
                pageNum = 1;
                presenter.loadPatientList();
            }
        });
        historyGrid.addView(view);
    }

    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(TextView textView, Editable editable) {
        // For example, deleting the last character switches the button back to "add" and restores
        // the list-info view.
        if (editable.length() <= 0) {
            rightText.setText(R.string.add);
            showListInfo();
        } else {
            rightText.setText(R.string.search);
            showSearchPanel();
        }
    }

    /**
     * A null or empty result shows the no-data text, stops further paging and keeps the current adapter. Page 1
     * replaces the adapter; later pages append to it. hasNext is stored for loadMore.
     */
    @Override
    public void showPatients(List<PatientV3> patients, boolean hasNext) {
        if (null == patients || patients.size() <= 0) {
            this.hasNext = false;
            noDataText.setVisibility(View.VISIBLE);
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        noDataText.setVisibility(View.GONE);
        if (pageNum == 1) {
            // The assignment inside the argument stores hasNext for loadMore and passes the same
            // value to the new adapter.
            adapter = new PatientListAdapter(context, patients, this.hasNext = hasNext, null);
        } else {
            adapter.addToList(patients, this.hasNext = hasNext);
        }
        adapter.setMode(13);
        // Later pages change the adapter that is already attached, so only a fresh page-1 adapter
        // is set on the RecyclerView.
        if (pageNum == 1) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns the chosen patient under "INTENT_RESULT_PATIENT" with RESULT_OK; the inherited
     * bundle field is replaced on each call.
     */
    public void finishWithPatient(PatientV3 patient) {
        Intent intent = new Intent();
        bundle = new Bundle();
        bundle.putSerializable("INTENT_RESULT_PATIENT", patient);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
    }

    /**
     * Typed searches pass checkDup true, so a repeated keyword neither adds a chip nor rewrites
     * storage; the loader passes false. Every accepted keyword adds a chip and rewrites the whole
     * set as JSON under "patient_search_history".
     */
    private void saveSearchHistory(String keyword, boolean checkDup) {
        if (searchHistory == null) {
            searchHistory = new androidx.collection.ArraySet<>();
        }
        if (checkDup && searchHistory.contains(keyword)) return;
        searchHistory.add(keyword);
        addHistoryItem(keyword);
        Map<String, String> map = new HashMap<>();
        map.put("patient_search_history", gson.toJson(searchHistory));
        SPUtils.saveDatas(context, "other_file", Context.MODE_PRIVATE, map);
    }

    @Override
    public void showServices(List<MyService> services) {

    }
}
