/*
 * Request entry points for learning screens. Each method builds an rx Observable from an API
 * interface and passes it, with the caller's BaseSubscriber, to apiExecutor.toSubscribe.
 * loadDocInfo alone uses the core model's ApiService; every other method uses the proxy model's
 * LearningApi. Several methods issue the same endpoint call and differ only in name or in taking a
 * HashMap instead of a Map. Because the Observable is raw, the compiler does not check that an
 * endpoint's response type matches the subscriber's type parameter.
 */
package com.solrolin.doctor.ui.learning;

import com.solrolin.doctor.ui.api2.ApiService;
import com.solrolin.doctor.ui.learning.api.LearningApi;
import com.solrolin.doctor.ui.learning.entity.BannerEntity;
import com.solrolin.doctor.ui.learning.entity.FansAndAttentionNumEntity;
import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;
import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.entity.KeyListEntityV2;
import com.solrolin.doctor.ui.learning.entity.KeywordEntity;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.ProfessingalEntity;
import com.solrolin.doctor.ui.learning.entity.RecommendInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;
import com.solrolin.doctor.ui.learning.entity.SubjectEntity;
import com.solrolin.doctor.ui.learning.entity.TitleEntity;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class LearningController extends BaseController {

    // API of the "core" service model.
    private ApiService getCoreApi() {
        // Only loadDocInfo uses this.
        return getApiManagerByModel("core", ApiService.class);
    }

    // API of the "proxy" service model.
    private LearningApi getLearningApi() {
        // Every request here except loadDocInfo goes through this API.
        return getApiManagerByModel("proxy", LearningApi.class);
    }

    /**
     * Calls getKeyListV2 for an object wrapper of KeyListEntityV2; loadKeyListV2Page,
     * loadKeyListV2ByUser, loadKeyListV2ByMap and loadKeyListV2ByDoctor make the identical call.
     */
    public void loadKeyListV2(BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyListV2(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getFollowList for a list wrapper of GetFansAndAttentionEntity, the same item type that
     * loadFansList gets from getFansList.
     */
    public void loadFansAndAttention(BaseSubscriber<BaseListEntityV2<GetFansAndAttentionEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getFollowList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getBanners for a list wrapper of BannerEntity.
     */
    public void loadBanners(BaseSubscriber<BaseListEntityV2<BannerEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getBanners(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getKeyList for an object wrapper of KeyListEntity; loadKeyListForDoctor,
     * loadKeyListByMap and loadKeyListByCategory make the identical call.
     */
    public void loadKeyList(BaseSubscriber<BaseObjEntityV2<KeyListEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyList under another name.
     */
    public void loadKeyListForDoctor(BaseSubscriber<BaseObjEntityV2<KeyListEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getFansAndAttentionNum for an object wrapper of FansAndAttentionNumEntity.
     */
    public void loadFansAndAttentionCount(BaseSubscriber<BaseObjEntityV2<FansAndAttentionNumEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getFansAndAttentionNum(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyList, but accepts any Map rather than only a HashMap.
     */
    public void loadKeyListByMap(BaseSubscriber<BaseObjEntityV2<KeyListEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getKeyList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyList.
     */
    public void loadKeyListByCategory(BaseSubscriber<BaseObjEntityV2<KeyListEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyListV2.
     */
    public void loadKeyListV2Page(BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyListV2(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * The only method on the core API; calls getDoctorBaseInfo for an object wrapper of
     * BaseDocInfo.
     */
    public void loadDocInfo(BaseSubscriber<BaseObjEntityV2<BaseDocInfo>> subscriber, Map<String, Object> map) {
        Observable call = getCoreApi().getDoctorBaseInfo(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getKeyword for an object wrapper of KeywordEntity.
     */
    public void loadKeyword(BaseSubscriber<BaseObjEntityV2<KeywordEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getKeyword(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getFollowCount; the payload is a single Integer inside an object wrapper.
     */
    public void loadCount(BaseSubscriber<BaseObjEntityV2<Integer>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getFollowCount(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getRecommendations for a list wrapper of RecommendInfo.
     */
    public void loadRecommendations(BaseSubscriber<BaseListEntityV2<RecommendInfo>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getRecommendations(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getSubjects for a list wrapper of SubjectEntity.
     */
    public void loadSubjects(BaseSubscriber<BaseListEntityV2<SubjectEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getSubjects(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getProfessionals for a list wrapper of ProfessingalEntity.
     */
    public void loadProfessionals(BaseSubscriber<BaseListEntityV2<ProfessingalEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getProfessionals(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getTitles for a list wrapper of TitleEntity.
     */
    public void loadTitles(BaseSubscriber<BaseListEntityV2<TitleEntity>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getTitles(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls postAction, the same endpoint as submitAction; the object wrapper is raw, so no
     * payload type is fixed.
     */
    public void loadStatus(BaseSubscriber<BaseObjEntityV2> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().postAction(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls submitForm; the subscriber takes the base wrapper, which has no payload type.
     */
    public void submitLearningAction(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().submitForm(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getSpecialArticle for an object wrapper of SpectialArtical.
     */
    public void loadSpecialArticle(BaseSubscriber<BaseObjEntityV2<SpectialArtical>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getSpecialArticle(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getShareContent; the payload is a String inside an object wrapper.
     */
    public void loadShareUrl(BaseSubscriber<BaseObjEntityV2<String>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getShareContent(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getRawResponse with a subscriber typed to plain String instead of a wrapper type.
     */
    public void loadLearningText(BaseSubscriber<String> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getRawResponse(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getFansList, which has the same item type as loadFansAndAttention.
     */
    public void loadFansList(BaseSubscriber<BaseListEntityV2<GetFansAndAttentionEntity>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getFansList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls updateStatus; like submitLearningAction, the result is the base wrapper with no
     * payload type.
     */
    public void submitSimpleAction(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().updateStatus(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getStatusText; the payload is a String inside an object wrapper.
     */
    public void loadStatusText(BaseSubscriber<BaseObjEntityV2<String>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getStatusText(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same postAction call as loadStatus.
     */
    public void submitAction(BaseSubscriber<BaseObjEntityV2> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().postAction(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getLearningDetail for an object wrapper of LearningDetailInfo.
     */
    public void loadLearningDetail(BaseSubscriber<BaseObjEntityV2<LearningDetailInfo>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getLearningDetail(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyListV2.
     */
    public void loadKeyListV2ByUser(BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyListV2(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyListV2, but accepts any Map.
     */
    public void loadKeyListV2ByMap(BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getKeyListV2(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getSpecialChapters; loadSpecialChapterList uses a separate endpoint that yields the
     * same list wrapper of SpecialChapterInfo.
     */
    public void loadSpecialChapters(BaseSubscriber<BaseListEntityV2<SpecialChapterInfo>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getSpecialChapters(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getSpecialChapterList; see loadSpecialChapters.
     */
    public void loadSpecialChapterList(BaseSubscriber<BaseListEntityV2<SpecialChapterInfo>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getSpecialChapterList(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Same call as loadKeyListV2.
     */
    public void loadKeyListV2ByDoctor(BaseSubscriber<BaseObjEntityV2<KeyListEntityV2>> subscriber, HashMap<String, Object> map) {
        Observable call = getLearningApi().getKeyListV2(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getComments for a paged list wrapper of LearningComment; loadCommentsPage calls
     * getCommentsPage and gets the same result type.
     */
    public void loadComments(BaseSubscriber<BasePagerListEntityV2<LearningComment>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getComments(map);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * Calls getCommentsPage; see loadComments.
     */
    public void loadCommentsPage(BaseSubscriber<BasePagerListEntityV2<LearningComment>> subscriber, Map<String, Object> map) {
        Observable call = getLearningApi().getCommentsPage(map);
        apiExecutor.toSubscribe(call, subscriber);
    }
}
