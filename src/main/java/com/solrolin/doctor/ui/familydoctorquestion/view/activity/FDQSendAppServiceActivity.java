/*
 * Lets the user pick a service and send it back to the calling screen. init() creates the
 * presenter and sets up a horizontal type list, paging on the content list and pull-to-refresh.
 * showServiceTypes and showAppServices are the AppServiceView callbacks that fill the two lists.
 * Choosing a type, refreshing and scrolling to the end all reload through loadServiceOrders, using
 * selectedTypeId and the shared pageNum and pageRows. Tapping a service opens a confirm dialog,
 * and confirming puts the service's id, name and price into the result and finishes.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceDetailEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceTypeEntity;
import com.solrolin.doctor.ui.adapter.AppServiceAdapter;
import com.solrolin.doctor.ui.adapter.ServiceTypeAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.ServiceOrderPresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.AppServiceView;
import com.rentaria.widget.ToastDialogV2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_send_app_service_activity)
public class FDQSendAppServiceActivity extends BaseActivity implements AppServiceView {

    @ViewById
    TextView titleText;

    @ViewById
    RelativeLayout noDataLayout;

    @ViewById
    RecyclerView contentList;

    @ViewById
    RecyclerView typeList;

    @ViewById
    SwipeRefreshLayout swipeRefresh;

    private ServiceTypeAdapter typeAdapter;
    private AppServiceAdapter detailAdapter;

    private ToastDialogV2 confirmDialog;

    private ServiceOrderPresenter presenter;

    /**
     * Stays null until a type is picked, so a refresh or load-more before that sends a null type
     * id.
     */
    private String selectedTypeId;

    @AfterViews
    void init() {
        presenter = new ServiceOrderPresenter(context, this);
        titleText.setText(R.string.tv_app_service);
        typeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Advances a page only while hasNext is true. hasNext is refreshed in showAppServices from
        // each page, and an empty page clears it.
        initRecycleView(contentList, new LoadMore() {
            @Override
            public void loadMore() {
                if (hasNext) {
                    pageNum++;
                    presenter.loadServiceOrders(selectedTypeId, pageNum, pageRows);
                }
            }
        });
        initSwipeRefresh(swipeRefresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and keeps the selected type, so showAppServices
                // replaces the list rather than appending to it.
                pageNum = 1;
                presenter.loadServiceOrders(selectedTypeId, pageNum, pageRows);
            }
        });
        presenter.loadHospitalDoctors();
    }

    @Override
    public void showServiceTypes(List<AppServiceTypeEntity> typeEntities) {
        if (typeEntities == null) {
            typeEntities = new ArrayList<>();
        }
        // The list passed in is changed in place: an "全部" (all) entry goes in at index 0, so it
        // shows before the received types.
        typeEntities.add(0, new AppServiceTypeEntity("全部"));
        typeAdapter = new ServiceTypeAdapter(context, typeEntities, false, new ServiceTypeAdapter.OnTypeSelectListener() {
            @Override
            public void onSelected(AppServiceTypeEntity typeEntity) {
                // Picking any type, including the added first entry, restarts paging at page 1
                // with that entry's id.
                selectedTypeId = typeEntity.getId();
                pageNum = 1;
                presenter.loadServiceOrders(selectedTypeId, pageNum, pageRows);
            }
        });
        typeList.setAdapter(typeAdapter);
    }

    @Override
    public void showAppServices(Integer itemNum, List<AppServiceDetailEntity> serviceEntities, boolean hasNext) {
        swipeRefresh.setRefreshing(false);
        // itemNum must not be null, since the comparison unboxes it. It alone decides whether the
        // empty layout shows.
        if (itemNum > 0) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // A null or empty page clears hasNext, and on page 1 it also clears the list.
        if (serviceEntities != null && serviceEntities.size() > 0) {
            if (pageNum == 1) {
                // The assignment inside the call stores the page's hasNext on the activity and
                // passes the same value to the new adapter.
                detailAdapter = new AppServiceAdapter(context, serviceEntities, this.hasNext = hasNext, new AppServiceAdapter.OnServiceClickListener() {
                    @Override
                    public void onServiceClick(AppServiceDetailEntity detailEntity) {
                        showConfirmDialog(detailEntity);
                    }
                });
                contentList.setAdapter(detailAdapter);
            } else {
                // Later pages append to the existing adapter. Example: page 1 returns 10 items
                // with hasNext true, so a scroll to the end loads page 2. Page 2 returns 3 items
                // with hasNext false; they are appended, and further load-more calls do nothing.
                detailAdapter.addToList(serviceEntities, this.hasNext = hasNext);
            }
            if (detailAdapter != null) {
                detailAdapter.notifyDataSetChanged();
            }
        } else {
            this.hasNext = false;
            if (pageNum == 1) {
                contentList.setAdapter(null);
            }
        }
    }

    /**
     * A new dialog is built on each tap and stored in confirmDialog. Both button listeners read
     * that field when clicked, so they act on the most recent dialog.
     */
    private void showConfirmDialog(final AppServiceDetailEntity entity) {
        confirmDialog = new ToastDialogV2.Builder().setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(String.format(getString(R.string.tv_sure_recommend_patient), entity.getServiceName()))
                .setMainBtnText(getString(R.string.tv_sure)).setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result is set before the dismiss, and returnSelectedService has
                        // already asked for the activity to finish.
                        returnSelectedService(entity);
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                }).setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (confirmDialog.isShowing()) {
                            confirmDialog.dismiss();
                        }
                    }
                }).create();
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    public void returnSelectedService(AppServiceDetailEntity entity) {
        Intent intent = new Intent();
        // The caller reads these three fixed keys.
        bundle = new Bundle();
        bundle.putSerializable("APP_SERVICE_ID", entity.getId());
        bundle.putSerializable("APP_SERVICE_NAME", entity.getServiceName());
        bundle.putSerializable("APP_SERVICE_PRICE", entity.getPrice());
        intent.putExtras(bundle);
        // setResult must come before finishing for the caller to receive RESULT_OK and these
        // extras.
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Click(R.id.iv_back)
    void onBackClicked() {
        // No result is set on this path, so the caller gets the default canceled result.
        appManager.finishActivity(this);
    }
}
