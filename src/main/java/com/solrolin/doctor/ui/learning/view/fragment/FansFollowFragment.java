/*
 * Shows one follow or fan list in a swipe-to-refresh RecyclerView, chosen by the FRAGMENT_TYPE
 * argument that newInstance stores together with an other_id. FollowPresenter loads the list at
 * setup, on pull-to-refresh, on a LearningMyNunEvent whose isOther() is true (own lists only) and
 * after a follow result. The presenter answers through showUserList, which fills the adapter or
 * shows the empty text. Each answer is also posted on RxBus as a FollowOrNotEvent carrying the
 * list size for any subscriber. The @ViewById fields and the init() call are filled in by the
 * FansFollowFragmentViews subclass that newInstance returns.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.adapter.FansAttentionAdapter;
import com.solrolin.doctor.ui.learning.entity.FollowOrNotEvent;
import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.LearningMyNunEvent;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;
import com.solrolin.doctor.ui.learning.view.contract.LearningDetailView;
import com.solrolin.doctor.ui.learning.view.contract.FansListView;
import com.solrolin.doctor.ui.learning.presenter.FollowPresenter;
import com.rentaria.rxbus.RxBus;

import java.util.List;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.learning_fans_follow_fragment)
public class FansFollowFragment extends BaseFragment implements FansListView, LearningDetailView {

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    TextView emptyText;

    /**
     * Built in init() with this fragment as both the FansListView and the LearningDetailView, so
     * results come back to the callbacks below; the three LearningDetailView display methods are
     * left empty.
     */
    public FollowPresenter presenter;
    /**
     * One of the four type strings matched by the switches below; any other value loads nothing
     * and leaves the empty text unset.
     */
    private String fragmentType;
    private FansAttentionAdapter adapter;
    /**
     * Passed unchanged to every load; for the Ta types it is also the id reported in
     * FollowOrNotEvent.
     */
    private String otherId;

    @AfterViews
    void init() {
        mUser = SPUtils.getUserInfo(context);
        presenter = new FollowPresenter(context, this, this);
        // The arguments are set by newInstance; a missing FRAGMENT_TYPE makes the string switch
        // below throw NullPointerException.
        fragmentType = getArguments().getString("FRAGMENT_TYPE");
        otherId = getArguments().getString("other_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The 我的 and Ta的 cases of the same list kind call the same presenter method with the same
        // ids; only the empty-state text differs.
        switch (fragmentType) {
            case "我的关注":
                emptyText.setText(R.string.tv_you_have_no_focuson);
                presenter.loadFollowList(mUser.userId,otherId);
                break;
            case "我的粉丝":
                emptyText.setText(R.string.tv_you_have_no_fans);
                presenter.loadBeFollowList(mUser.userId,otherId);
                break;
            case "Ta的关注":
                emptyText.setText(R.string.tv_other_have_no_focuson);
                presenter.loadFollowList(mUser.userId,otherId);
                break;
            case "Ta的粉丝":
                emptyText.setText(R.string.tv_other_have_no_fans);
                presenter.loadBeFollowList(mUser.userId,otherId);
                break;
        }

        // Pull-to-refresh repeats the initial load for the same type; the spinner is stopped in
        // showUserList.
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                switch (fragmentType) {
                    case "我的关注":
                        presenter.loadFollowList(mUser.userId,otherId);
                        break;
                    case "我的粉丝":
                        presenter.loadBeFollowList(mUser.userId,otherId);
                        break;
                    case "Ta的关注":
                        presenter.loadFollowList(mUser.userId,otherId);
                        break;
                    case "Ta的粉丝":
                        presenter.loadBeFollowList(mUser.userId,otherId);
                        break;
                }

            }
        });

        // Only the own lists are reloaded when another page changes the follow state
        mSubscription = RxBus.getDefault().toObservable(LearningMyNunEvent.class).subscribe(new Action1<LearningMyNunEvent>() {
            @Override
            public void call(LearningMyNunEvent learningMyNunEvent) {
                if (learningMyNunEvent.isOther()) {
                    switch (fragmentType) {
                        case "我的关注":
                            presenter.loadFollowList(mUser.userId,otherId);
                            break;
                        case "我的粉丝":
                            presenter.loadBeFollowList(mUser.userId,otherId);
                            break;
                    }
                }

            }
        });
    }


    /**
     * fragment实例化方法
     *
     * @return fragment实例
     */
    public static FansFollowFragment newInstance(String type, String otherId) {
        // Returns the FansFollowFragmentViews subclass because the view lookup and the init() call
        // live in that class.
        FansFollowFragmentViews fragment = new FansFollowFragmentViews();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_TYPE", type);//类型，我的关注
        args.putSerializable("other_id",otherId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showArticleDetail(LearningDetailInfo detailInfo) {

    }

    @Override
    public void showSpecialChapter(SpecialChapterInfo chapterInfo) {

    }

    @Override
    public void showSpecialArticle(SpectialArtical spectialArtical) {

    }

    @Override
    public void showUserList(List<GetFansAndAttentionEntity> data) {
        // Stops the spinner first so it ends on both the data path and the empty path.
        refreshLayout.setRefreshing(false);
        if (data != null && data.size() > 0) {
            // The event carries the count, whether this is a follow (关注) list, and whose list it
            // is: mUser.userId for 我的 types, otherId for Ta types; e.g. 3 entries in Ta的粉丝 post
            // FollowOrNotEvent(3, false, otherId).
            RxBus.getDefault().post(new FollowOrNotEvent(data.size(), fragmentType.equals("我的关注") || fragmentType.equals("Ta的关注"),(fragmentType.equals("我的关注") || fragmentType.equals("我的粉丝"))?mUser.userId:otherId));
            emptyText.setVisibility(View.GONE);
            // A new adapter replaces the old one on every non-empty load rather than updating it.
            adapter = new FansAttentionAdapter(context, data,false,fragmentType);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Null or empty data reports a count of 0 with the same flag and id rules as above.
            RxBus.getDefault().post(new FollowOrNotEvent(0, fragmentType.equals("我的关注") || fragmentType.equals("Ta的关注"),(fragmentType.equals("我的关注") || fragmentType.equals("我的粉丝"))?mUser.userId:otherId));
            // adapter stays null until the first non-empty load, so there is nothing to clear
            // before then.
            if (adapter != null) {
                adapter.clearList();
                adapter.notifyDataSetChanged();
            }
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onEmptyChanged(boolean isEmpty) {

    }

    /**
     * Called by the presenter after a follow change; reloads the current list whatever
     * isForceReload is.
     */
    @Override
    public void onFollowResult(boolean isForceReload) {
        switch (fragmentType) {
            case "我的关注":
                presenter.loadFollowList(mUser.userId,otherId);
                break;
            case "我的粉丝":
                presenter.loadBeFollowList(mUser.userId,otherId);
                break;
            case "Ta的关注":
                presenter.loadFollowList(mUser.userId,otherId);
                break;
            case "Ta的粉丝":
                presenter.loadBeFollowList(mUser.userId,otherId);
                break;
        }
        // Broadcasts the change to LearningMyNunEvent subscribers, with the event constructed from
        // false.
        RxBus.getDefault().post(new LearningMyNunEvent(false));
    }
}
