/*
 * Collects the fixed strings for an acute coronary record. Chinese display labels name each record
 * section and drug class, and upper-case codes name the same sections. Follow-up codes have
 * matching period labels, and there are option texts for place of contact, consciousness, patient
 * destination, class and condition. Every member is a compile-time String constant, so its value
 * is copied into each class that reads it, and a change takes effect there only after that class
 * is recompiled.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public interface AcsRecordType {
    /**
     * Section labels; each pairs with the TYPE_ code that has the same suffix, as FIRST_INFO with
     * TYPE_FIRST_INFO.
     */
    String FIRST_INFO="首次医疗接触信息";
    String ATTACK_INFO="发病信息";
    String PRIMARY_DIAGNOSIS="初步诊断";
    String FOLLOW_UP="出院后随访";
    String RISK_EVALUATION="出院前风险评估";
    String ANTIPLATELET="抗血小板";
    String ARBACEI="ARB/ACEI类";
    String STATINS="他汀类";
    String STIZUZHIJI="β受体阻滞剂";
    String ASSIST_CHECK="辅助检查";

    String TYPE_FIRST_INFO="FIRST_MEDICAL_CONTACT_INFO";
    String TYPE_ATTACK_INFO="ONSET_INFO";
    String TYPE_PRIMARY_DIAGNOSIS="TENTATIVE_DIAGNOSIS";
    /**
     * The only section code with no matching label constant.
     */
    String TYPE_OPERATION_INFO="OPERATION_INFO";
    String TYPE_FOLLOW_UP="AFTERDISCHARGE_FLOWUP";//出院后随访
    String TYPE_RISK_EVALUATION="BEFORE_DISCHARGE_RISK_ASSESSMENT";//出院前风险评估
    String TYPE_ANTIPLATELET="ANTIPLATELET";
    String TYPE_ARBACEI="ARBACEI";
    String TYPE_STIZUZHIJI="STIZUZHIJI";
    String TYPE_STATINS="STATINS";
    String TYPE_ASSIST_CHECK="ACCESSORY_EXAMINATION";

    //出院后随访查询条件
    String TYPE_FOLLOW_UP_1="AFTERDISCHARGE_FLOWUP_1";//出院后1个月
    String TYPE_FOLLOW_UP_3="AFTERDISCHARGE_FLOWUP_3";//出院后3个月
    String TYPE_FOLLOW_UP_6="AFTERDISCHARGE_FLOWUP_6";//出院后6个月
    String TYPE_FOLLOW_UP_12="AFTERDISCHARGE_FLOWUP_12";//出院后12个月



    //时间
    String PERIOD_1="出院后1个月";
    String PERIOD_3="出院后3个月";
    String PERIOD_6="出院后6个月";
    String PERIOD_12="出院后12个月";
    /**
     * Has no matching TYPE_FOLLOW_UP_ code; the other four periods each pair with the code of the
     * same number.
     */
    String PERIOD_0="出院后每年";

    //就诊地点
    String ADDRESS_1="120";
    String ADDRESS_2="本院急诊科";
    String ADDRESS_3="本院心内科门诊";
    String ADDRESS_4="本院心内科病房";
    String ADDRESS_5="其他医疗机构";

    String AWARENESS_1="清醒";
    String AWARENESS_2="模糊";
    /**
     * AWARENESS_3, PATIENT_GO_5 and CONDITION_7 hold the same text, so a stored value alone cannot
     * tell which option group it came from.
     */
    String AWARENESS_3="其他";

    String PATIENT_GO_1="心内科";
    String PATIENT_GO_2="导管室";
    String PATIENT_GO_3="医嘱离院";
    String PATIENT_GO_4="自行离院";
    String PATIENT_GO_5="其他";

    String CLASS_1="I级";
    String CLASS_2="II级";
    String CLASS_3="III级";
    String CLASS_4="IV级";

    String CONDITION_1="持续性胸闷/胸痛";
    String CONDITION_2="间接性胸闷/胸痛";
    String CONDITION_3="休克";
    String CONDITION_4="恶性心率失常";
    String CONDITION_5="合并出血";
    String CONDITION_6="腹痛";
    String CONDITION_7="其他";

}
