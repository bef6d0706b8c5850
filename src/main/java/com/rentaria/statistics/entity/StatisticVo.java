/*
 * Holds one statistic event: its type, an optional hospital id, a count and an optional request
 * URL. Every constructor ends up in the two-argument one, and the URL constructor fixes the count
 * at 0. Lombok's @Getter supplies the getters not written by hand, such as getRequestUrl.
 * Statistics serializes an instance with Gson before storing it, and HeaderUtil reads it back the
 * same way.
 */
package com.rentaria.statistics.entity;

import android.text.TextUtils;

import lombok.Getter;

/**
 * 描述：统计实体类
 * 统计类型，代表什么模块；统计次数
 */
@Getter
public class StatisticVo {
    private String handleType;
    private String hospId;
    private Long statisticCount;
    private String requestUrl;

    public StatisticVo(String handleType, long statisticCount) {
        this.handleType = handleType;
        this.statisticCount = statisticCount;
    }

    public StatisticVo(String handleType, String hospId, long statisticCount) {
        this(handleType, statisticCount);
        this.hospId = hospId;
    }

    public StatisticVo(String handleType, String requestUrl) {
        this(handleType, 0L);
        this.requestUrl = requestUrl;
    }

    public String getHospId() {
        // A null or empty id reads as medcare_system, so the hospId header built from it is never
        // empty.
        return TextUtils.isEmpty(hospId) ? "medcare_system" : hospId;
    }

    public long getStatisticCount() {
        return statisticCount;
    }

    public String getHandleType() {
        return handleType;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setStatisticCount(long statisticCount) {
        this.statisticCount = statisticCount;
    }
}
