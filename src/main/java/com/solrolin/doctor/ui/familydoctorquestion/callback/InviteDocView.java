/*
 * Callback contract through which a screen receives a list of InviteDoc entries to show.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.InviteDoc;

import java.util.List;

public interface InviteDocView {
    void showInviteDocs(List<InviteDoc> docList);
}
