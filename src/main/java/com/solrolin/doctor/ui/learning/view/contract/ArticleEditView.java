/*
 * Callbacks a presenter uses to fill the form's subject and submajor pickers, hand over a share
 * link and report a saved case.
 */
package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.ProfessingalEntity;
import com.solrolin.doctor.ui.learning.entity.SubjectEntity;
import com.solrolin.doctor.ui.illnessdiscuss.entity.ShareUrlResult;

import java.util.List;

/** The share-a-case form. */
public interface ArticleEditView {
    void setSubjects(List<SubjectEntity> subjects);

    void setSubmajors(List<ProfessingalEntity> submajors);

    void setShareUrl(ShareUrlResult result);

    void onAddCaseSuccess();
}
