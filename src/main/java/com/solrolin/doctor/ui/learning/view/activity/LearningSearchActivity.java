/*
 * Runs a learning-content search screen with two request paths. Typing in the search box asks for
 * title suggestions, which appear through showSubjects. Pressing enter, tapping a history label,
 * or calling searchFromHistory or search runs a paged keyword search, whose results appear through
 * showKeyList in resultRecycler. The shared fields keyword, searchType and pageNum feed
 * buildRequestParams, so every caller sets them before it asks the presenter to load. Search
 * history is a newest-first list persisted through SPUtils under "learning_search_history", and
 * only its first eight entries are shown as labels. A player view passed to setPlayerView receives
 * the activity's pause, resume, destroy and back-key events.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.adapter.LabelAdapter;
import com.solrolin.doctor.ui.learning.adapter.SearchResultAdapter;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.view.contract.KeywordView;
import com.solrolin.doctor.ui.learning.view.contract.LearningSearchView;
import com.solrolin.doctor.ui.learning.presenter.KeywordPresenter;
import com.solrolin.doctor.ui.learning.presenter.LearningViewPresenter;
import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.entity.Label;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.entity.TitleEntity;
import com.solrolin.doctor.ui.learning.view.fragment.CaseFragmentImpl;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.learning_search_activity)
public class LearningSearchActivity extends BaseFragmentActivity implements KeywordView,LearningSearchView {

    @ViewById(R.id.fgl_content)
    FixGridLayout historyLayout;
    @ViewById(R.id.rvs_content)
    RecyclerView labelRecycler;
    @ViewById(R.id.rv_result_content)
    RecyclerView titleRecycler;
    @ViewById(R.id.rv_search_result_content)
    RecyclerView resultRecycler;
    @ViewById(R.id.app_bar_layout)
    View appBarLayout;
    @ViewById(R.id.rl_search_result)
    RelativeLayout searchResultLayout;
    @ViewById(R.id.rl_history)
    RelativeLayout historyContainer;
    @ViewById(R.id.ll_null)
    LinearLayout nullLayout;
    @ViewById(R.id.ll_search_result_content)
    LinearLayout searchResultContent;
    @ViewById(R.id.ll_no_data)
    LinearLayout noDataLayout;
    @ViewById(R.id.osv_search)
    ObservableScrollView searchScrollView;
    @ViewById(R.id.stl_search_result_content)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.vp_search)
    ViewPager viewPager;
    @ViewById(R.id.et_search_content)
    EditText searchEditText;
    @ViewById(R.id.srl_search_result_content)
    SwipeRefreshLayout resultRefreshLayout;
    @ViewById(R.id.srl_content)
    SwipeRefreshLayout contentRefreshLayout;

    /**
     * Loaded in init; buildRequestParams(1) reads its userId, so no keyword request may be built
     * before init has run.
     */
    private  Doctor doctor;
    private KeywordPresenter searchPresenter;
    /**
     * One-shot flag: when it is true, the next text-change callback is swallowed and the flag
     * returns to false. This keeps a text change made by code from firing a title-suggestion
     * request.
     */
    private boolean suppressTextWatch = false;
    /**
     * The term sent as keyWord. It can differ from the box text, because search() may send keyWord
     * while the box shows allKeyWord.
     */
    private String keyword = "";
    /**
     * Indexed by TabPagerAdapter.getPageTitle, so it needs at least as many entries as fragments,
     * which holds six.
     */
    private String[] pageTitles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The keyType sent to the server. Its tab mapping is type 0 to tab 0, 3 to 1, 1 to 2, 2 to 3,
     * 7 to 4 and 9 to 5; other values leave the tab unchanged.
     */
    private int searchType = 0;
    /**
     * Read from the "come_from" extra, defaulting to 1. The value 2 makes init open straight into
     * a preset search.
     */
    private int comeFrom;
    /**
     * Rebuilt when page 1 arrives and appended to on later pages, so it must exist before any page
     * after the first is shown.
     */
    private LearningListAdapter resultAdapter;
    private AliyunVodPlayerView vodPlayerView;
    /**
     * 历史搜索的关键词标签
     */
    private ArrayList<String> historyList = new ArrayList<>();

    /**
     * Puts the trimmed box text first, then the old entries. For example, [b, a] plus "c" becomes
     * [c, b, a], while typing "a" leaves [b, a] as it is, with no move to the front. The list has
     * no size cap.
     */
    private void saveSearchHistory() {
        ArrayList<String> tempHistoryList = new ArrayList<>();
        if (!isInHistory(searchEditText.getText().toString().trim())) {
            tempHistoryList.add(searchEditText.getText().toString().trim());
        }
        // historyList may be null here if SPUtils returned null; in that case a new list is
        // created so that addAll can run.
        if (historyList != null) {
            tempHistoryList.addAll(historyList);
            historyList.clear();
        } else {
            historyList = new ArrayList<>();
        }
        historyList.addAll(tempHistoryList);
        SPUtils.saveHistory(context, historyList, "learning_search_history");
    }
    /**
     * Only the first eight entries become labels, and the rest stay stored. With no history, both
     * the label grid and its container are hidden.
     */
    private void loadSearchHistory() {
        //读取历史记录
        historyList = SPUtils.getDataHistory(context, "learning_search_history");
        if (historyList != null && historyList.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < historyList.size(); i++) {
                if (i < 8) {
                    addHistoryLabel(historyList.get(i));
                }
            }
        } else {
            historyContainer.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }
    private void initListeners() {
        // A pull on the results list restarts at page 1, and showKeyList then replaces the adapter
        // instead of appending.
        initSwipeRefresh(resultRefreshLayout, new RefreshList() {
            @Override
            public void refresh() {
                pageNum = 1;
                searchPresenter.loadKeyList(buildRequestParams(1));
            }
        });
       initRecycleView(resultRecycler, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext comes from the last showKeyList response. pageNum is increased before
                // the request, so buildRequestParams sends the next page number.
                if (hasNext) {
                    pageNum++;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    searchPresenter.loadKeyList(buildRequestParams(1));
                }
            }
        });
        // Refreshing the suggestion list re-sends the current box text; showSubjects stops the
        // spinner.
        initSwipeRefresh(contentRefreshLayout, new RefreshList() {
            @Override
            public void refresh() {
                searchPresenter.loadSubjectList(buildRequestParams(2));
            }
        });
    }
    private void setupTabs(){
        // Six matches the six fragments, so every page stays attached and none is rebuilt when
        // tabs are switched.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        // Opens on the tab that matches searchType, so a preset search of type 7 starts on tab 4.
        switch (searchType) {
            case 0:
                tabLayout.setCurrentTab(0);
                break;
            case 1:
                tabLayout.setCurrentTab(2);
                break;
            case 2:
                tabLayout.setCurrentTab(3);
                break;
            case 3:
                tabLayout.setCurrentTab(1);
                break;
            case 7:
                tabLayout.setCurrentTab(4);
                break;
            case 9:
                tabLayout.setCurrentTab(5);
                break;
            default:
                break;
        }
        // Turns the tab position back into searchType and reloads from page 1. Every tab draws its
        // results into the single resultRecycler through showKeyList.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect  (int position) {
                pageNum = 1;
                switch (position) {
                    case 0:
                        searchType = 0;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(0);
                        break;
                    case 1:
                        searchType = 3;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(1);
                        break;
                    case 2:
                        searchType = 1;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(2);
                        break;
                    case 3:
                        searchType = 2;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(3);
                        break;
                    case 4:
                        searchType = 7;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(4);
                        break;
                    case 5:
                        searchType = 9;
                        searchPresenter.loadKeyList(buildRequestParams(1));
                        tabLayout.setCurrentTab(5);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
    private void setupSearchKey() {
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down, so one press of enter starts one search rather than one
                // on down and another on up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // A blank query shows a toast and sends nothing. The keyboard has already been
                    // hidden at this point.
                    if(TextUtils.isEmpty(searchEditText.getText().toString().trim())){
                        toast.shortToast(getString(R.string.input_key_please));
                        return false;
                    }
                    // Resets to page 1 and type 0, so enter always searches the first tab from the
                    // start. The history is saved only after the request has been sent.
                    keyword = searchEditText.getText().toString().trim();
                    pageNum = 1;
                    searchType = 0;
                    searchPresenter.loadKeyList(buildRequestParams(1));
                    searchResultContent.setVisibility(View.VISIBLE);
                    searchScrollView.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.GONE);
                    saveSearchHistory();
                }
                // Returning false leaves the key event to the default handling.
                return false;
            }
        });
    }
    @Click(R.id.tv_cancel)
    void back() {
        appManager.finishActivity();
    }
    /**
     * Presenter callback for the keyword labels requested in init; each call replaces the adapter.
     */
    @Override
    public void showLabels(List<Label> labels) {
        this.labelRecycler.setVisibility(View.VISIBLE);
        this.labelRecycler.setAdapter(new LabelAdapter(context, labels, false));
    }

    @AfterViews
    void init() {
        setStatusBarStyle(appBarLayout);
        searchPresenter = new KeywordPresenter(context, this);
        new LearningViewPresenter(context,this);
        doctor = SPUtils.getUserInfo(context);
        comeFrom = getIntent().getIntExtra("come_from", 1);
        labelRecycler.setLayoutManager(new LinearLayoutManager(this));
        titleRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        if (comeFrom == 2) {
            // Set before setText so that the text watcher skips this change; without it, a
            // title-suggestion request would replace the results view.
            suppressTextWatch = true;
            searchType = getIntent().getIntExtra("learning_search_type", 0);
            keyword = getIntent().getStringExtra("learning_search_keyword");
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
            searchPresenter.loadKeyList(buildRequestParams(1));
            searchResultContent.setVisibility(View.VISIBLE);
            searchScrollView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.GONE);
        }
        searchPresenter.loadKeywordLabels(ParamUtils.proxyParam("get","Subject/GetAllKeyWordListVa",null));
        loadSearchHistory();
        // Titles and fragments must exist before setupTabs builds the pager adapter, which reads
        // both.
        pageTitles = getResources().getStringArray(R.array.learning_search_new);
        initFragments();
        setupSearchKey();
        setupTabs();
        initListeners();
    }
    /**
     * Lets other code skip the next text-change callback before it sets the box text.
     */
    public void setSuppressTextWatch(boolean suppressTextWatch) {
        this.suppressTextWatch = suppressTextWatch;
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(vodPlayerView!=null){
            vodPlayerView.onDestroy();
        }
    }
    /**
     * In full screen, back only shrinks the player. The method returns without calling super, so
     * this press does not close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(vodPlayerView!=null&&vodPlayerView.getScreenMode()== AliyunScreenMode.Full) {
                vodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if(vodPlayerView!=null){
            vodPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(vodPlayerView!=null){
            vodPlayerView.onResume();
        }
    }


    /**
     * With 1, builds the paged keyword-list POST with a page size of 10; for example, page 2 of
     * type 3 sends currentPage 2 and keyType 3. With 2, builds the title GET from the trimmed box
     * text. Any other value returns null.
     */
    private HashMap<String, Object> buildRequestParams(int nextState) {
        HashMap<String, Object> parameterValues = new HashMap<>();
        switch (nextState) {
            case 1:
                parameterValues.put("keyType", searchType);
                parameterValues.put("keyWord", keyword);
                parameterValues.put("refreshTime", DateUtils.timeStampToDateStr(System.currentTimeMillis(), DateUtils.FORMAT_LONG));
                parameterValues.put("userId", doctor.userId);
                parameterValues.put("currentPage", pageNum);
                parameterValues.put("pageSize", 10);
                LogUtils.e(parameterValues);
                return ParamUtils.proxyParam("post","Article/GetListVa",parameterValues);
            case 2:
                parameterValues.put("title",searchEditText.getText().toString().trim());
                LogUtils.e(parameterValues);
                return ParamUtils.proxyParam("get","Article/GetTitleVa",parameterValues);
        }

        return null;
    }

    /**
     * Exact, case-sensitive linear match, false for a null or empty list. s must not be null,
     * because equals is called on it.
     */
    public boolean isInHistory(String s) {
        if (historyList != null && historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (s.equals(historyList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void searchFromHistory(String history) {
        // setText fires onSearchTextChanged straight away, which sends a title request and shows
        // the suggestion panel. The lines below then hide that panel and run the keyword search
        // instead. This path does not save history.
        searchEditText.setText(history);
        searchEditText.setSelection(history.length());
        searchResultContent.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        searchScrollView.setVisibility(View.GONE);
        keyword = history;
        searchType = 0;
        searchPresenter.loadKeyList(buildRequestParams(1));
    }

    public String getSearchText() {
        return searchEditText.getText().toString().trim();
    }

    /**
     * Clears the list in memory, persists the empty list and removes all labels, so the history
     * stays empty after a restart too.
     */
    @Click(R.id.delete_history)
    void clearHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        SPUtils.saveHistory(context, historyList, "learning_search_history");
        historyContainer.setVisibility(View.GONE);
        historyLayout.removeAllViews();
        historyLayout.setVisibility(View.GONE);
    }
    /**
     * Runs after every change to the box text, so each keystroke that leaves non-blank text sends
     * a title request.
     */
    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable editable) {
        if(suppressTextWatch){
            suppressTextWatch = !suppressTextWatch;
            return;
        }
        pageNum = 1;
        keyword = searchEditText.getText().toString().trim();
        // Blank text reloads the stored list into memory but does not rebuild the labels, then
        // shows the history scroll view again.
        if (TextUtils.isEmpty(keyword)) {
            // 读取历史记录
            historyList = SPUtils.getDataHistory(context, "learning_search_history");
            searchResultLayout.setVisibility(View.GONE);
            searchResultContent.setVisibility(View.GONE);
            searchScrollView.setVisibility(View.VISIBLE);
        } else {
            BaseSubscriber.closeCurrentLoadingDialog();
            searchPresenter.loadSubjectList(buildRequestParams(2));
            searchResultLayout.setVisibility(View.VISIBLE);
            searchResultContent.setVisibility(View.GONE);
            // nullLayout stays visible until showSubjects receives a non-empty list.
            nullLayout.setVisibility(View.VISIBLE);
            titleRecycler.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * A null or empty list keeps the previous adapter and leaves nullLayout as onSearchTextChanged
     * set it.
     */
    @Override
    public void showSubjects(List<TitleEntity> dataList) {
        contentRefreshLayout.setRefreshing(false);
        if (dataList != null && dataList.size() > 0) {
            nullLayout.setVisibility(View.GONE);
            titleRecycler.setAdapter(new SearchResultAdapter(context, dataList, false));
        }
    }
    public void addHistoryLabel(String s) {
        final String label = s;
        View convertView = LayoutInflater.from(context).inflate(R.layout.learning_search_history_label, null);
        final TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        // Only the label text is cut to 18 characters; the click still searches the full string,
        // saved as label.
        if (s.length() > 18) {
            name.setText(s.substring(0, 18));
        } else {
            name.setText(s);
        }
        convertView.setTag(s);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty allKeyWord clears the box, and that change briefly runs the blank-text
                // path before search() sets keyword to the full label.
                search(label,0, "");
            }
        });
        historyLayout.addView(convertView);
    }
    /**
     * One page per tab; its size, six, is the tab count that TabPagerAdapter reports.
     */
    public void initFragments() {
        fragments.add(new CaseFragmentImpl());
        fragments.add(new CaseFragmentImpl());
        fragments.add(new CaseFragmentImpl());
        fragments.add(new CaseFragmentImpl());
        fragments.add(new CaseFragmentImpl());
        fragments.add(new CaseFragmentImpl());
    }

    /**
     * The box shows allKeyWord, while the request sends keyWord unless keyWord is empty. Setting
     * the text fires onSearchTextChanged first, and the lines below then override keyword and the
     * visibility it set.
     */
    public void search(String keyWord, int keyType, String allKeyWord) {
        searchEditText.setText(allKeyWord);
        searchEditText.setSelection(allKeyWord.length());
        if(TextUtils.isEmpty(keyWord)){
            keyword = allKeyWord;
        }else{
            keyword = keyWord;
        }
        searchType = keyType;
        // Same mapping from type to tab as in setupTabs, so a search started from outside
        // highlights the matching tab.
        switch (searchType) {
            case 0:
                tabLayout.setCurrentTab(0);
                break;
            case 1:
                tabLayout.setCurrentTab(2);
                break;
            case 2:
                tabLayout.setCurrentTab(3);
                break;
            case 3:
                tabLayout.setCurrentTab(1);
                break;
            case 7:
                tabLayout.setCurrentTab(4);
                break;
            case 9:
                tabLayout.setCurrentTab(5);
                break;
            default:
                break;
        }
        // 学习搜索保存
        ArrayList<String> tempHistoryList = new ArrayList<>();
        // Saves the searched term, not the edit text, using the same front-insert, no-duplicate rule as
        // saveSearchHistory.
        if(!isInHistory(keyword)){
            tempHistoryList.add(keyword);
        }
        if (historyList != null) {
            tempHistoryList.addAll(historyList);
            historyList.clear();
        } else {
            historyList = new ArrayList<>();
        }
        historyList.addAll(tempHistoryList);
        SPUtils.saveHistory(context, historyList, "learning_search_history");
        searchResultContent.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
        searchScrollView.setVisibility(View.GONE);
        // Sent with the current pageNum; unlike the other entry points, this path does not reset
        // it to 1.
        searchPresenter.loadKeyList(buildRequestParams(1));
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * POSITION_NONE makes the ViewPager treat every page as changed when the adapter is
         * notified, so page views are rebuilt.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Fills each item's images and titles from JSON strings, then either replaces or extends the
     * list according to pageNum. A null or empty response shows noDataLayout and leaves the
     * current list in place.
     */
    @Override
    public void showKeyList(KeyListEntity resultEntity) {
        resultRefreshLayout.setRefreshing(false);
        if (resultEntity != null && resultEntity.getList() != null && resultEntity.getList().size() > 0) {
            List<ListDetailEntity> dataList = resultEntity.getList();
            for (int i = 0; i < dataList.size(); i++) {
                ListDetailEntity child = dataList.get(i);
                // Items with an empty content type or a type of "Video" are left without images
                // and titles, but they stay in the list.
                if(TextUtils.isEmpty(dataList.get(i).getContextTypeId())||dataList.get(i).getContextTypeId().equals("Video")){
                    continue;
                }
                ArrayList<LearningDetailMediaImage> images = null;
                ArrayList<LearningDetailMediaImage> titles = null;
                // filePath is parsed only when it contains both "[{" and "}]". Otherwise, or when
                // parsing gives null, an empty list is used, so adapters never receive null.
                if (!TextUtils.isEmpty(child.getFilePath()) && child.getFilePath().contains("[{") && child.getFilePath().contains("}]")) {
                    images = (ArrayList<LearningDetailMediaImage>) gson.fromJson(child.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                    }.getType());
                }
                if(images==null){
                    images = new ArrayList<LearningDetailMediaImage>();
                }
                // articleTitleImg needs only "[{" before it is parsed, and it likewise falls back
                // to an empty list.
                if (!TextUtils.isEmpty(child.getArticleTitleImg())&&child.getArticleTitleImg().contains("[{")) {
                    titles = (ArrayList<LearningDetailMediaImage>) gson.fromJson(child.getArticleTitleImg(), new TypeToken< ArrayList<LearningDetailMediaImage>>() {
                    }.getType());
                }
                if(titles==null){
                    titles = new ArrayList<LearningDetailMediaImage>();
                }
                dataList.get(i).setImages(images);
                dataList.get(i).setTitles(titles);
            }
            hasNext = resultEntity.isHasNextPage();
            noDataLayout.setVisibility(View.GONE);
            resultRecycler.removeAllViews();
            // Page 1 builds a new adapter, and type 9 passes a different final argument from the
            // other types. Later pages append through addToList.
            if (pageNum == 1) {
                if(searchType==9){
                    resultAdapter = new LearningListAdapter(context,dataList,hasNext,8);
                }else{
                    resultAdapter = new LearningListAdapter(context,resultEntity.getList(),hasNext,11117);
                }
                resultRecycler.setAdapter(resultAdapter);
            } else {
                resultAdapter.addToList(resultEntity.getList(),hasNext);
                resultAdapter.notifyDataSetChanged();
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Keeps the player so that the lifecycle methods and the back key can reach it. Its own back
     * button returns it to the small screen.
     */
    public void setPlayerView(final AliyunVodPlayerView playerView) {
        this.vodPlayerView = playerView;
        // 返回按钮点击回调
        vodPlayerView.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                // 全屏时点击返回切换为小屏
                playerView.changeScreenMode(AliyunScreenMode.Small);
            }
        });
    }
}
