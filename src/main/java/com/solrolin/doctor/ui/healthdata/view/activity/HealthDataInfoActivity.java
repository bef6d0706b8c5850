/*
 * Screen that shows a user's body data as a horizontal RecyclerView of quota titles above a
 * WebView that renders the page for the selected quota. init asks BodyDataPresenter for the user's
 * titles, which come back through showTabs; it also loads a default page and subscribes to
 * HealthRefresh so the WebView reloads. loadWebPage records the selected quota and position,
 * toggles the bottom bar and the floating button through the handler, and registers an
 * InfoJsBridge so the page can fetch parameters and open other screens. The floating button
 * switches between portrait and landscape, removing or re-adding the leading list entry and
 * shifting scrollPosition to match.
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.bodydata.adapter.BodyDataAdapter;
import com.solrolin.doctor.ui.bodydata.presenter.BodyDataPresenter;
import com.solrolin.doctor.ui.bodydata.view.BodyDataView;
import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;
import com.solrolin.doctor.ui.healthdata.entity.HealthRefresh;
import com.solrolin.doctor.widget.move.DragFloatActionButton;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.HeaderUtil;

import rx.functions.Action1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能描述：体征数据展示页面
 **/
@EActivity(R.layout.ahealth_data_info_activity_new)
public class HealthDataInfoActivity extends BaseFragmentActivity implements BodyDataView {

    //返回本页面时是否需要重新初始化
    public static boolean needRefresh = false;
    @ViewById
    TextView titleView;
    @ViewById
    WebView webView;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    LinearLayout headerLayout, bottomLayout;
    @ViewById
    Button actionButton;
    @ViewById
    TextView userNameView;
    @ViewById
    DragFloatActionButton fabButton;
    private BodyDataPresenter presenter;
    private BodyDataAdapter adapter;
    private LinearLayoutManager layoutManager;
    //判断是否具有数据 false 不显示  true 显示
    private boolean hasData;
    /**
     * Tracks the orientation requested in onFabClick, not the one the device reports. It decides
     * which handler message loadWebPage sends and whether showTabs adds the leading entry, and
     * while it is true the back key is swallowed.
     */
    private boolean landscape;
    //H5页面编辑表格时传回的ext参数
    private String ext;
    /**
     * Sent as an empty string when null. openQuotaDetail, openAddData and call() also blank it
     * when it equals mUser.userId, while SeeAll, modifyTbale and saveSeeAll send it unchanged.
     */
    private String memberId = null;
    private String userName = null;
    /**
     * Message 0 shows the bottom bar and the floating button, 1 hides both, 3 hides only the
     * bottom bar, and 2 scrolls the list to scrollPosition; any other value does nothing. Going
     * through the handler keeps the view changes on the activity's thread, including the delayed
     * scroll from onFabClick.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    bottomLayout.setVisibility(View.VISIBLE);
                    fabButton.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    bottomLayout.setVisibility(View.GONE);
                    fabButton.setVisibility(View.GONE);
                    break;
                case 2:
                    recyclerView.scrollToPosition(scrollPosition);
                    break;
                case 3:
                    bottomLayout.setVisibility(View.GONE);
                    fabButton.setVisibility(View.VISIBLE);
                    break;
            }

            return false;
        }
    });

    //当前选中的位置，横竖屏切换时随标题列表调整
    private int scrollPosition = 0;
    //title list
    private List<BodyDataListTitle> titles;
    //当前选中的quotaId
    private String quotaId, quotaName;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(HealthDataInfoActivity.this);
    }

    @AfterViews
    void init() {
        titleView.setText("设置");
        //水平列表展示
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        presenter = new BodyDataPresenter(context, this);
        //接收用户名
        userName = getIntent().getStringExtra("INTENT_USER_NAME");
        //此处memberId名字不表示真实memberId，是个当前某个指定用户的userId
        memberId = getIntent().getStringExtra("INTENT_USER_ID");

        //关闭loading弹框
        BaseSubscriber.closeCurrentLoadingDialog();
        //查询指定用户的数据
        presenter.loadByUser(memberId);
        //加载默认页面
        loadWebPage(null, ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/showDataMotion.html"), false, null, 0);
        //展示选中的用户名

        userNameView.setText(String.format(getString(R.string.current_select_user), userName));

        //收到刷新事件时重新加载页面
        if (mSubscription != null) {
            // init runs again from onRestart, so the old subscription is dropped first; otherwise
            // each HealthRefresh event would cause one reload per past init.
            mSubscription.unsubscribe();
        }
        mSubscription = RxBus.getDefault().toObservable(HealthRefresh.class)
                .subscribe(new Action1<HealthRefresh>() {
                    @Override
                    public void call(HealthRefresh healthRefresh) {
                        // Reloads the page that is currently loaded and does not query the titles
                        // again.
                        webView.reload();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replaces memberId with the returned extra, and other result codes leave
        // it unchanged. For example, the add screen's setResult(10, null) does not match
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            memberId = data.getStringExtra("memberId");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape the back key is consumed and does nothing, so the user has to leave
            // landscape through the floating button first.
            if (landscape) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Set by openAddData and by the add screen's addSave. Rerunning init queries the titles
        // again, reloads the default page and resubscribes; the flag is then cleared so the next
        // restart skips this step.
        if (needRefresh == true) {
            init();
            needRefresh = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 查看所有体征数据
     */
    @Click(R.id.action_button)
    void openQuotaDetail() {
        Bundle bundle = new Bundle();
        //当前不是自己时，才会发送memberId，所有要校验
        bundle.putString("memberId", memberId != null && !memberId.equals(mUser.userId) ? memberId : "");
        bundle.putString("quotaId", quotaId);
        bundle.putString("quotaName",quotaName);
        AppRouter.goQuotaDetail(context,bundle);
    }

