/*
 * Shows the server maintenance screen and waits for the user to retry. After the views are bound,
 * init hides the back icon, sets the title and starts a 30-second timer that reports statistics.
 * The retry button probes the network over HTTP on an io thread. On success it stops the timer and
 * routes to main or to login, depending on the current user. The timer is also stopped in
 * onDestroy, and the back key needs a second press within two seconds to exit the app.
 */
package com.solrolin.doctor.ui.maintain;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.statistics.Statistics;
import com.rentaria.util.sp.SPUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.NetUtil;

@EActivity(R.layout.maintain_layout)
public class MaintainActivity extends BaseActivity {

    @ViewById
    ImageView backImage;
    @ViewById
    TextView titleView;

    /**
     * Starts at 0, so the first back press is always seconds after the epoch and takes the toast
     * branch.
     */
    private long lastBackPressTime = 0;
    /**
     * Timer handle for the periodic statistics report; unsubscribed on a successful network check
     * or in onDestroy.
     */
    private Subscription timerSubscription;

    /**
     * The just(null) source emits once on the io scheduler, where map performs the blocking HTTP
     * check; the empty onError swallows any failure, so the screen stays as it is.
     */
    private void checkNetwork() {
        Observable.<Object>just(null)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return NetUtil.isConnByHttp(context);
                    }
                }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean connected) {
                // The result is stored whether or not a connection was found; with no connection
                // nothing else happens and the timer keeps running.
                SPUtils.saveNetworkStatus(context, connected);
                if (connected) {
                    // Stops the periodic reporting before leaving the screen.
                    if (timerSubscription != null) {
                        timerSubscription.unsubscribe();
                    }
                    // A missing user or one flagged isLogout goes to login; any other user goes to
                    // main.
                    if (mUser != null && !mUser.isLogout) {
                        uiControler.goToMain();
                    } else {
                        new AppRouter(context).goToLogin();
                    }
                }
            }
        });
    }

    @Click(R.id.btn_refresh)
    void onRetryClick() {
        // Sends one collection at once, with the true argument, before rechecking the network.
        Statistics.sendCountCollection(true);
        checkNetwork();
    }

    @AfterViews
    void init() {
        // Relies on backImage and titleView already being bound, since they are used without null
        // checks.
        backImage.setVisibility(View.GONE);
        titleView.setText(R.string.server_maintain);

        // Report statistics periodically while the server is under maintenance
        timerSubscription = Observable.interval(30 * 1000, TimeUnit.MILLISECONDS).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Long tick) {
                // Observable.interval waits a full period before its first tick, so the first
                // report goes out 30 s after init and then one every 30 s on RxJava's computation
                // scheduler.
                Statistics.sendCountCollection();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Null when init never ran, so the check avoids a NullPointerException during teardown.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10,000 ms with the last press at 0 gives a gap above 2,000, so
            // it shows the toast and records 10,000; a press at 11,500 gives a gap of 1,500 and
            // exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000L) {
                toast.shortToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                appManager.AppExit(context);
            }
            // Consuming the back key stops the default handler from finishing only this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
