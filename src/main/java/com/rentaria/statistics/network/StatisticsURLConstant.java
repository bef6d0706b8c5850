/*
 * Relative endpoint paths for the StatisticsApiManger calls, resolved against the Retrofit base
 * URL.
 */
package com.rentaria.statistics.network;

public class StatisticsURLConstant {
    public static final String SEND_STATISTIC = "statistics/module/count/save"; //模块统计
    public static final String COUNT_COLLECTION = "statistics/count/collection";    //上送统计信息
    public static final String CALL_VISIT = "system/analysis/hosp/user/count/receive";    //访问统计
}