    /**
     * 添加体征数据
     */
    @Click(R.id.ll_add_data)
    void openAddData() {
        Bundle bundle = new Bundle();
        //当前不是自己时，才会发送memberId，所有要校验
        bundle.putString("memberId", memberId != null && !memberId.equals(mUser.userId) ? memberId : "");
        AppRouter.goAddData(HealthDataInfoActivity.this, bundle);
        // Set right after the navigation call, so this screen reinitialises on return even if the
        // page never calls addSave.
        needRefresh = true;
    }


    //显示标题列表
    @Override
    public void showTabs(List<BodyDataListTitle> bodyDataListTitleList) {
        // Keeps a reference to the presenter's list and edits it in place, and both the adapter
        // and call() read this same list.
        titles = bodyDataListTitleList;
        //去重
        for (int i = 0; i < titles.size() - 1; i++)
            for (int j = titles.size() - 1; j > i; j--) {
                // For each i, j walks from the end down to i+1 and removes later entries that have
                // the same quotaId, which keeps the first occurrence. For example, ids A,B,A,C,B
                // become A,B,C. Walking backwards keeps the indexes below j valid after a removal.
                if (titles.get(j).getQuotaId().equals(titles.get(i).getQuotaId())) {
                    titles.remove(j);
                }
            }
        if (!landscape) {
            //竖屏时在首位单独加一个title
            BodyDataListTitle title = new BodyDataListTitle(true, null, context.getResources().getString(R.string.motion_list));
            titles.add(0, title);
        }

        // A fresh manager is scrolled to scrollPosition before it is attached, so the list opens
        // at the last selected entry, and later calls to loadWebPage scroll through this attached
        // manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.scrollToPositionWithOffset(scrollPosition,0);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BodyDataAdapter(this, titles,false);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //加载选中指标对应的页面
    public void loadWebPage(String quotaId, String url, boolean hasData, String quotaName, int position) {

        // The fields are stored first because the handler, call() and the click handlers read them
        // later.
        this.scrollPosition = position;
        this.quotaId = quotaId;
        this.quotaName = quotaName;
        this.hasData = hasData;
        // With data, portrait sends 0 (bar and button shown) and landscape sends 3 (bar hidden,
        // button shown). Without data, 1 hides both whatever the orientation.
        if (hasData && !landscape) {
            handler.sendEmptyMessage(0);
        } else if (hasData && landscape) {
            handler.sendEmptyMessage(3);
        } else {
            handler.sendEmptyMessage(1);
        }

        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // A new bridge is registered under NATIVE on every call and carries this call's quotaId
        // and quotaName, so the page's callbacks use the selection made here once the next page
        // loads.
        webView.addJavascriptInterface(new InfoJsBridge(HealthDataInfoActivity.this, quotaId, quotaName), "NATIVE");
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // A null or empty url keeps the current page but still applies the new bridge and
        // settings.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        scrollToPosition(layoutManager, recyclerView, scrollPosition);

    }

    /**
     * 将某个position的值展示出来
     */
    public static void scrollToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int position) {
        // Brings the neighbour of position into view. It scrolls to position - 1 when position is
        // no more than the first visible index plus one, scrolls to position + 1 when it is no
        // more than the last visible index plus one, and otherwise does nothing. For example, with
        // items 3 to 6 visible, 4 scrolls to 3, 7 scrolls to 8, and 9 leaves the list alone.
        int firstItemPosition = manager.findFirstVisibleItemPosition();
        int lastItemPosition = manager.findLastVisibleItemPosition();

        if (position <= firstItemPosition + 1) {
            recyclerView.scrollToPosition(position - 1);
        } else if (position <= ++lastItemPosition) {
            recyclerView.scrollToPosition(position + 1);
        }
    }

