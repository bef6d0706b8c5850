/*
 * Collects the data needed to bind a bank card and submits it. The bank and card-type fields are
 * filled from a single-choice dialog built from lists the presenter loads, with the isBankCard
 * flag remembering which list was asked for. The opening bank comes back from a chooser screen
 * under request code 17. The bind button checks five fields and sends getParam(2). On a normal
 * server code, showBankCard clears the stored ids, posts a BindBankCardEvent and finishes.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.BindBankCardEvent;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.presenter.BankCardBindPresenter;
import com.solrolin.doctor.ui.contract.BankCardCallback;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @Description: 绑定银行卡页面
 */
@EActivity(R.layout.bind_bank_card_activity)
public class BindBankCardActivityMvp extends BaseActivity implements BankCardCallback {
	@ViewById
	TextView titleText, bankNameText, bankTypeText, depositText;
	@ViewById
	EditText cardholderEdit, cardNumberEdit;
	@ViewById
	ImageView tipIcon;
	@ViewById
	CheckBox defaultCardCheck;
	/**
	 * One dialog instance is reused for both lists; showBankChooser replaces its items, title and
	 * callback each time.
	 */
	private AlertDialogUtils chooserDialog = null;
	private BankCardBindPresenter presenter;
	/**
	 * True when the bank list was last requested and false for the card-type list. showBankCards
	 * reads it when the response arrives, so the most recent click decides which list the reply is
	 * treated as.
	 */
	private boolean isBankCard;
	/**
	 * bankId, bankIcon, bankColor and bankCode are set when a bank is picked, and bankCardId when
	 * a card type is picked. province, city and openingBank come from the deposit chooser.
	 */
	private String bankId, bankCardId,bankIcon,bankColor,province,city,openingBank,bankCode;

