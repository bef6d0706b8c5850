/*
 * Shows one row per message type and reloads the whole list whenever the screen resumes or is
 * pulled down. onCreate only sets up views and the presenter. The first request comes from
 * onResume, which follows onCreate, so the presenter exists by then. Each answer replaces every
 * row, with no paging.
 */
package com.solrolin.doctor.ui.messagemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentaria.base.entityv2.BaseListEntityV2;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.message.adapter.MessageListAdapter;
import com.solrolin.doctor.ui.message.presenter.MessageListPresenter;
import com.solrolin.doctor.ui.message.view2.MessageListView;
import com.solrolin.doctor.ui.messagemvp.entity.MsgData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The system messages: one row per message type with its latest message and unread count. A row
 * opens the type's messages (MsgDetailListActivityMvp); pulling down reloads the types.
 */
public class MsgListActivityMvp extends BaseActivity implements MessageListView {

    private SwipeRefreshLayout refreshLayout;
    private MessageListAdapter adapter;
    private MessageListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list_activity_mvp);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tv_system_message);
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageListAdapter(this, new ArrayList<MsgData>(), false);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_content);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for the same types again, and showMessageList stops the spinner.
                loadTypes();
            }
        });
        presenter = new MessageListPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a type's messages shows its unread count cleared.
        loadTypes();
    }

    private void loadTypes() {
        Map<String, Object> params = new HashMap<>();
        // With no signed-in user, the userId entry is present with a null value rather than
        // absent.
        params.put("userId", mUser == null ? null : mUser.userId);
        // userType is the constant "type_doc" in every request from this screen.
        params.put("userType", "type_doc");
        presenter.loadMessageList(params);
    }

    @Override
    public void showMessageList(BaseListEntityV2<MsgData> data) {
        refreshLayout.setRefreshing(false);
        // Clearing first makes each answer a full replacement, so a type the server no longer
        // returns disappears. false is passed where the detail screen passes hasNext, since this
        // list has one page.
        adapter.clearList();
        adapter.addToList(data.getMessage(), false);
    }

    /**
     * Nothing to do here: this screen never calls markAsRead.
     */
    @Override
    public void onMarkedRead() {
    }
}
