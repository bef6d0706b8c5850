/*
 * Relative endpoint paths, with no host part, for batch patient referral and for getting and
 * sending patient card messages.
 */
package com.solrolin.doctor.ui.doctor_im.network;

public class DocImCdmnURLConstant {
    // 转诊
    public static final String ADD_PATIENT_WITH_BATCH = "system/join/multi/save";  // 转诊患者(批量)

    public static final String GET_PATIENT_IDCARDS = "system/circle/message/get/share";
    public static final String SEND_PATIENT_IDCARDS = "system/circle/message/send/card";

}
