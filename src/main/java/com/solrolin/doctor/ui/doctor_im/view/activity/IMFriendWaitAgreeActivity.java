/*
 * Lists pending friend requests page by page and shows the count of new ones in the title. init
 * builds an IMFriendWaitPresenter, wires pull-to-refresh and scroll loading to it, and asks for
 * the count and the first page. The presenter answers through getNewCount and getNewFriendList.
 * pageNum, pageRows and hasNext are shared by these callbacks and by the refresh and load-more
 * handlers. Records with status 10 are dropped before display, and agreeing to a request updates
 * that row in place.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMAddItemAdapter;
import com.solrolin.doctor.ui.doctor_im.presenter.IMFriendWaitPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMFriendWaitView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.WaitAddFriendVo;

import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_system_notification_message_activity)
public class IMFriendWaitAgreeActivity extends BaseActivity implements IMFriendWaitView {

    @ViewById
    TextView tv_title;
    @ViewById
    SwipeRefreshLayout sw_refresh;
    @ViewById
    RecyclerView rcv_content;

    private IMAddItemAdapter addItemAdapter;

    public IMFriendWaitPresenter waitPresenter;

    @AfterViews
    void init() {
        // Created before the listeners below, since both of them call it.
        waitPresenter = new IMFriendWaitPresenter(context, this);
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes getNewFriendList build a new adapter
                // instead of appending.
                pageNum = 1;
                waitPresenter.getNewFriendList(pageRows, pageNum);
            }
        });
        rcv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rcv_content, new LoadMore() {
            @Override
            public void loadMore() {
                // The next page is requested only while the last response reported hasNext; for
                // example, after page 2 arrives with hasNext true, a scroll asks for page 3.
                if (hasNext) {
                    // 加载更多
                    pageNum++;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    waitPresenter.getNewFriendList(pageRows, pageNum);
                }
            }
        });
        waitPresenter.getNewCount();
        waitPresenter.getNewFriendList(pageRows, pageNum);
    }

    @Override
    public void getNewCount(Integer count) {
        String newFriendCount = String.format(context.getString(R.string.tv_new_friend), count);
        tv_title.setText(newFriendCount);
    }

    @Override
    public void getNewFriendList(List<WaitAddFriendVo> addFriendVos, boolean hasNext) {
        // The spinner stops on every response; a null list leaves the adapter and hasNext
        // unchanged.
        sw_refresh.setRefreshing(false);
        if (addFriendVos != null) {
            if (pageNum == 1) {
                // this.hasNext is assigned inside the argument, so loadMore later reads the flag
                // from this response; page 1 replaces any previous adapter, and later pages are
                // appended to it.
                addItemAdapter = new IMAddItemAdapter(context, screenFriendArray(addFriendVos), this.hasNext = hasNext, IMAddItemAdapter.TYPE_WAIT_AGREE, false);
                rcv_content.setAdapter(addItemAdapter);
            } else {
                addItemAdapter.addToList(screenFriendArray(addFriendVos), this.hasNext = hasNext);
            }
        }
    }

    private List<WaitAddFriendVo> screenFriendArray(List<WaitAddFriendVo> addFriendVos) {
        // Filters in place with the iterator's remove, so no ConcurrentModificationException
        // occurs and the presenter's own list is shortened and returned.
        Iterator<WaitAddFriendVo> iterator = addFriendVos.iterator();
        while (iterator.hasNext()) {
            WaitAddFriendVo vo = iterator.next();
            if (vo.getStatus() == 10) {// 已删除的添加好友记录，不显示是删除的
                iterator.remove();
            }
        }
        return addFriendVos;
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Override
    public void agreeAddFriend(WaitAddFriendVo addFriendVo, int position) {
        // Only the local item changes and only its row is redrawn; the count is then fetched again
        // so the title reflects the change.
        addFriendVo.setStatus(3);
        addItemAdapter.notifyItemChanged(position);
        waitPresenter.getNewCount();
    }
}
