/*
 * Shows a message list screen: a title bar over a FdqMsgFragment held in the fl_msg container.
 * init() sets the bar texts, reuses or adds the fragment, then subscribes to AppServiceMsgEvent on
 * the shared RxBus so the title can show the latest message count. Tapping the right-hand text
 * clears the fragment's unread count and asks it to reload its recent contacts.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceMsgEvent;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FdqMsgFragment;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FdqMsgFragmentGenerated;
import com.rentaria.rxbus.RxBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_msg_list_activity)
public class FDQMessageListActivity extends BaseFragmentActivity {

    @ViewById
    TextView titleText;

    @ViewById
    TextView rightText;

    public FdqMsgFragment msgFragment;

    private void initRxBus() {
        // The subscription is kept in mSubscription from the base class. Each non-null event
        // replaces the title set in init() with the formatted message count.
        mSubscription = RxBus.getDefault().toObservable(AppServiceMsgEvent.class)
                .subscribe(new rx.functions.Action1<AppServiceMsgEvent>() {
                    @Override
                    public void call(AppServiceMsgEvent event) {
                        if (event != null) {
                            titleText.setText(String.format(FDQMessageListActivity.this.getString(R.string.tv_fdq_question_count), event.getMsgNum()));
                        }
                    }
                });
    }

    @Click(R.id.tv_right)
    void markAllRead() {
        msgFragment.unreadCount = 0;
        msgFragment.loadRecentContacts(true);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        titleText.setText(R.string.fdq_title);
        rightText.setText(R.string.tv_read_all);
        // After the activity is recreated, the fragment manager has already restored the fragment
        // into fl_msg; reusing it avoids adding a second copy.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_msg);
        if (existing instanceof FdqMsgFragment) {
            msgFragment = (FdqMsgFragment) existing;
        } else {
            msgFragment = new FdqMsgFragmentGenerated();
            loadFragment(R.id.fl_msg, msgFragment);
        }

        initRxBus();
    }

    private void loadFragment(@IdRes int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.add(containerViewId, fragment);
        // commit() schedules the add rather than running it at once.
        transaction.commit();
    }
}
