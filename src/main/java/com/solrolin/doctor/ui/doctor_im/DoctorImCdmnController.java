/*
 * Exposes the IM screens' server calls as void methods that each take a subscriber and a parameter
 * map. Each method gets a DocImCdmnApiManager for one backend model name, asks it for an
 * Observable, and passes that Observable and the subscriber to apiExecutor.toSubscribe from
 * BaseController. The map is passed through unchanged: nothing here adds keys, checks values or
 * handles null. Results reach the caller only through the subscriber, so all response handling
 * belongs in that subscriber. Five private getters choose the model name, and most calls use
 * "circle".
 */
package com.solrolin.doctor.ui.doctor_im;

import com.solrolin.doctor.ui.doctor_im.api.DocImCdmnApiManager;
import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;
import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.WaitAddFriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.velnezo.doctor_im.entity.LastDataVo;
import com.velnezo.doctor_im.entity.PatientInfoVo;

import rx.Observable;

import java.util.Map;

public class DoctorImCdmnController extends BaseController {

    /**
     * The five getters differ only in the model key passed to getApiManagerByModel, so one manager
     * interface serves calls sent under different model names. This "cause" manager is used only
     * by getPatientData.
     */
    private DocImCdmnApiManager getCauseManager() {
        return getApiManagerByModel("cause", DocImCdmnApiManager.class);
    }

    /**
     * Most methods in this class go through this "circle" manager.
     */
    private DocImCdmnApiManager getCircleManager() {
        return getApiManagerByModel("circle", DocImCdmnApiManager.class);
    }

    /**
     * Used by getDocInfo and getHospList.
     */
    private DocImCdmnApiManager getInfoManager() {
        return getApiManagerByModel("info", DocImCdmnApiManager.class);
    }

    /**
     * Used only by addPatients.
     */
    private DocImCdmnApiManager getAppManager() {
        return getApiManagerByModel("appointment", DocImCdmnApiManager.class);
    }

    /**
     * Used only by getPatientList.
     */
    private DocImCdmnApiManager getFamilyDocApiManager() {
        return getApiManagerByModel("fd", DocImCdmnApiManager.class);
    }

