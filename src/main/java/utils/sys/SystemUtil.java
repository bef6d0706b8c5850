/*
 * Finds the name of the process the caller runs in by matching its pid against the running app
 * processes, retrying every 100 ms until a name is found.
 */
package utils.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtil {

    /**
     * 获取当前进程名
     *
     * @param context
     * @return 进程名
     */
    public static final String getProcessName(Context context) {
        String processName = null;

        // ActivityManager
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // There is no retry limit: if no entry ever matches this pid, the call never returns and
        // blocks the calling thread.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses() ) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            // go home
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and the loop goes on instead of ending.
                e.printStackTrace();
            }
        }
    }
}
