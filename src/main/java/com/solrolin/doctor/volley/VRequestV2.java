/*
 * Sends signed JSON requests through the shared Volley queue, with a loading dialog and a toast
 * for abnormal reply codes. jsonRequest resolves the URL and appends GET parameters. It builds a
 * sign map from SignBase values and an MD5Utils.getSignStr value, then lets SignBase.getSignUrl
 * merge that map and model into the final URL. PostJSONRequest sends all parameters as one JSON
 * form field with token, user and cookie headers, saves Set-Cookie values and parses the reply.
 * JsonObjResponseListen turns the reply into BaseEntityV2 and compares its code with
 * ServerCode.NORMAL. The dialog flag behaves as in VRequest.
 */
package com.solrolin.doctor.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.widget.dialogv2.LoadingDialogV2;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.MD5Utils;
import utils.NetUtil;
import utils.SPUtils;

public class VRequestV2 {

    public static final int GET = 0;
    public static final int POST = 1;
    public static final int LOADING_SUCCESS = 69;
    public static final int LOADING_ERROR = 70;
    protected Request mRequest;
    /**
     * Replaced by each reply that JsonObjResponseListen handles, so callers can read the parsed
     * entity after onResponse.
     */
    public BaseEntityV2 v2;
    private Context context;
    private String tag;
    private String successText;
    private volatile LoadingDialogV2.Builder dialogBuilder;
    /**
     * 控制当前dialog应否显示
     */
    private boolean currentLoadingDialogShowing = true;
    /**
     * Read once in the constructor, so headers carry the user saved when this instance was built,
     * not one saved later.
     */
    private Doctor mUser;
    private ToastDialogV2.Builder toastBuilder;

    public static final String USER_TOKEN_KEY = "Access-token";
    public static final String RESPONSE_SUCCESS = "success";
    public static final String RESPONSE_MESSAGE = "message";
    private static volatile String localToken = null;
    /**
     * Separate from VRequest's field but stored under the same Cookie entry, so either class loads
     * the other's saved cookie when its own field is empty.
     */
    private static volatile String localCookie = null;
    public static boolean LOGIN_INVALID = false;


    public VRequestV2(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        toastBuilder = new ToastDialogV2.Builder().setContext(context);
        mUser = SPUtils.getUserInfo(context);
    }

    public void closeCurrentLoadingDialog() {
        currentLoadingDialogShowing = false;
    }

    /**
     * 并没有开启对话框，只是内部原来状态由关闭调整为开启
     */
    public void openCurrentLoadingDialog() {
        currentLoadingDialogShowing = true;
    }

    /**
     * 单例 dialog 管理者（双重检查的懒汉式）
     */
    public LoadingDialogV2.Builder getInstance() {
        if (dialogBuilder == null) {
            // Locks VRequest.class, so this class and VRequest share one lock when building their
            // per-instance builders.
            synchronized (VRequest.class) {
                if (dialogBuilder == null) {
                    dialogBuilder = new LoadingDialogV2.Builder();
                }
            }
        }
        return dialogBuilder;
    }

    // 打开加载 UI
    public void openDialog(Context context, String successText) {
        dialogBuilder = getInstance();

        if (currentLoadingDialogShowing) {
            dialogBuilder = getInstance();
            if (currentLoadingDialogShowing && (dialogBuilder == null || dialogBuilder.getDialog() == null
                    || !dialogBuilder.getDialog().isShowing())) {
                Log.e(tag, "openDialogV2: " + currentLoadingDialogShowing);
                dialogBuilder.setContext(context).setLoadingSuccessText(successText).create().show();
            }
        }
    }

    /**
     * 单独提供的方法，用于手动 -- 关闭 loading view
     */
    public void closeDialog(int status) {

        dialogBuilder = getInstance();
        if (currentLoadingDialogShowing && dialogBuilder != null) {
            switch (status) {
                // 加载成功
                case LOADING_SUCCESS:
                    dialogBuilder.dismiss(LoadingDialogV2.STATUS_CLOSED);
                    break;
                // 加载失败
                case LOADING_ERROR:
                    dialogBuilder.dismiss(LoadingDialogV2.STATUS_LOAD_FAILED);
                    break;
            }
        }
    }

    public void setSuccessText(String successText) {
        this.successText = successText;
    }

