/*
 * Screen listing the people the current user invited, either doctors or patients, depending on the
 * comeDoctor extra. init picks the title, asks CommentPresenter for the list using
 * getRequestParams, and wires pull-to-refresh to reset pageNum to 1 and ask again. The reply comes
 * through showInvitedDoctors, which fills a new adapter on a first-page result or shows an empty
 * message, and stops the refresh spinner in both cases.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter2.InvitedDoctorAdapter;
import com.solrolin.doctor.ui.presenter.CommentPresenter;
import com.solrolin.doctor.ui.contract.InvitedDoctorCallback;
import com.solrolin.doctor.ui.mymvp.entity.InvitedDoctorEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.choose_result_activity)
public class InvitedDoctorActivity extends BaseActivity implements InvitedDoctorCallback {

    @ViewById
    TextView titleView, emptyTextView;

    @ViewById
    RelativeLayout leftLayout, noDataLayout;

    @ViewById
    SwipeRefreshLayout  refreshLayout;

    @ViewById
    RecyclerView recyclerView;

    private InvitedDoctorAdapter adapter;
    /**
     * Backs the adapter; it is cleared and refilled on each first-page result.
     */
    private List<InvitedDoctorEntity> doctorList;

    private CommentPresenter presenter;

    /**
     * Read from the comeDoctor extra; it chooses the title, the request type and the empty-list
     * text, and is passed to the adapter.
     */
    private boolean isDoctorMode;

    @Click(R.id.rl_left)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new CommentPresenter(this);

        // The intent must carry extras; getBoolean returns false when comeDoctor is missing, which
        // selects patient mode.
        Bundle bundle = getIntent().getExtras();
        isDoctorMode = bundle.getBoolean("comeDoctor");
        if(isDoctorMode){
            titleView.setText(getString(R.string.my_invited_doctor));
        }else {
            titleView.setText(getString(R.string.my_invited_patient));
        }
        presenter.loadComments(getRequestParams());

        doctorList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // pageNum is inherited, and showInvitedDoctors only applies results while it is 1.
                pageNum=1;
                presenter.loadComments(getRequestParams());
            }
        });
    }


    /**
     * 获取请求参数
     */
    public Map<String, Object> getRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        // userType is always type_doc; only type switches, giving type_doc in doctor mode and
        // type_user otherwise.
        params.put("userType", "type_doc");
        if(isDoctorMode){
            params.put("type", "type_doc");
        }else {
            params.put("type", "type_user");
        }

        return params;
    }


    @Override
    public void showInvitedDoctors(BaseListEntityV2<InvitedDoctorEntity> result) {
        LogUtils.e("-------------获取我邀请的医生列表成功--------------------");
        if (result.getMessage().size() > 0) {
            // A non-empty reply is applied only while pageNum is 1; on other pages the reply only
            // stops the spinner.
            if (pageNum == 1) {
                doctorList.clear();
                doctorList.addAll(result.getMessage());
                // Each first-page result replaces any earlier adapter with a new one over
                // doctorList.
                adapter = new InvitedDoctorAdapter(context, doctorList,false,isDoctorMode);
                recyclerView.setAdapter(adapter);
                noDataLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                LogUtils.e("-------------获取我邀请的医生列表成功------------1--------");
            }
        } else {
            // An empty reply shows the no-data layout with text that matches the mode.
            if(isDoctorMode){
                emptyTextView.setText(getString(R.string.no_doctor));
            }else {
                emptyTextView.setText(getString(R.string.no_patient));
            }
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // The spinner stops on both branches, including a refresh started from onRefresh.
        refreshLayout.setRefreshing(false);
    }


}
