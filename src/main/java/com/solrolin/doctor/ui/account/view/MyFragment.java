/*
 * Shows the doctor's own account page: a header with avatar, name, hospital and rating, the
 * balance and diamond counts, and a four-column menu grid. init sizes the toolbar, creates the two
 * presenters, subscribes to bus events and issues the first loads. onResume and pull-to-refresh
 * repeat those loads. Presenter replies come back through the show* callbacks, which update the
 * views, copy balance, diamonds and diamond rate into the cached user mUser, and save it as JSON.
 * The withdrawal click passes on the balance and the card chosen in showBankCardAccounts, so what
 * it sends depends on those replies having arrived.
 */
package com.solrolin.doctor.ui.account.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.contract.BankCardAccountCallback;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.home.adapter.HomeMenuAdapter;
import com.solrolin.doctor.ui.homemvp.entity.HomeMenu;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.pay.presenter.ExchangeRechargePresenter;
import com.solrolin.doctor.ui.paycallback.RechargeCallback;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.widget.RatingBarView;
import com.solrolin.doctor.widget.StatusBarHeightUtil;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.statistics.Statistics;
import com.rentaria.statistics.enums.ModelType;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import rx.Subscription;
import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;
import utils.SPUtils;

/**
 * Summary: 我的
 */
@EFragment(R.layout.my_fragment_v2)
public class MyFragment extends BaseFragment implements BankCardAccountCallback, RechargeCallback {

