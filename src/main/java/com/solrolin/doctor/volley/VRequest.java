/*
 * Sends JSON requests through the shared Volley queue, showing a loading dialog per instance and
 * handling expired logins. jsonRequest resolves the path and either puts GET parameters in the
 * query or hands them to PostJSONRequest as form fields. It then opens the dialog and queues the
 * request under this instance's tag. PostJSONRequest adds token and cookie headers, saves any
 * Set-Cookie value and parses the reply as JSON for JsonObjResponseListen; failures reach
 * mErrorListener. Both callbacks close the dialog and turn the show flag back on.
 */
package com.solrolin.doctor.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.solrolin.doctor.R;
import com.solrolin.doctor.UIControler;
import com.solrolin.doctor.application.SolrolinDoctorAppLike;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.widget.dialogv2.LoadingDialogV2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import utils.NetUtil;
import utils.SPUtils;

public class VRequest {

    public static final int GET = 0;
    public static final int POST = 1;
    public static final int LOADING_SUCCESS = 69;
    public static final int LOADING_ERROR = 70;
    protected static final String RESPONSE_SUCCESS = "success";
    protected static final String RESPONSE_MESSAGE = "message";
    /**
     * Shared by all instances and threads: loaded once through SPUtils while empty, and replaced
     * by each reply that carries Set-Cookie.
     */
    private static volatile String localCookie = null;
    protected Request mRequest;
    private Context context;
    private String tag;
    private String successText;
    private volatile LoadingDialogV2.Builder dialogBuilder;
    /**
     * 控制当前dialog应否显示
     */
    private boolean currentLoadingDialogShowing = true;

    /**
     * Process-wide guard set by the first reply whose message contains 5002, so the toast, the
     * cancel and the jump to login run once while it stays true.
     */
    public static boolean LOGIN_INVALID = false;


    public VRequest(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /**
     * Every response or error turns the flag back on, so it must be cleared again before each
     * request that should run without a dialog.
     */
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
        // dialogBuilder is per instance but the lock is class-wide; the second check stops two
        // threads from each building one.
        if (dialogBuilder == null) {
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
        Log.e(tag, "openDialog: " + currentLoadingDialogShowing);

        if (currentLoadingDialogShowing) {
            dialogBuilder = getInstance();
            // A dialog is created only if the builder has none or its dialog is hidden, so
            // repeated calls on one instance never stack dialogs.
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
     * With an empty URL or no network nothing is queued, no dialog opens and neither listener is
     * ever called.
     */
    public void jsonRequest(int method, String URL, Map<String, Object> param, JsonObjResponseListen listen) {
        if (TextUtils.isEmpty(URL)) {
            return;
        }
        URL = URLConstant.getRequestUrl(URL);
        boolean hasNetWork = NetUtil.checkNet(context);
        if (hasNetWork) {
            if (method == GET && param != null && param.size() > 0) {
                String get_param = "?";
                for (Iterator<Map.Entry<String, Object>> it = param.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry entry = it.next();
                    // Null or blank values are removed from the caller's own map, not only
                    // skipped.
                    if (entry.getValue() == null || TextUtils.isEmpty(String.valueOf(entry.getValue()))) {
                        it.remove();
                    } else {
                        try {
                            // Values are URL-encoded as UTF-8; on an encoding failure the entry is
                            // left out of the query but stays in the map.
                            String xmString = new String(entry.getValue().toString().getBytes("UTF-8"));
                            String xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
                            get_param = get_param + entry.getKey() + "=" + xmlUTF8 + "&";
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                    }
                }
                URL += get_param;
                // Example: {id=7, name=""} gives ?id=7& once name is dropped, so the URL ends with
                // & and becomes path?id=7&server=medcare2. If every value was blank, the URL ends
                // with ? and becomes path?server=medcare2. Pair order follows HashMap iteration.
                if (URL.lastIndexOf("&") == URL.length() - 1 || URL.lastIndexOf("?") == URL.length() - 1) {
                    URL += "server=medcare2";
                } else {
                    URL += "?server=medcare2";
                }
                if (currentLoadingDialogShowing) {
                    openDialog(context, successText);
                }
                // A null map is passed because the values are already in the URL, so getParams
                // returns an empty map.
                mRequest = new PostJSONRequest(method, URL, null, listen, mErrorListener);


            } else {
                // No query was added on this branch, so a path such as a/b becomes
                // a/b?server=medcare2.
                if (URL.lastIndexOf("&") == URL.length() - 1 || URL.lastIndexOf("?") == URL.length() - 1) {
                    URL += "server=medcare2";
                } else {
                    URL += "?server=medcare2";
                }
                if (currentLoadingDialogShowing) {
                    openDialog(context, successText);
                }
                mRequest = new PostJSONRequest(method, URL, param, listen, mErrorListener);
            }
            addRequest(mRequest, tag);
        }
    }


    private void addRequest(Request request, String TAG) {
        request.setTag(TAG);
        // Each attempt waits 15000 ms; the multiplier 1.0 keeps that timeout from growing.
        request.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                0,//为0时只请求一次
                1.0F));
        // One queue serves every instance, so cancelRequest with a tag stops matching requests
        // from any VRequest.
        SingleRequestQueue.getInstance(context).add(request);
    }

    /**
     * Called for network errors, timeouts and any ParseError from parseNetworkResponse; the dialog
     * is dismissed with the failed status.
     */
    protected Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Log.e(tag, volleyError.getMessage(), volleyError);
            closeDialog(LOADING_ERROR);
            openCurrentLoadingDialog();
        }
    };

