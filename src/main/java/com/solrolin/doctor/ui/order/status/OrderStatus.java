/*
 * Names each appointment order status with its numeric server code; the label text reaches the
 * constructor but only the code is stored, in a public field.
 */
package com.solrolin.doctor.ui.order.status;

/**
 * 订单状态
 */

public enum OrderStatus {
    AUDIT(1, "审核中"),
    WAITING_FOR_TREATMENT(2, "待就诊"),
    NOT_FINISHED(3, "未结束"),
    COMPLETE_TREATMENT_NO_MEDICAL_RECORDS(4, "完成就诊(无病历)"),
    COMPLETE_TREATMENT_HAVE_MEDICAL_RECORDS(5, "完成就诊(有病历)"),
    APPOINTMENT_FAILED(6, "预约失败"),
    RESERVATION_CANCELLATION(7, "预约取消"),
    DOCTOR_CANCEL(8, "医生取消"),
    COMMENT_NO_MEDICAL_RECORDS(9, "已评价（无病历）"),
    /**
     * Codes do not follow declaration order: this constant is 11 while DELETE is 10.
     */
    COMMENT_HAVE_MEDICAL_RECORDS(11, "已评价（有病历）"),
    DELETE(10, "删除");

    public int code;

    OrderStatus(int code, String text) {
        this.code = code;
    }
}
