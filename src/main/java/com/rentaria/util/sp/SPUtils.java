/*
 * Static helpers that read and write values in SharedPreferences. Several values live in a file
 * named the same as their key, such as CELL_POINT, LEARNING_DATE, MAINTAIN_KEY, NETWORK_STATUS_KEY
 * and STATISTIC_COUNT. The SEND_CODE_TIME file holds both the send-code time and the exit time.
 * OTHER_FILE and USER_FILE hold the first-start marker and the user JSON, and
 * removeDatasFromSharedPreferences empties them together. Every lookup goes through
 * getSharedPreferences, and the writers shown use commit, which writes synchronously.
 */
package com.rentaria.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.rentaria.base.entityv1.User;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 功 能：SharedPreferences存储本地信息
 */

public class SPUtils {
    /**
     * Used only as a file name; the history list itself is stored under the key "searh" inside
     * that file.
     */
    public static final String SEARCH_HISTORY = "search_history";
    public static final String FIRST_START = "first_start";
    public static final String USER_KEY = "user_key";

    /**
     * These two are file names only; keys such as USER_KEY and FIRST_START are stored inside them.
     */
    public static final String USER_FILE = "user_file";
    public static final String OTHER_FILE = "other_file";
    public static final String NETWORK_STATUS_KEY = "network_status_key";
    public static final String MAINTAIN_KEY = "maintain_key";  //系统维护
    public static final String LEARNING_DATE = "learning_date";

    public static final String SEND_CODE_TIME = "send_code_time";
    public static final String EXIT_FORGET_PWD_TIME = "exit_forget_pwd_time";

    public static final String VIDEO_PLAY_HIS_FILE = "VIDEO_PLAY_HIS_FILE";

    public static final String CELL_POINT = "cell_point";

    public static final String STATISTIC_COUNT = "statistic_count";//统计存储的数据
    public static final String MODEL_STATE = "model_state";
    public static final String ROLE_TYPE = "role_type";
    public static final String ACCESS_TOKEN = "Access-token";


    /**
     * 清除sharedpreferences中的所有数据
     *
     * @param context 应用程序上下文
     * @param name    文件名
     */
    public static void clearFile(Context context, String name) {
        // The in-memory instance is cleared before the XML file is deleted. Deleting the file
        // alone would leave the values cached in the instance that getSharedPreferences keeps
        // returning.
        String filepath = "/data/data/" + context.getPackageName().toString() + "/shared_prefs";
        // 清除内存中的SharedPreferences
        SharedPreferences sp = getSharedPreferences(context, name, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().clear().commit();
        }
        // 清除sharedpreferencesxml文件
        File file = new File(filepath, name + ".xml");
        if (file.exists()) {
            file.delete();
        }
    }

    public static String getCellPoint(Context context) {
        return getSharedPreferences(context, CELL_POINT, Context.MODE_PRIVATE)
                .getString(CELL_POINT, "");
    }

    public static ArrayList<String> getDataHistory(Context context) {
        ArrayList<String> strlist = new ArrayList<>();
        SharedPreferences sp = context.getSharedPreferences(SEARCH_HISTORY, Context.MODE_PRIVATE);
        // The key "searh" must match the one saveHistory writes. When nothing was saved, s is "",
        // Gson returns null for empty input, and the caller receives null instead of the empty
        // list built above.
        String s = sp.getString("searh", "");
        Gson gson = new Gson();
        strlist = gson.fromJson(s, new TypeToken<ArrayList<String>>() {
        }.getType());
        return strlist;
    }

    /**
     * 获取上次倒计时时间
     */
    public static long getExitForgetPwdTime(Context context) {
        // Reads the long that saveSendCodeTime writes with the int in the same commit. Returns 0
        // when none was saved.
        return getSharedPreferences(context, SEND_CODE_TIME, Context.MODE_PRIVATE)
                .getLong(EXIT_FORGET_PWD_TIME, 0);
    }

    /**
     * (获取)本地存储key值的value,value为Int
     *
     * @param context    上下文空间
     * @param filekey    SharedPreferences文件名key
     * @param fileStyle  文件类型
     * @param contentKey 取值内容内容的key
     */
    public static int getIntegerDatas(Context context, String filekey, int fileStyle, String contentKey) {
        // Returns 0 when the key is absent. If a non-int was stored under the key, getInt throws
        // ClassCastException.
        int studyDatas = getSharedPreferences(context, filekey, fileStyle)
                .getInt(contentKey, 0);
        return studyDatas;
    }

