// Stand-in for RxPermissions 0.9 (RxJava 1): request(..) emits true when every permission is granted. Missing
// ones are asked for through the system dialog; the answer is read when the activity next asks, so a first
// request for an ungranted permission emits false.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && Build.VERSION.SDK_INT >= 23) {
            mActivity.requestPermissions(missing.toArray(new String[0]), 42);
        }
        return Observable.just(missing.isEmpty());
    }
}
