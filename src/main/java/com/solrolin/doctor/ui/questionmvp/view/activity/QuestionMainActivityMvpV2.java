/*
 * Shows a doctor's private question list, which pages in from QuestionListPresenter, and on start
 * asks the server whether an intro dialog should open. init wires pull-to-refresh and load-more;
 * both set the shared pageNum and call getQuestionList. The presenter answers through
 * getPrivateQuesList, which builds a fresh adapter for page 1 and appends to the existing one for
 * any later page. onResume resets to page 1 and fetches, so each return to the screen reloads the
 * list from the start. The dialog check is the only request this class sends without the
 * presenter.
 */
package com.solrolin.doctor.ui.questionmvp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.questionmvp.adapter.QuestionListAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.solrolin.doctor.ui.questionmvp.presenter.QuestionListPresenter;
import com.solrolin.doctor.ui.questionmvp.view.interfaces.QuestionListView;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 网络问诊
 * 医生V2版本
 */
@EActivity(R.layout.question_main_activity_new_v2)
public class QuestionMainActivityMvpV2 extends BaseFragmentActivity implements QuestionListView{

    @ViewById
    RecyclerView rv_content;
    @ViewById
    TextView tv_title,tv_no_data;

    @ViewById
    SwipeRefreshLayout srl_content;
    @ViewById
    RelativeLayout rl_none_data;

    private QuestionListAdapter quesAdapter;

    private QuestionListPresenter listPresenter;

    /**
     * Runs once the layout views are bound. It only sets up listeners and the dialog request; the
     * first list fetch comes from onResume.
     */
    @AfterViews
    void init(){
        tv_title.setText(getResources().getString(R.string.menu_1));
        listPresenter = new QuestionListPresenter(context,this);
        getDialogData();
        initSwipeRefresh(srl_content, new RefreshList() {
            @Override
            public void refresh() {
                // A pull always restarts paging, so the reply takes the page-1 branch and replaces
                // the adapter instead of appending.
                pageNum = 1;
                getQuestionList();
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rv_content, new LoadMore() {
            @Override
            public void loadMore() {
                // With hasNext false the scroll event is ignored, so pageNum never moves past the
                // last page the server reported.
                if (hasNext) {
                    pageNum++;
                    getQuestionList();
                }
            }
        });
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading dialog still showing before the new request starts.
        BaseSubscriber.closeCurrentLoadingDialog();
        pageNum = 1;
        getQuestionList();
    }


    private void getQuestionList(){
        // Set before each request so the empty layout shows this text whenever a reply reports
        // zero questions.
        tv_no_data.setText(R.string.tv_you_have_no_private_question);
        listPresenter.getPrivateQuesList(pageNum);
    }

    public void getDialogData(){
        Map<String,Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        params.put("userType", "type_doc");
        params.put("moduleType", "type_question");
        params.put("clientType", "type_doc");
        // Turns off the subscriber's toast flag before this request, so a failing dialog check
        // shows no message; the error listener below is also empty.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<DialogEntity> datas = (BaseObjEntityV2<DialogEntity>)o;

                // No id means there is no dialog for this module, so nothing is shown.
                if(datas.getMessage().id == null ){
                    return;
                }

                // The id fills the %s in the page path, which gives the address the dialog loads.
                HealthIntroDialogFragment healthIntroDialogFragment = HealthIntroDialogFragment.newInstance(ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s"),datas.getMessage().id,"咨询问诊");
                healthIntroDialogFragment.show(getSupportFragmentManager(), "");
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));

    }

    @Override
    public void getPrivateQuesList(Integer count, List<QuestionListInfo> infos, boolean hasNext) {
        // This depends on the total count, not on the page size: a count of 0 shows the empty
        // layout even if infos holds items.
        rl_none_data.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        srl_content.setRefreshing(false);
        // A null or empty page leaves the adapter as it was and only takes hasNext.
        this.hasNext = hasNext;
        if (infos != null && infos.size() > 0) {
            // Example: after two load-mores pageNum is 3, so the else branch appends. After a
            // refresh or onResume it is 1, and a new adapter replaces the list.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                this.quesAdapter = new QuestionListAdapter(context, infos, hasNext,"PERSONAL_QUESTION");
                rv_content.setLayoutManager(new LinearLayoutManager(this));
                rv_content.setAdapter(quesAdapter);
            } else {
                this.hasNext = hasNext;
                quesAdapter.addToList(infos, hasNext);
                quesAdapter.notifyDataSetChanged();
            }
            if(quesAdapter != null)
                quesAdapter.notifyDataSetChanged();
        }
    }
}
