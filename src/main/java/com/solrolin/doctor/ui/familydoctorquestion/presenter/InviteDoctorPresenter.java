/*
 * Sends the current doctor's invitation of other doctors to a question and passes the InviteDoc
 * list that the server returns to the view. The inviting doctor's id and name come from the
 * inherited doctor field, and the IM account comes from NimUIKit. The invitees are serialized into
 * one JSON string with the inherited gson.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.InviteDocView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.InviteDoc;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteDoctorPresenter extends BasePresenterV2 {

    private InviteDocView inviteView;
    private FamilyDoctorController api;

    public InviteDoctorPresenter(Context context, InviteDocView view) {
        super(context);
        this.inviteView = view;

        api = new FamilyDoctorController();
    }

    /**
     * addDocs is serialized whole. An empty list becomes the JSON "[]" and still sends the
     * request.
     */
    public void inviteDoctors(String questionId, List<InviteDoc> addDocs) {
        Map params = new HashMap();
        params.put("docId", doctor.userId);
        params.put("questionId", questionId);
        params.put("docName", doctor.realName);
        params.put("docAccid", NimUIKit.getAccount());
        params.put("addDocs", gson.toJson(addDocs));
        api.getInviteDocs(new BaseSubscriber(context, new SubscriberOnNextListener<BaseListEntityV2<InviteDoc>>() {
            @Override
            public void onNext(BaseListEntityV2<InviteDoc> result) {
                if (result != null && result.getMessage() != null) {
                    inviteView.showInviteDocs(result.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            // Failures reach this empty listener, so a failed invite gives the view no callback
            // from here.
            @Override
            public void onError(Object e) {
            }
        }), params);
    }
}
