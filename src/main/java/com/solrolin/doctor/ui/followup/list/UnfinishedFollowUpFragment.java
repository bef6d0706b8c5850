/*
 * Shows the paged list of follow-up users for one unfinished follow-up plan, with pull-to-refresh,
 * scroll-to-load-more and a remind-all button. Like the finished list, init asks
 * FollowUpRecordPresenter for page 1 and results arrive in showFollowUpUsers. Refresh, load-more
 * and onResume share the inherited page counter and hasNext flag. The remind-all button sends
 * completeFollowUp for the plan, throttled by lastClickTime. An empty-result callback sets the
 * refresh flag on FollowUpMainActivityMvp.
 */
package com.solrolin.doctor.ui.followup.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.followup.adapter.FollowUpUserAdapter;
import com.solrolin.doctor.ui.h.presenter.FollowUpRecordPresenter;
import com.solrolin.doctor.ui.callback.FollowUpUserView;
import com.solrolin.doctor.ui.followupservice.entity.FollowIsFinishEvent;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMainActivityMvp;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 未完成的随访计划列表.
 */
@EFragment(R.layout.followup_list_fragment)
public class UnfinishedFollowUpFragment extends BaseFragment implements FollowUpUserView {

    @ViewById
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    ImageView remindAllImage;

    @ViewById
    RelativeLayout noDataLayout;
    private FollowUpRecordPresenter presenter;
    private String followId;
    private int status;

    private FollowUpUserAdapter adapter;

    /**
     * Time in milliseconds of the last accepted remind-all click; starting at 0 lets the first
     * click through.
     */
    long lastClickTime = 0;
    /**
     * Shared by every instance; onResume reloads page 1 when it is set and then clears it.
     */
    public static boolean needRefresh = false;

    @AfterViews
    void init() {
        presenter = new FollowUpRecordPresenter(context, this);
        followId = getArguments().getString("followId");
        status = getArguments().getInt("status");
        // Shown here but hidden in the finished list, which uses the same layout.
        remindAllImage.setVisibility(View.VISIBLE);

        initSwipeRefresh(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes showFollowUpUsers replace the adapter rather than append; any
                // current loading dialog is closed before the request.
                pageNum = 1;
                BaseSubscriber.closeCurrentLoadingDialog();
                presenter.loadFollowUpRecords(followId, status,pageNum,pageRows);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // No request is made once a response has reported no further pages.
                if(hasNext){
                    pageNum += 1;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.loadFollowUpRecords(followId, status,pageNum,pageRows);
                }
            }
        });

        presenter.loadFollowUpRecords(followId, status,pageNum,pageRows);
    }

    @Override
    public void showFollowUpUsers(Integer total,List<FollowUpUser> datas, boolean next) {

        swipeRefreshLayout.setRefreshing(false);
        hasNext = next;
        // The empty layout depends on the total across pages, so an empty later page does not hide
        // rows already loaded.
        if(total==0){
            noDataLayout.setVisibility(View.VISIBLE);
        }else{
            noDataLayout.setVisibility(View.GONE);
        }
        // Posts this page's row count, 0 for null, with false; the finished list posts true.
        RxBus.getDefault().post(new FollowIsFinishEvent(datas == null ? 0 :datas.size(),false));
        if(datas != null && datas.size() > 0) {
            if(noDataLayout.getVisibility() == View.VISIBLE){
                noDataLayout.setVisibility(View.GONE);
            }
            // For example, a refresh resets pageNum to 1 and its rows replace the list, while page
            // 2 rows are added to the current adapter.
            if(pageNum == 1) {
                adapter = new FollowUpUserAdapter(context, datas,hasNext);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(datas,hasNext);
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFollowUpUsersEmpty() {
        // Only sets the static flag on FollowUpMainActivityMvp; this list's state is left
        // unchanged.
        FollowUpMainActivityMvp.needRefresh = true;
    }

    @Click(R.id.iv_remind_all)
    void remindAll() {
        // Clicks within 1000 ms of the last accepted click are ignored. After a click at 5000 ms,
        // one at 5800 is dropped and one at 6100 goes through.
        if((System.currentTimeMillis() - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
            presenter.completeFollowUp(followId);
        }
    }

    /**
     * Returns the helper subclass, which binds the views, wires the button click and then calls
     * init.
     */
    public static UnfinishedFollowUpFragment newInstance(String followId, int status) {
        UnfinishedFollowUpFragmentHelper fragment = new UnfinishedFollowUpFragmentHelper();
        Bundle bundle = new Bundle();
        bundle.putSerializable("followId", followId);
        bundle.putSerializable("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh) {
            pageNum = 1;
            BaseSubscriber.closeCurrentLoadingDialog();
            presenter.loadFollowUpRecords(followId, status,pageNum,pageRows);
            needRefresh = false;
        }
    }
}
