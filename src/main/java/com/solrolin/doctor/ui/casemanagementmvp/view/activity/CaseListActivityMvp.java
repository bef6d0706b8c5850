/*
 * Shows a paged, pull-to-refresh list of cases for one user, taken from the intent or else the
 * logged-in user. Refresh and resume reset pageNum to 1, and scrolling to the end moves to the
 * next page only while hasNext is true. Each request is built by getParam(1) from the shared
 * paging state. The presenter answers in showPage, which replaces the adapter on page 1 and
 * appends on later pages. returnSelectedCase hands a chosen case back to the caller as the
 * activity result.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.audit.AuditStatus;
import com.solrolin.doctor.ui.browse.CaseInfoAdapter;
import com.solrolin.doctor.ui.causebook.presenter.CaseItemPresenter;
import com.solrolin.doctor.ui.causebook.view.CausePagerView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 病例列表
 */
@EActivity(R.layout.cause_list_activity_mvp)
public class CaseListActivityMvp extends BaseActivity implements CausePagerView {

    @ViewById
    TextView titleView;//标题栏

    @ViewById
    RecyclerView caseRecyclerView;//病例列表

    @ViewById
    SwipeRefreshLayout refreshLayout;//下拉刷新容器

    @ViewById
    RelativeLayout emptyView;//空数据提示

    @ViewById
    Button addButton;//新增病例按钮

    private CaseInfoAdapter caseListAdapter;//病例列表适配器

    private String userId;//用户编号（获取该用户的病例列表）

    private CaseItemPresenter caseListPresenter;//病例列表presenter

    /**
     * This flag is static, so every instance shares it; other screens set it, and onResume reloads
     * page 1 and clears it.
     */
    public static boolean needRefresh;//是否需要刷新列表

    /**
     * Read from INTENT_SELECT_TYPE with a default of 0, and passed to every adapter built in
     * showPage.
     */
    private int selectType;//列表选择类型，0时显示新增按钮

    private CaseInfoList caseInfoList;//病例对象

    /**
     * 单击新建按钮事件
     */
    @Click(R.id.btn_add)
    void onAddClick() {
        // Replaces the inherited bundle on every click; the list owner's id is passed as the
        // patient id.
        bundle = new Bundle();
        bundle.putSerializable("INTENT_PATIENT_ID",userId);
        AppRouter.startAddCase(context,bundle);
    }

    /**
     * 返回按钮单击事件
     */
    @Click(R.id.iv_back)
    void backBtnClickable(){
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        caseListPresenter = new CaseItemPresenter(CaseListActivityMvp.this);
        titleView.setText(R.string.case_managerment);
        selectType = getIntent().getIntExtra("INTENT_SELECT_TYPE",0);
        addButton.setVisibility(selectType==0? View.VISIBLE:View.GONE);
        userId = getIntent().getStringExtra("intent_user_id");
        // Falls back to the logged-in user's id when the extra is null or empty.
        userId = TextUtils.isEmpty(userId)?mUser.userId:userId;
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // pageNum must be reset before getParam reads it, or the refresh would ask for the
                // current page.
                pageNum = 1;
                caseListPresenter.loadPage(getParam(1));
            }
        });
        caseRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(caseRecyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Without this guard pageNum would grow past the last page and request empty
                // pages.
                if (hasNext) {
                    pageNum++;
                    caseListPresenter.loadPage(getParam(1));
                }
            }
        });
        caseListPresenter.loadPage(getParam(1));
    }

    public Map<String , Object> getParam(int type){
        Map<String , Object> param = new HashMap<>();
        switch (type) {
            case 1:
                // 分页获取病例列表
                param.put("page",pageNum);
                param.put("pageSize",pageRows);
                param.put("userId",userId);
                LogUtils.e(param);
                break;
            case 2:
                // 删除病例
                param.put("status", AuditStatus.DELETED.code);
                param.put("remark", "");
                // Type 2 reads caseInfoList and serializes all of its images into jsonArray.
                param.put("id",caseInfoList.getCauseId());
                param.put("jsonArray",gson.toJson(caseInfoList.getList()));
                break;
            default:
                return null;
        }
        return param;
    }

    @Override
    public void showPage(BasePagerListEntityV2<CaseInfoList> entityV2) {
        // Stops the refresh spinner first, so it also stops on the empty path that returns early.
        refreshLayout.setRefreshing(false);
        int size = entityV2.getMessage().getList().size();
        // An empty response shows the empty view, stops further loading and returns; on page 1
        // the adapter is replaced by an empty one.
        if (size < 1) {
            hasNext = false;
            if (pageNum == 1) {
                caseListAdapter = new CaseInfoAdapter(context, new ArrayList<CaseInfoList>(), false, selectType);
                caseRecyclerView.setAdapter(caseListAdapter);
            }
            emptyView.setVisibility(View.VISIBLE);
            return ;
        }
        if (emptyView.isShown())
            emptyView.setVisibility(View.GONE);
        // With pageRows 10 and allRow 25, page 2 gives 20 < 25, so there is more; page 3 gives 30
        // < 25, so there is not. The total counts the status 10 entries that are filtered out
        // below.
        hasNext = pageNum * pageRows < entityV2.getMessage().getAllRow();
        // The first page builds a new adapter from entries whose status is not 10; such entries of
        // later pages are appended to the existing adapter.
        List<CaseInfoList> list = new ArrayList<>();
        for(int i=0;i<size;i++) {
            if(entityV2.getMessage().getList().get(i).getStatus() !=10) {
                list.add(entityV2.getMessage().getList().get(i));
            }
        }
        if (pageNum == 1) {
            caseListAdapter = new CaseInfoAdapter(context, list, hasNext, selectType);
            caseRecyclerView.setAdapter(caseListAdapter);
            caseListAdapter.notifyDataSetChanged();
        } else {
            // The new hasNext is passed in with the appended entries, so the adapter knows whether
            // more pages follow.
            caseListAdapter.addToList(list, hasNext);
            caseListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 and the flag is cleared, so one reload answers each
        // request.
        if(needRefresh) {
            pageNum = 1;
            caseListPresenter.loadPage(getParam(1));
            needRefresh = false;
        }
    }

    /**
     * 返回选中的病例
     * @param caseInfo 选中的病例
     */
    public void returnSelectedCase(CaseInfoList caseInfo) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen case under INTENT_CASE_ITEM; the result is set before
        // finishing so it is delivered when the activity closes.
        bundle.putSerializable("INTENT_CASE_ITEM",caseInfo);
        data.putExtras(bundle);
        setResult(RESULT_OK,data);
        appManager.finishActivity();
    }

}
