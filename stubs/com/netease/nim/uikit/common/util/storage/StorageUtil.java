// Stand-in for the IM UI kit (not served): whether the app's storage has room for a file.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public class StorageUtil {
    private static final long THRESHOLD_MIN_SPACE = 20L * 1024 * 1024;

    public static boolean hasEnoughSpaceForWrite(Context context, StorageType type, boolean showToast) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        boolean enough = dir.getUsableSpace() >= THRESHOLD_MIN_SPACE;
        if (!enough && showToast) {
            Toast.makeText(context, "sdcard is full", Toast.LENGTH_SHORT).show();
        }
        return enough;
    }
}
