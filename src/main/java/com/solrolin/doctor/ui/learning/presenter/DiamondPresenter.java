/*
 * Both diamond actions build the same order map from the signed-in doctor as payer and the
 * article's author as payee, and post it through LearningController. A paid order then triggers a
 * reload of the account. createRechargeOrder is a separate call through PayController with fixed
 * type fields. Results reach the screen only through the RechargeView callbacks, and each failure
 * path shown answers the view as well.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.learning.view.contract.RechargeView;
import com.solrolin.doctor.ui.pay.PayController;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Diamonds: pays for a paid article, special or chapter, tips an author, and places a recharge
 * order for the money a payment is short. The view hears the order id (empty when it failed) and
 * the recharge order (null when it failed).
 */
public class DiamondPresenter extends BasePresenterV2 {
    /** orderType of a purchase (unlock) and of a tip. */
    private static final int ORDER_BUY = 1;

    private final RechargeView view;

    public DiamondPresenter(Context context, RechargeView view) {
        super(context);
        this.view = view;
    }

    /** Unlocks the article with the given number of diamonds. */
    public void payByDiamonds(LearningDetailArticleInfo article, int diamonds, int orderType) {
        // Sends the same request as sendDiamonds; only the caller's orderType tells the server
        // which kind of order it is.
        addOrder(article, diamonds, orderType);
    }

    /** Tips the article's author the given number of diamonds. */
    public void sendDiamonds(LearningDetailArticleInfo article, int diamonds, int orderType) {
        addOrder(article, diamonds, orderType);
    }

    /**
     * Payer fields come from the base presenter's doctor and payee fields from the article, and
     * orderTargetId is the article id. The map is handed to proxyParam with "post" and the
     * OrderPay/Mobile_AddOrderVa path.
     */
    private void addOrder(LearningDetailArticleInfo article, int diamonds, int orderType) {
        Map<String, Object> map = new HashMap<>();
        map.put("diamondsNum", diamonds);
        map.put("payerId", doctor.userId);
        map.put("payerName", doctor.realName);
        map.put("payerAccount", doctor.account);
        map.put("bePayerId", article.getUserId());
        map.put("bePayerName", article.getArticleAuthor());
        map.put("bePayerAccount", article.getAuthorPhone());
        map.put("orderTargetId", article.getArticleId());
        map.put("orderType", orderType);
        // The payer token is this device's JPush registration id, while the payee token is
        // whatever the article stores for its author.
        map.put("payerToken", JPushInterface.getRegistrationID(context));
        map.put("bePayerToken", article.getUserToken());
        // The listener is raw-typed, so the response arrives as Object and is cast below.
        new LearningController().loadStatusText(new BaseSubscriber<BaseObjEntityV2<String>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<String> rsp = (BaseObjEntityV2<String>) o;
                // Success needs a non-null response whose code equals ServerCode.NORMAL. The
                // message is then passed on as the order id, and a null message becomes an empty
                // string, the same value the view gets on failure.
                boolean paid = rsp != null && rsp.getCode() == ServerCode.NORMAL.code;
                view.onDiamondsSent(paid && rsp.getMessage() != null ? rsp.getMessage() : "");
                // The account is reloaded only after a paid order, so a rejected payment sends no
                // extra request.
                if (paid) {
                    reloadAccount();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                // A request error answers the view with the same empty id as a rejected order.
                view.onDiamondsSent("");
            }
        }), ParamUtils.proxyParam("post", "OrderPay/Mobile_AddOrderVa", map));
    }

    /**
     * Places a diamond recharge order for the given amount of money.
     *
     * @param orderType the order the recharge is for (1 buy, 2 tip)
     */
    public void createRechargeOrder(double money, int orderType) {
        // All type fields are fixed strings, so only the amount and the remark vary between calls.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "type_in");
        params.put("chargeType", "type_voucher");
        params.put("businessType", "type_recharge");
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        params.put("userName", doctor.realName);
        params.put("userAccount", doctor.account);
        params.put("configType", "type_unit_money");
        // The same amount goes in as both pay and real-pay money, so no discount is applied here.
        params.put("payMoney", money);
        params.put("realPayMoney", money);
        params.put("source", "source_recharge");
        // orderType 1 gets the purchase remark; every other value, not only 2, gets the tip
        // remark.
        params.put("remark", orderType == ORDER_BUY ? "钻石购买" : "钻石打赏");
        new PayController().saveRecharge(new BaseSubscriber<BaseObjEntityV2<RechargeDeal>>(context, new SubscriberOnNextListener<BaseObjEntityV2<RechargeDeal>>() {
            @Override
            public void onNext(BaseObjEntityV2<RechargeDeal> rsp) {
                // Only a NORMAL code passes the deal on; any other code or a null response reports
                // null.
                view.onRechargeResult(rsp != null && rsp.getCode() == ServerCode.NORMAL.code ? rsp.getMessage() : null);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                view.onRechargeResult(null);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Builds its own AccountPresenter with a null view and keeps no reference to it, so nothing in
     * this presenter receives the reloaded account data.
     */
    private void reloadAccount() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", doctor.userId);
        params.put("userType", "type_doc");
        new AccountPresenter(null).loadAccountData(params);
    }
}
