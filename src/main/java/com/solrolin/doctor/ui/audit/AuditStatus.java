/*
 * Lists the audit states of a case, each paired with the integer code held in its public code
 * field.
 */
package com.solrolin.doctor.ui.audit;

/**
 * 作用：病例审核状态
 */
public enum AuditStatus {

    PENDING_AUDIT(1,"待审核"),
    RE_AUDIT(2,"再审核"),
    AUDITED(3,"已审核"),
    DELETED(10,"已删除"),
    DEFAULT(5,"审核失败"),
    //4是重新审核失败
    AUDIT_FAILURE(4,"再审核失败"),
    NEW(0,"新添加");
    public int code;
    AuditStatus(int code, String name){
        this.code=code;
    }
}
