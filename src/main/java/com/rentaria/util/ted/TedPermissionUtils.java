/*
 * Requests fixed groups of Android runtime permissions through RxPermissions and turns the single
 * Boolean it emits into PermissionListener callbacks. Each method builds a new RxPermissions from
 * the given context, which must be an Activity because of the cast. It then requests one
 * permission set and subscribes an Action1 that maps true to onPermissionGranted and false to
 * onPermissionDenied. One checkCall overload takes no listener and instead places a phone call
 * once permission is granted. No fields exist, so nothing is shared between calls.
 */
package com.rentaria.util.ted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

public class TedPermissionUtils {
    public static void checkCall(final Context context, final PermissionListener permissionListener) {
        // The cast throws ClassCastException if the context is not an Activity, for example an
        // application context.
        new RxPermissions((Activity) context).request(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // With a null listener the user is still prompted, but the result is dropped.
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    // The denied list is passed as null rather than naming which permissions were
                    // refused, so listeners must not iterate it unchecked.
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    /**
     * Requests the same permission pair as the listener overload, but dials directly on grant; on
     * denial nothing happens and the caller is not told.
     */
    public static void checkCall(final Context context, final String phone) {
        new RxPermissions((Activity) context).request(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    // The phone string is appended unchanged: "123" gives the URI tel:123, and a
                    // null phone gives tel:null.
                    intent.setData(Uri.parse("tel:" + phone));
                    // ACTION_CALL starts the call itself rather than opening the dialer, which is
                    // why CALL_PHONE is requested first.
                    context.startActivity(intent);
                }
            }
        });
    }

    public static void checkSMS(final Context context, final PermissionListener permissionListener) {
        // Reading and receiving SMS are asked for together, and the listener gets one combined
        // result.
        new RxPermissions((Activity) context).request(
                Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    public static void checkSDCardRW(final Context context, final PermissionListener permissionListener) {
        // Write and read storage access are requested as one pair, so granting only read still
        // reports denial.
        new RxPermissions((Activity) context).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    public static void checkRWPhone(final Context context, final PermissionListener permissionListener) {
        new RxPermissions((Activity) context).request(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    public static void checkLocation(final Context context, final PermissionListener permissionListener) {
        // All three location permissions must be granted for onPermissionGranted; coarse alone
        // counts as denied.
        new RxPermissions((Activity) context).request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    public static void checkAlbums(final Context context, final PermissionListener permissionListener) {
        // Camera and storage-read are bundled, so refusing either one denies the whole request.
        new RxPermissions((Activity) context).request(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

    public static void checkRecoder(final Context context, final PermissionListener permissionListener) {
        // Only one permission is requested here, so the Boolean reflects just audio recording.
        new RxPermissions((Activity) context).request(
                Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (permissionListener == null) return;
                if (aBoolean) {
                    permissionListener.onPermissionGranted();
                } else {
                    permissionListener.onPermissionDenied(null);
                }
            }
        });
    }

}
