/*
 * Every screen built on this class joins the shared AppManager stack in onCreate. It leaves that
 * stack in onDestroy, after its subscription is ended and its entry in BaseSubscriber's dialog map
 * is dropped. The router, toast helper and stored doctor are set up once per creation, while Utils
 * is handed the activity again on each resume. The static helpers addLoadMore, showKeyboard and
 * padBelowStatusBar are package-visible, so BaseFragment, BaseFragmentActivity and the list
 * adapter reuse them instead of copying the code.
 */
package com.solrolin.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.Utils;
import com.rentaria.widget.ToastUtils;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.volley.VRequestV2;

import rx.Subscription;
import utils.RecyclerViewUtils;
import utils.SPUtils;

/**
 * Base of the screens: the stored doctor, the activity stack, toasts, the router, the paging
 * state of a list (page 1, 10 rows) and one RxBus subscription that ends with the screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name, not
     * BaseActivity.
     */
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
    /**
     * Paging starts at page 1 with 10 rows; this class only holds pageNum, pageRows and hasNext
     * and never changes them itself.
     */
    public int pageNum = 1;
    public int pageRows = 10;
    public boolean hasNext;
    /**
     * Stays null unless a subclass stores a subscription; onDestroy ends it if it is still live.
     */
    public Subscription mSubscription;

    /** Asks a list for its next page. */
    public interface LoadMore {
        void loadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appManager = AppManager.getAppManager();
        // Paired with removeActivity in onDestroy, so the stack holds the screen only while it
        // exists.
        appManager.addActivity(this);
        toast = ToastUtils.getInstance(this);
        uiControler = new AppRouter(this);
        // Read once per creation; nothing in this class reloads it when the stored doctor changes
        // later.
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
        // Drops whatever BaseSubscriber's dialog map keeps under this activity, so the map no
        // longer refers to the finished screen.
        BaseSubscriber.dialogV2Map.remove(this);
        appManager.removeActivity(this);
        super.onDestroy();
    }

    protected void initSwipeRefresh(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    protected void initRecycleView(RecyclerView recyclerView, LoadMore loadMore) {
        addLoadMore(recyclerView, loadMore);
    }

    protected void initRecycleView(RecyclerView recyclerView, LoadMore loadMore, boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
        addLoadMore(recyclerView, loadMore);
    }

    /**
     * Calls loadMore each time the list comes to rest at its end.
     */
    static void addLoadMore(RecyclerView recyclerView, final LoadMore loadMore) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Only a change to SCROLL_STATE_IDLE while at the end counts, so a fling that ends
                // at the bottom calls loadMore once. hasNext is not checked here, so each further
                // stop at the end calls it again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && RecyclerViewUtils.onBottom(view)) {
                    loadMore.loadMore();
                }
            }
        });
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
        showKeyboard(this, show);
    }

    static void showKeyboard(Activity activity, boolean show) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no input manager or no focused view, the call returns without doing anything.
        if (manager == null || focus == null) {
            return;
        }
        if (show) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Moves the given bar below the status bar, for screens drawn under it.
     */
    protected void setStatusBarStyle(View bar) {
        padBelowStatusBar(bar);
    }

    static void padBelowStatusBar(View bar) {
        if (bar == null) {
            return;
        }
        int id = bar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the platform dimension was not found, so the height stays 0 and the
        // padding is unchanged.
        int height = id > 0 ? bar.getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding rather than replacing it, so a second call pads twice:
        // a top of 8 px with a 63 px status bar becomes 71 px, then 134 px.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
    }
}
