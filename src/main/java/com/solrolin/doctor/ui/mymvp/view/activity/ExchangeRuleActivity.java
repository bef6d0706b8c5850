/*
 * Screen that shows the exchange rule text. After views are bound, init sets the title, builds a
 * BillDetailPresenter with this screen as callback and asks it to load the configured description,
 * which comes back through showExchangeRule and fills ruleView.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.BillDetailPresenter;
import com.solrolin.doctor.ui.contract.ExchangeRuleCallback;
import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 提现规则界面
 */
@EActivity(R.layout.exchange_rule_activity)
public class ExchangeRuleActivity extends BaseActivity implements ExchangeRuleCallback {

    @ViewById
    TextView titleView, ruleView;

    private BillDetailPresenter presenter;

    @Click(R.id.rl_left)
    void backBtnClickable() {
        // The back area closes this screen through the shared app manager.
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new BillDetailPresenter(this);

        titleView.setText(getString(R.string.exchange_rule));

        // The request is sent only after the presenter and title are set up.
        presenter.loadConfigDescription();

    }

    @Override
    public void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> result) {
        // getMessage carries the rule entity, whose description is shown unchanged.
        ExchangeRuleEntity entity = result.getMessage();
        ruleView.setText(entity.getDescription());
    }

    @Override
    public void showExchangeBill(BaseObjEntityV2<BillDetailEntity> result) {

    }

}
