/*
 * Issues the ECG module's remote requests. Each public method takes a BaseSubscriber typed to the
 * expected response and a parameter map, calls one EcgApiService endpoint with that map as given,
 * and hands the resulting call and the subscriber to apiExecutor.toSubscribe, so results reach the
 * caller only through the subscriber. The service is looked up by module key on every call:
 * getDoctorList uses the "circle" module and every other method uses "fd".
 */
package com.solrolin.doctor.ui.ecgremote;

import com.solrolin.doctor.ui.base.BaseEntityV2;
import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.entity.ECGDetailAndRead;
import com.solrolin.doctor.ui.ecg.entity.ECGForwardSetting;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.entity.SaveOrUpdateResult;
import com.solrolin.doctor.ui.ecg.api.EcgApiService;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.rx.BaseController;

import java.util.List;
import java.util.Map;

public class EcgRemoteController extends BaseController {

    /**
     * Returns the service registered under "fd"; each request method calls this afresh rather than
     * holding the service in a field.
     */
    private EcgApiService fdApi() {
        return getApiManagerByModel("fd", EcgApiService.class);
    }

    /**
     * Returns the service registered under "circle"; only getDoctorList uses it.
     */
    private EcgApiService circleApi() {
        return getApiManagerByModel("circle", EcgApiService.class);
    }

    /**
     * Removes a quick-response template; the map must carry whatever fields the deleteTemplate
     * endpoint expects.
     */
    public void deleteTemplate(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().deleteTemplate(map),
                subscriber);
    }

    public void getDoctorList(BaseSubscriber<BasePagerListEntityV2<DoctorInfo>> subscriber, Map<String, Object > param) {
        apiExecutor.toSubscribe(circleApi().searchDoctors(param), subscriber);
    }

    public void getEcgDetail(BaseSubscriber<BaseObjEntityV2<ECGDetailAndRead>> subscriber, Map<String, Object> map) {
        // Detail and reads for one record come back together in one ECGDetailAndRead object.
        apiExecutor.toSubscribe(fdApi().monitorDetail(map), subscriber);
    }

    public void getForwardSetting(BaseSubscriber<BaseObjEntityV2<ECGForwardSetting>> subscriber, Map<String, Object> map) {
        // Forward settings are read from the joinList endpoint, not a settings endpoint.
        apiExecutor.toSubscribe(fdApi().joinList(map), subscriber);
    }

    public void getRecordList(BaseSubscriber<BasePagerListEntityV2<ECGRecordDetail>> subscriber, Map<String, Object> map) {
        // Plain record pages come from monitorDetailPage, while getRecordListForList below reads
        // monitorLogPage for entries that carry forwarding detail.
        apiExecutor.toSubscribe(fdApi().monitorDetailPage(map), subscriber);
    }

    public void getPatientList(BaseSubscriber<BasePagerListEntityV2<ECGPatient>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().getPatientList(map), subscriber);
    }

    public void getRecordListForList(BaseSubscriber<BasePagerListEntityV2<ECGRecordDetailForList>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().monitorLogPage(map), subscriber);
    }

    public void getQuickRespTemplates(BaseSubscriber<BasePagerListEntityV2<ECGQuickRespTemplate>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().templatePage(map), subscriber);
    }

    public void getUserRecordCount(BaseSubscriber<BaseObjEntityV2<List<Integer>>> subscriber, Map<String, Object> map) {
        // Both count methods deliver a list of integers through the subscriber, this one from
        // userMonitorCount and getRecordCount from monitorLogCount.
        apiExecutor.toSubscribe(fdApi().userMonitorCount(map), subscriber);
    }

    public void getRecordCount(BaseSubscriber<BaseObjEntityV2<List<Integer>>> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().monitorLogCount(map), subscriber);
    }

    public void saveReply(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        // A reply is saved through the saveRead endpoint.
        apiExecutor.toSubscribe(fdApi().saveRead(map), subscriber);
    }

    public void saveTemplate(BaseSubscriber<BaseObjEntityV2<SaveOrUpdateResult>> subscriber, Map<String, Object> map) {
        // The subscriber receives a SaveOrUpdateResult wrapped in BaseObjEntityV2.
        apiExecutor.toSubscribe(fdApi().saveTemplate(map), subscriber);
    }

    public void sendForward(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        // Forwarding is sent through saveJoin, and saveForwardStatus below writes through
        // saveSetting; in both cases the map carries every request field.
        apiExecutor.toSubscribe(fdApi().saveJoin(map), subscriber);
    }

    public void saveForwardStatus(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        apiExecutor.toSubscribe(fdApi().saveSetting(map), subscriber);
    }
}
