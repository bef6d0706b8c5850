/*
 * Drives the doctor's patient list screen. It combines a search box with stored history, a paged
 * pull-to-refresh patient list, two tabs whose title taps open filter or sort choices, and a
 * toggleable web page for patient groups. The presenter reads paging and keyword through getPage,
 * getPageSize and getKeyword, and sends results back through showPatients, showServices and the
 * remind-dialog callbacks. Filter choices leave this screen as ChangeSearchTypeEvent posts on
 * RxBus, while currentTab tracks the selected tab's PatientPresenter so that reminders and task
 * completion act on that tab's data. Search history is an in-memory set that is saved through
 * SPUtils whenever it changes.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.home.adapter.PatientListAdapter;
import com.solrolin.doctor.ui.message.view.FamilyServiceView;
import com.solrolin.doctor.ui.patient.list.PatientListPresenter2;
import com.solrolin.doctor.ui.homemvp.entity.ChangeSearchTypeEvent;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.homemvp.entity.MainDailogEvent;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.homemvp.entity.RemindPatientEvent;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.statistics.Statistics;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FocusChange;
import org.androidannotations.annotations.ViewById;

/**
 * Acts as both the presenter's view and the adapter's action listener; the view fields are filled
 * in by the subclass before init runs.
 */
@EFragment(R.layout.home_my_patient_fragment)
public class PatientListFragment extends BaseFragment implements FamilyServiceView, PatientListAdapter.OnPatientActionListener {

    @ViewById
    View appBarLayout;
    @ViewById
    TextView noDataView;
    @ViewById
    TextView rightText;
    @ViewById
    SlidingTabLayout tabLayout;
    @ViewById
    ViewPager viewPager;
    @ViewById
    EditText searchEdit;
    @ViewById
    ImageView backView;
    @ViewById
    ImageView scannerView;
    @ViewById
    RelativeLayout searchPanel;
    @ViewById
    LinearLayout searchHistoryLayout;
    @ViewById
    LinearLayout listInfoLayout;
    @ViewById
    FixGridLayout historyGridLayout;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    WebView webView;
    @ViewById
    ImageView remindAllView;
    /**
     * Replaced on each page-1 result and appended to for later pages.
     */
    private PatientListAdapter adapter;
    /**
     * Null until history is loaded or the first keyword is added; its iteration order sets the
     * order in which history chips are added.
     */
    private Set<String> searchHistory;
    private PatientListPresenter2 presenter;
    /**
     * Tab whose patient data reminders and task completion act on; starts as tab 0 and follows tab
     * selection.
     */
    private PatientPresenter currentTab;
    private ToastDialogV2.Builder remindDialog;
    /**
     * Items of the most recently opened tab dialog, shared with that dialog's click handler to map
     * the chosen index back to a label.
     */
    private String[] sortOptions;
    /**
     * Services behind sourceOptions entries 1..n in the same order, so dialog entry which maps to
     * services.get(which - 1).
     */
    private List<MyService> services;
    /**
     * Null until showServices runs; tab 0's dialog shows these items.
     */
    private String[] sourceOptions;
    /**
     * Set in init and cleared by the first matching bus event, so the intro dialog is requested
     * once per init.
     */
    private boolean pendingDialog;

