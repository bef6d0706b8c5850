/*
 * Requests call and storage permissions through RxPermissions and, once they are granted, records
 * a visit with the statistics API before dialing a number. checkCall drives the flow. sendVisit
 * builds the visit from the logged-in Doctor stored by SPUtils and the given userId.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentaria.api.ApiExecutor;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.statistics.StatisticsApiManger;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

public class TedPermissionUtils {

    public static void checkCall(final Context context,final String call, final String userId) {
        // context must be an Activity, since it is cast for RxPermissions.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions
            .request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    // request with several permissions emits one Boolean that is true only when
                    // all are granted; on refusal nothing is sent or dialed.
                    if (granted) { // 已经获取权限
                        sendVisit(context,userId);
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + call));
                        context.startActivity(intent);
                    }
                }

            });

    }

    private static void sendVisit(Context context,String userId) {
        // Requires a stored user, because getUserInfo returns null when none is saved and the
        // fields below are read from the result.
        Doctor doctor = SPUtils.getUserInfo(context);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("businessType", "type_patient");
        paramMap.put("hospId",doctor.hospitalId);
        paramMap.put("hospName", doctor.hospitalName);
        paramMap.put("secId", doctor.sectionId);
        paramMap.put("secName", doctor.department);
        paramMap.put("docId", doctor.userId);
        paramMap.put("docName", doctor.realName);
        paramMap.put("type", "type_visit");
        paramMap.put("userId", userId);
        paramMap.put("count",1);



        // Toasts are turned off and any open loading dialog is closed before the request, which
        // goes to the analysis service with a count of 1.
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable observable = RetrofitFactory.createRetrofit("analysis").create(StatisticsApiManger.class).sendVisit(ParamUtils
            .convertParam(paramMap));
        ApiExecutor.getInstance().toSubscribe(observable,  new BaseSubscriber<>(Utils.context,null));

    }
}
