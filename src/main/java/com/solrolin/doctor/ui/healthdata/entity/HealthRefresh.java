package com.solrolin.doctor.ui.healthdata.entity;

/**
 * 功能描述：增加数据后通知体征数据页面刷新
 **/
public class HealthRefresh {

}