    /**
     * Keeps the subscription in mSubscription; events of another dialog type, and any event after
     * the first match, are ignored.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(MainDailogEvent.class).subscribe(new Action1<MainDailogEvent>() {
            @Override
            public void call(MainDailogEvent mainDailogEvent) {
                if (mainDailogEvent != null && mainDailogEvent.getDialogType().equals("TYPE_PATIENT") && pendingDialog) {
                    pendingDialog = false;
                    getDialogData();
                }
            }
        });
    }
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void initWebView() {
        webView.requestFocusFromTouch();
        // Enables script and DOM storage and exposes a JsBridge as the page's NATIVE object.
        // LOAD_CACHE_ELSE_NETWORK serves cached content even when expired, which is why
        // toggleGroupWebView clears the cache before loading.
        WebSettings webSettings = webView.getSettings();
        //允许JS
        webSettings.setJavaScriptEnabled(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //打开DOM
        webSettings.setDomStorageEnabled(true);
        //添加桥接对象
        webView.addJavascriptInterface(new JsBridge(), "NATIVE");
        // Setting a WebChromeClient, even the default one, lets the page's JavaScript alert
        // dialogs appear.
        webView.setWebChromeClient(new WebChromeClient());

    }

    /**
     * Asks the server for an intro dialog for this doctor in the patient module; if the reply
     * carries an id, HealthIntroDialogFragment opens a page URL built from that id.
     */
    public void getDialogData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        params.put("userType", "type_doc");
        params.put("moduleType", "type_patient");
        params.put("clientType", "type_doc");
        // Clears the shared static toast flag before the call so a failure shows no toast; the
        // error listener does nothing, so failures pass silently.
        BaseSubscriber.needToast = false;