    /**
     * 第一次打开app
     */
    public static Boolean getIsFirstStart(Context context) {
        // 读取SharedPreferences中需要的数据
        Boolean firstStart = true;
        // Only the presence of the string matters, not its content. The first call writes the
        // marker and returns true, and later calls return false until OTHER_FILE is cleared.
        String isFirstStart = getSharedPreferences(context, OTHER_FILE, Context.MODE_PRIVATE)
                .getString(FIRST_START, null);// 获取到firstStart的值
        if (TextUtils.isEmpty(isFirstStart)) { //第一次启动app
            Map<String, String> map = new HashMap<>();
            map.put(FIRST_START, "is First = false");
            saveDatas(context, OTHER_FILE, Context.MODE_PRIVATE, map);
        } else {
            firstStart = false;
        }
        return firstStart;
    }

    public static String getLearningDate(Context context) {
        // The default is the current time minus 30 × 60 × 1000 = 1,800,000 ms, formatted with
        // FORMAT_LONG. The default is not written back, so each call with nothing saved gives a
        // fresh value.
        return getSharedPreferences(context, LEARNING_DATE, Context.MODE_PRIVATE)
                .getString(LEARNING_DATE,
                        DateUtils.timeStampToDateStr(System.currentTimeMillis() - 30 * 60 * 1000, DateUtils.FORMAT_LONG)
                );
    }

    /**
     * 获取维护信息
     */
    public static String getMaintainInfo(Context context) {
        // Null when nothing was saved.
        return getSharedPreferences(context, MAINTAIN_KEY, Context.MODE_PRIVATE)
                .getString(MAINTAIN_KEY, null);
    }

    /**
     * 获取无网络时的网络状态
     */
    public static boolean getNetworkStatus(Context context) {
        return getSharedPreferences(context, NETWORK_STATUS_KEY, Context.MODE_PRIVATE)
                .getBoolean(NETWORK_STATUS_KEY, false);
    }

    /**
     * 获取上次倒计时时间
     */
    public static int getSendCodeTime(Context context) {
        // Returns 0 when saveSendCodeTime has never run.
        return getSharedPreferences(context, SEND_CODE_TIME, Context.MODE_PRIVATE)
                .getInt(SEND_CODE_TIME, 0);
    }

    /**
     * Context returns the same instance for the same name within a process, so every helper here
     * shares one cached copy per file.
     */
    public static SharedPreferences getSharedPreferences(Context context, String fileName, int mode) {
        return context.getSharedPreferences(fileName, mode);
    }

