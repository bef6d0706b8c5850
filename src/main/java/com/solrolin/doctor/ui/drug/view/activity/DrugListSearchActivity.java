/*
 * Drug search screen that shows either search results or saved search history in one RecyclerView.
 * Typing in the search box or tapping the right-hand button resets paging. An empty trimmed
 * keyword then loads history; any other keyword starts a search through DrugSearchPresenter. The
 * presenter reports back through showSearchResult or showSearchHistory, which swap in a
 * DrugSearchAdapter or DrugHistoryAdapter and show or hide the empty layout. Scrolling to the end
 * asks for the next page only while hasMore is true, and pull-to-refresh restarts from page 1 with
 * the current keyword.
 */
package com.solrolin.doctor.ui.drug.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.drugsearch.DrugHistoryAdapter;
import com.solrolin.doctor.ui.drugsearch.DrugSearchAdapter;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.presenter.DrugSearchPresenter;
import com.solrolin.doctor.ui.drug.view.DrugSearchView;
import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.drug_ormlite.entity.DrugSearchHistory;

@EActivity(R.layout.drug_search_list_activity)
public class DrugListSearchActivity extends BaseActivity implements DrugSearchView {
    private DrugSearchPresenter drugSearchPresenter;
    /**
     * Backing list for the search adapter; it is kept across pages so later pages append to it,
     * and cleared when page 1 arrives.
     */
    private List<DrugBySearch> drugList;
    private DrugSearchAdapter searchAdapter;
    private DrugHistoryAdapter searchHistoryAdapter;
    /**
     * This is set by showSearchResult, cleared by showSearchHistory, and decides whether scrolling
     * requests another page.
     */
    private boolean hasMore = false;
    /**
     * Page counter for keyword searches, kept separate from pageNum, which history loading uses.
     */
    private int currentPage = 1;
    /**
     * Last trimmed search text; null or empty means the list shows history.
     */
    private String keyword;

    @ViewById(R.id.srl_content)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.rv_content)
    RecyclerView recyclerView;

    @ViewById(R.id.ll_null)
    LinearLayout emptyLayout;

    @ViewById(R.id.et_search_content)
    EditText searchEditText;

    @Click(R.id.tv_right)
    void onSearchClick() {
        // Both counters reset, so the reply is handled as a first page and replaces the list.
        pageNum = 1;
        currentPage = 1;
        recyclerView.removeAllViews();
        keyword = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            drugSearchPresenter.loadSearchHistory(pageNum, pageRows);
        } else {
            drugSearchPresenter.searchDrugs(currentPage, pageRows, keyword);
        }

    }

    /**
     * Clears the list's child views and shows the empty layout; the adapter and paging state stay
     * as they are.
     */
    public void showEmptyView() {
        recyclerView.removeAllViews();
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        drugList = new ArrayList();
        drugSearchPresenter = new DrugSearchPresenter(context, this);
        searchEditText.setHint(R.string.tv_drug_search_tip);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Bumps currentPage only when the last search result reported more data; showSearchHistory
        // clears hasMore, so a history list never pages.
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                LogUtils.e("initRecycleView", "loadMore:" + hasMore);
                if (hasMore) {
                    currentPage++;
                    if (!TextUtils.isEmpty(keyword)){
                        drugSearchPresenter.searchDrugs(currentPage, pageRows, keyword);
                    }else{
                        drugSearchPresenter.loadSearchHistory(pageNum, pageRows);
                    }

                }
            }
        });
        // Refresh repeats the current query from page 1, so the reply rebuilds the adapter.
        initSwipeRefresh(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                currentPage = 1;
                if (!TextUtils.isEmpty(keyword)) {
                    drugSearchPresenter.searchDrugs(currentPage, pageRows, keyword);
                }else{
                    drugSearchPresenter.loadSearchHistory(pageNum, pageRows);
                }
            }
        });

        // With no keyword yet, the screen opens on page 1 of the search history.
        drugSearchPresenter.loadSearchHistory(pageNum, pageRows);

    }




    @Override
    public void showSearchHistory(List<DrugSearchHistory> list) {
        swipeRefreshLayout.setRefreshing(false);
        // History is not paged here, so load-more stays off while history is shown.
        hasMore = false;
        // Only a first page builds a new adapter; any other page just refreshes the existing one.
        if (pageNum == 1) {
            if(list==null || list.size()==0){
                recyclerView.removeAllViews();
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }else{
                emptyLayout.setVisibility(View.GONE);
            }
            // hasNext is set to false before the history adapter is built, so the adapter is
            // created with no next page.
            hasNext=false;
            searchHistoryAdapter = new DrugHistoryAdapter(context, list, hasNext);
            recyclerView.setAdapter(searchHistoryAdapter);
        }

        searchHistoryAdapter.notifyDataSetChanged();

    }

    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable editable) {
        pageNum = 1;
        currentPage = 1;
        recyclerView.removeAllViews();
        keyword = editable.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            drugSearchPresenter.loadSearchHistory(pageNum, pageRows);
        } else {
            drugSearchPresenter.searchDrugs(currentPage, pageRows, keyword);
        }
    }

    /**
     * A null list is ignored. An empty first page shows the empty layout and leaves hasMore
     * unchanged. The first page sets a new adapter; later pages are added to the list it shows.
     * For example, two pages of 20 give it 40 items.
     */
    @Override
    public void showSearchResult(List<DrugBySearch> list, boolean hasNext) {
        swipeRefreshLayout.setRefreshing(false);

        LogUtils.e("searchByKeywordFinish", "pageNum=" + currentPage );
        if(list==null) return ;
        // Page 1 clears the old results and notifies the old adapter first, so stale rows vanish
        // even when the new page is empty.
        if (currentPage == 1 ) {
            drugList.clear();
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
            if(list.size()==0){
                recyclerView.removeAllViews();
                emptyLayout.setVisibility(View.VISIBLE);
                return;
            }else{
                emptyLayout.setVisibility(View.GONE);
            }
        }else{
            LogUtils.e("---------------", "pageNum===" + currentPage + "hasNext========" + hasNext);
        }



        drugList.addAll(list);
        // Taken from the reply only after a non-empty first page or any later page; it decides
        // whether the next scroll loads more.
        this.hasMore = hasNext;
        if (currentPage == 1) {
            // Example: page 1 comes back with hasNext true, and a new adapter shows the items.
            // Scrolling to the end sets currentPage to 2, and that reply is appended to drugList
            // and redrawn through notifyDataSetChanged.
            searchAdapter = new DrugSearchAdapter(context, drugList, hasNext);
            recyclerView.setAdapter(searchAdapter);
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

}
