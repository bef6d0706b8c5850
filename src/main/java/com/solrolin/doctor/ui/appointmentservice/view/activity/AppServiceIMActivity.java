/*
 * Shows the appointment-service message list inside this screen and keeps the title in step with a
 * message count. init creates an AppServiceMsgFragmentViews, adds it to the fl_msg container,
 * subscribes to AppServiceMsgEvent on the default RxBus and labels the right text. Each event
 * rewrites the title with its getMsgNum(). The read-all control resets the fragment's unread count
 * and asks it to reload recent contacts.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceMsgEvent;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceMsgFragment;
import com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceMsgFragmentViews;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.rentaria.rxbus.RxBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.app_service_im_activity)
public class AppServiceIMActivity extends BaseFragmentActivity {

    /**
     * Null until init runs; onReadAllClick dereferences it, so it relies on init having run first.
     */
    public AppServiceMsgFragment msgFragment;

    @ViewById(R.id.tv_title)
    TextView countText;

    @ViewById(R.id.tv_right)
    TextView readAllText;

    @AfterViews
    void init() {
        msgFragment = new AppServiceMsgFragmentViews();
        loadFragment(R.id.fl_msg, msgFragment);
        initRxBus();
        readAllText.setText(R.string.tv_read_all);
    }

    private void initRxBus() {
        // The subscription is kept in the inherited mSubscription field. A null event is ignored,
        // so the title keeps its last count.
        mSubscription = RxBus.getDefault().toObservable(AppServiceMsgEvent.class)
                .subscribe(new rx.functions.Action1<AppServiceMsgEvent>() {
                    @Override
                    public void call(AppServiceMsgEvent event) {
                        if (event != null) {
                            // For example, an event whose getMsgNum() is 5 fills the format
                            // placeholder of tv_app_service_count with 5.
                            countText.setText(String.format(getString(R.string.tv_app_service_count), event.getMsgNum()));
                        }
                    }
                });
    }

    /**
     * Uses add rather than replace, so each call puts another fragment into the container; init
     * calls it once per run.
     */
    private void loadFragment(@IdRes int fragmentControllerId, Fragment fragment) {
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.add(fragmentControllerId, fragment);
        fragmentManager.commit();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click(R.id.tv_right)
    void onReadAllClick() {
        // The count is cleared before loadRecentContacts(true) so the reload starts from zero.
        msgFragment.unreadCount = 0;
        msgFragment.loadRecentContacts(true);
    }
}
