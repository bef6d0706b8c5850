/*
 * Shows one reservation-service order and changes its status through
 * AppServiceOrderDetailPresenter. init reads the order number and asks the presenter for the
 * order. Results come back to this activity as the OrderStatusCallback, and both callbacks go
 * through show, which caches the order, fills the views and picks the buttons. The action methods
 * only send the order number, a status code and a reason, so the screen changes only when a
 * callback arrives. A subclass assigns the view fields before init runs.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ted.TedPermissionUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.callback.OrderStatusCallback;
import com.solrolin.doctor.ui.appointmentservice.dialog.ReasonPickerPopup;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderSearchEvent;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceOrderDetailPresenter;
import com.solrolin.doctor.ui.appservice.status.OrderStatus;
import com.solrolin.doctor.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One reservation-service order (INTENT_ORDERNO): who booked what and when. An unconfirmed order
 * (1) can be confirmed (2) or refused with a reason (3); a booked or due order (2, 5) can be
 * finished (6). Every change reloads the order lists.
 */
public class AppServieOrderDetailActivity extends BaseActivity implements OrderStatusCallback {

    TextView tvTitle, tvStatus, tvOrderNo, tvServiceName, tvUserName, tvServiceDate, tvServiceTime,
            tvServiceAddress, tvPrice, tvRemark, tvFailReason;
    Button btnConfirm, btnRefuse, btnFinish;

    private AppServiceOrderDetailPresenter presenter;
    private String orderNo;
    /**
     * Last order shown. It is null until the first successful load, which is why callPatient
     * checks it.
     */
    private AppServiceOrderDetail detail;

    void init() {
        // No check is made here: a missing extra leaves orderNo null, and that null goes to the
        // presenter and to every status update.
        orderNo = (String) getIntent().getSerializableExtra("INTENT_ORDERNO");
        tvTitle.setText(R.string.tv_order_detail);
        presenter = new AppServiceOrderDetailPresenter(context, this);
        presenter.getOrderDetail(orderNo);
    }

    void back() {
        appManager.finishActivity(this);
    }

    void confirmOrder() {
        // The reason is empty here and in finishOrder. Only the refuse path sends one.
        presenter.updateOrderStatus(orderNo, 2, "");
    }

    void finishOrder() {
        presenter.updateOrderStatus(orderNo, 6, "");
    }

    void refuseOrder() {
        List<SingleEntity> reasons = new ArrayList<>();
        String[] items = getResources().getStringArray(R.array.app_service_refuse_reasons);
        for (int i = 0; i < items.length; i++) {
            // Each reason's id is its array index as text, e.g. the third entry gets "2".
            reasons.add(new SingleEntity(items[i], String.valueOf(i)));
        }
        // The popup is anchored to btnRefuse. The status 3 update is sent only when a reason is
        // picked, with the string the popup hands back.
        ReasonPickerPopup.show(context, getString(R.string.tv_refuse_reason), reasons, btnRefuse,
                new ReasonPickerPopup.OnReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        presenter.updateOrderStatus(orderNo, 3, reason);
                    }
                });
    }

    void callPatient() {
        // Tapping does nothing until an order with a non-empty account has loaded. That account is
        // the number passed to the call check.
        if (detail != null && !TextUtils.isEmpty(detail.getSubmitUserAccount())) {
            TedPermissionUtils.checkCall(context, detail.getSubmitUserAccount());
        }
    }

    private void show(AppServiceOrderDetail d) {
        detail = d;
        tvStatus.setText(OrderStatus.getLabelByCode(d.getStatus()));
        tvOrderNo.setText(d.getOrderNo());
        tvServiceName.setText(d.getServiceName());
        tvUserName.setText(d.getSubmitUserName());
        tvServiceDate.setText(d.getServiceDate());
        tvServiceTime.setText(d.getServiceTime());
        tvServiceAddress.setText(d.getServiceAddress());
        tvPrice.setText(String.valueOf(d.getServicePrice()));
        tvRemark.setText(d.getRemark());
        tvFailReason.setText(d.getFailReason());
        tvFailReason.setVisibility(TextUtils.isEmpty(d.getFailReason()) ? View.GONE : View.VISIBLE);
        // Status 1 shows confirm and refuse, 2 or 5 shows finish, and any other code, e.g. 3 or 6,
        // hides all three. Each button is set both ways because show runs again after every
        // change.
        boolean unconfirmed = d.getStatus() == 1;
        boolean booked = d.getStatus() == 2 || d.getStatus() == 5;
        btnConfirm.setVisibility(unconfirmed ? View.VISIBLE : View.GONE);
        btnRefuse.setVisibility(unconfirmed ? View.VISIBLE : View.GONE);
        btnFinish.setVisibility(booked ? View.VISIBLE : View.GONE);
    }

    /** The loaded order; null when it could not be loaded. */
    @Override
    public void onOrderUpdated(long msgId, AppServiceOrderDetail result) {
        // A null result only toasts. The views and detail keep the last order shown.
        if (result == null) {
            toast.shortToast(R.string.tv_order_detail);
            return;
        }
        show(result);
    }

    /** The order after a status change. */
    @Override
    public void onOrderCancelled(AppServiceOrderDetail result) {
        show(result);
        // Posted after show, with an empty string, so subscribers to AppServiceOrderSearchEvent on
        // RxBus can reload.
        RxBus.getDefault().post(new AppServiceOrderSearchEvent(""));
    }
}
