/*
 * Completes the detail screen when it is created: each view field the parent reads is looked up
 * once, each click is routed to the matching parent method, and init is called last.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrolin.doctor.R;

/**
 * Binds app_service_order_detail_activity onto AppServieOrderDetailActivity's views and clicks,
 * then runs its init().
 */
public final class AppServieOrderDetailActivity_ extends AppServieOrderDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, or every lookup returns null.
        setContentView(R.layout.app_service_order_detail_activity);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        tvServiceName = (TextView) findViewById(R.id.tv_service_name);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvServiceDate = (TextView) findViewById(R.id.tv_service_date);
        tvServiceTime = (TextView) findViewById(R.id.tv_service_time);
        tvServiceAddress = (TextView) findViewById(R.id.tv_service_address);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        // The back arrow is not kept in a field. Only its click is needed.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // The buttons get listeners even while hidden. show decides which ones are visible from
        // the status.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmOrder();
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseOrder();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishOrder();
            }
        });
        // Tapping the patient name starts the call path, which does nothing until the order has
        // loaded.
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPatient();
            }
        });
        // init must come after binding: it writes tvTitle at once, and the presenter's callbacks
        // fill the other fields through show.
        init();
    }
}
