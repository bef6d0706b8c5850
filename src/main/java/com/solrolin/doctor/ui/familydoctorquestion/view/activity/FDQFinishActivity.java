/*
 * Shows a finished screen with a fixed title and closes it on its own after 3000 ms. The back
 * button closes it sooner. Both the back path and onDestroy cancel the timer so the task cannot
 * fire again.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 结束等待界面
 */
@EActivity(R.layout.fdq_finish_activity)
public class FDQFinishActivity extends BaseActivity {
    @ViewById
    TextView titleView;
    /**
     * The timer is created in scheduleFinish, which init calls before any click can arrive.
     */
    private Timer timer;

    @AfterViews
    void init() {
        titleView.setText(R.string.tv_fdq_finish);
        scheduleFinish();
    }

    @Click(R.id.iv_back)
    void onBackClicked() {
        timer.cancel();
        appManager.finishActivity(this);
    }

    private void scheduleFinish() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, not the UI thread.
                appManager.finishActivity(FDQFinishActivity.this);
                if (timer != null) {
                    timer.cancel();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before init has created the timer.
        if (timer != null) {
            timer.cancel();
        }
    }
}
