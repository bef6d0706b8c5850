/*
 * Sends discussion-group, section, friend-profile and patient-case requests to a remote API. Each
 * public method gets an Observable call from an IllnessDiscussApi proxy and passes it, with the
 * caller's subscriber, to the inherited apiExecutor. Three proxies of the same interface are
 * fetched by model name, so the proxy chosen decides which backend module serves a call. Results
 * and errors reach the caller only through the subscriber; no method returns a value or keeps
 * state between calls.
 */
package com.solrolin.doctor.ui.discuss;

import com.solrolin.doctor.ui.discuss.api.IllnessDiscussApi;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.TeamCreateResult;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class DiscussionController extends BaseController {
    /**
     * Proxy bound to the "circle" model, used by the group listing, section follow and team
     * creation calls.
     */
    private IllnessDiscussApi getCircleApi() {
        return getApiManagerByModel("circle", IllnessDiscussApi.class);
    }

    /**
     * Same interface bound to the "dictionary" model; only the full section dictionary is loaded
     * through it.
     */
    private IllnessDiscussApi getDictionaryApi(){
        return getApiManagerByModel("dictionary", IllnessDiscussApi.class);
    }

    /**
     * Same interface bound to the "info" model, serving friend details and patient case logs.
     */
    private IllnessDiscussApi getInfoApi() {
        return getApiManagerByModel("info", IllnessDiscussApi.class);
    }

    /**
     * 获取讨论组列表
     */
    public void loadCircleDiscussions(BaseSubscriber<BasePagerListEntityV2<DiscussListInfo>> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getCircleApi().getMyRelatedGroups(params);
        // The params map goes to the endpoint unchanged, so any keys it needs must already be in
        // it; every method here ends by handing the call and subscriber to apiExecutor this way.
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 获取关注板块列表
     */
    public void loadSectionsPage(BaseSubscriber<BaseListEntityV2<SectionInfo>> apiSubscriber, Map<String, Object> params) {
        // Calls getFollowSectionListPage, while loadSections below calls getFollowSectionList;
        // both deliver the same result type to the subscriber.
        Observable apiCall = getCircleApi().getFollowSectionListPage(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 获取关注板块列表
     */
    public void loadSections(BaseSubscriber<BaseListEntityV2<SectionInfo>> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getCircleApi().getFollowSectionList(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 获取好友个人信息
     */
    public void loadFriendInfo(BaseSubscriber<BaseObjEntityV2<FriendVo>> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getInfoApi().getHospitalUserDetail(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 更新关注讨论组
     */
    public void saveFollowSections(BaseSubscriber<BaseEntityV2> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getCircleApi().saveFollowSections(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 获取全量板块信息
     */
    public void loadSectionDictionary(BaseSubscriber<BaseListEntityV2<SectionListInfo>> apiSubscriber) {
        // Takes no parameters, so the whole section dictionary is requested in one call.
        Observable apiCall = getDictionaryApi().getAllSections();
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 获取圈子列表
     */
    public void loadDiscussions(BaseSubscriber<BasePagerListEntityV2<DiscussListInfo>> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getCircleApi().getGroupsBySection(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 请求问诊专家病例
     */
    public void loadPatientCases(BaseSubscriber<BasePagerListEntityV2<PatientCaseModel>> apiSubscriber, Map<String, Object> params) {
        Observable apiCall = getInfoApi().getPatientCaseLogs(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }

    /**
     * 创建讨论组
     */
    public void createTeam(BaseSubscriber<BaseObjEntityV2<TeamCreateResult>> apiSubscriber, Map<String,Object> params) {
        // On success the subscriber receives the TeamCreateResult wrapped in a BaseObjEntityV2.
        Observable apiCall = getCircleApi().createTeam(params);
        apiExecutor.toSubscribe(apiCall, apiSubscriber);
    }
}
