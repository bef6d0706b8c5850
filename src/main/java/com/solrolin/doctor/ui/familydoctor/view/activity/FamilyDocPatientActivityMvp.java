/*
 * Runs one doctor's signed-patient list and team list, each in its own swipe-refresh pane switched
 * by the two tabs. Team answers arrive in showTeams, which starts page 1 of the patients only when
 * the service is open. Patient answers arrive in showPatients. Paging state is kept in pageNum and
 * hasNext and read by the presenter through getPage, getPageSize and getKeyword. Searching, the
 * history tags and clearing the search box all lead to that same page-1 reload.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.adapter.FamilyDocTeamAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocMyTeam;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocPresenter;
import com.solrolin.doctor.ui.familydoctor.view.MyTeamView;
import com.solrolin.doctor.ui.home.adapter.PatientListAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.message.view.FamilyServiceView;
import com.solrolin.doctor.ui.patient.list.PatientListPresenter2;
import com.rentaria.widget.ToastDialogV2;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

/**
 * The doctor's family-doctor patients (left tab: signed patients, searchable) and teams (right
 * tab). While the doctor has family-doctor consults off, the open button leads to the protocol.
 */
@EActivity(R.layout.my_family_doctor_activity)
public class FamilyDocPatientActivityMvp extends BaseActivity implements FamilyServiceView,
        PatientListAdapter.OnPatientActionListener {

    /**
     * Set by the protocol screen after the doctor opened the service.
     */
    public static boolean needRefresh = false;

    /**
     * AndroidAnnotations binds these views by ids derived from the field names, so every one of
     * them is null until init runs.
     */
    @ViewById
    View appBarLayout;
    @ViewById
    TextView tvRight;
    @ViewById
    TextView tvSignLeft;
    @ViewById
    TextView tvSignRight;
    @ViewById
    TextView tvNull;
    @ViewById
    TextView tvNullDetail;
    @ViewById
    EditText etSearchContent;
    @ViewById
    RelativeLayout rlSearchPanel;
    @ViewById
    RelativeLayout rlNullBelow;
    @ViewById
    RelativeLayout rlNull;
    @ViewById
    RelativeLayout llListInfo;
    @ViewById
    RelativeLayout rlNo2;
    @ViewById
    LinearLayout llSearchHis;
    @ViewById
    LinearLayout lineLeft;
    @ViewById
    LinearLayout lineRight;
    @ViewById
    FixGridLayout fglContent;
    @ViewById
    SwipeRefreshLayout swRefresh;
    @ViewById
    SwipeRefreshLayout srlDoc;
    @ViewById
    RecyclerView rvContent;
    @ViewById
    RecyclerView rvDoc;
    @ViewById
    ImageView ivScanner;
    @ViewById
    ImageView ivBack;
    @ViewById
    ImageView ivRemindAll;
    @ViewById
    Button btnOpen;

    private PatientListPresenter2 patientPresenter;
    private ToastDialogV2.Builder remindDialog;
    private FamilyDocPresenter teamPresenter;
    private PatientListAdapter patientAdapter;
    /**
     * Newest entry first, with no duplicates; it lives only as long as this activity.
     */
    private final List<String> searchHistory = new ArrayList<>();
    /**
     * Empty means an unfiltered list; the presenter reads it through getKeyword on each load.
     */
    private String keyword = "";

    @AfterViews
    void init() {
        // Both presenters must exist before the refresh and load-more listeners below are set,
        // because those listeners call them.
        patientPresenter = new PatientListPresenter2(context, this);
        // Only showMyTeam acts; the empty and services callbacks of the team view are ignored on
        // this screen.
        teamPresenter = new FamilyDocPresenter(context, new MyTeamView() {
            @Override
            public void showMyTeam(MyTeamInfo data) {
                showTeams(data);
            }

            @Override
            public void showEmpty() {
            }

            @Override
            public void showServices(List<ServiceEntity> data) {
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvDoc.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(swRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showPatients build a new adapter instead of
                // appending.
                pageNum = 1;
                loadPatients();
            }
        });
        initSwipeRefresh(srlDoc, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                teamPresenter.loadMyTeam();
            }
        });
        initRecycleView(rvContent, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext comes from the last showPatients call, so scrolling past the final page
                // loads nothing.
                if (hasNext) {
                    pageNum++;
                    loadPatients();
                }
            }
        });
        showTab(true);
        // a new screen loads anyway: a refresh asked for before it was made is served by this load
        needRefresh = false;
        // Patients are not loaded here; showTeams loads page 1 once the team answer says the
        // service is open.
        teamPresenter.loadMyTeam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so later resumes without a new request do not
        // load again.
        if (needRefresh && teamPresenter != null) {
            needRefresh = false;
            teamPresenter.loadMyTeam();
        }
    }

    /**
     * The presenter picks up the page, page size and keyword from the getters below, so pageNum
     * and keyword must be set before this is called.
     */
    private void loadPatients() {
        patientPresenter.loadPatientList();
    }

    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return pageRows;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    /**
     * Only swaps which pane and which tab are shown; neither list is reloaded.
     */
    private void showTab(boolean left) {
        lineLeft.setSelected(left);
        lineRight.setSelected(!left);
        swRefresh.setVisibility(left ? View.VISIBLE : View.GONE);
        srlDoc.setVisibility(left ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click({R.id.line_left, R.id.line_right})
    void onTabClick(View view) {
        // Any view other than the left tab selects the right tab.
        showTab(view.getId() == R.id.line_left);
    }

    /**
     * Searches the signed patients for the typed text and keeps it in the history.
     */
    @Click(R.id.tv_right)
    void onRightClick() {
        // An empty box still reloads page 1 without a filter but adds nothing to the history. A
        // keyword already in the history keeps its old place, so searching li twice leaves a
        // single li entry.
        keyword = etSearchContent.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword) && !searchHistory.contains(keyword)) {
            searchHistory.add(0, keyword);
        }
        llSearchHis.setVisibility(View.GONE);
        pageNum = 1;
        loadPatients();
    }

    @Click(R.id.tv_clear)
    void clearSearchHistory() {
        // The tags are removed as well, because onSearchFocusChange rebuilds them only when the
        // box gains or loses focus.
        searchHistory.clear();
        fglContent.removeAllViews();
        llSearchHis.setVisibility(View.GONE);
    }

    /**
     * Asks the server whether the patients may be reminded now; setRefreshing answers.
     */
    @Click(R.id.iv_remind_all)
    void remindAll() {
        patientPresenter.markPatientsRead();
    }

    /**
     * true: confirm, then remind every listed patient; false: they were reminded already.
     */
    @Override
    public void setRefreshing(boolean canRemind) {
        // The confirm button collects the user ids of the rows in the adapter, which are only the
        // pages loaded so far; if there is no adapter yet, the id list sent is empty.
        if (canRemind) {
            // Kept in a field so that the button listeners can close the same dialog they belong
            // to.
            remindDialog = new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title)).setMessage(getString(R.string.remind_send_context))
                    .setMainBtnText(getString(R.string.confirm)).setSecondaryBtnText(getString(R.string.cancel))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindDialog.closeDialog();
                            List<String> ids = new ArrayList<>();
                            if (patientAdapter != null) {
                                for (PatientV3 bean : patientAdapter.getList()) {
                                    ids.add(bean.getUserId());
                                }
                            }
                            patientPresenter.remindAllPatients("type_family", ids);
                        }
                    });
        } else {
            remindDialog = new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title)).setMessage(getString(R.string.remind_repeat_context))
                    .setMainBtnText(getString(R.string.i_get_it))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindDialog.closeDialog();
                        }
                    });
        }
        remindDialog.create().show();
    }

    @Override
    public void setLoadingMore(boolean reminded) {
        // A false answer shows nothing.
        if (reminded) {
            toast.shortToast(R.string.remind_send_success);
        }
    }

    @Click(R.id.btn_open)
    void openService() {
        Intent intent = new Intent(context, FamilyProtocolActivity_.class);
        // Opens the protocol screen with NEED_BTN set to true. Once the service is opened there,
        // needRefresh makes onResume reload the teams, and that reload in turn loads the patients.
        intent.putExtra("NEED_BTN", true);
        startActivity(intent);
    }

    @FocusChange(R.id.et_search_content)
    void onSearchFocusChange() {
        // The history panel shows only while the box has focus and the history holds at least one
        // entry; the tags are rebuilt from scratch each time, newest first.
        boolean show = etSearchContent.hasFocus() && !searchHistory.isEmpty();
        llSearchHis.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            fglContent.removeAllViews();
            for (final String item : searchHistory) {
                TextView tag = new TextView(context);
                tag.setText(item);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fills the box and reuses onRightClick, so a tapped tag runs the same
                        // search and keeps its place in the history.
                        etSearchContent.setText(item);
                        onRightClick();
                    }
                });
                fglContent.addView(tag);
            }
        }
    }

    @AfterTextChange(R.id.et_search_content)
    void afterSearchTextChanged(TextView view, Editable text) {
        // Runs only when the box becomes empty while a filter is active, so clearing the text
        // restores the full list once, and an already empty box causes no reload.
        if (text.length() == 0 && !TextUtils.isEmpty(keyword)) {
            keyword = "";
            pageNum = 1;
            loadPatients();
        }
    }

    @Override
    public void showPatients(List<PatientV3> patients, boolean hasMore) {
        swRefresh.setRefreshing(false);
        // A null page counts as empty, which on page 1 shows the rlNo2 empty panel.
        List<PatientV3> rows = patients == null ? new ArrayList<PatientV3>() : patients;
        hasNext = hasMore;
        // Page 1, for example after a search or a refresh, replaces the adapter; later pages are
        // appended and keep the rows already shown.
        if (pageNum == 1 || patientAdapter == null) {
            patientAdapter = new PatientListAdapter(context, rows, hasNext, this);
            patientAdapter.setMode(11);
            rvContent.setAdapter(patientAdapter);
        } else {
            patientAdapter.addToList(rows, hasNext);
            patientAdapter.notifyDataSetChanged();
        }
        // The left count is the number of rows loaded so far, not a server total.
        tvSignLeft.setText(String.valueOf(patientAdapter.getList().size()));
        rlNo2.setVisibility(patientAdapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showServices(List<MyService> services) {
    }

    @Override
    public void onCompleteTaskClick(String patientId, int position) {
    }

    /**
     * Off: the empty panel with the open button; on: the lists.
     */
    private void showTeams(MyTeamInfo data) {
        srlDoc.setRefreshing(false);
        // Only a status of 1 counts as open; any other value shows the empty panel with the open
        // button and hides the lists.
        boolean open = data.getFamilyDoctorOpenStatus() == 1;
        rlNull.setVisibility(open ? View.GONE : View.VISIBLE);
        btnOpen.setVisibility(open ? View.GONE : View.VISIBLE);
        llListInfo.setVisibility(open ? View.VISIBLE : View.GONE);
        // A missing team list counts as empty, so the right count reads 0.
        List<FamilyDocMyTeam> teams = data.getTeamList() == null ? new ArrayList<FamilyDocMyTeam>() : data.getTeamList();
        tvSignRight.setText(String.valueOf(teams.size()));
        rvDoc.setAdapter(new FamilyDocTeamAdapter(context, teams, false));
        // Patients are loaded only for an open service, so a closed one leaves the left pane as it
        // was.
        if (open) {
            pageNum = 1;
            loadPatients();
        }
    }

}