    /**
     * 取出 StatisticRequest Json
     */
    public static String getStatisticJson(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, STATISTIC_COUNT, Context.MODE_PRIVATE);
        // The value is read before it is cleared. Putting a null string removes the key, so a
        // second call returns null until saveStatisticInfo stores a new value.
        String statisticInfo = sharedPreferences.getString(STATISTIC_COUNT, null);
        saveStatisticInfo(context, null);//清空
        return statisticInfo;
    }

    /**
     * (获取)本地存储key值的value,value为String
     *
     * @param context    上下文空间
     * @param filekey    SharedPreferences文件名key
     * @param fileStyle  文件类型
     * @param contentKey 取值内容内容的key
     */
    public static String getStringDatas(Context context, String filekey, int fileStyle, String contentKey) {
        // Returns "" rather than null when the key is absent.
        String pushId = getSharedPreferences(context, filekey, fileStyle)
                .getString(contentKey, "");
        return pushId;
    }

    public static User getUserInfo(Context context) {
        User user = null;
        // With nothing stored this returns null. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        String userData = getSharedPreferences(context, USER_FILE, Context.MODE_PRIVATE)
                .getString(USER_KEY, "");
        if (!TextUtils.isEmpty(userData)) {
            Gson gson = new Gson();
            user = gson.fromJson(userData, User.class);
        }
        return user;
    }

    /**
     * 清除本地存储的某些文件信息
     *
     * @param context 上下文空间
     * @param style   存储文件的类型
     */
    public static void removeDatasFromSharedPreferences(Context context, int style) {
        // Only OTHER_FILE and USER_FILE are emptied. Clearing OTHER_FILE also removes the
        // first-start marker, so getIsFirstStart returns true again. style should match the mode
        // the other helpers use for these files.
        List<String> sharedPreferencesFileList = new ArrayList<>();
        sharedPreferencesFileList.add(OTHER_FILE);
        sharedPreferencesFileList.add(USER_FILE);
        for (String fileName : sharedPreferencesFileList) {
            SharedPreferences sp = getSharedPreferences(context, fileName, style);
            if (sp == null) return;
            Editor editor = sp.edit();
            editor.clear();
            editor.commit();
        }
    }

    public static void saveCellPoint(Context context, String point) {
        SharedPreferences sp = getSharedPreferences(context, CELL_POINT, Context.MODE_PRIVATE);
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        // Overwrites any earlier point; getCellPoint returns "" when none was saved.
        editor.putString(CELL_POINT, point);
        editor.commit();
    }

    /**
     * 将key-value 类的数据存入特定的SharedPreferences 文件中
     *
     * @param context   上下文空间
     * @param filekey   SharedPreferences文件名称
     * @param fileStyle 文件类型
     * @param datas     要存储的数据集合
     */
    public static boolean saveDatas(Context context, String filekey, int fileStyle, Map<String, String> datas) {
        SharedPreferences sharedPreferences = getSharedPreferences(context, filekey, fileStyle);
        if (sharedPreferences == null) return false;
        Editor editor = sharedPreferences.edit();
        // Every value is stored as a string, and keys not present in datas keep their old values.
        // The method returns true whenever the lookup succeeds, whatever commit reports.
        for (Map.Entry<String, String> map : datas.entrySet()) {
            editor.putString(map.getKey(), map.getValue());
        }
        editor.commit();
        return true;
    }

    public static void saveHistory(Context context, ArrayList<String> list) {
        Gson gson = new Gson();
        // The whole list is serialized and replaces the previous history; getDataHistory reads it
        // back from the same key.
        String listtoJson = gson.toJson(list);
        SharedPreferences sp = getSharedPreferences(context, SEARCH_HISTORY, Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("searh", listtoJson);
        editor.commit();
    }

    public static void saveLearningDate(Context context, String point) {
        SharedPreferences sp = getSharedPreferences(context, LEARNING_DATE, Context.MODE_PRIVATE);
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LEARNING_DATE, point);
        editor.commit();
    }

    /**
     * 保存维护信息
     */
    public static void saveMaintainInfo(Context context, String message) {
        SharedPreferences sp = getSharedPreferences(context, MAINTAIN_KEY, Context.MODE_PRIVATE);
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(MAINTAIN_KEY, message);
        editor.commit();
    }

    /**
     * 保存网络状态
     */
    public static void saveNetworkStatus(Context context, boolean status) {
        SharedPreferences sp = getSharedPreferences(context, NETWORK_STATUS_KEY, Context.MODE_PRIVATE);
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(NETWORK_STATUS_KEY, status);
        editor.commit();
    }

    /**
     * 保存上次倒计时时间
     */
    public static void saveSendCodeTime(Context context, int code, long exit) {
        SharedPreferences sp = getSharedPreferences(context, SEND_CODE_TIME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The int and the long go into one editor so that a single commit writes both together.
        editor.putInt(SEND_CODE_TIME, code);
        editor.putLong(EXIT_FORGET_PWD_TIME, exit);
        editor.commit();
    }

    public static void saveStatisticInfo(Context context, String statisticInfo) {
        SharedPreferences sp = getSharedPreferences(context, STATISTIC_COUNT, Context.MODE_PRIVATE);
        if (sp == null) return;
        SharedPreferences.Editor editor = sp.edit();
        // Passing null removes the key, which getStatisticJson relies on to empty the stored data.
        editor.putString(STATISTIC_COUNT, statisticInfo);
        editor.commit();
    }

    public static boolean saveUserInfo(Context context, String user) {
        boolean bool = false;
        SharedPreferences sp = getSharedPreferences(context, USER_FILE, Context.MODE_PRIVATE);
        // A null user string stores nothing and returns false. The stored text should be JSON that
        // Gson can turn into a User, or getUserInfo will fail.
        if (sp != null && user != null) {
            Editor editor = sp.edit();
            editor.putString(USER_KEY, user);
            editor.commit();
            bool = true;
        }
        return bool;
    }
    public static boolean saveVideoPosition(Context context,String videoId,int position){
        SharedPreferences sp = getSharedPreferences(context, VIDEO_PLAY_HIS_FILE, Context.MODE_PRIVATE);
        if (sp == null){
            return false;
        }
        Editor editor = sp.edit();
        // Each video ID is its own key in this file, and the result is whatever commit reports, so
        // a failed write gives false.
        editor.putInt(videoId,position);
        return editor.commit();
    }

    public static <T> T getUserInfo(Context context, Class<T> modelClass) {
        // Reads the same USER_KEY JSON as getUserInfo(Context) but parses it into the class the
        // caller passes. Returns null when nothing is stored.
        String userData = getSharedPreferences(context, USER_FILE, Context.MODE_PRIVATE)
                .getString(USER_KEY, "");
        if (!TextUtils.isEmpty(userData)) {
            Gson gson = new Gson();
            return gson.fromJson(userData, modelClass);
        }
        return null;
    }
}
