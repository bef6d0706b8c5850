/*
 * Holds the relative request paths for medical-record operations: listing, types, operation logs,
 * detail from an appointment or from the list, status updates for a record or its image items,
 * save, item save and search.
 */
package com.solrolin.doctor.ui.causemanagement.network;

/**
 * Each value is a relative path with no host and no leading slash.
 */
public class URLConstant {
    //病历列表
    public static final String CASE_LIST="system/cause/book/page";
    //获取病历类型列表
    public static final String CASE_TYPE="dic/cause/list";
    //获取病历操作记录
    public static final String CASE_LOG="system/cause/book/logs";
    //从预约型中，获取病历内容
    public static final String CASE_DETAIL_FROM_APPOINTMENT="system/cause/book/app/detail";
    //从病历列表中，获取病历内容
    public static final String GET_CAUSE_DETAIL_FROM_LIST="system/cause/book/detail";


    //更新病历状态
    public static final String UPDATE_CAUSE_STATUS="system/cause/book/status/update";
    //更新病历图片的状态
    public static final String UPDATE_CAUSE_IMG_ITEM_STATUS="system/cause/book/item/status/update";
    //保存病历
    public static final String SAVE_CAUSE="system/cause/book/save";

    //修改病历
    public static final String UPDATE_CAUSE="system/cause/book/item/save";

    //搜索病历
    public static final String SEARCH_CASE_LIST="system/cause/book/search";

}
