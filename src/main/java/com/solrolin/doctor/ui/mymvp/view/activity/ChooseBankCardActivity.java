/*
 * Lists the current user's bank cards for selection and offers a way to bind a new one. init
 * creates the presenter, sets the title and add icon, and requests the list with userId and the
 * fixed userType type_doc. It also subscribes to bind events, so a bank bind repeats the same
 * request. The presenter answers through showBankCardList, which either fills a new adapter or
 * shows the empty view. The right icon opens card binding, and the left row finishes the screen.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter2.ChooseBankCardAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.contract.BankCardListCallback;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.presenter.BankCardListPresenter;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择银行卡
 */
@EActivity(R.layout.choose_bank_card_activity)
public class ChooseBankCardActivity extends BaseActivity implements BankCardListCallback {

    @ViewById
    TextView titleText;


    /**
     * 添加按钮
     */
    @ViewById
    ImageView addButton;

    @ViewById
    RecycleViewScroll bankCardList;

    /**
     * 空视图
     */
    @ViewById
    RelativeLayout emptyLayout;


    private BankCardListPresenter presenter;



    /**
     * Backing list handed to the adapter; it is cleared and refilled on each successful response.
     */
    private List<BankCardEntity> bankCards;

    private ChooseBankCardAdapter bankCardAdapter;


    @AfterViews
    void init() {
        presenter = new BankCardListPresenter(this);
        // Created before the first request so that showBankCardList can clear it on the first
        // answer.
        bankCards = new ArrayList<>();
        titleText.setText(getString(R.string.choose_bank_card));
        addButton.setVisibility(View.VISIBLE);
        addButton.setImageResource(R.mipmap.ymq_icon_tj);
        presenter.loadBankCardList(buildRequestParams());


        // Kept in mSubscription; only events whose isBank returns true trigger a reload, and other
        // bind events are ignored.
        mSubscription = RxBus.getDefault().toObservable(BindBankCardEvent.class).subscribe(new Action1<BindBankCardEvent>() {
            @Override
            public void call(BindBankCardEvent bindBankCardEvent) {
                if(bindBankCardEvent.isBank()){
                    presenter.loadBankCardList(buildRequestParams());
                }
            }
        });
    }

    @Click({R.id.rl_left, R.id.iv_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                appManager.finishActivity();
                break;
            case R.id.iv_right:
                uiControler.goBindBankCard();
                break;
        }
    }


    public Map<String, Object> buildRequestParams(){
        Map<String, Object> requestParams = new HashMap<>();
        // Dereferences mUser, so it throws NullPointerException if no user is set when the request
        // is built.
        requestParams.put("userId", mUser.userId);
        requestParams.put("userType", "type_doc");
        LogUtils.e(requestParams);
        return requestParams;
    }


    @Override
    public void showBankCardList(BaseListEntityV2<BankCardEntity> response) {
        // Success needs the normal code and at least one card; an error code or an empty list
        // shows emptyLayout and leaves the earlier list and adapter as they were.
        if(response.getCode() == ServerCode.NORMAL.code && response.getMessage().size() > 0){
            emptyLayout.setVisibility(View.GONE);
            bankCards.clear();
            bankCards.addAll(response.getMessage());
            // The layout manager and adapter are recreated on each success rather than reused, so
            // the whole list is rebound.
            bankCardList.setLayoutManager(new LinearLayoutManager(this));
            bankCardAdapter = new ChooseBankCardAdapter(context, bankCards, false);
            bankCardList.setAdapter(bankCardAdapter);
            bankCardAdapter.notifyDataSetChanged();
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
