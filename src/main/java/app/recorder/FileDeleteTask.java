/*
 * Background task that deletes each given path that exists on disk; the result of each delete is
 * ignored and the task returns null.
 */
package app.recorder;

import android.os.AsyncTask;

import java.io.File;

class FileDeleteTask extends AsyncTask {
    final String[] paths;

    FileDeleteTask(ProjectClipManager projectClipManager, String[] fileNames) {
        super();
        this.paths = fileNames;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        for (String fileName : paths) {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        }
        return null;
    }
}
