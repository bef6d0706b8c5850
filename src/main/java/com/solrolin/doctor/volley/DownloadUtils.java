/*
 * Downloads the file at a URL through one AsyncHttpClient shared by all instances, showing a
 * dialog with a progress bar meanwhile. It then copies the downloaded file to the path that
 * URLConstant.getSDFileDir gives for the file name, and reports the result through DownloadCall.
 * The constructor derives the file name, and downloadFile builds the dialog and starts the
 * request. The handler callbacks then drive the progress bar, do the copy, notify the caller and
 * dismiss the dialog.
 */
package com.solrolin.doctor.volley;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.solrolin.doctor.R;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadUtils {

    private ProgressBar pb_;
    private Context mContext;
    private View view;
    private String url;
    private String fileName;
    /**
     * Static, so one client serves every DownloadUtils; it is created on the first download and
     * reused afterwards.
     */
    private static volatile AsyncHttpClient client;
    private AlertDialog dialog;
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    public interface DownloadCall {
        void call(int state, String fileName);
    }

    public DownloadUtils(Context mContext, String url) {
        this.mContext = mContext;
        this.url = url;
        // Keeps only the text after the last "/", so "a/b/c.apk" gives "c.apk"; a URL without "/"
        // gives lastIndexOf -1 and therefore the whole string.
        this.fileName = url.substring(url.lastIndexOf("/") + 1);
    }


    private AsyncHttpClient getAsyncHttpClientInstance() {
        synchronized (this) {
            if (null == client) {
                client = new AsyncHttpClient();
            }
            return client;
        }

    }

    public void downloadFile(final DownloadCall call) {
        // Must run before client.get below, which reads the static field directly and would be
        // null on the first download.
        getAsyncHttpClientInstance();
        view = LayoutInflater.from(mContext).inflate(R.layout.soft_update_fragment, null);
        pb_ = (ProgressBar) view.findViewById(R.id.pb_);
        pb_.setMax(100);
        dialog = new AlertDialog.Builder(mContext).setView(view).create();
        // The user cannot close the dialog; it goes away only when onFailure or onSuccess
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        client.get(url, new FileAsyncHttpResponseHandler(mContext) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // On failure the caller gets FAILED with a null file name.
                call.call(FAILED, null);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // A non-zero result from the copy means it threw, so the download counts as FAILED
                // even though the HTTP request succeeded.
                if (CopySdcardFile(file, URLConstant.getSDFileDir(fileName)) != 0) {
                    call.call(FAILED, null);
                } else {
                    call.call(SUCCESS, fileName);
                }
                dialog.dismiss();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Converts bytes to a percentage for the 0–100 bar, e.g. 512 of 2048 bytes gives
                // 0.25 × 100 = 25.
                pb_.setProgress((int) (bytesWritten * 1.0 / totalSize * 100));
            }
        });
    }


    //复制文件到SD卡
    private int CopySdcardFile(File fromFile, String filePath) {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            // The target directory is everything before the last "/" in filePath; mkdirs then
            // creates any missing parents.
            String tempFileDir = filePath.substring(0, filePath.lastIndexOf("/"));
            if (new File(tempFileDir).exists()) new File(tempFileDir).delete();
            new File(tempFileDir).mkdirs();
            new File(filePath).createNewFile();
            fosto = new FileOutputStream(filePath);
            byte bt[] = new byte[1024];
            int c;
            // Copies in 1024-byte chunks until read reports no more data.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();

        } catch (Exception ex) {
            // Any failure while opening, creating or copying returns -1, which onSuccess treats as
            // FAILED.
            return -1;
        } finally {
            // Closes the streams on the exception path, where the closes above were skipped;
            // errors from closing are ignored.
            try { if (fosfrom != null) fosfrom.close(); } catch (Exception e) { }
            try { if (fosto != null) fosto.close(); } catch (Exception e) { }
        }
        // 0 tells onSuccess that the copy completed.
        return 0;
    }

}
