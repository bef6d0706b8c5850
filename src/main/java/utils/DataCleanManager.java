package utils;

import android.content.Context;

import java.io.File;

/**
 * The settings screens' "clear cache": deletes what the app keeps in its internal and external
 * cache folders. The stored login and settings stay.
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteContents(f);
            }
            f.delete();
        }
    }
}
