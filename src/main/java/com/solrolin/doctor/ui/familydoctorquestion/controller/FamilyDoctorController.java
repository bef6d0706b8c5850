/*
 * Wraps the family doctor question requests: each public method gets an Observable from FdqApi and
 * passes it, together with the caller's BaseSubscriber, to apiExecutor.toSubscribe, so results and
 * errors arrive only through that subscriber. Two FdqApi instances are looked up by model name:
 * "reservation" for the service list and service types, and "question" for all other calls. Most
 * methods convert params with ParamUtils.convertParam first, but commitOrder, getMainList and
 * getQuestionDetail pass the map unchanged. This class keeps no fields of its own between calls.
 */
package com.solrolin.doctor.ui.familydoctorquestion.controller;

import com.solrolin.doctor.ui.familydoctorquestion.api.FdqApi;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceDetailEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceTypeEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceId;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugStatus;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQCommitOrderEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQMainEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.InviteDoc;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.rentaria.util.param.ParamUtils;

import rx.Observable;

import java.util.Map;

public class FamilyDoctorController extends BaseController {
    /**
     * Looked up through the base class on each call and not cached in this class.
     */
    private FdqApi getReservationApi() {
            return getApiManagerByModel("reservation", FdqApi.class);
        }

        private FdqApi getQuestionApi() {
            return getApiManagerByModel("question", FdqApi.class);
        }

    /**
     * Submits through receiveOrder with the raw map, without ParamUtils conversion.
     */
    public void commitOrder(BaseSubscriber<BaseObjEntityV2<FDQCommitOrderEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().receiveOrder(params),callBack);
    }

    /**
     * Sends through the question API's deleteAdvice request; the reply carries only a
     * BaseEntityV2.
     */
    public void sendReply(BaseSubscriber<BaseEntityV2> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().deleteAdvice(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Goes through updateHelpOrder on the question API.
     */
    public void deleteAdvice(BaseSubscriber<BaseEntityV2> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().updateHelpOrder(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Fetches one DocAdviceInfo through getAdviceDetail.
     */
    public void getAdviceInfo(BaseSubscriber<BaseObjEntityV2<DocAdviceInfo>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getAdviceDetail(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Uses the reservation API's paged getServiceList, yielding AppServiceDetailEntity, the item
     * type that AppServiceAdapter shows.
     */
    public void getServiceDetails(BaseSubscriber<BasePagerListEntityV2<AppServiceDetailEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getReservationApi().getServiceList(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Fetches a single DocAdviceEntity through getHelpOrder, while getAdviceList pages the same
     * type through getHelpOrderPage.
     */
    public void getAdviceDetail(BaseSubscriber<BaseObjEntityV2<DocAdviceEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getHelpOrder(ParamUtils.convertParam(params)),callBack);
    }

    public void getAdviceList(BaseSubscriber<BasePagerListEntityV2<DocAdviceEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getHelpOrderPage(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Pages DocAdviceInfo through getAdvicePage.
     */
    public void getAdviceInfoList(BaseSubscriber<BasePagerListEntityV2<DocAdviceInfo>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getAdvicePage(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Drug categories come back as a plain list, not a page.
     */
    public void getDrugTypes(BaseSubscriber<BaseListEntityV2<DrugType>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getDrugCategories(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * The Observable is held as a raw type, so its element type is not checked against the
     * subscriber's.
     */
    public void getMainList(BaseSubscriber<BasePagerListEntityV2<FDQMainEntity>> callBack, Map<String, Object> params){
        Observable call = getQuestionApi().getDocQuestions(params);
        apiExecutor.toSubscribe(call,callBack);
    }

    public void getQuestionDetail(BaseSubscriber<BaseObjEntityV2<QuestionEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getQuestionDetail(params),callBack);
    }

    /**
     * Calls addInviteDoc and receives a list of InviteDoc.
     */
    public void getInviteDocs(BaseSubscriber<BaseListEntityV2<InviteDoc>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().addInviteDoc(ParamUtils.convertParam(params)),callBack);
    }


    /**
     * Calls saveAdvice; the response carries a DocAdviceId.
     */
    public void getAdviceIds(BaseSubscriber<BaseObjEntityV2<DocAdviceId>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().saveAdvice(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Pages DrugInfo through getDrugPage; DrugInfo is also the type whose counts DrugSelectAdapter
     * edits.
     */
    public void getDrugInfos(BaseSubscriber<BasePagerListEntityV2<DrugInfo>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().getDrugPage(ParamUtils.convertParam(params)),callBack);
    }

    /**
     * Service types come paged from the reservation API as AppServiceTypeEntity, the item type of
     * ServiceTypeAdapter.
     */
    public void getServiceTypes(BaseSubscriber<BasePagerListEntityV2<AppServiceTypeEntity>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getReservationApi().getServiceTypes(ParamUtils.convertParam(params)),callBack);
    }


    /**
     * Calls checkAdvice and receives a DrugStatus object.
     */
    public void getDrugStatus(BaseSubscriber<BaseObjEntityV2<DrugStatus>> callBack, Map<String, Object> params){
        apiExecutor.toSubscribe(getQuestionApi().checkAdvice(ParamUtils.convertParam(params)),callBack);
    }
}