    /**
     * model is used only by SignBase.getSignUrl. An empty URL or no network means nothing is
     * queued, no dialog opens and no callback runs.
     */
    public void jsonRequest(int method, String URL, String model, Map<String, Object> param, JsonObjResponseListen listen) {
        if (TextUtils.isEmpty(URL)) {
            return;
        }
        if (!URL.contains("http://")) {
            URL = URLConstant.getRequestUrl(URL);
        }

        boolean hasNetWork = NetUtil.checkNet(context);
        if (hasNetWork) {
            if (method == GET && param != null && param.size() > 0) {
                String get_param = "?";
                // Every entry is encoded, blank ones included, and the trailing & is kept, e.g.
                // {id=7} turns path into path?id=7&.
                for (Iterator<Map.Entry<String, Object>> it = param.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = it.next();
                    try {
                        String xmString = new String(entry.getValue().toString().getBytes("UTF-8"));
                        String xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
                        get_param = get_param + entry.getKey() + "=" + xmlUTF8 + "&";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The same map still goes to PostJSONRequest, so GET values are copied into mMap
                // too, though Volley sends form fields only for methods that carry a body.
                URL += get_param;
            }
            // A new nonce and time stamp come from SignBase for each request.
            Map<String, String> signMap = new HashMap<>();
            signMap.put("company", SignBase.getCOMPANY());
            signMap.put("nonce_str", SignBase.getNonce_str());
            signMap.put("timeStamp", String.valueOf(SignBase.getTimeStamp()));
            Collection<String> keyset = signMap.keySet();
            List<String> list = new ArrayList<String>(keyset);
            // Sorting fixes the order as company, nonce_str, timeStamp, since c, n and t compare
            // in that order.
            Collections.sort(list);
            String signStr = "";
            for (String str : list) {
                signStr = signStr + str + "=" + signMap.get(str) + "&";
            }
            signStr = signStr.substring(0, signStr.length() - 1);
            // The last & is cut and the key is appended directly, giving
            // company=..&nonce_str=..&timeStamp=..key=..; MD5Utils.getSignStr turns this text into
            // the sign value.
            signStr = signStr + "key=" + SignBase.getKEY();
            signStr = MD5Utils.getSignStr(signStr, 0);
            signMap.put("sign", signStr);
            // getSignUrl receives the four sign entries and model, and returns the URL that is
            // queued.
            URL = SignBase.getSignUrl(URL, signMap, model);

            if (currentLoadingDialogShowing) {
                openDialog(context, successText);
            }
            mRequest = new PostJSONRequest(method, URL, param, listen, mErrorListener);
            if (param != null) {
                Log.e(tag, "URL:" + URL + " param:" + param.toString());
            } else {
                Log.e(tag, "URL:" + URL);
            }
            addRequest(mRequest, tag);
        }
    }


    private void addRequest(Request request, String TAG) {
        request.setTag(TAG);
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,//为0时只请求一次
                1.0F));
        SingleRequestQueue.getInstance(context).add(request);
    }

    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Network errors, timeouts and ParseError are handled alike: the dialog is dismissed
            // as failed and the show flag is reset.
            Log.e(tag, volleyError.getMessage(), volleyError);
            closeDialog(LOADING_ERROR);
            openCurrentLoadingDialog();
        }
    };

    public void cancelRequest(String tag) {
        SingleRequestQueue.getInstance(context).cancelAll(tag);

    }

    /**
     * Inner class bound to this instance's context, tag and toastBuilder; the reply is not passed
     * further, only kept in v2.
     */
    public class JsonObjResponseListen implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.e(tag, response.toString());
            // The dialog is closed as a success before the code is checked, whatever the code
            // turns out to be.
            closeDialog(LOADING_SUCCESS);
            openCurrentLoadingDialog();
            Gson gson = new Gson();
            v2 = gson.fromJson(response.toString(), BaseEntityV2.class);
            // Any code other than ServerCode.NORMAL.code shows the ServerCode.getToastString text
            // for that code in a toast dialog, rebuilding the builder if it is null.
            if (v2.getCode().intValue() != ServerCode.NORMAL.code) {
                if (toastBuilder == null) {
                    toastBuilder = new ToastDialogV2.Builder().setContext(context);
                }
                toastBuilder.setMessage(ServerCode.getToastString(v2.getCode())).create().show();
            }
        }
    }

    private class PostJSONRequest extends Request<JSONObject> {
        private JsonObjResponseListen mListener;
        private Map<String, String> mMap = new HashMap<>();

        public PostJSONRequest(int method, String url, Map<String, Object> map, JsonObjResponseListen listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mListener = listener;
            mMap.clear();
            if (map == null || map.size() <= 0) {
                return;
            }
            for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> entry = it.next();
                // Unlike VRequest, no value is dropped here: a null value becomes the text null,
                // e.g. {page=1, q=null} gives mMap {page=1, q=null} as strings.
                mMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> param = new HashMap<String, String>();
            if (mMap != null) {
                // The whole map is sent as one field, e.g. parameter={"page":"1"}; an empty map
                // gives parameter={}.
                param.put("parameter", new Gson().toJson(mMap));
            }
            return param;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();
            // The in-memory token is used when set; otherwise it is read through SPUtils on every
            // request.
            if (!TextUtils.isEmpty(localToken)) {
                headers.put(USER_TOKEN_KEY, localToken);
            } else {
                headers.put(USER_TOKEN_KEY, SPUtils.getDatas(context, "other_file", 0, USER_TOKEN_KEY));
            }
            // user-id and access-token come from mUser; role-type is the fixed value 2002.
            headers.put("user-id", mUser.userId);
            headers.put("access-token", mUser.accessToken);
            headers.put("role-type", "2002");
            // Storage is read only while the shared cookie is empty.
            if (TextUtils.isEmpty(localCookie)) {
                localCookie = SPUtils.getDatas(context, "other_file", 0, "Cookie");
            }
            if (!TextUtils.isEmpty(localCookie)) {
                headers.put("cookie", localCookie);
            }
            return headers;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            Response<JSONObject> volleyResponse = null;
            try {
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                String rawCookies = response.headers.get("Set-Cookie");

                if (!TextUtils.isEmpty(rawCookies)) {
                    int cookieEnd = rawCookies.indexOf(";");
                    // Only the text before the first ; is kept, e.g. SID=abc; Path=/ gives
                    // SID=abc. That value replaces the shared cookie and is saved under Cookie.
                    localCookie = cookieEnd >= 0 ? rawCookies.substring(0, cookieEnd) : rawCookies;
                    Map<String, String> cookieMap = new HashMap<>();
                    cookieMap.put("Cookie", localCookie);
                    SPUtils.saveDatas(context, "other_file", 0, cookieMap);
                }
                volleyResponse = Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                // Decode and JSON failures become a ParseError without any logging, and Volley
                // hands it to mErrorListener.
                volleyResponse = Response.error(new ParseError(e));
            } catch (JSONException je) {
                volleyResponse = Response.error(new ParseError(je));
            }
            return volleyResponse;
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // With no listener, the reply is still parsed and its cookie stored, but the dialog
            // stays open, since only the listener closes it.
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }
    }
}
