/*
 * Lists referrals for the signed-in user in a swipe-refreshable RecyclerView, with an empty-state
 * panel, and lets the user accept one. init runs once the views are bound: it creates the
 * presenter, reads the user from SPUtils and sends the list query from buildParams(0). A swipe,
 * reloadList, or onResume while needRefresh is set sends the same query again. The presenter hands
 * results back through showList. Accepting an item stores its id in selectedId and sends
 * buildParams(1) through presenter.searchCircle.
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
public class ReceiveReferralFragment extends BaseFragment implements ReferralListView{
    /**
     * Static, so one flag is shared by every instance; setting it true makes the next onResume
     * reload the list once, after which it is cleared.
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
    private ReferralListPresenter presenter;
    public String selectedId;

    /**
     * Keeps the last list given to showList, so the accept callback's position indexes the entries
     * currently shown.
     */
    private List<ReferralListInfo> referralList;


    @Override
    public void reloadList(){
        // Sends the same list query as init, so the presenter can ask for a fresh list, for
        // example after an accept.
        presenter.loadReferralList(buildParams(0));
    }

    // type 0 builds the list query, type 1 updates the transfer status of the selected referral
    public Map<String, Object> buildParams(int type) {
        Map<String, Object> params = new HashMap<>();

       switch(type){
           case 0:
               // Dereferences mUser, so init must assign it before the first call.
               params.put("docId", mUser.userId);
               params.put("queryType", "my_recieve");
               break;
           case 1:
               params.put("id", selectedId);
               params.put("transferStatus", 2);
               break;
           default:
               // Any type other than 0 or 1 returns null rather than an empty map.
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
            // Cleared only after the load is sent, so one resume consumes the flag.
            needRefresh = false;
        }
    }

    @Override
    public void showList(BasePagerListEntityV2<ReferralListInfo> entity) {
        // Stops the spinner whether the result is empty or not.
        refreshLayout.setRefreshing(false);
        referralList = entity.getMessage().getList();

        // The total row count alone decides the empty panel here; the list check below can hide it
        // again, for example allRow 0 with three entries still ends with the panel gone.
        if(entity.getMessage().getAllRow()==0){
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.receive_referral_no_data));

        }else{
            emptyView.setVisibility(View.GONE);
        }

        // A null or empty list leaves the previous adapter and its rows in place.
        if(referralList != null && referralList.size()>0) {
            emptyView.setVisibility(View.GONE);

            // A new adapter and listener are built on every delivery instead of updating the old
            // adapter.
            adapter = new ReferralListAdapter(context, referralList, false, false);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            adapter.setActionListener(new ReferralListAdapter.ActionListener() {
                @Override
                public void onAccept(int position) {
                    // Must be set before buildParams(1), which copies selectedId into the request.
                    selectedId = referralList.get(position).getId();
                    presenter.searchCircle(buildParams(1));
                }
            });
        }
    }
}
