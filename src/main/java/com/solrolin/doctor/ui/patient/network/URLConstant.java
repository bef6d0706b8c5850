package com.solrolin.doctor.ui.patient.network;

/**
 * URL常量
 */
public class URLConstant {

    /**
     * 已就诊患者列表
     */
    public static final String GET_HADRECIPE = "hospital/user/client/hadrecipe";



}