    @Click(R.id.btn_fab)
    void onFabClick(View vidw) {
        // Guards on the view id. The annotation binds only btn_fab, so any other id returns early.
        if (vidw.getId() != R.id.btn_fab) {
            return;
        }

        // Decided by the configuration the device reports: portrait requests landscape, and
        // landscape returns to portrait only when hasData is true.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            headerLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            landscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fabButton.initScreenSize();
            fabButton.setImageResource(R.mipmap.btn_tcqp);
            // The leading entry is removed below, so each later entry moves one index left; for
            // example, scrollPosition 3 becomes 2.
            scrollPosition -= 1;
        } else if (hasData) {
            bottomLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.VISIBLE);
            landscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fabButton.initScreenSize();
            fabButton.setImageResource(R.mipmap.btn_qpck);
            // The leading entry is re-added below, so the indexes move one right; for example, 2
            // becomes 3.
            scrollPosition += 1;
        }

        if (landscape) {
            titles.remove(0);
            adapter.notifyDataSetChanged();
            // Hides the bottom bar but keeps the floating button, which is the way back to
            // portrait.
            handler.sendEmptyMessage(3);
            webView.reload();
        } else {
            if (!landscape) {
                BodyDataListTitle title = new BodyDataListTitle(false, null, context.getResources().getString(R.string.motion_list));
                titles.add(0, title);
                handler.sendEmptyMessage(0);
                webView.reload();
            }
        }
        adapter.notifyDataSetChanged();
        // Delayed 500 ms so that the orientation change and the list refresh happen before message
        // 2 scrolls to the adjusted scrollPosition.
        handler.sendEmptyMessageDelayed(2, 500);

    }

    /**
     * 供H5页面调用的接口
     */
    class InfoJsBridge {

        /**
         * Snapshot of the selection taken when loadWebPage registered this bridge, and it shadows
         * the activity fields of the same name. memberId, ext and titles are still read live from
         * the activity.
         */
        private String quotaId;
        private String quotaName;

        public InfoJsBridge(Context context, String quotaId, String quotaName) {
            this.quotaId = quotaId;
            this.quotaName = quotaName;
        }

        /**
         * 查看全部数据
         */
        @JavascriptInterface
        public void SeeAll() {
            Bundle bundle = new Bundle();
            bundle.putString("quotaId", quotaId);
            // Unlike the activity's buttons, this sends memberId even when it equals the signed-in
            // user's id; only null becomes empty.
            bundle.putString("memberId", memberId != null ? memberId : "");
            bundle.putString("quotaName",quotaName);
            AppRouter.goSeeAllData(HealthDataInfoActivity.this,bundle);
        }

        /**
         * 传递参数
         */
        @JavascriptInterface
        public String call() {
            Map<String, Object> map = new HashMap<>();
            // A null quota id or name is left out of the map instead of being sent as null.
            if(quotaId!= null){
                map.put("quotaId", quotaId);
            }
            if(quotaName != null){
                map.put("quotaName", quotaName);
            }
            if (ext != null) {
                map.put("ext", ext);
            }
            // Reads the list entry at scrollPosition. The leading entry, whose quotaId is null,
            // gets the key roleType, and any other entry gets role_type, both with 2002. This
            // requires titles to be loaded and scrollPosition to lie inside the list.
            if (titles.get(scrollPosition).getQuotaId() == null) {
                map.put("roleType", 2002);
            } else {
                map.put("role_type", 2002);
            }

            map.put("memberId", memberId != null && !memberId.equals(mUser.userId) ? memberId : "");
            map.put("token", mUser.accessToken);
            map.put("userId", mUser.userId);
            map.put("type", "type_doc");
            // The headers are nested as a JSON-encoded string inside the outer JSON object.
            map.put("header", gson.toJson(HeaderUtil.getHeaders()));
            return gson.toJson(map);
        }

        /**
         * 编辑某一张列表
         */
        @JavascriptInterface
        public void modifyTbale(String ext) {
            // Stored on the activity so that later call() responses include it as ext, and also
            // passed to the edit screen.
            HealthDataInfoActivity.this.ext = ext;
            Bundle bundle = new Bundle();
            bundle.putString("quotaId", quotaId);
            bundle.putString("quotaName", quotaName);
            bundle.putString("ext", HealthDataInfoActivity.this.ext);
            bundle.putString("memberId", memberId != null ? memberId : "");
            AppRouter.goModifyTable(HealthDataInfoActivity.this,bundle);
        }

        /**
         * 保存查看table
         */
        @JavascriptInterface
        public void saveSeeAll() {
            // Same navigation as SeeAll, but the bundle carries no quotaName.
            Bundle bundle = new Bundle();
            bundle.putString("quotaId", quotaId);
            bundle.putString("memberId", memberId != null ? memberId : "");
            AppRouter.goSeeAllData(HealthDataInfoActivity.this,bundle);
        }
    }

}
