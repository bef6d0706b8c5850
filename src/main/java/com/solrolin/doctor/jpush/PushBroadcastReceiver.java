/*
 * Declares a broadcast receiver whose onReceive ignores every intent it receives.
 */
package com.solrolin.doctor.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
