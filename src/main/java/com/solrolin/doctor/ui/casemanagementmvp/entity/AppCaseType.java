/*
 * String keys for the kinds of case image; CaseInfoList turns them into Chinese labels for
 * display, and the add-case screen sets one from its type dialog.
 */
package com.solrolin.doctor.ui.casemanagementmvp.entity;

public interface AppCaseType {
    String TYPE_TELL = "type_tell"; // 主诉/疾病特征/病史
    String TYPE_CHECK = "type_check"; // 检验/辅查
    String TYPE_DIAGNOSIS = "type_diagnosis"; // 诊断
    String TYPE_PROGRAMME = "type_programme"; // 治疗方案
    String TYPE_DISCUSS = "type_discuss"; // 随访记录
    String TYPE_MEDICAL_EXAMINATION_REPORT = "type_medical_examination_report"; // 体检报告
    String TYPE_OTHER = "type_other";//其他
}
