/*
 * Connects a bank-card and account screen to MineController. Each public method wraps an anonymous
 * onNext listener in a BaseSubscriber, passes the caller's params through ParamUtils.convertParam,
 * and casts the result for the BankCardAccountCallback. loadAccountData also writes the fetched
 * balance and not-exchanged amount into the stored Doctor record before it notifies the view, so
 * later readers of the stored user info see the new figures. The three calls do not depend on each
 * other and may be made in any order.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.BankCardAccountCallback;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import utils.SPUtils;

public class AccountPresenter {

    /**
     * Every onNext checks this field for null before using it, and nothing in this class clears
     * it.
     */
    private BankCardAccountCallback view;
    private MineController api;

    public AccountPresenter(BankCardAccountCallback view) {
        this.view = view;
        api = new MineController();
    }

    public void loadBankCards(Map<String, Object> params) {
        api.getBankCards(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                if (view!=null)
                view.showBankCardAccounts((BaseListEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Calls getAccountList and delivers the list to showAccountList. Only the caller's params are
     * sent, and no status value is added here.
     */
    public void updateBankCardStatus(Map<String, Object> params) {
        api.getAccountList(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                if (view!=null)
                view.showAccountList((BaseListEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadAccountData(Map<String, Object> params) {
        api.getAccountData(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                BaseObjEntityV2<AccountDataEntity> result = (BaseObjEntityV2<AccountDataEntity>) object;
                // The cache update runs only when both the wrapper and its message are present.
                // With an empty message it is skipped, but the view is still notified below with
                // the same object.
                if (result != null&&result.getMessage()!=null) {
                    // Reads the stored user, overwrites balance and diamonds from the response,
                    // then saves the whole Doctor again as Gson JSON under "user_key" in
                    // "user_file". This happens before the view check, so the cache is refreshed
                    // even when no view is attached.
                    Doctor doctor= SPUtils.getUserInfo(Utils.context);
                    doctor.balance=result.getMessage().getBalance();
                    doctor.diamonds=result.getMessage().getNotExchange();
                    Map<String,String> map=new HashMap<>();
                    map.put("user_key",new Gson().toJson(doctor));
                    SPUtils.saveDatas(Utils.context,"user_file",0,map);
                }
                if (view!=null)
                view.showAccountData((BaseObjEntityV2<AccountDataEntity>) object);
            }
        }), ParamUtils.convertParam(params));
    }

}
