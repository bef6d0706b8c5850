/*
 * Displays the detail of a single bill and reports the payment outcome when the user leaves. init
 * reads comeFrom and id from the intent extras, sets labels for the two modes and asks
 * BillingPresenter for data. The presenter answers through the BillCallback methods, which fill
 * the text views and set paySuccess. onAccountPaid can later overwrite paySuccess after a
 * pay-status query. The back key or back button posts an RxBus event before finishing.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.entity.LearningPayEvent;
import com.solrolin.doctor.ui.mymvp.entity.BillDetailEntity;
import com.solrolin.doctor.ui.paymvp.entity.AccountPayResult;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.presenter.BillingPresenter;
import com.solrolin.doctor.ui.contract.BillCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.bill_detail_activity)
public class BillDetailActivity extends BaseActivity implements BillCallback {
	@ViewById
	TextView titleText, typeText, statusText, exchangeTypeText, diamondOrTypeLabel, diamondChargeText, balanceOrFromLabel, comeFromText, createTimeText, orderNumberText, remarkText;

	private BillingPresenter presenter;
	private String orderId;
	private int comeFrom;
	private boolean paySuccess = false;
	/**
	 * Stays -1 until a recharge bill's pay-method text matches one of the two known channel names
	 * in showBillPayDetail.
	 */
	private int payMethod = -1;
	private String orderNo;

	@AfterViews
	void init() {
		presenter = new BillingPresenter(this);
		titleText.setText(getString(R.string.bill_detail));
		bundle = getIntent().getExtras();
		// A missing comeFrom reads as 0, which matches neither case, so no labels change and no
		// request is sent.
		comeFrom = bundle.getInt("comeFrom");
		orderId = bundle.getString("id");
		switch (comeFrom) {
			case 1:
				diamondOrTypeLabel.setText(getString(R.string.pay_method));
				balanceOrFromLabel.setText(getString(R.string.account_balance));
				typeText.setCompoundDrawables(null, null, null, null);
				// In mode 1 the labels name the pay method and the account balance, which matches
				// showBillDetail writing the pay method into diamondChargeText and the balance
				// into comeFromText.
				presenter.saveBill(buildParams());
				break;
			case 2:
				diamondOrTypeLabel.setText(getString(R.string.diamond_charge));
				balanceOrFromLabel.setText(getString(R.string.come_from));
				Drawable diamondDrawable = getResources().getDrawable(R.mipmap.sy_icon_zs);
				typeText.setCompoundDrawablesWithIntrinsicBounds(null, null, diamondDrawable, null);
				presenter.loadInviteCount(buildParams());
				break;
		}

	}

	/**
	 * Request body for both modes: a single id entry holding the order id from the intent, which
	 * is null when that extra was absent.
	 */
	public Map<String, Object> buildParams() {
		Map<String, Object> params = new HashMap<>();
		params.put("id", orderId);
		LogUtils.e(params);
		return params;
	}

	void bindBillDetail(BillDetailEntity entity) {
		paySuccess = entity.isPaySuccess();
		createTimeText.setText(DateUtils.timeStampToDateStr(Long.parseLong(entity.getCreateTime()), DateUtils.FORMAT_C_ZN));
		statusText.setText(entity.getTradeStatus());
		exchangeTypeText.setText(entity.getTypeName());
	}

	@Click(R.id.rl_left)
	void onBackClick() {
		// Routes the on-screen back button through the same path as the hardware back key, so both
		// post the refresh or pay event.
		onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String orderType = SPUtils.getStringDatas(context, "other_file", 0, "LEARNING_ORDER_TYPE");
			String isHome = SPUtils.getStringDatas(context, "other_file", 0, "LEARNING_LIST_RETURN");
			// A non-empty LEARNING_LIST_RETURN preference selects the home-refresh post. Otherwise
			// a LearningPayEvent carries the current paySuccess and the stored
			// LEARNING_ORDER_TYPE; both values are read from the other_file preferences.
			if (!TextUtils.isEmpty(isHome)) {
				RxBus.getDefault().post(new LearningHomeReFreshRxPost(307));
			} else {
				RxBus.getDefault().post(new LearningPayEvent(paySuccess, orderType));
			}
			appManager.finishActivity(this);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showBillPayDetail(BaseObjEntityV2<BillDetailEntity> billEntity) {
		if (billEntity.getMessage() != null) {
			// The sign comes from the bill direction: type_in with a voucher amount of 50 shows
			// +50 and type_out shows -50. Any other type leaves the amount text unchanged.
			if ("type_in".equals(billEntity.getMessage().getType())) {
				typeText.setText("+" + billEntity.getMessage().getTradeVoucher());
			} else if ("type_out".equals(billEntity.getMessage().getType())) {
				typeText.setText("-" + billEntity.getMessage().getTradeVoucher());
			}
			diamondChargeText.setText(billEntity.getMessage().getSurplusVoucher());
			orderNumberText.setText(billEntity.getMessage().getOrderNo());
			remarkText.setText(billEntity.getMessage().getDescription());
			comeFromText.setText(billEntity.getMessage().getTypeName());
			bindBillDetail(billEntity.getMessage());

			// A recharge whose status text differs from the success text is queried again. The
			// loading dialog is closed and toasts are suppressed before queryPayStatus runs;
			// onAccountPaid is the callback that updates the status and paySuccess from a pay
			// result.
			if (billEntity.getMessage().getBusinessType().equals("type_recharge")) {
				if (!"交易成功".equals(billEntity.getMessage().getTradeStatus())) {
					// String.valueOf turns a null pay method into the text null, so neither branch
					// matches and payMethod keeps its previous value.
					if (String.valueOf(billEntity.getMessage().getPayMethod()).contains("微信")) {
						payMethod = 2;
					} else if (String.valueOf(billEntity.getMessage().getPayMethod()).contains("支付宝")) {
						payMethod = 1;
					}
					orderNo = billEntity.getMessage().getOrderNo();
					BaseSubscriber.closeCurrentLoadingDialog();
					BaseSubscriber.needToast = false;
					presenter.queryPayStatus(payMethod, orderNo);
				}
			}
		}
	}

	@Override
	public void onAccountPaid(AccountPayResult orderStatus) {
		// This overwrites the paySuccess taken from the bill, so the event posted on back reflects
		// the latest pay-status result.
		paySuccess = orderStatus.getPayStatus().equals(AccountPayResult.STATUS_SUCCESS);
		statusText.setText(orderStatus.getDealStatus());
	}

	@Override
	public void showBillDetail(BaseObjEntityV2<BillDetailEntity> billEntity) {
		if (billEntity.getMessage() != null) {
			if ("type_in".equals(billEntity.getMessage().getType())) {
				typeText.setText("+" + billEntity.getMessage().getTradeMoney());
			} else if ("type_out".equals(billEntity.getMessage().getType())) {
				typeText.setText("-" + billEntity.getMessage().getTradeMoney());
			}
			comeFromText.setText(billEntity.getMessage().getBalance());
			orderNumberText.setText(billEntity.getMessage().getOrderNo());
			// For a failed trade, the balance before the trade replaces the current one. The
			// remark becomes the description, then the status, then the reason on its own line.
			if ("交易失败".equals(billEntity.getMessage().getTradeStatus())) {
				comeFromText.setText(billEntity.getMessage().getBeforeBalance());
				remarkText.setText(billEntity.getMessage().getDescription() + billEntity.getMessage().getTradeStatus() + "\n" + billEntity.getMessage().getReason());
			} else {
				remarkText.setText(billEntity.getMessage().getDescription());
			}

			diamondChargeText.setText(billEntity.getMessage().getPayMethod());
			bindBillDetail(billEntity.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads the account data for this doctor, using an AccountPresenter built
		// with a null callback.
		Map<String, Object> params = new HashMap<>();
		params.put("userId", mUser.userId);
		params.put("userType", "type_doc");
		BaseSubscriber.closeCurrentLoadingDialog();
		AccountPresenter presenter = new AccountPresenter(null);
		presenter.loadAccountData(params);
	}
}
