/*
 * Callback contract for a drug screen: paged drug pages with a total count, drug and advice lists,
 * drug types, a count and a message. The argument order differs between methods: showDrugPage
 * takes the clear flag first and adds a total count, while showDrugList and showDrugAdviceList
 * take the page index first and the flag last.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;

import java.util.List;

public interface DrugView {

    /**
     * 显示药品分页列表
     * @param pageIndex 页码索引
     * @param clear_list_flag 是否需要清空列表
     */
    void showDrugPage(boolean clear_list_flag, int pageIndex, List<DrugInfo> list, int total_count);

    /**
     * 显示药品总数量
     */
    void showDrugCount(int total_count);

    /**
     * 显示医嘱药品列表
     */
    void showDrugAdviceList(Integer pageIndex, List<DocAdviceInfo> list, boolean clear_list_flag);

    /**
     * 显示message
     */
    void showDrugMessage(String message);

    /**
     * 显示药品分类
     */
    void showDrugTypes(List<DrugType> adviceTypeBeanV3List);

    /**
     * 显示药品信息列表
     */
    void showDrugList(Integer pageIndex, List<DrugInfo> list, boolean clear_list_flag);
}
