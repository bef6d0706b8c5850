package com.solrolin.doctor.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.Utils;
import com.rentaria.widget.ToastUtils;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;

import rx.Subscription;
import utils.SPUtils;

/**
 * Base of the screens that host fragments: the stored doctor, the activity stack, toasts, the router, the paging
 * state of a list (page 1, 10 rows) and one RxBus subscription that ends with the screen.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public String TAG = getClass().getSimpleName();
    public Context context;
    /** The logged-in doctor as stored at login; null before the first login. */
    public Doctor mUser;
    public Bundle bundle;
    public AppManager appManager;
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

    /** Reloads a list from its first page. */
    public interface RefreshList {
        void refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        toast = ToastUtils.getInstance(this);
        uiControler = new AppRouter(this);
        mUser = SPUtils.getUserInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.init(this);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        BaseSubscriber.dialogV2Map.remove(this);
        appManager.removeActivity(this);
        super.onDestroy();
    }

    public AppManager getAppManager() {
        return appManager;
    }

    protected void initSwipeRefresh(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    protected void initSwipeRefresh(SwipeRefreshLayout refreshLayout, final RefreshList refreshList) {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList.refresh();
            }
        });
    }

    protected void initRecycleView(RecyclerView recyclerView, LoadMore loadMore) {
        BaseActivity.addLoadMore(recyclerView, loadMore);
    }

    /**
     * Shows the fragment in the container it was given (setContainerId) and returns it. The
     * transaction is queued, as a fragment may call this while its own view is being made.
     */
    public TFragment addFragment(TFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        return fragment;
    }

    /** Shows or hides the status bar (full screen). */
    public void showOrHideBar(boolean show) {
        if (show) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showKeyboard(boolean show) {
        BaseActivity.showKeyboard(this, show);
    }

    /**
     * Moves the given bar below the status bar, for screens drawn under it.
     */
    protected void setStatusBarStyle(View bar) {
        BaseActivity.padBelowStatusBar(bar);
    }
}
