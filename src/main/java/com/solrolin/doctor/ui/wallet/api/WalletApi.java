/*
 * Declares Retrofit endpoints for wallet, bank-card, billing, invite, feedback and settings calls,
 * each returning an RxJava Observable of the server's wrapper type. Every method except
 * getShareRecord posts its map as a form-encoded body; getShareRecord sends its map as URL query
 * parameters. Paths are relative, so the base URL comes from the Retrofit instance that builds
 * this interface. No request is made until the Observable is subscribed.
 */
package com.solrolin.doctor.ui.wallet.api;

import com.solrolin.doctor.ui.illnessdiscuss.entity.ShareUrlResult;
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
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.softwareupdate.bean.VersionInfoV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WalletApi {

    @GET("share/record")
    Observable<BaseObjEntityV2<ShareUrlResult>>getShareRecord(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/medcare/tc/config/detail")
    Observable<BaseObjEntityV2<ExchangeRuleEntity>> getExchangeRule(@FieldMap Map<String,Object> map);

    /**
     * Returns a raw BaseListEntityV2 with no element type, so callers receive untyped list items.
     */
    @FormUrlEncoded
    @POST("system/bank/card/status/update")
    Observable<BaseListEntityV2> updateBankCardStatus(@FieldMap Map<String,Object> map);


    /**
     * 银行列表
     */
    @FormUrlEncoded
    @POST("resource/bank/list")
    Observable<BaseListEntityV2<BankCardEntity>> getBankList(@FieldMap Map<String,Object> map);

    /**
     * 获取账单详情
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/money/detail")
    Observable<BaseObjEntityV2<BillDetailEntity>> getBillDetail(@FieldMap Map<String,Object> map);

    /**
     * 我的卡包
     */
    @FormUrlEncoded
    @POST("system/bank/card/list")
    Observable<BaseListEntityV2<BankCardEntity>> getBankCards(@FieldMap Map<String,Object> map);

    /**
     * Uses BillDetailEntity like getBillDetail, so the save response and the detail response parse
     * into the same shape.
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/money/save")
    Observable<BaseObjEntityV2<BillDetailEntity>> saveBill(@FieldMap Map<String,Object> map);

    /**
     * 邀请医生数量
     */
    @FormUrlEncoded
    @POST("system/hospital/user/invite/count")
    Observable<BaseObjEntityV2<MyInviteEntity>> getInviteCount(@FieldMap Map<String,Object> map);


    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("hospital/user/logout2")
    Observable<BaseEntityV2> logout(@FieldMap Map<String,Object> map);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("system/order/item/app/comment/page")
    Observable<BasePagerListEntityV2<Comments>> getComments(@FieldMap Map<String,Object> map);

    /**
     * 兑换明细
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/account/page")
    Observable<BasePagerListEntityV2<ExchangeDetailEntity>> getExchangeDetails(@FieldMap Map<String,Object> map);

    /**
     * Returns only the base V2 wrapper, with no typed payload.
     */
    @FormUrlEncoded
    @POST("system/hospital/user/transfer/treament/saveorupdate")
    Observable<BaseEntityV2> saveTransferTreatment(@FieldMap Map<String,Object> map);

    /**
     * Uses the older entityv1 BaseEntity wrapper rather than the V2 types, so its response is
     * parsed with that class's fields.
     */
    @FormUrlEncoded
    @POST("base/feedback/save")
    Observable<BaseEntity> submitFeedback(@FieldMap Map<String,Object> map);

    /**
     * 兑换账单详情
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/diamonds/detail")
    Observable<BaseObjEntityV2<BillDetailEntity>>getDiamondsDetail(@FieldMap Map<String,Object> map);

    /**
     * Parses into BillDetailEntity, the same type getDiamondsDetail uses.
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/diamonds/save")
    Observable<BaseObjEntityV2<BillDetailEntity>>saveDiamonds(@FieldMap Map<String,Object> map);


    /**
     * Reads the transfer-treatment settings as a TransferSettingInfo, the same type
     * ExchangePresenter.saveTransferSetting takes its form fields from.
     */
    @FormUrlEncoded
    @POST("system/hospital/user/transfer/treament/detail")
    Observable<BaseObjEntityV2<TransferSettingInfo>>getTransferTreatment(@FieldMap Map<String,Object> map);


    /**
     * Returns an unpaged list of InvitedDoctorEntity items.
     */
    @FormUrlEncoded
    @POST("system/hospital/user/invite/list")
    Observable<BaseListEntityV2<InvitedDoctorEntity>>getInvitedDoctors(@FieldMap Map<String,Object> map);

    /**
     * Version info parses into VersionInfoV2 from the software-update package.
     */
    @FormUrlEncoded
    @POST("version/info")
    Observable<BaseObjEntityV2<VersionInfoV2>>getVersionInfo(@FieldMap Map<String,Object> map);

    /**
     * Returns AccountPayResult, the type BillingPresenter.queryPayStatus expects in a successful
     * reply.
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/diamonds/pay/status")
    Observable<BaseObjEntityV2<AccountPayResult>>getPayStatus(@FieldMap Map<String,Object> map);

    /**
     * Returns an unpaged list of OperationInfo items.
     */
    @FormUrlEncoded
    @POST("system/operation/getoperation")
    Observable<BaseListEntityV2<OperationInfo>>getOperations(@FieldMap Map<String,Object> map);


    /**
     * Shares the SecretInfo response type with saveSecret, so reading and saving parse into the
     * same shape.
     */
    @FormUrlEncoded
    @POST("system/hospital/user/secret/set/detail")
    Observable<BaseObjEntityV2<SecretInfo>>getSecretDetail(@FieldMap Map<String,Object> map);


    /**
     * Takes the same path prefix as getSecretDetail and answers with the same SecretInfo wrapper.
     */
    @FormUrlEncoded
    @POST("system/hospital/user/secret/set/saveOrUpdate")
    Observable<BaseObjEntityV2<SecretInfo>>saveSecret(@FieldMap Map<String,Object> map);


    /**
     * Reuses AccountDataEntity, the type whose balance and not-exchanged values AccountPresenter
     * copies into the stored user.
     */
    @FormUrlEncoded
    @POST("system/medcare/tc/account/rank/detail")
    Observable<BaseObjEntityV2<AccountDataEntity>>getAccountRank(@FieldMap Map<String,Object> map);


    /**
     * Returns a single BankCardEntity, the same element type that getBankCards and getBankList
     * list.
     */
    @FormUrlEncoded
    @POST("system/bank/card/save")
    Observable<BaseObjEntityV2<BankCardEntity>>saveBankCard(@FieldMap Map<String,Object> map);




}
