/*
 * Shows an account-detail screen with two tabs, one per fragment: a money-detail list and a
 * voucher-detail list, titled with the account-balance and diamond strings. Views are injected
 * before init runs. The back button finishes the activity, and the right-hand title text opens the
 * account-detail filter chooser.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.account.view.MoneyDetailViewBinder;
import com.solrolin.doctor.ui.account.view.VoucherDetailViewBinder;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.account_detail_activity)
public class AccountDetailActivityMvp extends BaseFragmentActivity {
	@ViewById
	SlidingTabLayout tabLayout;
	@ViewById
	ViewPager viewPager;
	@ViewById
	TextView titleText, rightText;
	private List<Fragment> fragments;

	@AfterViews
	void init() {
		titleText.setText(R.string.account_detail);
		rightText.setText(getString(R.string.choose));
		fragments = new ArrayList<>();
		fragments.add(new MoneyDetailViewBinder());
		fragments.add(new VoucherDetailViewBinder());
		// The cast to ArrayList holds because fragments is always built as an ArrayList just
		// above. Tab titles and fragments pair by index, so both must keep the same order and
		// length.
		tabLayout.setViewPager(viewPager, new String[]{getString(R.string.account_balance), getString(R.string.diamond)}, this, (ArrayList<Fragment>)fragments);
	}

	@Click(R.id.iv_back)
	void backBtnClickable() {
		appManager.finishActivity();
	}

	@Click(R.id.tv_right)
	void onRightClick() {
		uiControler.showAccountDetailChoose();
	}
}
