/*
 * Shows the same locally stored system messages as the message activity, but as a fragment placed
 * over `MainActivity`. It uses the same paging rules: page 1 on start and on refresh, and the next
 * page appended on a bottom scroll. The root view listens for the back key so that the fragment
 * can close itself. Closing removes the fragment with a slide animation and shows `MainActivity`'s
 * header again, so the host must be a `MainActivity`.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.doctor.adapter.MessageAdapter;
import com.solrolin.doctor.ui.doctor.entity.SystemMsg;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.RecyclerViewUtils;
import utils.sqllite.SysMsgSQLLiteUtils;

/**
 * 类名：个人中心系统信息
 */
@EFragment(R.layout.my_center_message_list_activity)
public class MyMessageFragment extends BaseFragment {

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

    private FragmentTransaction ft;

    /**
     * 方法列表
     */
    @AfterViews
    void init() {
        // The root view has to be focusable and focused, or its key listener never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's up action calls back() and is consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    back();
                    return true;
                }
                // The back key's down action is also consumed, so the host never sees half of a
                // back press. All other keys return false and pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        tv_title.setText(R.string.tv_sys_message);
        /*获取第一页的本地数据*/
        List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);

        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);
                // A full page means more rows may exist. With `pageRows` of 10, 10 rows sets
                // `hasNext` to true, and 9 rows sets it to false.
                hasNext = sms != null && sms.size() >= pageNum * pageRows;
                ll_blank.setVisibility(sms != null && sms.size() != 0 ? View.GONE : View.VISIBLE);
                mAdapter = new MessageAdapter(context, sms, hasNext);
                rv_content.setAdapter(mAdapter);
                sw_refresh.setRefreshing(false);
            }
        });
        initRecycleView();


        // `hasNext` is cleared for a short or empty first page but never set to true here, so a
        // full first page keeps its prior value.
        if (sms != null && sms.size() != 0) {
            if (sms.size() < pageNum * pageRows) {
                hasNext = false;
            }
            ll_blank.setVisibility(View.GONE);
            mAdapter = new MessageAdapter(context, sms, hasNext);
            rv_content.setAdapter(mAdapter);
        } else {
            hasNext = false;
        }
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    pageNum++;
                    List<SystemMsg> sms = SysMsgSQLLiteUtils.querySysMsg(context, pageRows, pageNum);
                    // Paging stops only on an empty page. A short but non-empty page is still
                    // appended with `hasNext` left as it was.
                    if (sms == null || sms.size() == 0) {
                        hasNext = false;
                    }
                    mAdapter.updateList(sms, hasNext);
                }
            }
        });
    }

    /**
     * Runs from the header button and from the key listener above. It commits a removal of this
     * fragment with the `left_in`/`right_out` animations, then restores the host's header.
     */
    @Click(R.id.ll_go_back)
    void back() {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        ft.remove(this).commit();
        ((MainActivity) getActivity()).ll_header.setVisibility(View.VISIBLE);
    }
}
