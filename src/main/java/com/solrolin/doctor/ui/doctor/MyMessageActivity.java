/*
 * Lists system messages kept in the local SQLite store, read through `SysMsgSQLLiteUtils` in pages
 * of `pageRows`. `init()` shows the first page and then wires two paths. Pull-to-refresh reloads
 * page 1 into a new adapter. Scrolling to the bottom reads the next page and appends it to the
 * existing adapter. All queries return their rows directly, so each page is shown within the same
 * callback. The back button and the back key both leave through `appManager`.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.adapter.MessageAdapter;
import com.solrolin.doctor.ui.doctor.entity.SystemMsg;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.RecyclerViewUtils;
import utils.sqllite.SysMsgSQLLiteUtils;

/**
 * 类名：个人中心系统信息
 */
@EActivity(R.layout.my_center_message_list_activity)
public class MyMessageActivity extends BaseActivity {

    //    <R.id>///////////////////////////////////////////////////////////////////////////
    @ViewById
    TextView tv_title;
    @ViewById
    SwipeRefreshLayout sw_refresh;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    LinearLayout ll_blank;
    @ViewById
    TextView tv_blank_text;
    private MessageAdapter mAdapter;

    /**
     * 方法列表
     */
    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_sys_message);
        /*获取第一页的本地数据*/
        List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);

        // On refresh, `hasNext` is true only when a full page comes back. For example, with
        // `pageRows` of 10: 10 rows gives true, and 7 rows gives false.
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);
                hasNext = sms != null && sms.size() >= pageNum * pageRows;
                ll_blank.setVisibility(sms == null || sms.size() == 0 ? View.VISIBLE : View.GONE);
                mAdapter = new MessageAdapter(context, sms, hasNext);
                rv_content.setAdapter(mAdapter);
                sw_refresh.setRefreshing(false);
            }
        });
        // The layout manager and scroll listener are attached before the first adapter is set
        // below.
        initRecycleView();


        // This branch only ever clears `hasNext`. When the first page is full, `hasNext` keeps
        // whatever value it already had.
        if (sms == null || sms.size() == 0) {
            hasNext = false;
        } else {
            if (sms.size() < pageNum * pageRows) {
                hasNext = false;
            }
            ll_blank.setVisibility(View.GONE);
            mAdapter = new MessageAdapter(context, sms, hasNext);
            rv_content.setAdapter(mAdapter);
        }
        sw_refresh.setRefreshing(false);
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // `hasNext` is the only guard here. The query has no loading flag because it
                // finishes before this callback returns.
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    pageNum++;
                    List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);
                    // `hasNext` is cleared only when a page comes back empty. A short page that
                    // still has rows is appended, and one more bottom scroll then reads an empty
                    // page, which stops the paging.
                    if (sms == null || sms.size() == 0) {
                        hasNext = false;
                    }
                    mAdapter.updateList(sms, hasNext);
                }
            }
        });
    }

    @Click(R.id.ll_go_back)
    void back() {
        appManager.finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen through `appManager`, and the event is still passed on
        // to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
