/*
 * Callback that receives one page of forms, its page number and a has-next flag.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.FormInfo;

import java.util.List;

public interface FormListView {

    void showForms(Integer pageNo, List<FormInfo> forms, boolean hasNext);

}
