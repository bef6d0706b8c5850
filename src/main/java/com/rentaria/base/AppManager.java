/*
 * Keeps a static stack of live activities, newest last, and finishes them one at a time, by class,
 * by position or all at once. Pushing an activity records an open event in CellPointManager.
 * Finishing one records a close event for whichever activity is then on top. After each event the
 * whole record list is serialized with Gson and saved through SPUtils, and exit saves it once more
 * before ending the process.
 */
package com.rentaria.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.rentaria.util.Utils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.Stack;

public class AppManager {
    /**
     * Stays null until the first addActivity call, which is why most methods check it first.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;
    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * The records are saved before anything is finished or killed, since nothing runs after
     * killProcess. An exception at any step is printed, and the steps after it are skipped.
     */
    public void AppExit(Context context) {
        try {
            SPUtils.saveCellPoint(context, new Gson().toJson(CellPointManager.recordList));
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        // The start page is pushed onto the stack but never logged as an opened page.
        if (!activity.getClass().getSimpleName().equals("StartPageActivity_")) {
            CellPointManager.getInstance().addOpenActivity(
                    activity.getClass().getSimpleName());
            SPUtils.saveCellPoint(Utils.context, new Gson().toJson(CellPointManager.recordList));
        }
    }


    public Activity currentActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            activity = activityStack.lastElement();
        }
        return activity;
    }


    public void finishActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            Activity activity = activityStack.lastElement();
            finishActivity(activity);
        }
    }

    public void finishAllActivity() {
        if (activityStack != null) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * Returns 0 when no activity was ever added, and -1 when this activity is not on the stack.
     */
    public int getCurrentActivityIndex(Activity activity) {
        if (activityStack == null) {
            return 0;
        }
        return activityStack.lastIndexOf(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * The close event names the activity left on top after removal, not the one just finished.
     * When the stack is empty, no event is logged.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
            activity.finish();
            if (activityStack != null) {
                if (activityStack.size() != 0) {
                    if (activityStack.lastElement() != null) {
                        CellPointManager.getInstance().addCloseActivity(activityStack.lastElement().getClass().getSimpleName());
                        SPUtils.saveCellPoint(Utils.context, new Gson().toJson(CellPointManager.recordList));
                    }
                }
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Finishes only the first match from the bottom. Returning at once ends the loop before
        // the iterator meets the stack that finishActivity just shrank.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                return;
            }
        }
    }

    /**
     * Each position is read against the current stack, which shrinks after each finish. With [A,
     * B, C] and positions 0, 1, A is finished first, and then index 1 holds C.
     */
    public void finishActivity(int... position) {
        for (int i : position) {
            if (activityStack != null && i < activityStack.size()) {
                finishActivity(activityStack.get(i));
            }
        }
    }
}
