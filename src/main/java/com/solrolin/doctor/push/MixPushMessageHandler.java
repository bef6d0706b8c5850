package com.solrolin.doctor.push;

import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;

/**
 * Handles the vendor (Mi) push channel's notifications: a tap goes the SDK's default way (the
 * notification entrance, i.e. the launcher with the message), and clearing removes the app's
 * notifications.
 */
public class MixPushMessageHandler {

    /** False: the SDK opens the notification entrance with the payload. */
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        return false;
    }

    public boolean cleanMixPushNotifications(Context context, int pushType) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        return true;
    }
}
