/*
 * Shows one user's health diary as a paged, pull-to-refresh list. init reads the USER_ID extra,
 * creates a DiaryPresenter with this activity as its view and requests page 1. Swipe-refresh
 * resets pageNum to 1 and load-more advances it; each then builds parameters from the current
 * pageNum before calling the presenter. The presenter answers through showDiaryNotes, which either
 * rebuilds the adapter for page 1 or appends to it. Leaving the screen, through pause or the back
 * key, releases the static MediaManager player.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.diary.adapter.DiaryListAdapter;
import com.solrolin.doctor.ui.diary.presenter.DiaryPresenter;
import com.solrolin.doctor.ui.diary.view.DiaryView;
import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;
import utils.record.MediaManager;

@EActivity(R.layout.health_diary_activity)
public class HealthDiaryActivityMvp extends BaseActivity implements DiaryView {

    @ViewById
    ImageView rightIcon;
    @ViewById
    TextView titleView;

    @ViewById
    RecyclerView diaryList;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RelativeLayout noDataLayout;

    private DiaryPresenter presenter;
    private List<HealthDiaryEntity> entities;
    private DiaryListAdapter adapter;
    private boolean hasNextPage;
    private String userId;
    private int totalPages;

    /**
     * Reads pageNum and pageRows, inherited from BaseActivity, at call time, so callers must set
     * pageNum before calling. Search text, type and contextType are always sent empty, and
     * userType is fixed.
     */
    HashMap<String, Object> buildRequestParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("userType", "type_doc");
        hashMap.put("page", pageNum);
        hashMap.put("pageSize", pageRows);
        hashMap.put("searchText", "");
        hashMap.put("type", "");
        hashMap.put("contextType", "");
        LogUtils.e(hashMap);
        return hashMap;
    }

    /**
     * Passes the viewed user's id under the same USER_ID key that this screen reads in init.
     */
    @Click(R.id.rl_right)
    void openUserPage(){
        bundle = new Bundle();
        bundle.putSerializable("USER_ID", userId);
        AppRouter.openUserPage(context, bundle);
    }

    @Click(R.id.rl_left)
    void back() {
        finish();
    }

    @AfterViews
    void init() {
        userId = getIntent().getStringExtra("USER_ID");
        titleView.setText(getString(R.string.health_calender));
        rightIcon.setVisibility(View.VISIBLE);
        mUser = SPUtils.getUserInfo(context);
        presenter = new DiaryPresenter(this);
        diaryList.setLayoutManager(new LinearLayoutManager(this));
        diaryList.addItemDecoration(new ListDividerDecoration(context, 0, 30, getResources().getColor(R.color.tv_bg_gray_s2)));

        // The list must exist before the first request, because showDiaryNotes clears and fills it
        // when page 1 arrives.
        entities = new ArrayList<>();
        presenter.loadDiaryNotes(buildRequestParams());

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                presenter.loadDiaryNotes(buildRequestParams());
            }
        });

        // Requests another page only while the last response reported one and pageNum is below
        // totalPages. For example, with pageNum 2 and totalPages 3 it asks for page 3, and after
        // that 3 < 3 stops further loads. pageNum is advanced before the request goes out.
        initRecycleView(diaryList, new LoadMore() {
            @Override
            public void loadMore() {
                if (hasNextPage && pageNum < totalPages) {
                    pageNum++;
                    presenter.loadDiaryNotes(buildRequestParams());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MediaManager.release();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        MediaManager.release();
        // adapter is created only when the first response arrives, so it can still be null here.
        if (null != adapter) {
            adapter.closeAnimation(true);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (null != adapter) {
            adapter.closeAnimation(false);
        }
        super.onResume();
    }

    @Override
    public void showDiaryTypes(List<DiaryTypeEntity> entities) {

    }

    @Override
    public void showDiaryNotes(BasePagerListEntityV2<HealthDiaryEntity> entity) {
        // An empty or null page shows the no-data layout and returns without updating hasNextPage
        // or totalPages. Only on page 1 is the list cleared and a fresh adapter with no next page
        // installed; later pages keep their existing adapter.
        if (null == entity.getMessage().getList() || entity.getMessage().getList().size() < 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                entities.clear();
                adapter = new DiaryListAdapter(context, entities, false);
                diaryList.setAdapter(adapter);
            }
            refreshLayout.setRefreshing(false);
            return;
        }
        noDataLayout.setVisibility(View.GONE);
        hasNextPage = entity.getMessage().isHasNextPage();
        totalPages = entity.getMessage().getTotalPage();
        // Page 1 replaces the contents and installs a new adapter over the shared entities list.
        // Later pages go through adapter.addToList with the new hasNextPage flag, followed by a
        // full data-set refresh.
        if (pageNum == 1) {
            entities.clear();
            entities.addAll(entity.getMessage().getList());
            adapter = new DiaryListAdapter(context, entities, hasNextPage);
            diaryList.setAdapter(adapter);
        } else {
            adapter.addToList(entity.getMessage().getList(), entity.getMessage().isHasNextPage());
            adapter.notifyDataSetChanged();
        }
        // Both paths stop the refresh spinner that onRefresh turned on.
        refreshLayout.setRefreshing(false);
    }

}
