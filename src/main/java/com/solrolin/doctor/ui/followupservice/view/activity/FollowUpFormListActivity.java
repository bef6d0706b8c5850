/*
 * Shows a paged list of follow-up forms with pull-to-refresh and returns a chosen form to the
 * caller. init sets up refresh and load-more; both call presenter.loadHospitalFollowUps with the
 * inherited pageNum and pageRows. The presenter answers through showForms, which builds a new
 * adapter for page 1 and appends rows for later pages. When a RESULT_OK with request code 1
 * carries a form_info extra, sendResult passes that form on to this screen's caller.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followup.adapter.FormAdapter;
import com.solrolin.doctor.ui.h.presenter.HospitalFollowUpPresenter;
import com.solrolin.doctor.ui.callback.FormListView;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.followup_form_list_activity)
public class FollowUpFormListActivity extends BaseActivity implements FormListView {
    @ViewById
    RecyclerView formListView;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RelativeLayout emptyView;
    @ViewById
    TextView titleView;
    private HospitalFollowUpPresenter presenter;
    private FormAdapter adapter;
    private FormInfo selectedForm;

    @AfterViews
    void init() {
        presenter = new HospitalFollowUpPresenter(context, this);
        titleView.setText(R.string.tv_choice_follow_up_form);
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 1, so showForms replaces the adapter instead of
                // appending.
                pageNum = 1;
                BaseSubscriber.closeCurrentLoadingDialog();
                presenter.loadHospitalFollowUps(pageNum, pageRows);
            }
        });
        formListView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(formListView, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext comes from the latest showForms call. When there is no next page,
                // reaching the end loads nothing.
                if (hasNext) {
                    pageNum++;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.loadHospitalFollowUps(pageNum, pageRows);
                }
            }
        }, false);
        // The first load uses whatever pageNum and pageRows the base class starts with.
        presenter.loadHospitalFollowUps(pageNum, pageRows);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored. A null form_info extra also sends nothing
        // back.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                selectedForm = (FormInfo) data.getSerializableExtra("form_info");
                if (selectedForm != null) {
                    sendResult(selectedForm);
                }
            default:
                break;

        }
    }

    /**
     * Example: page 1 with totalPages 0 and an empty list shows the empty view and installs an
     * empty adapter. Page 3 with five forms hides the empty view and adds them through addToList.
     * An empty later page leaves the adapter unchanged.
     */
    @Override
    public void showForms(Integer totalPages, List<FormInfo> lists, boolean hasNextPage) {
        refreshLayout.setRefreshing(false);
        hasNext = hasNextPage;
        // The empty view first follows totalPages; the check below hides it again whenever rows
        // arrive.
        if (totalPages == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (lists != null && lists.size() > 0) {
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            if (pageNum == 1) {
                adapter = new FormAdapter(context, lists, hasNext);
                formListView.setAdapter(adapter);
            } else {
                adapter.addToList(lists, hasNext);
            }
        } else if (pageNum == 1) {
            adapter = new FormAdapter(context, new ArrayList<FormInfo>(), hasNext);
            formListView.setAdapter(adapter);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * Puts the Serializable form under form_info in the launching Intent, sets RESULT_OK and
     * finishes. A null form does nothing.
     */
    public void sendResult(FormInfo info) {
        if (info == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("form_info", info);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }
}
