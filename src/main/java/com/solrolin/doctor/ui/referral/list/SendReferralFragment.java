/*
 * Lists the referrals queried with queryType my_send for the signed-in user, in a
 * swipe-refreshable RecyclerView with an empty-state panel. init runs once the views are bound: it
 * creates the presenter, reads the user from SPUtils and sends buildParams(0). A swipe, or
 * onResume while needRefresh is set, repeats that query, and the presenter returns rows through
 * showList. Unlike the receive list it sets no accept listener, and reloadList does nothing.
 */
package com.solrolin.doctor.ui.referral.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.referral.adapter.ReferralListAdapter;
import com.solrolin.doctor.ui.referral.presenter.ReferralListPresenter;
import com.solrolin.doctor.ui.referral.view.ReferralListView;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralListInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EFragment(R.layout.start_referral_service_fragment)
public class SendReferralFragment extends BaseFragment implements ReferralListView{
    /**
     * Static, so one flag is shared by every instance; a true value makes the next onResume reload
     * once and then clears it.
     */
    public static boolean needRefresh = false;

    @ViewById(R.id.rl_none_data)
    RelativeLayout emptyView;
    @ViewById(R.id.srf_content)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_start)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_none_data)
    TextView emptyText;

    private ReferralListAdapter adapter;
    public ReferralListPresenter presenter;


    private List<ReferralListInfo> referralList;



    // only type 0 (the list query) is supported
    public Map<String, Object> buildParams(int type) {
        Map<String, Object> params = new HashMap<>();

       switch(type){
           case 0:
               // Dereferences mUser, which init assigns before the first call.
               params.put("docId", mUser.userId);
               params.put("queryType", "my_send");
               break;
           default:
               // Every type except 0 returns null.
               return null;
       }

        return params;
    }

    @AfterViews
    void init() {
        presenter = new ReferralListPresenter(this);
        mUser = SPUtils.getUserInfo(context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Closes any loading dialog still shown before the refresh load starts.
                BaseSubscriber.closeCurrentLoadingDialog();

                presenter.loadReferralList(buildParams(0));
            }
        });

        presenter.loadReferralList(buildParams(0));
    }

    @Override
    public void onResume() {
        super.onResume();

        if(needRefresh){
            presenter.loadReferralList(buildParams(0));
            // Cleared after the load is sent, so one resume consumes the flag.
            needRefresh = false;
        }
    }

    @Override
    public void showList(BasePagerListEntityV2<ReferralListInfo> entity) {
        refreshLayout.setRefreshing(false);
        referralList = entity.getMessage().getList();

        // Only the total row count sets the panel here; a non-empty list below hides it again even
        // when allRow is 0.
        if(entity.getMessage().getAllRow()==0){
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.start_referral_no_data));

        }else{
            emptyView.setVisibility(View.GONE);
        }

        // A null or empty list keeps the previous adapter and rows.
        if(referralList != null && referralList.size()>0) {
            emptyView.setVisibility(View.GONE);
            // The last flag is true here, while the receive list passes false; no action listener
            // is attached.
            adapter = new ReferralListAdapter(context, referralList, false, true);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reloadList() {

    }
}
