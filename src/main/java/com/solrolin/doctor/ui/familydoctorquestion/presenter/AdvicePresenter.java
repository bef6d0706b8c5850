/*
 * Loads, lists and hides a doctor's advice orders through FamilyDoctorController and hands each
 * result to a DocAdviceView. Each public method builds a fresh parameter map and starts one
 * request wrapped in a BaseSubscriber. When the reply is non-null and carries a message, the
 * payload goes to one view callback. The methods share only the view and controller set in the
 * constructor, so they can be called in any order, and none of them returns a value.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DocAdviceView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.Map;

public class AdvicePresenter extends BasePresenterV2 {

    private DocAdviceView adviceView;
    private FamilyDoctorController api;

    public AdvicePresenter(Context context, DocAdviceView activity) {
        super(context);
        this.adviceView = activity;

        api = new FamilyDoctorController();
    }

    /**
     * Fetches one advice order by its id. A null reply or a reply without a message leaves the
     * view untouched.
     */
    public void loadAdviceDetail(String id) {
        Map params = new HashMap();
        params.put("id", id);
        api.getAdviceDetail(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<DocAdviceEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<DocAdviceEntity> ent) {
                if (ent != null && ent.getMessage() != null) {
                    adviceView.showAdviceEntity(ent.getMessage());
                }
            }
        }), params);
    }

    public void loadAdviceList(int page, int pageSize) {
        Map params = new HashMap();
        // orderStatus is fixed at 4 and the doctor id comes from the inherited doctor field.
        // docHide is sent as 1, the opposite of the 0 that hideAdvice sends.
        params.put("orderStatus", 4);
        params.put("doctorId", doctor.userId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("docHide", 1);
        api.getAdviceList(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2<DocAdviceEntity>>() {
            @Override
            public void onNext(BasePagerListEntityV2<DocAdviceEntity> ent) {
                if (ent != null && ent.getMessage() != null) {
                    // The view receives the total row count, the rows of this page and the
                    // next-page flag, in that order.
                    adviceView.showAdviceList(ent.getMessage().getAllRow(), ent.getMessage().getList(), ent.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            // Failures reach this empty listener, so a failed page gives the view no callback from
            // here.
            @Override
            public void onError(Object e) {
            }
        }), params);
    }

    /**
     * Sends docHide 0 for the advice order (its id), which hides it from the doctor's records.
     */
    public void hideAdvice(final DocAdviceEntity advice) {
        Map params = new HashMap();
        // advice must be non-null because its id is read here. The same object is later handed to
        // onAdviceRemoved so the view can drop that exact item.
        params.put("id", advice.getId());
        params.put("docHide", 0);
        api.deleteAdvice(new BaseSubscriber(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 response) {
                // Any non-null reply counts as removed, because its code is never checked.
                if (response != null) {
                    adviceView.onAdviceRemoved(advice);
                }
            }
        }), params);
    }

    /**
     * Uses the same request shape as loadAdviceDetail, but the reply is a DocAdviceInfo and goes
     * to showAdviceInfo.
     */
    public void loadAdviceInfo(String id) {
        Map params = new HashMap();
        params.put("id", id);
        api.getAdviceInfo(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<DocAdviceInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<DocAdviceInfo> ent) {
                if (ent != null && ent.getMessage() != null) {
                    adviceView.showAdviceInfo(ent.getMessage());
                }
            }
        }), params);
    }
}
