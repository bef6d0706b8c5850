package com.solrolin.doctor.ui.mymvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter2.AccountDetailAdapter;
import com.solrolin.doctor.ui.presenter.ShareRecordPresenter;
import com.solrolin.doctor.ui.contract.ExchangeDetailCallback;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.FilterEntity;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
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
 * Shows account records matching a FilterEntity passed in the intent, one page at a time. init
 * reads the filter, titles the screen by its chooseType, creates the presenter and asks for the
 * page in the inherited pageNum. Pull-to-refresh resets to page 1 and asks again, and reaching the
 * list end asks again while the last reply allowed more pages. Every request is sent with the map
 * from buildParams. showExchangeDetails takes each page of results: it rebuilds the list on page
 * 1, appends on later pages and shows the empty layout when a reply has no rows.
 */
@EActivity(R.layout.choose_result_activity)
public class ChooseResultActivityMvp extends BaseActivity implements ExchangeDetailCallback {

    @ViewById
    TextView titleText;

    @ViewById
    RelativeLayout backLayout;

    @ViewById
    RelativeLayout emptyLayout;

    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    RecyclerView recyclerView;

    private ShareRecordPresenter presenter;

    /**
     * Rows handed to the adapter on page 1; the list is cleared and refilled in place rather than
     * replaced.
     */
    private List<ExchangeDetailEntity> results;
    private String chargeType;
    private String inputOutput;
    private String startDate;
    private String endDate;
    private AccountDetailAdapter adapter;
    private boolean hasNextPage;
    private int totalPage;


    @Click(R.id.rl_left)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // The intent must carry extras with a FilterEntity under "filter"; without one, the lines
        // below throw.
        FilterEntity filter = (FilterEntity) getIntent().getExtras().getSerializable("filter");
        chargeType = filter.getChooseType();
        // The literal goes first, so a null chooseType falls through to the generic title.
        if ("type_money".equals(chargeType)) {
            titleText.setText(getString(R.string.choose_result_charge));
        } else if ("type_voucher".equals(chargeType)) {
            titleText.setText(getString(R.string.choose_result_diamond));
        } else {
            titleText.setText(getString(R.string.choose_result));
        }
        inputOutput = filter.getInputOutput();
        startDate = filter.getStartDate();
        endDate = filter.getEndDate();
        LogUtils.e(chargeType + "----" + inputOutput + "----" + startDate + "----" + endDate);
        presenter = new ShareRecordPresenter(this);
        results = new ArrayList<>();
        presenter.loadShareRecords(buildParams());

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                presenter.loadShareRecords(buildParams());
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Both flags come from the latest reply: with hasNextPage true, totalPage 3 and
                // pageNum 2 a request is sent, and with hasNextPage false none is.
                if (hasNextPage && pageNum <= totalPage) {
                    presenter.loadShareRecords(buildParams());
                }
            }
        });
    }

    public Map<String, Object> buildParams() {
        Map<String, Object> map = new HashMap<>();
        // Filter values go in as read from the intent, so a missing date is sent as a null entry.
        map.put("pageSize", pageRows);
        map.put("page", pageNum);
        map.put("userId", mUser.userId);
        map.put("userType", "type_doc");
        map.put("chargeType", chargeType);
        map.put("type", inputOutput);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        return map;
    }


    @Override
    public void showExchangeDetails(BasePagerListEntityV2<ExchangeDetailEntity> result) {
        // Paging state is taken from every reply before its code is checked.
        hasNextPage = result.getMessage().isHasNextPage();
        totalPage = result.getMessage().getTotalPage();
        LogUtils.e("-------------获取筛选结果成功--------------------");
        if (ServerCode.NORMAL.code == result.getCode() && result.getMessage().getList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (pageNum == 1) {
                results.clear();
                results.addAll(result.getMessage().getList());
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter gets mode 1 only when chargeType equals the account_balance string
                // resource, otherwise mode 2.
                if (getString(R.string.account_balance).equals(chargeType)) {
                    adapter = new AccountDetailAdapter(context, results, result.getMessage().isHasNextPage(), 1);
                } else {
                    adapter = new AccountDetailAdapter(context, results, result.getMessage().isHasNextPage(), 2);
                }
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(result.getMessage().getList(), result.getMessage().isHasNextPage());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Only page 1 drops the current rows; on a later page they stay while the empty layout
            // is made visible.
            if (pageNum == 1) {
                results.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // The spinner is stopped on both the success path and the empty path.
        refreshLayout.setRefreshing(false);
    }

}
