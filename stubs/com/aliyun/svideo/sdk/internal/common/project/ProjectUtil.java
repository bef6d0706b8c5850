// Stand-in for the Aliyun short-video project helper: project folders under the app's files and
// project.json read/write.
package com.aliyun.svideo.sdk.internal.common.project;

import android.content.Context;

import com.aliyun.jasonparse.JSONSupportImpl;

import java.io.File;
import java.io.IOException;

public class ProjectUtil {
    public static File newProjectDir(Context context, long id) {
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(new File(base, "project"), String.valueOf(id));
    }

    /** The project in the file, or null when there is none or it cannot be read. */
    public static Project readProject(File file, JSONSupportImpl json) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return json.readValue(file, Project.class);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeProject(Project project, File file, JSONSupportImpl json) {
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            json.writeValue(file, project);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
