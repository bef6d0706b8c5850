package com.rentaria.softwareupdate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.rentaria.api.ApiExecutor;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.softwareupdate.bean.VersionInfoV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks version/info for the latest doctor app and, when its build code is above the installed
 * one, offers the update: the download opens from the dialog; a forced update can't be dismissed.
 * Declining skips the check for the rest of the process.
 */
public class SoftwareUpdate {

    private static boolean updateCancel = false;
    private static AlertDialog dialog;

    public void checkVersion(final Context context) {
        if (updateCancel) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devices", "doctor");
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        ApiExecutor.getInstance().toSubscribe(RetrofitFactory.getRetrofit("version").create(SoftApiManager.class)
                        .checkVersion(ParamUtils.convertParam(params)),
                new BaseSubscriber<BaseObjEntityV2<VersionInfoV2>>(context, new SubscriberOnNextListener<BaseObjEntityV2<VersionInfoV2>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<VersionInfoV2> entity) {
                        if (entity == null || entity.getMessage() == null || entity.getMessage().getLastestVersion() == null) {
                            return;
                        }
                        VersionInfoV2.LastestVersion latest = entity.getMessage().getLastestVersion();
                        if (latest.getCode() > installedCode(context)) {
                            offer(context, latest);
                        }
                    }
                }));
    }

    private static int installedCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static void offer(final Context context, final VersionInfoV2.LastestVersion latest) {
        // one offer per screen, however often the screen checks
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == context) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("软件更新")
                .setMessage(latest.getContent())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (!TextUtils.isEmpty(latest.getUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiConstants.getStaticResourceUrl(latest.getUrl())));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        d.dismiss();
                    }
                });
        if (latest.getForceUpdate() == 1) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    updateCancel = true;
                    d.dismiss();
                }
            });
        }
        dialog = builder.create();
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.show();
    }
}
