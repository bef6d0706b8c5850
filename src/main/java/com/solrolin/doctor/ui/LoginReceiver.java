/*
 * Reacts to any broadcast, whatever the intent holds, by closing every activity on AppManager's
 * stack and opening the login screen through AppRouter.
 */
package com.solrolin.doctor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrolin.doctor.AppRouter;
import com.rentaria.base.AppManager;

public class LoginReceiver extends BroadcastReceiver {
    public LoginReceiver() {
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        AppManager.getAppManager().finishAllActivity();
        AppRouter router = new AppRouter(context);
        router.navigateToLogin();
    }


}
