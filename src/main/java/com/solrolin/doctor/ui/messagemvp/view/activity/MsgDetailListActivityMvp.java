/*
 * Shows one message type's messages as a pull-to-refresh, load-more list. onCreate reads the type
 * from the intent, sets up the list and presenter, requests page one and sends the mark-read
 * request. loadPage builds each request from the shared paging fields pageNum and pageRows.
 * showMessageDetails either replaces the list (page one) or appends to it, and stores hasNext for
 * the next load-more. The two MessageListView methods exist only to take the mark-read result and
 * are left empty.
 */
package com.solrolin.doctor.ui.messagemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.message.adapter.MessageDetailAdapter;
import com.solrolin.doctor.ui.message.presenter.MessageDetailPresenter;
import com.solrolin.doctor.ui.message.presenter.MessageListPresenter;
import com.solrolin.doctor.ui.message.view2.MessageDetailView;
import com.solrolin.doctor.ui.message.view2.MessageListView;
import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.rentaria.base.entityv2.BaseListEntityV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The messages of one type ("msg_type", "msg_id", "msg_name" from the list), page by page; opening
 * it marks the type read. A message with a target opens it from its row (MessageDetailAdapter).
 */
public class MsgDetailListActivityMvp extends BaseActivity implements MessageDetailView, MessageListView {

    private SwipeRefreshLayout refreshLayout;
    private MessageDetailAdapter adapter;
    private MessageDetailPresenter presenter;
    private String msgTypeId;
    private String msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_activity_mvp);
        // getStringExtra returns null for a missing extra, and a null type or id is then sent
        // as-is in every request.
        msgType = getIntent().getStringExtra("msg_type");
        msgTypeId = getIntent().getStringExtra("msg_id");
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("msg_name"));
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailAdapter(this, new ArrayList<MsgDetailData>(), false);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down restarts at page one, so the answer clears the old rows before
                // adding new ones. For example, after pages 1 to 3 are shown, a refresh leaves
                // only the fresh page 1.
                pageNum = 1;
                loadPage();
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // With hasNext false the scroll callback does nothing, so no page past the last
                // one is requested from here.
                if (hasNext) {
                    pageNum++;
                    loadPage();
                }
            }
        });
        presenter = new MessageDetailPresenter(this, this);
        loadPage();
        Map<String, Object> read = new HashMap<>();
        // With no signed-in user, the userId entry is present with a null value rather than
        // absent.
        read.put("userId", mUser == null ? null : mUser.userId);
        read.put("msgTypeId", msgTypeId);
        read.put("msgType", msgType);
        new MessageListPresenter(this, this).markAsRead(read);
    }

    private void loadPage() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser == null ? null : mUser.userId);
        params.put("msgTypeId", msgTypeId);
        params.put("msgType", msgType);
        params.put("page", pageNum);
        params.put("pageSize", pageRows);
        presenter.loadPage(params);
    }

    @Override
    public void showMessageDetails(BasePagerListEntityV2<MsgDetailData> data) {
        refreshLayout.setRefreshing(false);
        // Only a page-one answer clears the list; later pages append, so page 2's rows go under
        // page 1's.
        if (pageNum == 1) {
            adapter.clearList();
        }
        // The server's hasNextPage gates the next load-more and is also handed to the adapter
        // along with the rows.
        hasNext = data.getMessage().isHasNextPage();
        adapter.addToList(data.getMessage().getList(), hasNext);
    }

    /**
     * Nothing on this screen changes when the mark-read request completes.
     */
    @Override
    public void onMarkedRead() {
    }

    /**
     * Left empty: the activity implements MessageListView only for the mark-read request.
     */
    @Override
    public void showMessageList(BaseListEntityV2<MsgData> data) {
    }
}