    /**
     * 【IM】获取个人咨询设置
     */
    public void getMyShareSetting(BaseSubscriber<BaseObjEntityV2<MemberInfo>> subscribe, Map<String, Object> map) {
        // The response wraps a single MemberInfo, the same entity type that getMemberList returns
        // in a list.
        Observable<BaseObjEntityV2<MemberInfo>> apiCall = getCircleManager().getMyShareSetting(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取医生资料接口
     */
    public void getDocInfo(BaseSubscriber<BaseObjEntityV2<Doctor>> subscribe, Map<String, Object> map) {
        // Doctor here is the com.rentaria.base.entityv1 type, not the Doctor entity in
        // ui.doctor.entity. The two are not interchangeable.
        Observable<BaseObjEntityV2<Doctor>> apiCall = getInfoManager().getDocInfo(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】提交咨询设置
     */
    public void setShareInfo(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // Most write calls here return the non-generic BaseEntityV2. The exceptions are
        // deleteFriend and creatTeam, which return list wrappers.
        Observable<BaseEntityV2> apiCall = getCircleManager().setShareInfo(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】通过手机获取医生列表
     */
    public void getPhoneFriends(BaseSubscriber<BaseListEntityV2<FriendVo>> subscribe, Map<String, Object> map) {
        // Returns a non-paged list, unlike getRecommendedDoc, getDocBySection and searchDocs,
        // which return FriendVo through BasePagerListEntityV2. Any paging parameters must already
        // be in the caller's map, because none are added here.
        Observable<BaseListEntityV2<FriendVo>> apiCall = getCircleManager().getPhoneFriends(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取推荐医生
     */
    public void getRecommendedDoc(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscribe, Map<String, Object> map) {
        // Returns a paged FriendVo result from the circle model.
        Observable<BasePagerListEntityV2<FriendVo>> apiCall = getCircleManager().getRecommendedDoc(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取等待通过数量
     */
    public void getWaitNum(BaseSubscriber<BaseListEntityV2<Integer>> subscribe, Map<String, Object> map) {
        // The result comes back as a list of Integer, not a single number.
        Observable<BaseListEntityV2<Integer>> apiCall = getCircleManager().getWaitNum(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取待添加医生
     */
    public void getFriends(BaseSubscriber<BasePagerListEntityV2<WaitAddFriendVo>> subscribe, Map<String, Object> map) {
        // Returns a paged list of WaitAddFriendVo entries.
        Observable<BasePagerListEntityV2<WaitAddFriendVo>> apiCall = getCircleManager().getFriends(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】添加病人
     */
    public void addPatients(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // This is the only call that goes through the appointment model.
        Observable<BaseEntityV2> apiCall = getAppManager().addPatients(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】验证通过添加
     */
    public void addFriendSigle(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // This endpoint is separate from addFriends, though both use the circle model.
        Observable<BaseEntityV2> apiCall = getCircleManager().addFriendSigle(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】添加好友
     */
    public void addFriends(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().addFriends(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】删除好友
     */
    public void deleteFriend(BaseSubscriber<BaseListEntityV2<Integer>> subscribe, Map<String, Object> map) {
        // Unlike the team delete calls, which return BaseEntityV2, this call returns a list of
        // Integer.
        Observable<BaseListEntityV2<Integer>> apiCall = getCircleManager().deleteFriend(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取科室列表
     */
    public void getSecionList(BaseSubscriber<BaseListEntityV2<SectionInfo>> subscribe, Map<String, Object> map) {
        // Returns SectionInfo entries as a non-paged list.
        Observable<BaseListEntityV2<SectionInfo>> apiCall = getCircleManager().getSecionList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】科室查找医生
     */
    public void getDocBySection(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscribe, Map<String, Object> map) {
        // Returns the same paged FriendVo type as searchDocs and getRecommendedDoc.
        Observable<BasePagerListEntityV2<FriendVo>> apiCall = getCircleManager().getDocBySection(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】搜索查找医生
     */
    public void searchDocs(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscribe, Map<String, Object> map) {
        Observable<BasePagerListEntityV2<FriendVo>> apiCall = getCircleManager().searchDocs(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】删除团队
     */
    public void deleteTeam(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // From here through illDeleteTeam, every team call uses the circle model and returns
        // BaseEntityV2, except getMemberList. They differ only in which manager method they call.
        Observable<BaseEntityV2> apiCall = getCircleManager().deleteTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】医生移除群
     */
    public void outTeam(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().outTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】置顶
     */
    public void topTeam(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().topTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】公开群成员
     */
    public void publicTeam(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().publicTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】添加群成员
     */
    public void addTeamMember(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().addTeamMember(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】踢出群成员
     */
    public void deleteTeamMember(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().deleteTeamMember(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】转让群
     */
    public void changeLeader(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().changeLeader(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】更新群
     */
    public void updataTeams(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().updataTeams(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】群ID获取群成员
     */
    public void getMemberList(BaseSubscriber<BaseListEntityV2<MemberInfo>> subscribe, Map<String, Object> map) {
        // This is the only team query among these team calls, and it returns MemberInfo as a
        // non-paged list.
        Observable<BaseListEntityV2<MemberInfo>> apiCall = getCircleManager().getMemberList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】邀请用户进群
     */
    public void illAddMember(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().illAddMember(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】修改角色类型
     */
    public void changeRoltype(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().changeRoltype(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】移除群成员
     */
    public void illDeleteMember(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        Observable<BaseEntityV2> apiCall = getCircleManager().illDeleteMember(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】解散团队群
     */
    public void illDeleteTeam(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // deleteTeam and illDeleteTeam are separate endpoints on the same model.
        Observable<BaseEntityV2> apiCall = getCircleManager().illDeleteTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取体征参数
     */
    public void getPatientData(BaseSubscriber<BaseListEntityV2<LastDataVo>> subscribe, Map<String, Object> map) {
        // This is the only call that goes through the cause model, and it returns LastDataVo
        // entries.
        Observable<BaseListEntityV2<LastDataVo>> apiCall = getCauseManager().getPatientData(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】创建群聊
     */
    public void creatTeam(BaseSubscriber<BaseListEntityV2<String>> subscribe, Map<String, Object> map) {
        // Creating a team returns a list of String rather than the plain BaseEntityV2 used by the
        // other team writes.
        Observable<BaseListEntityV2<String>> apiCall = getCircleManager().creatTeam(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 获取病人列表
     */
    public void getPatientList(BaseSubscriber<BasePagerListEntityV2<PatientV3>> subscribe, Map<String, Object> map) {
        // This call gets patients from the fd model as PatientV3. getDocPatList gets patients from
        // the circle model as PatientInfoVo, and the two entity types are not interchangeable.
        Observable<BasePagerListEntityV2<PatientV3>> apiCall = getFamilyDocApiManager().getPatientList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】医院查询
     */
    public void getHospList(BaseSubscriber<BasePagerListEntityV2<HospVo>> subscribe, Map<String, Object> map) {
        // This is the second call on the info model, after getDocInfo, and it returns paged HospVo
        // results.
        Observable<BasePagerListEntityV2<HospVo>> apiCall = getInfoManager().getHospList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取病人对应的医生列表
     */
    public void getPatDocList(BaseSubscriber<BasePagerListEntityV2<FriendVo>> subscribe, Map<String, Object> map) {
        // Returns paged FriendVo, the same result type as the doctor searches.
        Observable<BasePagerListEntityV2<FriendVo>> apiCall = getCircleManager().getPatDocList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】获取病人列表
     */
    public void getDocPatList(BaseSubscriber<BasePagerListEntityV2<PatientInfoVo>> subscribe, Map<String, Object> map) {
        // Returns paged PatientInfoVo from the circle model.
        Observable<BasePagerListEntityV2<PatientInfoVo>> apiCall = getCircleManager().getDocPatList(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】医护圈获取身份证列表
     */
    public void getPatientIdCards(BaseSubscriber<BaseListEntityV2<PatientIdCard>> subscribe, Map<String, Object> map) {
        // Reads PatientIdCard entries as a plain list, not paged.
        Observable<BaseListEntityV2<PatientIdCard>> apiCall = getCircleManager().getPatientIdCards(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }

    /**
     * 【IM】医护圈发送身份证列表
     */
    public void sendPatientIdCards(BaseSubscriber<BaseEntityV2> subscribe, Map<String, Object> map) {
        // The send call returns only a BaseEntityV2 and no card data.
        Observable<BaseEntityV2> apiCall = getCircleManager().sendPatientIdCards(map);
        apiExecutor.toSubscribe(apiCall, subscribe);
    }
}
