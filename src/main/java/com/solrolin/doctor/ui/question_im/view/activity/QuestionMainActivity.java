/*
 * Lists questions for the doctor page by page, with search, pull-to-refresh, load-more and two
 * tabs. Every reload goes through loadQuestions, which builds the request from searchText, the
 * current page and queryType and hands it to the presenter. The presenter calls back
 * showQuestionList, which starts a new adapter on page 1 or appends to the existing one on later
 * pages. pageNum and hasNext are the paging state shared by refresh, load-more, search, tab
 * changes and onResume; all of these reset pageNum to 1 except load-more. On start it also asks
 * the server for an intro dialog and shows it when an id comes back.
 */
package com.solrolin.doctor.ui.question_im.view.activity;

import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.solrolin.doctor.ui.question.adapter.QuestionListAdapter2;
import com.solrolin.doctor.ui.question.presenter.QuestionListPresenter2;
import com.solrolin.doctor.ui.question.view.QuestionListView2;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 问诊主页 问题列表
 */
@EActivity(R.layout.question_main_activity_v2)
public class QuestionMainActivity extends BaseFragmentActivity implements QuestionListView2 {

    @ViewById
    SwipeRefreshLayout swipeRefresh;
    @ViewById
    EditText searchEditText;
    @ViewById
    TextView recordTextView;
    @ViewById
    TextView emptyView;
    @ViewById
    RecyclerView recyclerView;

    private QuestionListPresenter2 presenter;
    private QuestionListAdapter2 adapter;
    private String searchText = "";
    /**
     * Static flag: once it is set true, the next onResume clears it and reloads page 1.
     */
    public static boolean refreshOnResume = false;
    /**
     * 1 belongs to the rb_all tab and 2 to the rb_my tab; the value is sent as getType.
     */
    private int queryType = 1;

    @AfterViews
    void init() {
        presenter = new QuestionListPresenter2(context,this);
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        searchEditText.setHint(R.string.search_question_or_p_name);
        recordTextView.setText(Html.fromHtml(Utils.context.getString(R.string.private_question_record)));
        getDialogData();
        initSwipeRefresh(swipeRefresh, new BaseFragmentActivity.RefreshList() {
            @Override
            public void refresh() {
                pageNum = 1;
                loadQuestions(queryType);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Advances only while the last response said more pages exist; otherwise reaching
                // the end of the list does nothing.
                if (hasNext) {
                    pageNum++;
                    loadQuestions(queryType);
                }
            }
        });
        loadQuestions(queryType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            pageNum = 1;
            loadQuestions(queryType);
        }
    }

    @Click(R.id.ll_load_failed)
    void reloadFirstPage() {
        pageNum = 1;
        loadQuestions(queryType);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * Stores the text and loads the list again from page 1 with it.
     */
    @AfterTextChange(R.id.et_search)
    void onSearchTextChanged(Editable searchStr) {
        // Every text change restarts from page 1 with the new text, so each keystroke sends a
        // request.
        searchText = searchStr.toString();
        pageNum = 1;
        loadQuestions(queryType);
    }

    @Click(R.id.tv_record)
    void onRecordClick() {
        uiControler.openPrivateQuestionRecord();
    }

    public void loadQuestions(int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("searchText", searchText);
        paramsMap.put("page", pageNum);
        paramsMap.put("pageSize", pageRows);
        paramsMap.put("userType", "type_doc");
        // mUser must be set before any call; init loads it before the first request.
        paramsMap.put("userId", mUser.userId);
        paramsMap.put("useStatus", mUser.useStatus);
        paramsMap.put("getType", type);
        presenter.loadQuestionList(paramsMap);
    }

    @Override
    public void showQuestionList(List<QAInfoV3> list, boolean hasNext) {
        this.hasNext = hasNext;
        swipeRefresh.setRefreshing(false);
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Page 1 replaces the adapter, passing searchText along; later pages append to the
            // adapter made earlier.
            if (pageNum == 1) {
                adapter = new QuestionListAdapter2(context, list, hasNext, searchText);
                recyclerView.setAdapter(adapter);
            }else {
                adapter.addToList(list,hasNext);
                adapter.notifyDataSetChanged();
            }
        }else {
            // An empty or null first page hides the list; a later empty page keeps the loaded rows.
            if (pageNum == 1 || adapter == null) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void getDialogData(){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        paramsMap.put("userType", "type_doc");
        paramsMap.put("moduleType", "type_question");
        paramsMap.put("clientType", "type_doc");
        // Sets the shared static needToast flag to false before this request is made.
        BaseSubscriber.needToast = false;
        HomeRequestController controller = new HomeRequestController();
        controller.getVersionDialog(new BaseSubscriber<BaseObjEntityV2<DialogEntity>>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2<DialogEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<DialogEntity> dialogEntityBaseObjEntityV2) {
                    // No id means there is nothing to show; otherwise the URL template and the id
                    // go to the dialog fragment, titled 咨询问诊.
                    if (dialogEntityBaseObjEntityV2.getMessage().id == null){
                        return;
                    }
                    HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),
                            dialogEntityBaseObjEntityV2.getMessage().id, "咨询问诊").show(getSupportFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            // Errors are ignored; the question list loads whether or not the dialog does.
            @Override
            public void onError(Object result) {
            }
        }), ParamUtils.convertParam(paramsMap));
    }


    @CheckedChange({R.id.rb_all, R.id.rb_my})
    void onTabChecked(CompoundButton buttonView, boolean isChecked) {
        // Both radio buttons report here, but only the one becoming checked acts, so one tap
        // triggers one load. The old rows are cleared, paging restarts at 1, and the empty-view
        // text and queryType follow the chosen tab.
        if (isChecked) {
            if (adapter != null) {
                adapter.clearList();
            }
            pageNum = 1;
            switch (buttonView.getId()) {
                case R.id.rb_my:
                    emptyView.setText(R.string.question_park_no_answer);
                    queryType = 2;
                    break;
                case R.id.rb_all:
                    emptyView.setText(R.string.question_park_no_data);
                    queryType = 1;
                    break;
            }
            loadQuestions(queryType);
        }

    }


}