	@AfterViews
	void init() {
		presenter = new BankCardBindPresenter(this);
		titleText.setText(getString(R.string.bind_bank_card));
		tipIcon.setVisibility(View.VISIBLE);
		tipIcon.setImageResource(R.mipmap.icon_zhushi);
		chooserDialog = new AlertDialogUtils(context);

		defaultCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies with request code 17 are handled; a cancelled chooser leaves the
		// previous deposit values intact.
		switch (resultCode){
			case RESULT_OK:
				switch(requestCode){
					// 开户行选择返回
					case 17:
						province = data.getStringExtra("BANK_PROVINCE");
						city = data.getStringExtra("BANK_CITY");
						openingBank = data.getStringExtra("BANK_NAME");
						// The deposit text is set only when the province and bank name are both
						// present, shown as province, city and bank separated by tab characters.
						if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(openingBank)){
							depositText.setText(province+"\t"+city+"\t"+openingBank);
						}
						break;
				}
				break;
			default:
				break;
		}
	}

	@Click({R.id.rl_left, R.id.iv_right, R.id.tv_bank_type, R.id.tv_bank_card, R.id.btn_bind, R.id.rl_deposit})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_left:
				appManager.finishActivity();
				break;
			case R.id.iv_right:
				uiControler.showBindBankCardTip(context);
				break;
			// 银行卡类型
			case R.id.tv_bank_type:
				// The flag is set before the request so that the list reply knows which field to
				// fill.
				isBankCard = false;
				presenter.loadVersionInfo(getParam(1));
				break;
			// 银行
			case R.id.tv_bank_card:
				isBankCard = true;
				presenter.loadVersionInfo(getParam(1));
				break;
			// 开户行
			case R.id.rl_deposit:
				// The current province, city and bank are passed to the chooser screen so it
				// receives the existing choice.
				bundle = new Bundle();
				bundle.putSerializable("BANK_PROVINCE",province);
				bundle.putSerializable("BANK_CITY",city);
				bundle.putSerializable("BANK_NAME",openingBank);
				uiControler.goChooseDepositBankForResult(this,17,bundle);
				break;
			// 绑定银行卡
			case R.id.btn_bind:
				// Fields are checked in on-screen order. The first one that is empty after
				// trimming shows its toast and stops the submit, so whitespace-only input counts
				// as empty.
				if (TextUtils.isEmpty(cardholderEdit.getText().toString().trim())) {
					toast.shortToast(R.string.please_write_cardholder);
					return;
				}
				if (TextUtils.isEmpty(bankNameText.getText().toString().trim())) {
					toast.shortToast(R.string.please_choose_bank);
					return;
				}
				if (TextUtils.isEmpty(bankTypeText.getText().toString().trim())) {
					toast.shortToast(R.string.please_choose_bank_type);
					return;
				}
				if (TextUtils.isEmpty(cardNumberEdit.getText().toString().trim())) {
					toast.shortToast(R.string.please_write_card_number);
					return;
				}
				if (TextUtils.isEmpty(depositText.getText().toString().trim())) {
					toast.shortToast(R.string.please_write_deposit_bank);
					return;
				}
				presenter.bindBankCard(getParam(2));
				break;
			default:
				break;
		}
	}

	/**
	 * 1:获取银行列表/银行卡类型列表的参数 2:绑定银行卡的参数
	 */
	public Map<String, Object> getParam(int type) {
		Map<String, Object> params = new HashMap<>();
		switch (type) {
			// 获取银行卡列表/银行卡类型列表
			case 1:
				// Both list requests send status 1; only the type differs, type_bank for banks and
				// type_card for card types.
				if (isBankCard) {
					params.put("type", "type_bank");
					params.put("status", 1);
				} else {
					params.put("type", "type_card");
					params.put("status", 1);
				}
				return params;
			// 添加银行卡
			case 2:
				params.put("userId", mUser.userId);
				params.put("userType", "type_doc");
				params.put("cardholder", cardholderEdit.getText().toString().trim());
				params.put("bankId", bankId);
				params.put("bankName", bankNameText.getText().toString().trim());
				params.put("bankCardId", bankCardId);
				params.put("bankCardName", bankTypeText.getText().toString().trim());
				params.put("backCardNo", cardNumberEdit.getText().toString().trim());
				params.put("userName", mUser.realName);
				params.put("openingBank", openingBank);
				// The default-card checkbox is read only here: checked sends status 3 and
				// unchecked sends status 1.
				if(defaultCardCheck.isChecked()){
					params.put("status", 3);
				}else{
					params.put("status", 1);
				}
				params.put("icon", bankIcon);
				params.put("bgColor", bankColor);
				params.put("bankCode", bankCode);
				params.put("province",province);
				params.put("city",city);
				params.put("area","");
				// Only the key set is logged, not the card values.
				LogUtils.e(TAG, "getParam: " + params.keySet());
				return params;
		}
		// Any type other than 1 or 2 returns null.
		return null;
	}


	/**
	 * 显示AlertDialog让用户选择
	 */
	private void showBankChooser(boolean isBankCard, List<BankCardEntity> banks) {
		// A null or empty list shows no dialog and leaves the fields unchanged.
		if (banks != null && banks.size() > 0) {
			List<AlertEntityVo> vos = new ArrayList<>();
			// Bank entries carry code, color and icon for the later bind request; card-type
			// entries carry only id and name.
			if (isBankCard) {
				for (BankCardEntity bank : banks) {
					vos.add(new AlertEntityVo(bank.getId(), bank.getName(), bank.getCode(),bank.getBgColor(),bank.getIcon()));
				}
			} else {
				for (BankCardEntity bank : banks) {
					vos.add(new AlertEntityVo(bank.getId(), bank.getName()));
				}
			}
			chooserDialog.setVos(vos);
			chooserDialog.setTitle(getString(isBankCard ? R.string.choose_bank : R.string.choose_bank_type));
			chooserDialog.setButtonText(R.string.confirm);
			chooserDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
				@Override
				public void pbBtnCall(AlertEntityVo vo) {
					// This isBankCard is the method parameter captured when the dialog was built,
					// so a later change to the field does not redirect the choice.
					if (isBankCard) {
						bankNameText.setText(vo.getShowText());
						bankId = vo.getBusinessId();
						bankIcon = vo.getIcon();
						bankColor = vo.getColor();
						bankCode = vo.getType();
					} else {
						bankTypeText.setText(vo.getShowText());
						bankCardId = vo.getBusinessId();
					}
				}
			});
			chooserDialog.createSingleDialog(isBankCard ? "a" : "b");

		}
	}

	@Override
	public void showBankCards(BaseListEntityV2<BankCardEntity> bankCards) {
		// 展示出选择框。
		showBankChooser(isBankCard, bankCards.getMessage());
	}

	@Override
	public void showBankCard(BaseObjEntityV2<BankCardEntity> bankCard) {
		// 绑定银行卡成功
		if (bankCard.getCode().intValue() == ServerCode.NORMAL.code) {
			LogUtils.e("绑定银行卡银行卡成功");
			toast.shortToast(getString(R.string.bind_bank_card_success));
			bankId = null;
			bankCardId = null;
			bankIcon = null;
			bankColor = null;
			RxBus.getDefault().post(new BindBankCardEvent(true,false));
			appManager.finishActivity();
		}
	}
}
