/*
 * Base for archivers: subclasses extract or build archives and post listener callbacks through
 * mHandler.
 */
package utils.archiver;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public abstract class BaseArchiver {

    public abstract void doUnArchiver(String path, String targetPath,final String password, final IArchiverListener listener);
    public abstract void doArchiver(File[] file, String targetPath);

    protected String TAG = getClass().getSimpleName();
    /**
     * Bound to the Looper of the constructing thread, so posted callbacks run there.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
}
