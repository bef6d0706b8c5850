/*
 * Shows the audit-failure screen, whose only action is closing itself through the shared
 * appManager when the back icon is tapped; init does nothing.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.learning_audit_failure_activity)
public class AuditFailureActivity extends BaseActivity {

    @AfterViews
    void init() {

    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

}
