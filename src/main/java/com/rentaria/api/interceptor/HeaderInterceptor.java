/*
 * Adds common headers to every request before passing it on: user id, access token and coordinates
 * from the saved user, plus device IP, MAC, OS version, model, app version, role type and client
 * type. It also adds statistics headers taken from a saved JSON record. client-type is first set
 * to type_doc and may be replaced with type_all later, because header() replaces any existing
 * value and the last call wins.
 */
package com.rentaria.api.interceptor;

import android.text.TextUtils;

import com.rentaria.api.signature.ApiSignature;
import com.rentaria.base.entityv1.User;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.SystemUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加请求头信息的拦截器，用于添加通用的请求头
 * Request interceptor
 */

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Both values are read from shared preferences on every request, so changes show up on the
        // next call.
        User info = SPUtils.getUserInfo(Utils.context);
        String token = SPUtils.getStringDatas(Utils.context, "other_file", 0, "Access-token");
        Request.Builder builder = originalRequest.newBuilder();
        if (info != null) {
            if (!TextUtils.isEmpty(info.userId)) {
                builder.header("user-id", info.userId);//带上userId，只放userId的value
            }
            if (!TextUtils.isEmpty(token)) {
                // OkHttp matches header names case-insensitively, so the second header() call
                // replaces the first, leaving one header spelled Access-token.
                builder.removeHeader("access-token");
                builder.removeHeader("Access-token");
                builder.header("access-token", token);
                builder.header("Access-token", token);
            }
            // A coordinate of exactly 0 is sent as an empty string; for example, 31.2 is sent as
            // "31.2".
            String latitude = info.latitude == 0 ? "" : "" + info.latitude;
            builder.header("lat", latitude);
            String longitude = info.longitude == 0 ? "" : "" + info.longitude;
            builder.header("lng", longitude);
        }
        // These device headers are sent whether or not a user is saved.
        String ipAddress = SystemUtils.getIPAddress(Utils.context);
        builder.header("ip", ipAddress);
        String aMAC = SystemUtils.getAdresseMAC(Utils.context);
        builder.header("mac", aMAC);
        builder.header("system-type", "type_android");
        String version = SystemUtils.getSystemVersion();
        builder.header("system-version", version);
        String model = SystemUtils.getSystemModel();
        builder.header("phone-model", model);
        String versionName = SystemUtils.getVersionName(Utils.context);
        builder.header("app-version", versionName);
        builder.header("role-type", ApiSignature.roleType);
        builder.header("client-type", "type_doc");

        String statisticJson = SPUtils.getStatisticJson(Utils.context);
        if (!TextUtils.isEmpty(statisticJson)) {
            StatisticVo statisticVo = new Gson().fromJson(statisticJson, StatisticVo.class);
            if (statisticVo != null) {
                // Only type_app_time widens client-type to type_all; any other handle type keeps
                // type_doc. A null handle type throws NullPointerException in a string switch.
                switch (statisticVo.getHandleType()) {
                    case "type_app_time":
                        builder.header("client-type", "type_all");
                        break;
                }
                builder.header("hospId", statisticVo.getHospId());
                builder.header("type", statisticVo.getHandleType());
                builder.header("increase-count", String.valueOf(statisticVo.getStatisticCount()));
            }
        } else {
            // Without a saved statistics record, every request reports one increase with the
            // type_handler type.
            builder.header("client-type", "type_all");
            builder.header("type", "type_handler");
            builder.header("increase-count", String.valueOf(1));
        }


        // newBuilder already carries the method and body, so this leaves the request unchanged
        // apart from its headers.
        builder.method(originalRequest.method(), originalRequest.body());
        Request request = builder.build();
        return chain.proceed(request);
    }

}
