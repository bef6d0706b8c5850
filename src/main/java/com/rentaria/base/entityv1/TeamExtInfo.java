/*
 * Wraps a group's group_type text. The getter returns a display form of that text instead of the
 * stored value.
 */
package com.rentaria.base.entityv1;

/**
 * 群的扩展信息
 */
public class TeamExtInfo {
    public static final String FAMILY_DOCTOR = "family_doctor";
    public static final String ILLNESS_DISCUSS = "illness_discuss";
    public static final String TYPE_PATIENT = "type_patient";
    public static final String TYPE_FD = "type_fd";
    public static final String TYPE_ACS = "type_acs";
    public static final String TYPE_RESERVATION = "type_reservation";
    /**
     * Stores the raw text exactly as set. Only getGroup_type rewrites it.
     */
    private String group_type;

    /**
     * Each replace works on the previous result and swaps every literal occurrence. "type_fd"
     * becomes "家医管理", while "family_doctor" and "illness_discuss" become "". The stored field is
     * never changed.
     */
    public String getGroup_type() {
        //将 group_type 中的类型标识替换为显示名称或去掉
        return group_type.replace(TYPE_FD, "家医管理").replace(TYPE_ACS, "ACS管理").replace(TYPE_PATIENT, "患者管理")
                .replace(FAMILY_DOCTOR, "").replace(ILLNESS_DISCUSS, "").replace(TYPE_RESERVATION, "");
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }
}