    public void cancelRequest(String tag) {
        SingleRequestQueue.getInstance(context).cancelAll(tag);

    }

    public class JsonObjResponseListen implements Response.Listener<JSONObject> {
        @Override
        public void onResponse(JSONObject response) {
            Log.e(tag, response.toString());
            // The dialog is closed as a success before the body is read, even when success turns
            // out to be false.
            closeDialog(LOADING_SUCCESS);
            openCurrentLoadingDialog();
            try {
                // A missing success key throws JSONException, and the reply is then only logged.
                if (response.getBoolean(RESPONSE_SUCCESS) == false) {
                    // message is read as a JSON object here; if it is a plain string this throws,
                    // and the toast below is skipped.
                    if (response.getJSONObject(RESPONSE_MESSAGE).toString().contains("5002")) {
                        if (!LOGIN_INVALID) {//不能每次响应都提示
                            LOGIN_INVALID = true;
                            Toast.makeText(context, context.getString(R.string.tv_login_invalid), Toast.LENGTH_SHORT).show();
                            //关闭所有请求
                            cancelRequest(context.getClass().getSimpleName());
                            SolrolinDoctorAppLike.appManager.finishAllActivity();
                            new UIControler(context).jumpToLoginActivity();
                        }

                        return;
                    }
                    Toast.makeText(context, response.getString(RESPONSE_MESSAGE), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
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
                // Values that are null or blank after trim are removed from the caller's map, and
                // the rest are stored as strings, e.g. {page=1, q=" "} leaves mMap as {page=1}.
                if (entry.getValue() == null || TextUtils.isEmpty(String.valueOf(entry.getValue()).trim())) {
                    it.remove();
                    continue;
                }
                mMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return mMap;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            Map<String, String> headers = new HashMap<>();

            headers.put("Access-token", SPUtils.getDatas(context, "other_file", 0, "Access-token"));
            // Storage is read only while the shared cookie is empty; after that the in-memory
            // value is reused.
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
                // Runs on a Volley worker thread; the body is decoded with the charset named in
                // Content-Type.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                String rawCookies = response.headers.get("Set-Cookie");
                if (!TextUtils.isEmpty(rawCookies)) {
                    int cookieEnd = rawCookies.indexOf(";");
                    // Only the text before the first ; is kept, e.g. SID=abc; Path=/ becomes
                    // SID=abc. That value replaces the shared cookie and is saved under Cookie.
                    localCookie = cookieEnd >= 0 ? rawCookies.substring(0, cookieEnd) : rawCookies;
                    Map<String, String> cookieMap = new HashMap<>();
                    cookieMap.put("Cookie", localCookie);
                    SPUtils.saveDatas(context, "other_file", 0, cookieMap);
                }

                volleyResponse = Response.success(new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                volleyResponse = Response.error(new ParseError(e));
            } catch (JSONException je) {
                je.printStackTrace();
                volleyResponse = Response.error(new ParseError(je));
            }
            return volleyResponse;
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // For a queue made by Volley.newRequestQueue this runs on the main thread, so the
            // listener may show toasts and dialogs.
            mListener.onResponse(response);
        }
    }

}
