/*
 * Drives the drug screens: it searches drugs by name or by category, lists drug categories,
 * submits a drug advice and checks whether drugs are disabled. Each method makes one request
 * through FamilyDoctorController, and its result goes to one DrugView callback. Every map is built
 * fresh, and the doctor id comes from the inherited doctor field. No state is kept between calls
 * beyond the view and the controller. Some methods report failure by passing null to the view.
 * Others have no error path here that reaches the view.
 */
package com.solrolin.doctor.ui.familydoctorquestion.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DrugView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceId;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugStatus;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugParams;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugPresenter extends BasePresenterV2 {

    private DrugView drugView;
    private FamilyDoctorController api;

    public DrugPresenter(Context context, DrugView fragment) {
        super(context);
        this.drugView = fragment;

        api = new FamilyDoctorController();
    }

    /**
     * Searches drug advice by name at ten rows per page, with page passed through as given. userId
     * and commodityType are sent as empty strings.
     */
    public void searchDrugs(final String drugName, final int page) {
        Map params = new HashMap();
        params.put("userId", "");
        params.put("doctorId", doctor.userId);
        params.put("commodityType", "");
        params.put("drugName", drugName);
        params.put("page", page);
        params.put("pageSize", 10);
        api.getAdviceInfoList(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 result) {
                if (result != null && result.getMessage() != null) {
                    // The result has the same three-part shape as the other paged calls, but it
                    // goes to showDrugAdviceList.
                    drugView.showDrugAdviceList(result.getMessage().getAllRow(), result.getMessage().getList(), result.getMessage().isHasNextPage());
                }
            }
        }), params);
    }

    /**
     * Lists the drugs of one category id, filtered by name, at twenty rows per page. The result
     * goes to showDrugList rather than showDrugAdviceList.
     */
    public void searchDrugsByCategory(String drugName, int page, String id) {
        Map params = new HashMap();
        params.put("drugName", drugName);
        params.put("drugCategoryId", id);
        params.put("pageSize", 20);
        params.put("page", page);
        api.getDrugInfos(new BaseSubscriber(context, new SubscriberOnNextListener<BasePagerListEntityV2>() {
            @Override
            public void onNext(BasePagerListEntityV2 result) {
                if (result != null && result.getMessage() != null) {
                    drugView.showDrugList(result.getMessage().getAllRow(), result.getMessage().getList(), result.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            // Failures reach this empty listener, so the view gets no callback for a failed
            // category search.
            @Override
            public void onError(Object e) {
            }
        }), params);
    }

    public void submitDrugAdvice(FDQDrugParams params) {
        Map map = new HashMap();
        map.put("userId", params.getUserId());
        map.put("remark", params.getRemark());
        map.put("doctorId", doctor.userId);
        map.put("questionId", params.getQuestionId());
        map.put("mente", params.getMente());
        map.put("tid", params.getTid());
        // drugInfo is the only field serialized with the inherited gson, so the whole list travels
        // as one JSON string while the other fields go as plain values.
        map.put("drugInfo", gson.toJson(params.getDrugInfo()));
        api.getAdviceIds(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<DocAdviceId>>() {
            @Override
            public void onNext(BaseObjEntityV2<DocAdviceId> result) {
                if (result != null && result.getMessage() != null) {
                    // The new medical advice id goes to the view. onError below sends null through
                    // the same callback, so null is what marks a failure. A successful reply
                    // without a message triggers neither call.
                    drugView.showDrugMessage(result.getMessage().getMedicalAdviceId());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                drugView.showDrugMessage(null);
            }
        }), map);
    }

    public void loadDrugCategories() {
        Map params = new HashMap();
        // Both category filters are sent as empty strings.
        params.put("id", "");
        params.put("drugCategoryName", "");
        api.getDrugTypes(new BaseSubscriber(context, new SubscriberOnNextListener<BaseListEntityV2>() {
            @Override
            public void onNext(BaseListEntityV2 result) {
                if (result != null && result.getMessage() != null) {
                    drugView.showDrugTypes(result.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                // null marks failure, which the view must handle alongside a real list.
                drugView.showDrugTypes(null);
            }
        }), params);
    }

    /**
     * The reply body is never read: any non-null reply echoes the caller's count back unchanged.
     * For example, checkDrugDisabled("", 3) sends id "" together with the doctor id and, on reply,
     * calls showDrugCount(3).
     */
    public void checkDrugDisabled(String drugAdviceId, final int count) {
        Map params = new HashMap();
        params.put("id", drugAdviceId);
        // the doctor id is only sent when no advice id is given
        params.put("doctorId", TextUtils.isEmpty(drugAdviceId) ? doctor.userId : "");
        api.sendReply(new BaseSubscriber(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 s) {
                if (s != null) {
                    drugView.showDrugCount(count);
                }
            }
        }), params);
    }

    /**
     * pos, drugInfos and count are not sent to the server. The listener holds them and returns
     * them unchanged with the hasDisabled flag, so the view gets back the context it started from.
     * Only hasDisabled is read from DrugStatus.
     */
    public void checkDrugStatus(String id, final int pos, final List<DrugInfo> drugInfos, final int count) {
        Map params = new HashMap();
        params.put("medicalAdviceId", id);
        api.getDrugStatus(new BaseSubscriber(context, new SubscriberOnNextListener<BaseObjEntityV2<DrugStatus>>() {
            @Override
            public void onNext(BaseObjEntityV2<DrugStatus> ent) {
                if (ent != null && ent.getMessage() != null) {
                    DrugStatus status = ent.getMessage();
                    drugView.showDrugPage(status.isHasDisabled(), pos, drugInfos, count);
                }
            }
        }), params);
    }
}
