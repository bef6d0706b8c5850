/*
 * Builds the common request header map from the stored login user, device details and the stored
 * statistic record. User id, access token and coordinates are added only when a user is stored,
 * while device and app fields are always added. The statistic part first sets client-type to
 * type_doc and then fills it from the stored StatisticVo, or from fixed defaults when nothing is
 * stored.
 */
package com.rentaria.util;

import android.text.TextUtils;

import com.rentaria.api.signature.ApiSignature;
import com.rentaria.base.entityv1.User;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    /**
     * @Description: 获取公共请求参数
     */
    public static Map<String, Object> getHeaders() {
        Map<String, Object> headMap = new HashMap<>();
        User loginUserInfo = SPUtils.getUserInfo(Utils.context);
        if (loginUserInfo != null) {
            if (!TextUtils.isEmpty(loginUserInfo.userId)) {   //登录唯一
                headMap.put("user-id", loginUserInfo.userId);
            }
            if (!TextUtils.isEmpty(loginUserInfo.accessToken)) {  //Access-Token
                headMap.put("access-token", loginUserInfo.accessToken);
                headMap.put("Access-token", loginUserInfo.accessToken);
            }

            // A coordinate of exactly 0 is sent as an empty string rather than "0.0".
            headMap.put("lat", loginUserInfo.latitude == 0 ? "" : loginUserInfo.latitude + "");
            headMap.put("lng", loginUserInfo.longitude == 0 ? "" : loginUserInfo.longitude + "");

        }
        headMap.put("ip", SystemUtils.getIPAddress(Utils.context));  //IP地址
        headMap.put("mac", SystemUtils.getAdresseMAC(Utils.context));//mac地址
        headMap.put("system-type", "type_android"); //系统类型，区分iOS，Android
        headMap.put("system-version", SystemUtils.getSystemVersion());//系统版本
        headMap.put("phone-model", SystemUtils.getSystemModel());//手机型号
        headMap.put("app-version", SystemUtils.getVersionName(Utils.context));//app版本号
        headMap.put("role-type", ApiSignature.roleType);//面向群体

        //模块统计暂时放到请求头
        headMap.put("client-type", ModelType.CLIENT_TYPE_USER_H); //类型区分
        String statisticJson = SPUtils.getStatisticJson(Utils.context);
        //模块统计
        if (!TextUtils.isEmpty(statisticJson)) {
            StatisticVo statisticVo = new Gson().fromJson(statisticJson, StatisticVo.class);
            if (statisticVo != null) {
                // Only the usage-time type widens client-type to type_all. For example, a stored
                // {"handleType":"type_app_frequency","statisticCount":1} gives client-type
                // type_doc, type type_app_frequency, hospId medcare_system and increase-count "1".
                switch (statisticVo.getHandleType()) {
                    case ModelType.TYPE_APP_TIME_H: //使用销毁时间
                        headMap.put("client-type", ModelType.CLIENT_TYPE_USER_ALL_H); //整表统计的区分
                        break;
                    default:
                        break;
                }
                headMap.put("hospId", statisticVo.getHospId());
                headMap.put("type", statisticVo.getHandleType());
                headMap.put("increase-count", String.valueOf(statisticVo.getStatisticCount()));
            }
        } else {
            // 设置默认值
            headMap.put("client-type", ModelType.CLIENT_TYPE_USER_ALL_H); //默认统计医院总和
            // Without a stored record, one type_handler event is reported under the type_all
            // client type, and hospId is left out.
            headMap.put("type", ModelType.TYPE_TYPE_HANDLER_H);
            headMap.put("increase-count", String.valueOf(1));
        }

        return headMap;
    }

}
