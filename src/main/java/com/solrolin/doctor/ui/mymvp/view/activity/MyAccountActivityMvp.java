/*
 * Shows the doctor's account screen: balance, rank and voucher counts, plus a list of bank cards.
 * One chosen card's id, bank name, icon and number are kept in fields for the cash-withdraw
 * screen. init creates the presenter, asks it for account data and bank cards, and subscribes to
 * BindBankCardEvent on RxBus to reload either when an event flags it. Replies come back through
 * the BankCardAccountCallback methods, which update the views and the chosen-card fields.
 * selectBankCard stores the status, card key, index and clear flag that buildParams(3) and
 * showAccountList later read, so those fields are the state shared between a status request and
 * its reply.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.adapter2.BankCardAdapter;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.contract.BankCardAccountCallback;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.solrolin.doctor.widget.fragment.HealthIntroDialogFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_account_activity)
public class MyAccountActivityMvp extends BaseFragmentActivity implements BankCardAccountCallback {

    @ViewById
    RecycleViewScroll bankCardList;
    @ViewById
    TextView titleText, rightText, balanceText, rankText, cannotExchangeText, notExchangeText, exchangeAbleText;
    @ViewById
    RelativeLayout backLayout;

    /**
     * Created in init; every load and update request goes through it.
     */
    private AccountPresenter presenter;
    private AccountDataEntity account = null;
    private BankCardAdapter adapter;
    /**
     * Passed to the adapter when the adapter is created; later updates refill this list in place
     * with clear and addAll and then notify the adapter, instead of assigning a new list.
     */
    private List<BankCardEntity> bankCards;
    /**
     * Details of the chosen card, handed to the cash-withdraw screen; they start null and the
     * callbacks below set or clear them together.
     */
    private String bankName = null, bankId = null, bankIcon = null, bankCardNo = null;
    /**
     * Set by selectBankCard: status is sent with request type 3 and picks the branch in
     * showAccountList, and selectedIndex is the card position that branch changes.
     */
    private int status, selectedIndex;
    private String cardKey;
    /**
     * When true, a removal (status 2) also clears the chosen-card fields.
     */
    private boolean clearSelection;

    /**
     * Handles the reply to a card status change. A non-normal code is ignored, and an empty
     * message hides the card list. For status 2 the card at selectedIndex is dropped from the
     * adapter's list. For any other status every card is set to status 1, the one at selectedIndex
     * to status 3, and its details become the chosen card.
     */
    @Override
    public void showAccountList(BaseListEntityV2 response) {
        if (response.getCode() == ServerCode.NORMAL.code) {
            if (response.getMessage().size() > 0) {
                List<BankCardEntity> cardEntities = new ArrayList<>();
                if (status == 2) {
                    adapter.getList().remove(selectedIndex);
                    adapter.notifyDataSetChanged();
                    if(clearSelection){
                        bankId = null;
                        bankName = null;
                        bankIcon = null;
                        bankCardNo = null;
                    }
                } else {
                    for (BankCardEntity card : bankCards) {
                        // temp is the same object as card, not a copy, so setStatus changes the
                        // entries of bankCards directly; the clear and addAll below put the same
                        // objects back in the same order.
                        BankCardEntity temp = card;
                        temp.setStatus(1);
                        cardEntities.add(temp);
                    }
                    // selectedIndex must be a valid position in bankCards, or get throws.
                    cardEntities.get(selectedIndex).setStatus(3);
                    bankId = cardEntities.get(selectedIndex).getId();
                    bankName = cardEntities.get(selectedIndex).getBankName();
                    bankIcon = cardEntities.get(selectedIndex).getIcon();
                    bankCardNo = cardEntities.get(selectedIndex).getBackCardNo();
                    bankCards.clear();
                    bankCards.addAll(cardEntities);
                    adapter.notifyDataSetChanged();
                }
            } else {
                bankCardList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the account summary when the reply code is normal. A null message installs an all-zero
     * account, so the exchange and withdraw buttons still build their bundles from numbers.
     */
    @Override
    public void showAccountData(BaseObjEntityV2<AccountDataEntity> response) {
        if (response.getCode() == ServerCode.NORMAL.code) {
            if (response.getMessage() != null) {
                String zero = "0";
                account = response.getMessage();
                // Always two decimals: a balance of 12.5 shows as "12.50", and 3 shows as "3.00".
                DecimalFormat df = new DecimalFormat("######0.00");
                balanceText.setText("" + df.format(account.getBalance()));
                rankText.setText("" + account.getRank());
                // The count that cannot yet be exchanged is notExchange minus exchangeAble, shown
                // as "0" when negative: 10 and 4 give "6", while 3 and 5 give "0".
                cannotExchangeText.setText((account.getNotExchange() - account.getExchangeAble()) >= 0 ? "" + (account.getNotExchange() - account.getExchangeAble()) : zero);
                notExchangeText.setText("" + account.getNotExchange());
                exchangeAbleText.setText("" + account.getExchangeAble());
            } else {
                account = new AccountDataEntity();
                account.setTotalVoucher(0);
                account.setNotExchange(0);
                account.setExchangeAble(0);
                balanceText.setText("0.0");
                rankText.setText(getString(R.string.unknown));
                cannotExchangeText.setText("0");
                notExchangeText.setText("0");
                exchangeAbleText.setText("0");
            }
        }
    }

    /**
     * 1 获取账户信息 2 获取银行卡账户 3 修改银行卡状态
     */
    public Map<String, Object> buildParams(int type) {
        // Types 1 and 2 build the same map. Type 3 adds status and the card key from the fields
        // selectBankCard sets, so those must be stored first. Any other type returns null.
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 1:
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                return params;
            case 2:
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                return params;
            case 3:
                params.put("status", status);
                params.put("id", cardKey);
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                return params;
        }
        return null;
    }
    /**
     * Asks for a module dialog for this screen, reading the user id from stored user info rather
     * than from mUser.
     */
    public void getDialogData(){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SPUtils.getUserInfo(Utils.context).getUserId());
        params.put("userType", "type_doc");
        params.put("moduleType", "type_my_account");
        params.put("clientType", "type_doc");
        // Sets the shared static flag needToast on BaseSubscriber to false before this request; it
        // is not set back here.
        BaseSubscriber.needToast = false;
        new HomeRequestController().getVersionDialog(new BaseSubscriber<BaseObjEntityV2<DialogEntity>>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<DialogEntity> message = (BaseObjEntityV2<DialogEntity>) o;
                // A dialog is shown only when the reply carries an id; errors go to the empty
                // listener below and are dropped.
                if (message.getMessage().id != null) {
                    // The URL keeps its %s placeholder; the fragment receives it together with the
                    // id.
                    String url = ApiConstants.getRequestUrl("medcare/dest/client/clientModules/index.html?id=%s");
                    HealthIntroDialogFragment.newInstance(url, message.getMessage().id,
                            getString(R.string.my_account))
                            .show(getSupportFragmentManager(), "");
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
    /**
     * Runs once views are bound. The presenter must exist before the two loads. bankCards must be
     * created before any bank-card reply arrives, because showBankCardAccounts and showAccountList
     * use it without a null check.
     */
    @AfterViews
    void init() {
        presenter = new AccountPresenter(this);
        titleText.setText(getString(R.string.my_account));
        rightText.setText(getString(R.string.detail));

        getDialogData();

        bankCards = new ArrayList<>();
        presenter.loadAccountData(buildParams(1));
        presenter.loadBankCards(buildParams(2));
        // Reloads cards, account data or both when a BindBankCardEvent flags them; the
        // subscription is kept in the inherited mSubscription field.
        mSubscription = RxBus.getDefault().toObservable(BindBankCardEvent.class)
                .subscribe(new Action1<BindBankCardEvent>() {
                    @Override
                    public void call(BindBankCardEvent bindBankCardEvent) {
                        if (bindBankCardEvent.isBank()) {
                            presenter.loadBankCards(buildParams(2));
                        }
                        if (bindBankCardEvent.isAccount()) {
                            presenter.loadAccountData(buildParams(1));
                        }
                    }
                });
    }

    /**
     * One handler for all five ids, dispatched by view id.
     */
    @Click({R.id.rl_left, R.id.tv_right, R.id.tv_bank_card, R.id.tv_exchange, R.id.tv_cash_withdrew})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                appManager.finishActivity();
                break;
            case R.id.tv_right:
                uiControler.goAccountDetail();
                break;
            case R.id.tv_bank_card:
                uiControler.goBankCardList();
                break;
            case R.id.tv_exchange:
                Bundle b = new Bundle();
                // Counts that are zero, negative or unavailable (null account) are sent as 0.
                b.putInt("receiveDiamond", account != null && account.getTotalVoucher() > 0 ? account.getTotalVoucher() : 0);
                b.putInt("notExchange", account != null && account.getNotExchange() > 0 ? account.getNotExchange() : 0);
                b.putInt("canExchange", account != null && account.getExchangeAble() > 0 ? account.getExchangeAble() : 0);
                uiControler.goExchange(context, b);
                break;
            case R.id.tv_cash_withdrew:
                Bundle bundle = new Bundle();
                // A null account sends a balance of 0; the four card fields may be null when no
                // card is chosen.
                bundle.putDouble("balance", account != null && account.getBalance() != 0 ? account.getBalance() : 0);
                bundle.putString("id", bankId);
                bundle.putString("bankName", bankName);
                bundle.putString("icon", bankIcon);
                bundle.putString("bankNo", bankCardNo);
                uiControler.goCashWithdraw(context, bundle);
                break;
        }
    }

    /**
     * Replaces the card list when the reply is normal and non-empty; an empty or failed reply
     * leaves the list and the chosen card as they were.
     */
    @Override
    public void showBankCardAccounts(BaseListEntityV2<BankCardEntity> response) {
        if (response.getCode() == ServerCode.NORMAL.code) {
            if (response.getMessage().size() > 0) {
                bankCards.clear();
                bankCards.addAll(response.getMessage());
                for (BankCardEntity card : bankCards) {
                    // A card with status 3 is the chosen one, and if several have it the last one
                    // wins. If none has it, the fields keep their earlier values.
                    if (card.getStatus() == 3) {
                        bankId = card.getId();
                        bankName = card.getBankName();
                        bankIcon = card.getIcon();
                        bankCardNo = card.getBackCardNo();
                    }
                }

                // A null bank name clears id, icon and number as well, so those are not kept
                // without a name.
                if (bankName == null) {
                    bankId = null;
                    bankName = null;
                    bankIcon = null;
                    bankCardNo = null;
                }

                // The layout manager is set again on every reply; the adapter is built once and
                // afterwards only notified.
                bankCardList.setLayoutManager(new LinearLayoutManager(this));
                if (adapter == null) {
                    adapter = new BankCardAdapter(context, bankCards, false);
                    bankCardList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Stores the request fields, then sends a type-3 status update; showAccountList reads the same
     * fields when the reply arrives.
     */
    public void selectBankCard(int status, String cardKey, int selectedIndex, boolean clearSelection) {
        this.status = status;
        this.cardKey = cardKey;
        this.selectedIndex = selectedIndex;
        this.clearSelection=clearSelection;
        presenter.updateBankCardStatus(buildParams(3));

    }
}
