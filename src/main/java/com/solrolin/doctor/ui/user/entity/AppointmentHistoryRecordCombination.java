/*
 * Pairs a registration record with the patient it belongs to.
 */
package com.solrolin.doctor.ui.user.entity;

/**
 * 就诊历史预约挂号信息
 */
public class AppointmentHistoryRecordCombination {
    public AppointmentInformation registration;
    public ClientUserInformation clientUser;
}
