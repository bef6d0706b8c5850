/*
 * Lists the medical-record statuses, each pairing a numeric server code with a label; the codes do
 * not follow declaration order.
 */
package com.solrolin.doctor.ui.causemanagement.enums;

/**
 * 病历状态定义
 */
public enum CauseStatus {

   PENDING_AUDIT(1, "待审核"),
   RE_AUDIT(2, "再审核"),
   AUDITED(3, "已审核"),
   DELETED(10, "已删除"),
   AUDIT_FAILURE(4, "再审核失败");
    //状态码
    public  int  code;
    //状态说明
    public  String codeString;

    private CauseStatus(int code, String codeString) {
        this.code = code;
        this.codeString = codeString;
    }
}
