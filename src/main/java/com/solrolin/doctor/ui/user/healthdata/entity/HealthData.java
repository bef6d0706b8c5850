/*
 * Holds one record's values in public mutable fields with no behaviour: integer pressures, float
 * measurements, string ids and timestamps.
 */
package com.solrolin.doctor.ui.user.healthdata.entity;

public class HealthData {
    public String clientUserId;
    public int sbp;
    public int dbp;
    public float heartRate;
    public String id;
    public String creater;
    public String createTime;
    public String updater;
    public String updateTime;
    public float height;
    public float weight;
    public float waistline;
    public float bmi;
}
