/*
 * Shows a withdrawal's detail screen for the id passed under "id" in the intent extras and leads
 * on to its progress screen. init() stores the id and sets the title. The back row finishes the
 * screen, and the progress button opens the progress screen with that id and comeFrom 1, then
 * finishes this one.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.withdraw_detail_activity)
public class WithdrawDetailActivity extends BaseActivity {

    @ViewById
    TextView titleView;

    private String withdrawId = null;

    @AfterViews
    void init() {
        bundle = getIntent().getExtras();
        withdrawId = bundle.getString("id");
        titleView.setText(getString(R.string.withdraw_detail));
    }


    @Click({R.id.rl_left, R.id.btn_see_progress})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                appManager.finishActivity();
                break;
            case R.id.btn_see_progress:
                // This local bundle shadows the inherited field and is built fresh for the
                // progress screen.
                Bundle bundle = new Bundle();
                bundle.putString("id", withdrawId);
                bundle.putInt("comeFrom", 1);
                uiControler.goWithdrawProgress(context, bundle);
                appManager.finishActivity();
                break;
            default:
                break;
        }

    }
}
