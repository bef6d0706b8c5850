package com.solrolin.doctor.jpush;

import android.content.Context;

import com.rentaria.util.LogUtils;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of the push tag, alias and mobile-number operations (the app sets none of
 * its own, so a result is only logged with its error code).
 */
public class PushResultDispatcher {

    private static final String TAG = "PushResultDispatcher";
    private static final PushResultDispatcher INSTANCE = new PushResultDispatcher();

    public static PushResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void onTagResult(Context context, JPushMessage message) {
        log("tags " + message.getTags(), message);
    }

    public void onCheckTagResult(Context context, JPushMessage message) {
        log("check tag " + message.getCheckTag() + " " + message.getTagCheckStateResult(), message);
    }

    public void onAliasResult(Context context, JPushMessage message) {
        log("alias " + message.getAlias(), message);
    }

    public void onMobileNumberResult(Context context, JPushMessage message) {
        log("mobile number", message);
    }

    private void log(String what, JPushMessage message) {
        LogUtils.e(TAG, what + " sequence " + message.getSequence() + " error " + message.getErrorCode());
    }
}
