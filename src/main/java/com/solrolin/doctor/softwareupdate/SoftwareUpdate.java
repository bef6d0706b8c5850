/*
 * Checks the server for a newer app build and offers to download and install it. getVersion sends
 * a GET to the update endpoint. On a successful reply it parses the message into
 * VersionInformation and compares its version with the installed versionCode through
 * VersionCompare. When the server's version is higher, it shows an update dialog. Confirming
 * downloads the APK and opens the system installer only if isSignedLikeInstalledApp finds that the
 * file matches this app's package and signing certificates. The static builder, dialog and
 * updateCancel fields are shared across calls: dialog keeps a second prompt from appearing, and
 * updateCancel stops further checks once the user declines.
 */
package com.solrolin.doctor.softwareupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;

import com.solrolin.doctor.R;
import com.solrolin.doctor.softwareupdate.bean.VersionInformation;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.DownloadUtils;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.Gson;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import utils.ToastUtils;

public class SoftwareUpdate {

    private static final String TAG = SoftwareUpdate.class.getSimpleName();
    private static final String CHECK_VERSION = "hospital/user/apk/update/android";
    private static AlertDialog.Builder builder;
    private static AlertDialog dialog;
    /**
     * Set by the cancel button. Nothing here resets it, so once true, every later getVersion call
     * returns without sending a request.
     */
    private static boolean updateCancel = false;

    public static void getVersion(final Context context) {
        if (!updateCancel) {
            VRequest vRequest = new VRequest(context, TAG);
            vRequest.closeCurrentLoadingDialog();
            vRequest.jsonRequest(VRequest.GET, CHECK_VERSION, null, vRequest.new JsonObjResponseListen() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    try {
                        if (response.getBoolean("success")) {
                            // A JSON null message comes back from getString as the text null, so
                            // this skips parsing when the server sends no update record.
                            if (!"null".equals(response.getString("message"))) {
                                Gson gson = new Gson();
                                VersionInformation versionInfo = gson.fromJson(response.getJSONObject("message").toString(), VersionInformation.class);
                                if (versionInfo != null) {
                                    // The relative download path is resolved to a full URL before
                                    // the dialog is built, and the confirm handler captures it.
                                    final String url = URLConstant.getRequestUrl(versionInfo.url);
                                    // Worked example: installed versionCode 12 with server version
                                    // "13" gives 1 and a prompt; "12" or "11" gives -1 and nothing
                                    // is shown.
                                    if (VersionCompare(context, versionInfo.version) > 0) {
                                        // A fresh dialog is built only when none is on screen, so
                                        // repeated checks never stack two prompts.
                                        if (builder == null || dialog == null || !dialog.isShowing()) {
                                            builder = new AlertDialog.Builder(context).setMessage(versionInfo.description)
                                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            DownloadUtils downloadUtils = new DownloadUtils(context, url);
                                                            downloadUtils.downloadFile(new DownloadUtils.DownloadCall() {
                                                                @Override
                                                                public void call(int status, String filePath) {
                                                                    // A failed download yields no file; every other status is
                                                                    // resolved to a path on storage.
                                                                    File apkFile = status == DownloadUtils.FAILED ? null : new File(URLConstant.getSDFileDir(filePath));
                                                                    // A failed download, or an APK whose package or
                                                                    // signatures differ from the installed app, is
                                                                    // reported as a download failure instead of being
                                                                    // installed.
                                                                    if (apkFile == null || !isSignedLikeInstalledApp(context, apkFile)) {
                                                                        ToastUtils.getInstance(context).shortToast(context.getString(R.string.tv_down_load_fail));
                                                                    } else {
                                                                        // FLAG_ACTIVITY_NEW_TASK is needed because the
                                                                        // context passed in may not be an Activity.
                                                                        Intent intent = new Intent();
                                                                        //执行动作
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        intent.setAction(Intent.ACTION_VIEW);
                                                                        //执行的数据类型
                                                                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                                                                        context.startActivity(intent);
                                                                    }
                                                                }
                                                            });
                                                            // This dialog is the clicked DialogInterface
                                                            // parameter, not the static field; dismissing it
                                                            // does not stop the download already started.
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                    }).setTitle("软件更新");
                                            if (builder != null) {
                                                // A forced update gets no cancel button and cannot
                                                // be dismissed with back or an outside touch, so
                                                // confirming is the only way out.
                                                if (versionInfo.forceUpdating == 1) {  // 强制更新
                                                    builder.setCancelable(false);
                                                } else {
                                                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            updateCancel = true;
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                        }
                                                    });
                                                }
                                                // Kept in the static field so that the isShowing
                                                // check on the next response can see it.
                                                dialog = builder.create();//创建并返回dialog
                                                dialog.show();
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            // When success is false, the server's message text is shown as a toast
                            // and no dialog appears.
                            ToastUtils.getInstance(context).shortToast(response.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, names this app's
     * package, and has a signature set equal to the installed app's. Comparing as sets ignores
     * order and duplicates. Any missing information or failed lookup gives false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] own = installed.signatures;
            return own != null && own.length > 0
                    && new HashSet<>(Arrays.asList(own)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**返回1 服务器的版本大。
     *返回-1 本地的版本大
     *
     */
    private static int VersionCompare(Context context,String key){
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(),0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int num = pi.versionCode;

        // The version string is parsed as an integer. Equal values give -1, so only a strictly
        // larger server version counts as newer.
        if(num<Integer.valueOf(key)){
            return 1;
        }else{
            return -1;
        }

    }

}
