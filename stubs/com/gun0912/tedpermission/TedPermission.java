// Stand-in for TedPermission 1.x: check() reports granted when every listed permission is held, else asks the
// system for the missing ones and reports them as denied (the denied message is shown as a toast).
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.util.ArrayList;

public class TedPermission {
    private final Context context;
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private CharSequence deniedMessage;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setDeniedMessage(String deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setDeniedMessage(int stringRes) {
        this.deniedMessage = context.getString(stringRes);
        return this;
    }

    public void check() {
        if (listener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        }
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        }
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(denied.toArray(new String[0]), 43);
        }
        if (deniedMessage != null) {
            Toast.makeText(context, deniedMessage, Toast.LENGTH_SHORT).show();
        }
        // The missing permissions are reported as denied at once, before the user answers the
        // system request; TedPermission waits for that answer and calls onPermissionGranted if the
        // user grants them.
        listener.onPermissionDenied(denied);
    }
}