    /**
     * These view fields are filled by MyFragmentViewBinder.onViewChanged and cleared in its
     * onDestroyView, so they are null outside that window.
     */
    @ViewById(R.id.tv_balance)
    TextView balanceText;
    @ViewById(R.id.tv_diamond)
    TextView diamondText;
    @ViewById(R.id.tv_user_name)
    TextView userNameText;
    @ViewById(R.id.tv_score)
    TextView scoreText;
    @ViewById(R.id.tv_hospital)
    TextView hospitalText;
    @ViewById(R.id.civ_user_header)
    ImageView headerImage;
    @ViewById(R.id.rbv_score)
    RatingBarView ratingBar;
    @ViewById(R.id.srl_my)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_menu)
    RecyclerView menuRecycler;
    @ViewById(R.id.rl_toolbar)
    RelativeLayout toolbarLayout;
    @ViewById(R.id.tv_msg_red)
    public TextView msgRedText;

    //是否选中提现银行卡
    private String bankName = null, bankId = null, bankIcon = null, bankCardNo = null;
    //icon的集合
    private List<HomeMenu> homeMenus;
    //用户账户信息
    private AccountDataEntity accountData = null;
    private HomeMenuAdapter menuAdapter;//菜单Adapter
    // 防抖动
    private long lastClickTime = 0L;

    /**
     * Holds the latest non-empty card list from showBankCardAccounts; an empty reply leaves it as
     * it was.
     */
    private List<BankCardEntity> bankCards;

    //我的账户请求
    private AccountPresenter accountPresenter;
    //充值绑卡请求
    private ExchangeRechargePresenter bankCardPresenter;

    /**
     * Holds only the PersonalInfoEvent subscription, which onDestroy releases.
     */
    private Subscription eventSubscription;

    public MyFragment() {
        // The list is created here so initMenus can append to it; each call to initMenus adds ten
        // more entries.
        this.homeMenus = new ArrayList<>();
    }

    /**
     * 请求账户信息
     */
    private void requestAccountData() {
        // Despite the method name, this asks for the exchange rule of type_unit_money; the reply
        // lands in showExchangeRule, which stores the rate on the cached user.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "type_unit_money");
        bankCardPresenter.loadExchangeRule(params);
    }

    /**
     * 初始化菜单
     */
    private void initMenus() {
        // Four columns, so the ten entries below fill rows of four, four and two.
        menuRecycler.setLayoutManager(new GridLayoutManager(context, 4));

        homeMenus.add(new HomeMenu(R.drawable.my_menu_1, R.string.tv_fd_setting));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_2, R.string.tv_app_dor_setting));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_3, R.string.tv_service_setting));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_4, R.string.tv_change_setting));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_5, R.string.tv_secrit_setting));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_6, R.string.tv_advice_recode));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_7, R.string.tv_comment));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_8, R.string.tv_ms_calc));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_9, R.string.my_invite));
        homeMenus.add(new HomeMenu(R.drawable.my_menu_10, R.string.my_authentic));
        menuAdapter = new HomeMenuAdapter(context, homeMenus, false, 64);
        menuRecycler.setAdapter(menuAdapter);
    }

    @AfterViews
    void init() {
        // The toolbar height is 30 dp converted to pixels plus the status bar height; for example,
        // 90 px plus a 72 px status bar gives 162 px.
        int headHeight = ScreenUtil.dip2px(30) + StatusBarHeightUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        linear.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linear.height = headHeight;
        toolbarLayout.setLayoutParams(linear);

        // This runs before the presenters exist, because it needs only mUser and the bound views.
        refreshUserInfo();
        bankCards = new ArrayList<>();
        accountPresenter = new AccountPresenter(this);
        bankCardPresenter = new ExchangeRechargePresenter(context, this);
        // The rating bar only displays the score and does not take input.
        ratingBar.setClickable(false);

        //设置顶部的进度控件
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off again only in showAccountData, once the account reply
                // arrives.
                refreshLayout.setRefreshing(true);
                accountPresenter.loadAccountData(buildParams(1));
                requestAccountData();
            }
        });

        RxBus instance = RxBus.getDefault();
        mSubscription = instance.toObservable(BindBankCardEvent.class)
                .subscribe(new Action1<BindBankCardEvent>() {
                    @Override
                    public void call(BindBankCardEvent event) {
                        // Only bindings flagged as account-side trigger a reload of balance data.
                        if (event.isAccount()) {
                            accountPresenter.loadAccountData(buildParams(1));
                        }
                    }
                });

        eventSubscription = instance.toObservable(PersonalInfoEvent.class)
                .subscribe(new Action1<PersonalInfoEvent>() {
                    @Override
                    public void call(PersonalInfoEvent event) {
                        if (event.isHeadImgchange()) {
                            // Re-reads the stored user so the new head image URL is used; this
                            // replaces the mUser object.
                            mUser = SPUtils.getUserInfo(context);
                            ImageManager.loadUrlImageDoc(getActivity(), ApiConstants.getStaticResourceUrl(mUser.headImageUrl), headerImage, mUser.sex);
                        }

                        // Copies the accepted identity into mUser and the menu adapter, then
                        // redraws the header from the updated mUser.
                        if (event.isAuthticSuccess()) {
                            //认证成功
                            updateDoctor(event.getDoctor());
                            menuAdapter.updateDoctor(event.getDoctor());
                            refreshUserInfo();
                        }
                    }
                });

        initMenus();
        accountPresenter.loadAccountData(buildParams(1));
        requestAccountData();
    }

    /**
     * 更新用户信息
     */
    /**
     * Takes the identity an accepted authentication carries into the cached user.
     */
    private void updateDoctor(Doctor doctor) {
        // Returns with no change if either object is null. The copied fields reach storage only
        // when showAccountData or showExchangeRule next saves mUser.
        if (doctor == null || mUser == null) return;
        mUser.realName = doctor.realName;
        mUser.idCard = doctor.idCard;
        mUser.hospitalId = doctor.hospitalId;
        mUser.hospitalName = doctor.hospitalName;
        mUser.sectionId = doctor.sectionId;
        mUser.department = doctor.department;
        mUser.jobTitle = doctor.jobTitle;
        mUser.useStatus = doctor.useStatus;
    }

    void refreshUserInfo() {
        if (mUser != null) {
            ImageManager.loadUrlImageDoc(getActivity(), ApiConstants.getStaticResourceUrl(mUser.headImageUrl), headerImage, mUser.sex);
            userNameText.setText(Html.fromHtml(String.format(getString(R.string.tv_doc_info_name_job), mUser.realName, mUser.jobTitle)));
            hospitalText.setText(mUser.hospitalName + "\t\t" + mUser.department);

            // With no evaluations, the header shows 5 and five stars. Otherwise it shows the mean,
            // for example evaluateScore 43 over evaluateCount 10 gives 4.3 with "#.#". A
            // non-positive evaluateScore shows 0.
            if (mUser.evaluateCount <= 0) {
                scoreText.setText(String.format(getString(R.string.tv_score), "5"));
                ratingBar.setStar(5, true);
            } else {
                scoreText.setText(String.format(getString(R.string.tv_score), mUser.evaluateScore <= 0 ? 0 : NumberUtils.formatDoubleVal("#.#", Double.valueOf(mUser.evaluateScore) / Double.valueOf(mUser.evaluateCount))));
                ratingBar.setStar(mUser.getScore(), true);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 统计页面
         */
        Statistics.sendModuleStatistic(ModelType.MODULE_TYPE_MY_ACCOUNT);

        // Unlike init, each resume also reloads the bank cards, which feed the withdrawal click.
        BaseSubscriber.closeCurrentLoadingDialog();
        accountPresenter.loadBankCards(buildParams(2));
        accountPresenter.loadAccountData(buildParams(1));
        requestAccountData();
    }

    public Map<String, Object> buildParams(int type) {
        // Loads mUser from preferences on first use, so callers need not have set it.
        if (null == mUser) {
            this.mUser = SPUtils.getUserInfo(context);
        }

        Map<String, Object> params = new HashMap<>();
        // Types 1 and 2 build the same userId and userType map; any other type returns null.
        switch (type) {
            case 1:
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                break;
            case 2:
                params.put("userId", mUser.userId);
                params.put("userType", "type_doc");
                LogUtils.e(params);
                break;
            default:
                return null;
        }

        return params;
    }

    @Override
    public void showAccountData(BaseObjEntityV2<AccountDataEntity> result) {
        if (result.getMessage() != null) {
            accountData = result.getMessage();
            // Always prints two decimals and at least one integer digit, for example 12.5 becomes
            // "12.50" and 0.3 becomes "0.30".
            DecimalFormat df = new DecimalFormat("######0.00");
            balanceText.setText(df.format(result.getMessage().getBalance()) + "");
            diamondText.setText(result.getMessage().getNotExchange() + "");
            // Persists the new balance and diamonds by rewriting the whole user JSON under
            // user_key.
            if (null != mUser) {
                mUser.balance = result.getMessage().getBalance();
                mUser.diamonds = result.getMessage().getNotExchange();
                Map<String, String> saveData = new HashMap<>();
                saveData.put("user_key", gson.toJson(mUser));
                SPUtils.saveDatas(getActivity(), "user_file", Context.MODE_PRIVATE, saveData);
            }
        } else {
            // A reply without a message shows zero values but leaves accountData and mUser
            // unchanged.
            balanceText.setText("0.00");
            diamondText.setText("0");
        }

        // Runs in both branches so a pull-to-refresh always ends once account data returns.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 我的模块点击事件
     *
     * @param view
     */
    @Click({R.id.rl_message, R.id.rl_setting, R.id.rl_user_data, R.id.tv_account, R.id.tv_cz, R.id.tv_tx})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                //点击进入系统消息
                uiControler.goSystemMessage(context);
                break;
            case R.id.rl_setting:
                //点击进入设置
                uiControler.goSetting();
                break;
            case R.id.rl_user_data:
                //个人资料
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    bundle = new Bundle();
                    bundle.putBoolean("comeFromHome", true);
                    uiControler.goPersonalData(bundle);
                }
                break;
            case R.id.tv_account:
                //进入账单明细
                uiControler.goBillDetail();
                break;
            case R.id.tv_cz:
                //充值
                new AppRouter(context).goRecharge();
                break;
            case R.id.tv_tx:
                //提现
                Bundle money = new Bundle();
                // Sends 0.00 when no account reply has arrived yet.
                if (null != accountData && accountData.getBalance() != 0) {
                    money.putDouble("balance", accountData.getBalance());
                } else {
                    money.putDouble("balance", 0.00);
                }
                // These card fields stay null when no card with status 3 has been found.
                money.putString("id", bankId);
                money.putString("bankName", bankName);
                money.putString("icon", bankIcon);
                money.putString("bankNo", bankCardNo);
                uiControler.goWithdraw(context, money);
                break;
        }
    }

    @Override
    public void showBankCardAccounts(BaseListEntityV2<BankCardEntity> result) {
        // A non-normal code or an empty list keeps the previous cards and selection.
        if (result.getCode() == ServerCode.NORMAL.code) {
            if (result.getMessage().size() > 0) {
                bankCards.clear();
                bankCards.addAll(result.getMessage());
                // The selection is cleared before the scan so that a card from an earlier reply
                // cannot survive.
                bankId = bankName = bankIcon = bankCardNo = null;
                // If several cards have status 3, the last one in the list wins, because each
                // match overwrites the fields.
                for (BankCardEntity bankCard : bankCards) {
                    if (bankCard.getStatus() == 3) {
                        bankId = bankCard.getId();
                        bankName = bankCard.getBankName();
                        bankIcon = bankCard.getIcon();
                        bankCardNo = bankCard.getBackCardNo();
                    }
                }
                if (null == bankName) {
                    bankId = null;
                    bankName = null;
                    bankIcon = null;
                    bankCardNo = null;
                }
            }
        }
    }

    /**
     * Required by the callback interface; the response is ignored.
     */
    @Override
    public void showAccountList(BaseListEntityV2 result) {

    }

    @Override
    public void showRechargeDeal(BaseObjEntityV2<RechargeDeal> result) {

    }

    @Override
    public void showExchangeRule(BaseObjEntityV2<ExchangeRuleEntity> result) {
        if (null != mUser) {
            // Stores the rule's voucher count as diamondRate and saves the user, only when a
            // cached user exists.
            mUser.diamondRate = result.getMessage().getVoucherCount();
            Map<String, String> saveData = new HashMap<>();
            saveData.put("user_key", gson.toJson(mUser));
            SPUtils.saveDatas(getActivity(), "user_file", Context.MODE_PRIVATE, saveData);
        }
    }
}
