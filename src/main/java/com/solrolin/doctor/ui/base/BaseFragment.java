package com.solrolin.doctor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.widget.ToastUtils;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;

import rx.Subscription;
import utils.SPUtils;

/**
 * Base of the fragments: the same doctor, toasts, router and list paging state as BaseActivity,
 * set up when the fragment is attached to its screen.
 */
public class BaseFragment extends Fragment {

    /** Set by a screen that changed data the fragments show; the fragment reloads and clears it. */
    public static boolean needRefresh = false;

    public String TAG = getClass().getSimpleName();
    public Context context;
    public Doctor mUser;
    public Bundle bundle;
    public ToastUtils toast;
    public AppRouter uiControler;
    public VRequest vRequest;
    public VRequestV2 vRequestv2;
    public Gson gson = new Gson();
    public int pageNum = 1;
    public int pageRows = 10;
    public boolean hasNext;
    public Subscription mSubscription;

    /** Asks a list for its next page. */
    public interface LoadMore extends BaseActivity.LoadMore {
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        toast = ToastUtils.getInstance(ctx);
        uiControler = new AppRouter(ctx);
        mUser = SPUtils.getUserInfo(ctx);
    }

    @Override
    public void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    protected void initSwipeRefresh(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    protected void initRecycleView(RecyclerView recyclerView, LoadMore loadMore) {
        BaseActivity.addLoadMore(recyclerView, loadMore);
    }

    /**
     * Shows the fragment in the container of this fragment's view that it was given
     * (setContainerId) and returns it.
     */
    public TFragment addFragment(TFragment fragment) {
        getChildFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    public void showKeyboard(boolean show) {
        if (getActivity() != null) {
            BaseActivity.showKeyboard(getActivity(), show);
        }
    }

    /**
     * Moves the given bar below the status bar, for screens drawn under it.
     */
    protected void setStatusBarStyle(View bar) {
        BaseActivity.padBelowStatusBar(bar);
    }
}