        new HomeRequestController().getVersionDialog(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The reply is cast to BaseObjEntityV2<DialogEntity> without a check; a null id
                // ends here with no dialog.
                BaseObjEntityV2<DialogEntity> bao = (BaseObjEntityV2<DialogEntity>) o;
                if (bao.getMessage().id == null) {
                    return;
                }
                HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),
                        bao.getMessage().id, "患者").show(getFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object t) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Runs once the views are bound and sets up the list, tabs, search history, bus subscription
     * and web view, in that order.
     */
    @AfterViews
    void init() {
        // Arms the one-time intro dialog before the bus subscription exists.
        pendingDialog = true;
        // The search box starts empty, so the right button first means add patient.
        rightText.setText(R.string.add);
        setStatusBarStyle(appBarLayout);
        presenter = new PatientListPresenter2(context, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which showPatients reads to replace the
                // adapter instead of appending.
                pageNum = 1;
                presenter.loadPatientList();
            }
        });
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext comes from the last showPatients call; without this check, scrolling
                // past the end would keep requesting empty pages.
                if (hasNext) {
                    pageNum++;
                    presenter.loadPatientList();
                }
            }
        });
        presenter.loadDoctorMessages();

        // Both tabs are PatientPresenter fragments that differ only in their first argument; an
        // offscreen limit of 2 keeps both alive so switching tabs does not rebuild them.
        final ArrayList<Fragment> tabs = new ArrayList<>(2);
        tabs.add(PatientPresenter.newInstance(11, "time", 2));
        tabs.add(PatientPresenter.newInstance(12, "time", 2));
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager,
                getResources().getStringArray(R.array.patient_default_tab),
                getActivity(), tabs);
        // Tab 0 is current first, matching the pager's starting page.
        currentTab = (PatientPresenter) tabs.get(0);

        // 设置标签触摸监听，弹出筛选对话框
        for (int i=0; i<getResources().getStringArray(R.array.patient_default_tab).length; i++) {
            // Each tab title gets a TabTouchListener, whose index picks source filtering (0) or
            // sort order (1).
            tabLayout.getTitleView(i).setOnTouchListener(new TabTouchListener(i));
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selection and reselection both keep currentTab aligned with the visible page.
                currentTab = (PatientPresenter) tabs.get(position);
            }

            @Override
            public void onTabReselect(int position) {
                currentTab = (PatientPresenter) tabs.get(position);
            }
        });

        // Loads stored keywords as chips before any search runs.
        loadSearchHistory();
        initRxBus();
        initWebView();
    }

    /**
     * Writes an empty set as JSON instead of removing the key, so a later loadSearchHistory reads
     * an empty set and adds no chips.
     */
    public void clearSearchHistory() {
        historyGridLayout.removeAllViews();
        if (searchHistory != null) {
            searchHistory.clear();
        }
        Map<String, String> params = new HashMap<>();
        params.put("patient_search_history", gson.toJson(new androidx.collection.ArraySet()));
        SPUtils.saveDatas(context, "other_file", Context.MODE_PRIVATE, params);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Records a module visit each time the fragment becomes visible, not when it is
            // hidden.
            Statistics.sendModuleStatistic(ModelType.MODULE_TYPE_PATIENT);
        }
    }

    public PatientPresenter getCurrentTab() {
        return currentTab;
    }

    /**
     * Default layout for an empty search box: list info shown; results, search panel and history
     * hidden.
     */
    public void showListInfo() {
        listInfoLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        searchHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * A null result from Gson, when nothing is stored, is tolerated by the check below. Each entry
     * is re-added with propagate false, which skips the duplicate check, adds a chip and saves the
     * same set again.
     */
    public void loadSearchHistory() {
        searchHistory = gson.fromJson(SPUtils.getStringDatas(context, "other_file", Context.MODE_PRIVATE, "patient_search_history")
                , new TypeToken<Set<String>>() {
                }.getType());
        if (searchHistory!=null && searchHistory.size() > 0) {
            for (String history : searchHistory) {
                addSearchHistory(history, false);
            }
        }
    }

    /**
     * Toggles the group web page; showing it swaps the icon, clears the cache including disk files
     * and reloads, so each opening fetches a fresh page.
     */
    @Click(R.id.iv_remind_all)
    void toggleGroupWebView() {
        webView.setVisibility(webView.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
        if (webView.getVisibility()==View.VISIBLE) {
            remindAllView.setImageResource(R.mipmap.wdhz_fenzu_toall);
            webView.clearCache(true);
            webView.loadUrl("https://wx.portal.example/medcare-device/#/patientGroup");
        } else {
            remindAllView.setImageResource(R.mipmap.wdhz_fenzu_tozu);
        }
    }

    /**
     * 搜索
     */
    @Click(R.id.tv_right)
    void onSearchClick() {
        // An empty box makes the button open add patient; otherwise it searches. Example: with
        // text li, the history panel hides, li is stored once and the list reloads from page 1.
        if (searchEdit.getText().length() <= 0) {
            uiControler.toAddPatient();
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
            addSearchHistory(getKeyword(), true);
            pageNum = 1;
            presenter.loadPatientList();
        }
    }

    /**
     * Runs on both focus gain and loss, because the bound listener ignores hasFocus; any text then
     * shows the history panel.
     */
    @FocusChange(R.id.et_search_content)
    void onSearchFocus() {
        if (searchEdit.getText().toString().length() > 0) {
            showSearchHistory();
        }
    }

    /**
     * Hides the results and the empty message so only the search panel and chips show while
     * typing.
     */
    public void showSearchHistory() {
        refreshLayout.setVisibility(View.GONE);
        listInfoLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);
        searchHistoryLayout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.iv_scanner)
    void onScannerClick() {
        uiControler.toScanner();
    }

    /**
     * Builds tab 0's choices: the all-patients label, one entry per service, then two fixed
     * labels. With 2 services, len becomes 3, the array holds 5 items and fills index 0, indices
     * 1-2, then 3 and 4. A null list counts as empty and gives 3 items.
     */
    @Override
    public void showServices(List<MyService> list) {
        int len = 1;
        if (list != null) {
            len += list.size();
        } else {
            list = new ArrayList<>(0);
        }
        // Kept so that a chosen service index can be mapped back to its service and team ids.
        services = list;
        sourceOptions = new String[len+2];
        sourceOptions[0] = getString(R.string.all_patient);
        int i = 1;
        for (MyService s : list) {
            sourceOptions[i++] = s.getServiceName();
        }
        sourceOptions[len++] = "我推荐患者";
        sourceOptions[len] = "普通患者";
    }

    /**
     * The flag picks the remind dialog: true offers confirm and cancel and sends reminders; false
     * shows a single-button notice.
     */
    @Override
    public void setRefreshing(boolean success) {
        if (success) {
            remindDialog = new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title)).setMessage(getString(R.string.remind_send_context))
                    .setMainBtnText(getString(R.string.confirm)).setSecondaryBtnText(getString(R.string.cancel))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindDialog.closeDialog();
                            // Collects user ids from the current tab's loaded list; with no data
                            // the list stays empty and remindAllPatients still runs with it.
                            List<String> ids = new ArrayList<>();
                            if (currentTab.getPatientData() != null && currentTab.getPatientData().getList()!=null && currentTab.getPatientData().getList().size()>0) {
                                for (PatientV3 bean : currentTab.getPatientData().getList()) {
                                    ids.add(bean.getUserId());
                                }
                            }
                            presenter.remindAllPatients("type_normal", ids);
                        }
                    });
        } else {
            remindDialog =  new ToastDialogV2.Builder().setContext(context)
                    .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                    .setTitle(getString(R.string.remind_repeat_title)).setMessage(getString(R.string.remind_repeat_context))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remindDialog.closeDialog();
                        }
                    }).setMainBtnText(getString(R.string.i_get_it));
        }

        // remindDialog stays in a field so that its own button handlers can close it.
        remindDialog.create().show();
    }

    /**
     * Together with getPageSize and getKeyword, this supplies the presenter with the page counter,
     * page size and search text when it loads the list.
     */
    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return pageRows;
    }

    @Override
    public String getKeyword() {
        return searchEdit.getText().toString();
    }

    /**
     * Clearing the text fires onSearchTextChanged, which restores the list layout and the add
     * button.
     */
    @Click(R.id.iv_back)
    void onClearClick() {
        searchEdit.setText("");
    }

    @Click(R.id.tv_clear)
    void onClearHistoryClick() {
        clearSearchHistory();
    }

    /**
     * A true flag broadcasts RemindPatientEvent on RxBus; false does nothing.
     */
    @Override
    public void setLoadingMore(boolean success) {
        if (success) {
            RxBus.getDefault().post(new RemindPatientEvent());
        }
    }

    /**
     * Runs after every edit, including setText from history chips and the clear button. It
     * switches the button label and the back and scanner icons between the empty and typed states.
     */
    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(TextView textView, Editable text) {
        if (text.length() <= 0) {
            rightText.setText(R.string.add);
            showListInfo();
            backView.setVisibility(View.GONE);
            scannerView.setVisibility(View.VISIBLE);
        } else {
            rightText.setText(R.string.search);
            backView.setVisibility(View.VISIBLE);
            scannerView.setVisibility(View.GONE);
            showSearchHistory();
        }
    }

    /**
     * propagate true marks a user search, which skips keywords already stored; propagate false
     * re-adds loaded keywords unconditionally. Every add creates a chip and saves the whole set as
     * JSON under patient_search_history.
     */
    private void addSearchHistory(final String keyword, boolean propagate) {
        if (searchHistory==null) {
            // An ArraySet when nothing was loaded; otherwise the set Gson returned.
            searchHistory = new androidx.collection.ArraySet<>();
        }
        if (propagate && searchHistory.contains(keyword)) {
            return;
        }
        searchHistory.add(keyword);
        addHistoryItem(keyword);
        Map<String, String> params = new HashMap<>();
        params.put("patient_search_history", gson.toJson(searchHistory));
        SPUtils.saveDatas(context, "other_file", Context.MODE_PRIVATE, params);
    }

    /**
     * Stops the spinner first. A non-empty page 1 gets a new adapter, a non-empty later page is
     * appended, an empty page 1 shows the no-data text, and an empty later page only sets hasNext
     * false so that loadMore stops.
     */
    @Override
    public void showPatients(List<PatientV3> patients, boolean hasNext) {
        refreshLayout.setRefreshing(false);
        if (patients!=null && patients.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (pageNum==1) {
                // this.hasNext is assigned inside the argument list, storing the flag that the
                // load-more callback checks.
                adapter = new PatientListAdapter(context, patients, this.hasNext=hasNext, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(patients, this.hasNext=hasNext);
            }
        } else if (pageNum==1) {
            noDataView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            this.hasNext = false;
        }
    }

    /**
     * Inflates without a parent and adds the view to the grid. Tapping a chip sets its text, which
     * also fires onSearchTextChanged, and then loads page 1 for that keyword.
     */
    private void addHistoryItem(final String keyword) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_patient_search_his_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_text);
        textView.setText(keyword);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText(keyword);
                pageNum = 1;
                presenter.loadPatientList();
            }
        });
        historyGridLayout.addView(view);
    }

    /**
     * Wraps the single id in an array and passes it, with the adapter position, to the current
     * tab's controller.
     */
    @Override
    public void onCompleteTaskClick(String id, int pos) {
        currentTab.getController().updatePatientRemain(new String[]{id}, pos);
    }

    /**
     * Page script reaches these methods as NATIVE.jumpToPatientInfo and NATIVE.call; they run on
     * the WebView's bridge thread, not the main thread.
     */
    class JsBridge {
        @JavascriptInterface
        public void jumpToPatientInfo(String json) {
            // The JSON's user id becomes INTENT_USER_ID for the patient info screen.
            Patient patient = gson.fromJson(json,Patient.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
            uiControler.toPatientInfo(bundle);
        }

        @JavascriptInterface
        public String call() {
            // Hands the page the logged-in user as JSON.
            return gson.toJson(mUser);
        }
    }



    /**
     * Opens a choice dialog when a tab title is touched; returning false leaves the event
     * unconsumed, so the tab still handles it as a normal tap.
     */
    private class TabTouchListener implements View.OnTouchListener {
        private int tabIndex;

        public TabTouchListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public boolean onTouch(final View view, MotionEvent event) {
            int title = 0;
            // 标签0按患者来源筛选，标签1按排序规则
            switch (tabIndex) {
                case 0:
                    title = R.string.select_patient_source;
                    // Tab 0 reuses the list from showServices, which is null until that has run.
                    sortOptions = sourceOptions;
                    break;
                case 1:
                    title = R.string.select_patient_sort_rule;
                    sortOptions = getResources().getStringArray(R.array.patient_sort);
                    break;
            }
            AlertDialog.Builder builder = new AlertDialogUtils(context)
                    .setTitle(title);
            builder.setItems(sortOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((TextView) view).setText(sortOptions[which] + "▼");
                    ((TextView) view).setEllipsize(TextUtils.TruncateAt.MIDDLE);
                    int len = sortOptions.length;
                    int count = sortOptions.length;
                    // Defaults for whatever a tab does not set: all patients, ordered by time, no
                    // service or team.
                    String type = "type_all", orderBy = "time", serviceId=null, teamId = null;
                    switch (tabIndex) {
                        case 0:
                            // Matched by label text. Service entries fall to default, and because
                            // index 0 is the all-patients entry, which 1 maps to services.get(0).
                            switch (sortOptions[which]) {
                                case "全部患者":
                                    type = "type_all";
                                    break;
                                case "我推荐患者":
                                    type = "type_recommend";
                                    break;
                                case "普通患者":
                                    type = "type_normal";
                                    break;
                                default:
                                    type = "type_sign";
                                    serviceId = services.get(which-1).getServiceId();
                                    teamId = services.get(which-1).getTeamId();
                                    break;
                            }
                            break;
                        case 1:
                            // Index 0 sorts by name, 1 by time, and any further item sends a null
                            // order.
                            switch (which) {
                                case 0:
                                    orderBy = "name";
                                    break;
                                case 1:
                                    orderBy = "time";
                                    break;
                                default:
                                    orderBy = null;
                                    break;
                            }
                            break;
                        default:
                            type = null;
                            orderBy = null;
                            break;
                    }
                    // The choice goes out as a ChangeSearchTypeEvent; fields the tab does not set
                    // keep their defaults.
                    RxBus.getDefault().post(new ChangeSearchTypeEvent(type, orderBy, serviceId, teamId));
                }
            });
            builder.create().show();
            return false;
        }
    }
}
