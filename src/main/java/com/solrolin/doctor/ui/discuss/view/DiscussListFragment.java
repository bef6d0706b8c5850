/*
 * Shows discussion groups in a paged, pull-to-refresh list: the current user's groups, or a
 * section's groups when a section id was passed in. init picks the source once from the fragment
 * arguments. Every load path (first load, pull refresh, load more, resume with needRefresh) sets
 * pageNum and builds a request map that DiscussGroupPresenter sends, and this fragment is that
 * presenter's view. The list callbacks read pageNum to choose between replacing the adapter and
 * appending to it, so pageNum must be set before each request goes out.
 */
package com.solrolin.doctor.ui.discuss.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.discuss.adapter.DiscussListAdapter;
import com.solrolin.doctor.ui.discuss.contract.DiscussListView;
import com.solrolin.doctor.ui.discuss.presenter.DiscussGroupPresenter;
import com.rentaria.base.entityv1.DiscussListInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.discuss_list_fragment)
public class DiscussListFragment extends BaseFragment implements DiscussListView {

    /**
     * The three views are assigned in DiscussListFragmentViews.onViewChanged and set back to null
     * in its onDestroyView.
     */
    @ViewById
    SwipeRefreshLayout swipeRefresh;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout blankView;

    /**
     * Read from the "ID" argument in init; null selects the user's own groups, any other value
     * selects that section's groups.
     */
    private String sectionId;

    /**
     * Created only when a non-empty first page arrives, so it can still be null in onResume.
     */
    private DiscussListAdapter adapter;

    /**
     * Instantiates the subclass DiscussListFragmentViews, since init is only called from that
     * subclass's onViewChanged. A null sectionId is stored as is.
     */
    public static DiscussListFragment getInstance(String sectionId) {
        DiscussListFragment discussListFragment = new DiscussListFragmentViews();
        Bundle bundle = new Bundle();
        bundle.putString("ID", sectionId);
        discussListFragment.setArguments(bundle);
        return discussListFragment;
    }

    private DiscussGroupPresenter presenter;

    // When set, the list is reloaded from the first page on the next resume.
    public static boolean needRefresh = false;

    /**
     * Requires mUser, which init loads before its first request.
     */
    private void loadDiscussList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mUser.userId);
        map.put("page", pageNum);
        map.put("pageSize", pageRows);
        presenter.loadMyGroups(map);
    }

    /**
     * Stores hasNext for the load-more check and stops the spinner. On page 1 a new adapter
     * replaces the list; on later pages rows are appended, e.g. after two pages of 10 rows a third
     * page lands after row 20. A null or empty page shows the blank view and leaves the adapter as
     * it is.
     */
    @Override
    public void showDiscussList(List<DiscussListInfo> discussList, boolean hasNext) {
        this.hasNext = hasNext;
        swipeRefresh.setRefreshing(false);
        if (discussList != null && discussList.size() > 0) {
            blankView.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter = new DiscussListAdapter(context, discussList, hasNext);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.addToList(discussList, hasNext);
            }
            adapter.notifyDataSetChanged();
        } else {
            blankView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles its result exactly as showDiscussList does.
     */
    @Override
    public void showRefreshedDiscussList(List<DiscussListInfo> discussList, boolean hasNext) {
        this.hasNext = hasNext;
        swipeRefresh.setRefreshing(false);
        if (discussList != null && discussList.size() > 0) {
            blankView.setVisibility(View.GONE);
            if (pageNum == 1) {
                adapter = new DiscussListAdapter(context, discussList, hasNext);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.addToList(discussList, hasNext);
            }
            adapter.notifyDataSetChanged();
        } else {
            blankView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: presenter, sectionId and mUser must all exist before the first load at
     * the end.
     */
    @AfterViews
    void init() {
        presenter = new DiscussGroupPresenter(context, this);

        sectionId = getArguments().getString("ID");

        mUser = SPUtils.getUserInfo(context);

        initSwipeRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the response replace the adapter instead of appending to it.
                pageNum = 1;
                if (sectionId == null) {
                    loadDiscussList();
                } else {
                    loadSectionDiscuss(sectionId);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // With hasNext false nothing is sent and pageNum stays the same; otherwise page 2
                // becomes 3 before the request.
                if (hasNext) {
                    ++pageNum;
                    if (sectionId == null) {
                        loadDiscussList();
                    } else {
                        loadSectionDiscuss(sectionId);
                    }
                }
            }
        });
        pageNum = 1;
        if (sectionId == null) {
            loadDiscussList();
        } else {
            loadSectionDiscuss(sectionId);
        }
    }

    /**
     * needRefresh is static and shared by every instance, so only the first instance resumed while
     * it is set reloads, and it then clears the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            pageNum = 1;
            // Clearing empties the visible list while the page-1 request is pending.
            if (adapter != null) {
                adapter.clearList();
                adapter.notifyDataSetChanged();
            }
            if (sectionId == null) {
                loadDiscussList();
            } else {
                loadSectionDiscuss(sectionId);
            }
            needRefresh = false;
        }
    }

    /**
     * Sends the same paging fields as loadDiscussList, plus the section id under "sectId".
     */
    private void loadSectionDiscuss(String sectionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("sectId", sectionId);
        map.put("page", pageNum);
        map.put("pageSize", pageRows);
        map.put("userId", mUser.userId);
        presenter.loadGroupsBySection(map);
    }
}
