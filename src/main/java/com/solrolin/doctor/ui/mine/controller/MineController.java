/*
 * Gives callers one method per remote request and returns nothing, so results reach them only
 * through the subscriber they pass in. Every public method takes the same two steps. First it
 * picks a WalletApi proxy through one of six private getters, each asking the inherited
 * getApiManagerByModel for the model named circle, info, medcare2, account, dictionary or order.
 * Then it builds that endpoint's Observable from the caller's map and passes it, with the caller's
 * subscriber, to the inherited apiExecutor.toSubscribe. The class declares no fields of its own.
 */
package com.solrolin.doctor.ui.mine.controller;

import com.solrolin.doctor.ui.illnessdiscuss.entity.ShareUrlResult;
import com.solrolin.doctor.ui.wallet.api.WalletApi;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.Comments;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeDetailEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.mymvp.entity.InvitedDoctorEntity;
import com.solrolin.doctor.ui.mymvp.entity.MyInviteEntity;
import com.solrolin.doctor.ui.mymvp.entity.OperationInfo;
import com.solrolin.doctor.ui.mymvp.entity.SecretInfo;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.solrolin.doctor.ui.paymvp.entity.AccountPayResult;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.rentaria.softwareupdate.bean.VersionInfoV2;

import rx.Observable;

import java.util.Map;

/**
 * Callers supply both the subscriber and the raw parameter map; nothing here checks or changes the
 * map.
 */
public class MineController extends BaseController {

    /**
     * All six getters return the same WalletApi interface type; only the model name passed to
     * getApiManagerByModel differs between them.
     */
    private WalletApi getCircleApi() {
        return getApiManagerByModel("circle", WalletApi.class);
    }

    private WalletApi getInfoApi() {
        return getApiManagerByModel("info", WalletApi.class);
    }

    private WalletApi getMedcare2Api() {
        return getApiManagerByModel("medcare2", WalletApi.class);
    }

    private WalletApi getAccountApi() {
        return getApiManagerByModel("account", WalletApi.class);
    }

    private WalletApi getDictionaryApi() {
        return getApiManagerByModel("dictionary", WalletApi.class);
    }

    private WalletApi getOrderApi() {
        return getApiManagerByModel("order", WalletApi.class);
    }

