/*
 * Shows a patient's earlier follow-up records in a paged list with pull-to-refresh. init reads the
 * patient id and name from the launching intent and sets up two triggers. Pull-to-refresh resets
 * to page 1, and load-more steps to the next page while hasNext holds. It then asks
 * FollowUpUserPresenter for the current page. The presenter answers through showPatientHistory,
 * which toggles the empty view and either builds a fresh HistoryAdapter for page 1 or appends
 * later pages. pageNum, pageRows and hasNext are inherited paging state shared by the request
 * triggers and the response handler.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followup.adapter.HistoryAdapter;
import com.solrolin.doctor.ui.h.presenter.FollowUpUserPresenter;
import com.solrolin.doctor.ui.callback.PatientHistoryView;
import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 查看之前的随访记录
 */
@EActivity(R.layout.followup_patient_history_activity)
public class FollowUpPatientHistoryActivity extends BaseActivity implements PatientHistoryView {
    @ViewById(R.id.rv_content)
    RecyclerView historyList;
    @ViewById(R.id.srl_content)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.rl_none_data)
    RelativeLayout noDataLayout;

    private FollowUpUserPresenter presenter;

    /**
     * Read from the "PATIENT_ID" and "PATIENT_NAME" extras and stamped onto every returned row,
     * because the history entries are shown alongside this patient's identity.
     */
    private String patientId;
    private String patientName;
    private HistoryAdapter adapter;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        FollowUpPatientHistoryActivity.this.appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        presenter = new FollowUpUserPresenter(context, this);

        titleView.setText(R.string.tv_follow_up_history_record);

        patientId = getIntent().getStringExtra("PATIENT_ID");
        patientName = getIntent().getStringExtra("PATIENT_NAME");

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes showPatientHistory rebuild the adapter from scratch
                // instead of appending, so a refresh discards the old rows.
                pageNum = 1;
                // Dismisses any loading dialog currently shown before the reload starts.
                BaseSubscriber.closeCurrentLoadingDialog();
                presenter.loadFollowUpUsers(patientId, pageNum, pageRows);
            }
        });

        historyList.setLayoutManager(new LinearLayoutManager(context));

        initRecycleView(historyList, new LoadMore() {
            @Override
            public void loadMore() {
                // Only advances the page while the last response reported more data; at the end of
                // the list, scrolling further sends no request.
                if (hasNext) {
                    pageNum++;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.loadFollowUpUsers(patientId, pageNum, pageRows);
                }
            }
        });
        // First load uses whatever pageNum the inherited paging state holds at this point.
        presenter.loadFollowUpUsers(patientId, pageNum, pageRows);
    }

    @Override
    public void showPatientHistory(Integer total, List<PatientHistoryInfo> rows, boolean hasNext) {
        refreshLayout.setRefreshing(false);

        // Stored so the next loadMore call knows whether another page exists.
        this.hasNext = hasNext;

        // The empty view is driven by the server's total, not by the row count of this page.
        if (total == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.GONE);
        }

        if (rows != null && rows.size() > 0) {
            for (PatientHistoryInfo patientHistoryInfo: rows) {
                patientHistoryInfo.setUserId(patientId);
                patientHistoryInfo.setUsrName(patientName);
            }

            // Any rows at all override the empty view, even if total reported zero.
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }

            // Example: a refresh sets pageNum to 1, so a new adapter replaces the old one; with
            // pageNum 3, the rows are appended to the existing adapter.
            if (pageNum == 1) {
                adapter = new HistoryAdapter(context, rows, hasNext);
                historyList.setAdapter(adapter);
            }else {
                adapter.addToList(rows, hasNext);
            }
        }

        // Runs even when no rows came back, so an existing list still redraws after the hasNext
        // change.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
