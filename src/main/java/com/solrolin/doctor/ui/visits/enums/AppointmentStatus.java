/*
 * Maps the server's numeric appointment status codes to named constants, each with a display
 * label. Declaration order differs from the codes: 11 comes before 10, and AUDIT has code 1 but
 * ordinal 0. So code, not ordinal(), is the value that matches server data.
 */
package com.solrolin.doctor.ui.visits.enums;

public enum AppointmentStatus {
    /**
     * 代码	描述
     * 1	审核中
     * 2	待就诊
     * 3	未结束
     * 4	完成就诊(无病历)
     * 5	完成就诊(有病历)
     * 6	预约失败
     * 7	预约取消
     * 8	医生取消
     * 9	已评价（无病历）
     * 10	删除
     * 11	已评价（有病历）
     */
    AUDIT(1,"审核中"),
    WAITING_FOR_TREATMENT(2,"待就诊"),
    NOT_FINISHED(3,"未结束"),
    COMPLETE_TREATMENT_NO_MEDICAL_RECORDS(4,"完成就诊(无病历)"),
    COMPLETE_TREATMENT_HAVE_MEDICAL_RECORDS(5,"完成就诊(有病例)"),
    APPOINTMENT_FAILED(6,"预约失败"),
    RESERVATION_CANCELLATION(7,"预约取消"),
    DOCTOR_CANCEL(8,"医生取消"),
    COMMENT_NO_MEDICAL_RECORDS(9,"已评价（无病历）"),
    COMMENT_HAVE_MEDICAL_RECORDS(11,"已评价（有病历）"),
    DELETE(10,"删除");


    public int code;
    public String codeString;
    AppointmentStatus( int code, String codeString) {

        this.code = code;
        this.codeString = codeString;
    }
}