    /**
     * 银行卡列表接口
     */
    public void getBankCards(BaseSubscriber<BaseListEntityV2<BankCardEntity>> baseSubscriber, Map<String, Object> params) {
        // Uses the account model and delivers a plain list of bank cards, with no paging.
        Observable<BaseListEntityV2<BankCardEntity>> apiCall = getAccountApi().getBankCards(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

    /**
     * 流水详情接口
     */
    public void getBillDetail(BaseSubscriber<BaseObjEntityV2<BillDetailEntity>> subscriber, Map<String, Object> params) {
        // Account model's getBillDetail; getBillDetailById and getBillInfo share this result type
        // but call other endpoints.
        Observable<BaseObjEntityV2<BillDetailEntity>> apiCall = getAccountApi().getBillDetail(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 钻石详情
     */
    public void getBillDetailById(BaseSubscriber<BaseObjEntityV2<BillDetailEntity>> subscriber, Map<String, Object> params) {
        // Unlike getBillDetail, this goes to the account model's getDiamondsDetail endpoint.
        Observable<BaseObjEntityV2<BillDetailEntity>> apiCall = getAccountApi().getDiamondsDetail(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 我的邀请接口
     */
    public void getMyInvite(BaseSubscriber<BaseObjEntityV2<MyInviteEntity>> subscriber, Map<String, Object> params) {
        // Info model's getInviteCount, returning one MyInviteEntity object rather than a list.
        Observable<BaseObjEntityV2<MyInviteEntity>> apiCall = getInfoApi().getInviteCount(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 邀请医生详情
     */
    public void getInvitedDoctors(BaseSubscriber<BaseListEntityV2<InvitedDoctorEntity>> subscriber, Map<String, Object> params) {
        // Info model; the invited doctors arrive as one unpaged list.
        Observable<BaseListEntityV2<InvitedDoctorEntity>> apiCall = getInfoApi().getInvitedDoctors(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * Fetches operation entries from the dictionary model as a plain list.
     */
    public void getOperationInfos(BaseSubscriber<BaseListEntityV2<OperationInfo>> subscriber, Map<String, Object> params) {
        Observable<BaseListEntityV2<OperationInfo>> apiCall = getDictionaryApi().getOperations(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 查询评论接口
     */
    public void saveTransferTreatment(BaseSubscriber<BasePagerListEntityV2<Comments>> subscriber, Map<String, Object> params) {
        // Reads comments from the order model's getComments endpoint; the result is paged, unlike
        // most list calls here.
        Observable<BasePagerListEntityV2<Comments>> apiCall = getOrderApi().getComments(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 确认支付成功接口
     */
    public void getAccountPayResult(BaseSubscriber<BaseObjEntityV2<AccountPayResult>> subscriber, Map<String, Object> params) {
        // Queries the account model's getPayStatus and yields an AccountPayResult.
        Observable<BaseObjEntityV2<AccountPayResult>> apiCall = getAccountApi().getPayStatus(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 保密设置查询
     */
    public void getSecretInfo(BaseSubscriber<BaseObjEntityV2<SecretInfo>> subscriber, Map<String, Object> params) {
        // Reads a SecretInfo from the info model; the save goes through getSecretDetail further
        // down, which calls saveSecret.
        Observable<BaseObjEntityV2<SecretInfo>> apiCall = getInfoApi().getSecretDetail(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 钻石兑换钻石规则查询接口
     */
    public void getExchangeRule(BaseSubscriber<BaseObjEntityV2<ExchangeRuleEntity>> subscriber, Map<String, Object> params) {
        // Account model; returns a single ExchangeRuleEntity.
        Observable<BaseObjEntityV2<ExchangeRuleEntity>> apiCall = getAccountApi().getExchangeRule(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 分享赚钻石 拉取分享接口
     */
    public void getShareUrl(BaseSubscriber<BaseObjEntityV2<ShareUrlResult>> subscriber, Map<String, Object> params) {
        // Only method that uses the circle model; it calls getShareRecord.
        Observable<BaseObjEntityV2<ShareUrlResult>> apiCall = getCircleApi().getShareRecord(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 转诊设置查询
     */
    public void getTransferSetting(BaseSubscriber<BaseObjEntityV2<TransferSettingInfo>> subscriber, Map<String, Object> params) {
        // Reads the transfer setting from the info model; getInfoResult writes it through
        // saveTransferTreatment.
        Observable<BaseObjEntityV2<TransferSettingInfo>> apiCall = getInfoApi().getTransferTreatment(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 字典银行卡列表接口
     */
    public void getDictBankCards(BaseSubscriber<BaseListEntityV2<BankCardEntity>> baseSubscriber, Map<String, Object> params) {
        // Same BankCardEntity list type as getBankCards, but taken from the dictionary model's
        // getBankList rather than the account model.
        Observable<BaseListEntityV2<BankCardEntity>> apiCall = getDictionaryApi().getBankList(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

    /**
     * 账户数据接口
     */
    public void getAccountData(BaseSubscriber<BaseObjEntityV2<AccountDataEntity>> baseSubscriber, Map<String, Object> params) {
        // Calls the account model's getAccountRank to fill an AccountDataEntity.
        Observable<BaseObjEntityV2<AccountDataEntity>> apiCall = getAccountApi().getAccountRank(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

    /**
     * 版本更新接口
     */
    public void getVersionInfo(BaseSubscriber<BaseObjEntityV2<VersionInfoV2>> subscriber, Map<String, Object> params) {
        Observable<BaseObjEntityV2<VersionInfoV2>> baseObjEntityV2ApiCall = getDictionaryApi().getVersionInfo(params);
        // Dictionary model again; the result type is VersionInfoV2 from the softwareupdate
        // package.
        apiExecutor.toSubscribe(baseObjEntityV2ApiCall, subscriber);
    }


    /**
     * 注销接口
     */
    public void postMedcare(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Calls the info model's logout; the response is a bare BaseEntityV2 with no typed
        // payload.
        Observable<BaseEntityV2> apiCall = getInfoApi().logout(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 保存保密信息设置
     */
    public void getSecretDetail(BaseSubscriber<BaseObjEntityV2<SecretInfo>> subscriber, Map<String, Object> params) {
        // Writes the secrecy settings through the info model's saveSecret and gets a SecretInfo
        // object back.
        Observable<BaseObjEntityV2<SecretInfo>> apiCall = getInfoApi().saveSecret(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 保存转诊设置
     */
    public void getInfoResult(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Saves the transfer setting through the info model's saveTransferTreatment; only a
        // BaseEntityV2 comes back.
        Observable<BaseEntityV2> apiCall = getInfoApi().saveTransferTreatment(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 兑换详情接口
     */
    public void getExchangeDetails(BaseSubscriber<BasePagerListEntityV2<ExchangeDetailEntity>> subscriber, Map<String, Object> params) {
        // Paged exchange records from the account model's getExchangeDetails.
        Observable<BasePagerListEntityV2<ExchangeDetailEntity>> apiCall = getAccountApi().getExchangeDetails(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 流水详情接口
     */
    public void getBillInfo(BaseSubscriber<BaseObjEntityV2<BillDetailEntity>> subscriber, Map<String, Object> params) {
        // Account model's saveBill, answered with a BillDetailEntity.
        Observable<BaseObjEntityV2<BillDetailEntity>> apiCall = getAccountApi().saveBill(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 保存银行卡信息接口
     */
    public void getBankCardDetail(BaseSubscriber<BaseObjEntityV2<BankCardEntity>> subscriber, Map<String, Object> params) {
        // Saves a bank card through the account model's saveBankCard.
        Observable<BaseObjEntityV2<BankCardEntity>> apiCall = getAccountApi().saveBankCard(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 删除银行卡接口
     */
    public void getAccountList(BaseSubscriber<BaseListEntityV2> subscriber, Map<String, Object> params) {
        // The call is the account model's updateBankCardStatus, whose raw BaseListEntityV2 has no
        // element type.
        Observable<BaseListEntityV2> apiCall = getAccountApi().updateBankCardStatus(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * app反馈记录
     */
    public void postMedcareRecord(BaseSubscriber<BaseEntity> subscriber, Map<String, Object> params) {
        // Only call on the medcare2 model, and the only one typed with the older BaseEntity from
        // entityv1.
        Observable<BaseEntity> apiCall = getMedcare2Api().submitFeedback(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * Calls the account model's saveDiamonds and yields a BillDetailEntity.
     */
    public void getBillSummary(BaseSubscriber<BaseObjEntityV2<BillDetailEntity>> subscriber, Map<String, Object> params) {
        Observable<BaseObjEntityV2<BillDetailEntity>> apiCall = getAccountApi().saveDiamonds(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

}
