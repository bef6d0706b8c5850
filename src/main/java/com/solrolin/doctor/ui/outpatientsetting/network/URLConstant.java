/*
 * Holds relative request paths, with no leading slash or host, for the outpatient-setting screens.
 * They are grouped as clinic time settings, statistics, single-appointment settings and
 * return-visit appointment settings, and each group pairs list or query paths with matching save
 * or update paths.
 */
package com.solrolin.doctor.ui.outpatientsetting.network;

/**
 * URL constants
 */
public class URLConstant {

    /**
     * 门诊设置
     */
    public static final String GET_SETTING_PAGE = "system/register/setting/page"; //查询门诊时间设置列表
    /**
     * Shares the system/register/setting prefix with the page query above and adds status/update
     * for the on/off switch.
     */
    public static final String UPDATE_TIMER_SETTING_STAUT = "system/register/setting/status/update"; //设置门诊时间开启\关闭


    /**
     * 统计查看
     */
    public static final String GET_ANALYSIS_COUNT = "system/hospital/user/count/analysis"; //获取预约质控总统计（包含预约统计、复诊统计）

    /**
     * 单次预约设置
     */
    public static final String GET_SINGLE_SETTING_LIST = "system/doctor/single/register/setting/list"; //查询单次预约设置列表
    /**
     * The single group has four paths (list, save, status update and count update), all under
     * system/doctor/single/register/setting.
     */
    public static final String SAVE_SIGNLE_SETTING = "system/doctor/single/register/setting/save"; //配置单次预约设置
    public static final String UPDATE_SINGLE_SETTING = "system/doctor/single/register/setting/status/update"; //开启/关闭 单次预约设置
    public static final String UPDATE_SINGLE_SETTING_COUNT = "system/doctor/single/register/setting/count/update"; //修改单次预约设置数量


    /**
     * 复诊预约设置
     */
    public static final String GET_REPEAT_SETTING_LIST= "system/doctor/currency/register/setting/list"; //查询复诊预约设置列表
    /**
     * The return-visit group repeats the same four actions as the single group, with currency in
     * place of single in the path.
     */
    public static final String SAVE_REPEAT_SETTING = "system/doctor/currency/register/setting/save"; //配置复诊预约设置
    public static final String UPDATE_REPTEAT_SETTING = "system/doctor/currency/register/setting/status/update"; //开启/关闭 复诊预约设置
    public static final String UPDATE_REPEAT_SETTING_COUNT = "system/doctor/currency/register/setting/count/update"; //修改复诊预约设置数量

}
