/*
 * Shows a doctor's voucher-account detail records in a paged RecyclerView, with the same load,
 * refresh and load-more flow as MoneyDetailFragment. init builds a ShareRecordPresenter and
 * requests the first page. Pull-to-refresh sets pageNum back to 1, and scrolling to the end raises
 * it, before each new request. showExchangeDetails receives every reply and uses the current
 * pageNum to choose between rebuilding and appending. This differs from the money list only in its
 * chargeType, the adapter's final argument and the empty-state text.
 */
package com.solrolin.doctor.ui.account.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.adapter2.AccountDetailAdapter;
import com.solrolin.doctor.ui.presenter.ShareRecordPresenter;
import com.solrolin.doctor.ui.contract.ExchangeDetailCallback;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeDetailEntity;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.account_detail_fragment)
public class VoucherDetailFragment extends BaseFragment implements ExchangeDetailCallback {


    @ViewById(R.id.rl_none_data)
    RelativeLayout noDataLayout;
    @ViewById(R.id.srl_account_detail)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_account_detail)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_none_data)
    TextView noDataText;

    private ShareRecordPresenter presenter;
    /**
     * Filled by first-page replies and passed to a new adapter each time, and emptied when page
     * one comes back empty or fails.
     */
    private List<ExchangeDetailEntity> exchangeList;
    private AccountDetailAdapter adapter;
    /**
     * Paging state from the most recent reply, and the only thing the load-more listener checks.
     */
    private boolean hasNextPage;
    private int totalPage;

    /**
     * The map is rebuilt from pageNum and pageRows on each call, and this class does not declare
     * either of them. chargeType type_voucher is what separates this request from the money list.
     */
    public Map<String, Object> getParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", pageRows);
        params.put("page", pageNum);
        params.put("userId", mUser.userId);
        params.put("userType", "type_doc");
        params.put("chargeType", "type_voucher");//收益类型
        params.put("type", "type_all");//收益类型
        params.put("startDate", "");//开始日期
        params.put("endDate", "");//结束日期
        return params;
    }

    @AfterViews
    void init() {
        presenter = new ShareRecordPresenter(this);
        exchangeList = new ArrayList<>();
        // The initial request goes out with the pageNum value current at view binding.
        presenter.loadShareRecords(getParam());
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Must come before getParam so that page one is requested and the reply replaces
                // the list.
                pageNum = 1;
                presenter.loadShareRecords(getParam());
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Example: with totalPage 2 and hasNextPage true after page 1, pageNum moves to 2
                // and that page is requested. A reply with hasNextPage false stops any further
                // requests.
                if (hasNextPage && pageNum <= totalPage) {
                    pageNum++;
                    presenter.loadShareRecords(getParam());
                }
            }
        });
    }

    @Override
    public void showExchangeDetails(BasePagerListEntityV2<ExchangeDetailEntity> response) {
        // Taken from every reply, including failed or empty ones, before the code and list size
        // are checked.
        hasNextPage = response.getMessage().isHasNextPage();
        totalPage = response.getMessage().getTotalPage();
        if(response.getCode()==ServerCode.NORMAL.code&&response.getMessage().getList().size()>0){
            noDataLayout.setVisibility(View.GONE);
            // A first-page reply rebuilds the layout manager and the adapter around the cleared
            // and refilled list.
            if (pageNum == 1) {
                exchangeList.clear();
                exchangeList.addAll(response.getMessage().getList());
                // Final argument 2 here against 1 in MoneyDetailFragment.
                adapter = new AccountDetailAdapter(context,exchangeList, response.getMessage().isHasNextPage(),2);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(adapter);
            } else {
                // Following pages are appended through addToList, which also receives the new
                // next-page flag.
                adapter.addToList(response.getMessage().getList(), response.getMessage().isHasNextPage());
                adapter.notifyDataSetChanged();
            }
        }else {
            // Clearing happens only for page one. A failed or empty later page keeps the earlier
            // rows, while the no-data layout still becomes visible.
            if (pageNum == 1) {
                exchangeList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            noDataText.setText(getString(R.string.no_diamond_data));
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // Stops the refresh indicator after every reply, in either branch.
        refreshLayout.setRefreshing(false);
    }
}
