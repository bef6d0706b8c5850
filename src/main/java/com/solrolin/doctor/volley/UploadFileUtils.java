/*
 * Uploads an array of files as one multipart POST with the loopj AsyncHttpClient, showing a
 * loading dialog until the server answers. uploadFileForAsync checks its input, builds the files
 * parameter, shows the dialog and posts. The response handler dismisses the dialog and reports
 * through UploadCall: UPLOAD_SUCCESS with the body text, or UPLOAD_FAIL with null. One client is
 * kept in a static field and reused across uploads.
 */
package com.solrolin.doctor.volley;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.widget.WeightUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadFileUtils
{
    /**
     * Codes passed as the first argument of UploadCall.call.
     */
    public static final int UPLOAD_SUCCESS = 273;
    public static final int UPLOAD_FAIL = 274;
    private static final String TAG = UploadFileUtils.class.getSimpleName();
    public static final String UPLOAD_URL_ = "file/upload-files";
    /**
     * Resolved once when the class loads, by applying URLConstant.getUploadUrl to the relative
     * path.
     */
    private static final String UPLOAD_URL = URLConstant.getUploadUrl(UPLOAD_URL_);
    private static volatile AsyncHttpClient client = null;


    public interface UploadCall{
        void call(int code, String response);
    }

    //异步加载客户端实例
    private static AsyncHttpClient getAsyncHttpClientInstance(){
        synchronized (UploadFileUtils.class){
            if(client == null){
                client = new AsyncHttpClient();
            }
        }
        return client;
    }

    /**
     * @param mContext 上下文对象
     * @param newFiles  要上传的文件
     * @param callback     回调接口
     */
    public static void uploadFileForAsync(Context mContext, File[] newFiles, final UploadCall callback)
    {
        // With no context or no files nothing is sent and callback is never called.
        if (null == mContext || null == newFiles || 0 == newFiles.length)
        {
            return;
        }

        // The dialog is built before the file check but shown only after it succeeds, so a missing
        // file leaves nothing on screen.
        final Dialog dialog = WeightUtils.createLoadingDialog(mContext);
        client = getAsyncHttpClientInstance();
        RequestParams params = new RequestParams();
        try
        {
            // A missing file fails the upload; no request is sent.
            params.put("files", newFiles);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            callback.call(UPLOAD_FAIL, null);
            return;
        }

        dialog.show();
        // Connect timeout of 60000 ms, that is 60 seconds, set on the shared client on each call.
        client.setConnectTimeout(60000);
        client.post(mContext, UPLOAD_URL, params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // The body is decoded with the platform's default charset.
                String response = new String(responseBody);
                Log.d(TAG, response);//测试返回结果
                dialog.dismiss();
                callback.call(UPLOAD_SUCCESS, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                // Failure always reports null as the response, whatever body the server sent.
                dialog.dismiss();
                error.printStackTrace();
                callback.call(UPLOAD_FAIL, null);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize)
            {
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
}
