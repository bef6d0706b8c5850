/*
 * Loads a question's details and commits an order for a question, reporting both results to a
 * QuestionCommitView. Both requests pass their map through ParamUtils.convertParam and take the
 * doctor's identity from the inherited doctor field. commitOrder also sends the IM account from
 * NimUIKit. Only commitOrder checks the server code, which splits its reply into a success
 * callback and a failure callback that carries the code.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.QuestionCommitView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQCommitOrderEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.HashMap;
import java.util.Map;

public class QuestionPresenter extends BasePresenterV2 {

    private QuestionCommitView questionView;
    FamilyDoctorController api;

    public QuestionPresenter(Context context, QuestionCommitView activity) {
        super(context);
        this.questionView = activity;

        api = new FamilyDoctorController();
    }

    /**
     * Delivers the fetched QuestionEntity through onQuestionCommitted. A null reply or a reply
     * without a message leaves the view untouched.
     */
    public void loadQuestion(String questionId) {
        Map map = new HashMap();
        map.put("questionId", questionId);
        api.getQuestionDetail(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<QuestionEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<QuestionEntity> ent) {
                if (ent != null && ent.getMessage() != null) {
                    questionView.onQuestionCommitted(ent.getMessage());
                }
            }
        }), ParamUtils.convertParam(map));
    }

    /**
     * id is the question id and is sent as questionId, together with the doctor's id, name,
     * account and IM account.
     */
    public void commitOrder(String id) {
        Map map = new HashMap();
        map.put("docId", doctor.userId);
        map.put("docName", doctor.realName);
        map.put("docAccount", doctor.account);
        map.put("docAccid", NimUIKit.getAccount());
        map.put("questionId", id);
        api.commitOrder(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<FDQCommitOrderEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<FDQCommitOrderEntity> ent) {
                // A null reply ends here with no callback of either kind.
                if (ent == null) {
                    return;
                }
                // NORMAL is the success code; any other code is handed to the view
                if (ent.getCode() == ServerCode.NORMAL.code) {
                    // If the code is NORMAL but the message is missing, the view gets neither
                    // callback.
                    if (ent != null && ent.getMessage() != null) {
                        questionView.onOrderCommitted(ent.getMessage());
                    }
                } else {
                    questionView.onCommitFailed(ent.getCode());
                }
            }
        }), ParamUtils.convertParam(map));
    }
}
