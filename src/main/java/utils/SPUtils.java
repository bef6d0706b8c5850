/*
 * Persists and reads app data through Android SharedPreferences, using fixed file names (O_F, U_F,
 * SEARCH_HISTORY, MESSAGE_LIST) and caller-given keys. Every method opens its file through
 * getSharedPreferences, and every method that writes uses a synchronous commit. Values that are
 * not plain strings, such as the stored Doctor, search histories and notification lists, are kept
 * as Gson JSON strings. The message methods filter or replace entries by the accId read from each
 * notification's JSON content. saveDatas and getDatas are the only synchronized methods.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.SysMsgEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * SharedPreferences 工具类
 */
public class SPUtils {

    /**
     * File names and keys shared by the methods below; MODEL_STATE is a key inside O_F and
     * USER_KEY a key inside U_F.
     */
    public static final String O_F = "other_file";
    public static final String MODEL_STATE = "model_state";
    public static final String U_F = "user_file";

    public static final String USER_KEY = "user_key";

    public static final String SEARCH_HISTORY = "search_history";
    public static final String MESSAGE_LIST ="message_list";

    /**
     * 保存数据到文件中
     *
     * @param context  上下文
     * @param fileName 存储文件名
     * @param mode     存储模式
     * @param datas    键值对数据
     * @return 是否保存成功
     */
    public static synchronized boolean saveDatas(Context context, String fileName, int mode, Map<String, String> datas) {
        // Returns false only when no preferences object is obtained; every entry in datas is put
        // into one editor and written by a single commit.
        SharedPreferences sharedPref = getSharedPreferences(context, fileName, mode);
        if (sharedPref == null) {
            return false;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        for (Map.Entry<String, String> item : datas.entrySet()) {
            editor.putString(item.getKey(), item.getValue());
        }
        editor.commit();
        return true;
    }

    /**
     * 从指定的文件中读取数据
     *
     * @param context  上下文
     * @param fileName 存储文件名
     * @param mode     存储模式
     * @param key      键
     * @return 返回对应的值
     */
    public static synchronized String getDatas(Context context, String fileName, int mode, String key) {
        SharedPreferences sharedPref = getSharedPreferences(context, fileName, mode);
        // A missing key yields the empty string, not null.
        String val = sharedPref.getString(key, "");
        return val;
    }

    /**
     * 保存用户使用model后的状态
     *
     * @param context 上下文
     * @param version 状态值
     */
    public static void saveModelState(Context context, String version) {
        // The state is stored under MODEL_STATE in O_F, overwriting any earlier value.
        SharedPreferences sharedPref = getSharedPreferences(context, O_F,
                Context.MODE_PRIVATE);
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(MODEL_STATE, version);
        editor.commit();
    }

    public static SharedPreferences getSharedPreferences(Context context, String fileName,
                                                          int mode) {
        SharedPreferences sharedPref = context.getSharedPreferences(fileName, mode);
        return sharedPref;
    }

    public static Doctor getUserInfo(Context context) {
        // The user is stored as Doctor JSON under USER_KEY; an absent or empty value makes this
        // return null, so callers must handle a missing user.
        String userJson = getSharedPreferences(context, U_F, Context.MODE_PRIVATE)
            .getString(USER_KEY, "");
        if (!TextUtils.isEmpty(userJson)) {
            return new Gson().fromJson(userJson, Doctor.class);
        }

        return null;
    }

    /**
     * 保存搜索历史
     *
     * @param context 上下文
     * @param history 历史记录
     * @param type    存储键
     */
    public static void saveHistory(Context context, ArrayList<String> history,String type){
        // The whole list is serialized and replaces the previous value, so each type key holds one
        // independent history, e.g. saving ["x","y"] under type "a" leaves type "b" untouched.
        String historyJson = new Gson().toJson(history);
        SharedPreferences sharedPreferences=getSharedPreferences(context,SEARCH_HISTORY,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(type,historyJson);
        editor.commit();
    }
    public static ArrayList<String> getDataHistory(Context context,String type){
        String clubInfo;
        ArrayList<String> list = new ArrayList<>();
        Gson gson = new Gson();
        SharedPreferences sharedPreferences=getSharedPreferences(context, SEARCH_HISTORY, Context.MODE_PRIVATE);
        clubInfo = sharedPreferences.getString(type, "");
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        // The empty list created above is replaced; the result is whatever Gson builds from the
        // stored JSON.
        list = gson.fromJson(clubInfo, listType);
        return list;
    }


    public static void saveMessage(Context context, CustomNotification message,String type,String accid){
        SharedPreferences sharedPreferences=getSharedPreferences(context,MESSAGE_LIST,Context.MODE_PRIVATE);
        // The new message is appended to every account's stored list under type, which is not
        // filtered by account here; the full list is then rewritten as JSON.
        ArrayList<CustomNotification> list = storedMessages(sharedPreferences, type);
        list.add(message);
        String historyJson = new Gson().toJson(list);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(type,historyJson);
        editor.commit();
    }

    /**
     * Saves accid's messages under type. Stored messages of other accounts are kept.
     */
    public static void saveMessageList(Context context, ArrayList<CustomNotification> message,String type,String accid){
        SharedPreferences sharedPreferences=getSharedPreferences(context,MESSAGE_LIST,Context.MODE_PRIVATE);
        ArrayList<CustomNotification> list = new ArrayList<>();
        // Each stored notification's content is parsed as SysMsgEntity JSON to read its accId, and
        // those of other accounts are kept before message is appended, e.g. stored [A1, B1, A2]
        // with accid A and message [A3] becomes [B1, A3].
        for (CustomNotification stored : storedMessages(sharedPreferences, type)) {
            if (!accid.equals(new Gson().fromJson(stored.getContent(), SysMsgEntity.class).getMsgInfo().getAccId())) {
                list.add(stored);
            }
        }
        list.addAll(message);
        String historyJson = new Gson().toJson(list);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(type,historyJson);
        editor.commit();
    }

    /** Every account's messages stored under type, or an empty list. */
    private static ArrayList<CustomNotification> storedMessages(SharedPreferences sharedPreferences, String type) {
        // Missing or empty storage yields a fresh mutable list, so callers can add to it directly.
        String stored = sharedPreferences.getString(type, "");
        if (TextUtils.isEmpty(stored)) {
            return new ArrayList<>();
        }
        Type listType = new TypeToken<ArrayList<CustomNotification>>() {}.getType();
        return new Gson().fromJson(stored, listType);
    }



    public static ArrayList<CustomNotification> getMessageList(Context context,String type,String accid){
        String clubInfo;
        ArrayList<CustomNotification> list = new ArrayList<>();
        Gson gson = new Gson();
        SharedPreferences sharedPreferences=getSharedPreferences(context, MESSAGE_LIST, Context.MODE_PRIVATE);
        clubInfo = sharedPreferences.getString(type, "");
        // Unlike storedMessages, nothing stored gives null rather than an empty list.
        if(TextUtils.isEmpty(clubInfo)){
            return null;
        }
        Type listType = new TypeToken<ArrayList<CustomNotification>>() {}.getType();
        list = gson.fromJson(clubInfo, listType);
        ArrayList<CustomNotification> messageList = new ArrayList<>();
        // Keeps stored order and returns only notifications whose parsed accId equals accid; an
        // account with no matches gets an empty list.
        for (int i = 0; i < list.size(); i++) {
            CustomNotification message = list.get(i);
            SysMsgEntity sysMsgEntity = new Gson().fromJson(message.getContent(), SysMsgEntity.class);
            if(sysMsgEntity.getMsgInfo().getAccId().equals(accid)){
                messageList.add(message);
            }
        }
        return messageList;
    }
}
