/*
 * Lets the user search patients by name, one page at a time, and sends a chosen patient back to
 * the caller as an activity result. The search button, pull-to-refresh and scroll-to-end loading
 * all call the presenter's searchPatients with the inherited pageNum and pageRows and the current
 * input text. showPatientPage receives each page: it builds a fresh adapter for page one and
 * appends to the existing adapter for later pages. pageNum and hasNext are the state these paths
 * share, so pageNum must be set before each request goes out.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.followup.adapter.PatientSelectAdapter;
import com.solrolin.doctor.ui.h.presenter.PatientSearchPresenter;
import com.solrolin.doctor.ui.callback.PatientPageView;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.followup_search_patient_activity)
public class FollowUpSearchPatientActivity extends BaseActivity implements PatientPageView {
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    TextView rightText;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    EditText searchInput;


    private PatientSearchPresenter presenter;
    private PatientSelectAdapter adapter;

    /**
     * Runs once the views are bound; the presenter is created first because both listeners
     * registered below call it.
     */
    @AfterViews
    void init() {
        presenter = new PatientSearchPresenter(context, this);

        searchInput.setHint(R.string.tv_search_patient_name);

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page one so showPatientPage replaces the adapter instead
                // of appending; the current text is sent even when it is empty.
                pageNum = 1;
                // Closes any loading dialog that is currently shown before the request is made.
                BaseSubscriber.closeCurrentLoadingDialog();
                presenter.searchPatients(pageNum, pageRows,searchInput.getText().toString());
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext is the value from the last showPatientPage call; when it is false no
                // request is made and pageNum stays where it is.
                if (hasNext) {
                    pageNum++;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.searchPatients(pageNum, pageRows, searchInput.getText().toString());
                }
            }
        });
    }

    @Click({R.id.iv_back,R.id.tv_right})
    void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                appManager.finishActivity(this);

                break;
            case R.id.tv_right:
                // Empty text shows a prompt toast and sends no request; text made only of spaces
                // is not empty and passes.
                if(TextUtils.isEmpty(searchInput.getText().toString())){
                    toast.shortToast(R.string.tv_please_input_patient_name);
                    return;
                }
                // A new search starts from page one, so its result replaces the current list.
                pageNum = 1;
                presenter.searchPatients(pageNum, pageRows, searchInput.getText().toString());
                break;
        }
    }

    @Override
    public void showPatientPage(Integer count, List<PatientV3> list, boolean hasNext) {
        refreshLayout.setRefreshing(false);
        this.hasNext = hasNext;
        // An empty-state layout shows only when the total count is 0, and is hidden again below if
        // the page itself has rows.
        if (count == 0) noDataLayout.setVisibility(View.VISIBLE);
        else noDataLayout.setVisibility(View.GONE);
        // A non-empty page builds a new adapter when pageNum is 1; a later page, say pageNum 3, is
        // appended to the existing adapter together with the new hasNext. An empty page other than
        // the first leaves the list unchanged.
        if (list != null && list.size() > 0) {
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (pageNum == 1) {
                adapter = new PatientSelectAdapter(context,list,hasNext,true,null);

                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(list, hasNext);
                adapter.notifyDataSetChanged();
            }
        } else if (pageNum == 1) {
            adapter = new PatientSelectAdapter(context,new ArrayList<PatientV3>(),hasNext,true,null);

            recyclerView.setAdapter(adapter);
        }

        if (null != adapter) adapter.notifyDataSetChanged();

    }

    /**
     * Puts the chosen patient under "SEARCH_PATIENT" into the launching intent, returns RESULT_OK
     * and closes the screen; a null patient does nothing and the screen stays open.
     */
    public void returnSelectedPatient(SelectPatient patient) {
        if(patient == null) return;
        Intent intent = getIntent(); // 获取已有的intent对象
        Bundle bundle = new Bundle();
        bundle.putSerializable("SEARCH_PATIENT", patient);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity(this);
    }
}
