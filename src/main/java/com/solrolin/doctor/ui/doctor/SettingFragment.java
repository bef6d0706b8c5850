/*
 * A settings page shown as a fragment laid over MainActivity, with rows for feedback, rating,
 * about, terms, cache clearing and logout. Keys and closing work as on the password page, and the
 * three web rows open one web page with a title and an address in the bundle. Logout posts to the
 * server; on success it opens login, marks the stored user as logged out with no password, saves
 * it and finishes the host activity. Cache clearing asks for confirmation, then runs the cleanup
 * through a Handler message.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.dialog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DataCleanManager;
import utils.SPUtils;

/**
 * 设置界面
 *
 */
@EFragment(R.layout.my_center_setting_activity)
public class SettingFragment extends BaseFragment {

	@ViewById
	TextView tv_title;
	@ViewById
	RelativeLayout rl_complaint, rl_good_reputation, rl_about_me, rl_clear_cache, rl_treaty;
	@ViewById
	Button btn_logout;
	/**
	 * Holds the latest removal transaction; it is replaced on every call to back.
	 */
	private FragmentTransaction ft;

	@AfterViews
	void init() {
		// The same key handling as the password page: every key event is consumed, and the
		// release of any key closes the fragment.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					back();
				}
				return true;
			}
		});

		vRequest = new VRequest(context, TAG);
		tv_title.setText(R.string.tv_setting);
		// mUser is read from stored preferences here, and the logout handler changes and saves it
		// again.
		mUser = SPUtils.getUserInfo(context);
	}

	/**
	 * 意见反馈
	 */
	@Click(R.id.rl_complaint)
	void toComplainActivityBtnClickable() {
		uiControler.jumpToMyCenterComplainActivity();
	}

	/**
	 * 跳转页面
	 */
	@Click(R.id.rl_good_reputation)
	void toGoodReputationActivityBtnClickable() {
		bundle = new Bundle();
		bundle.putString("web_title", getString(R.string.tv_good_reputation));
		bundle.putString("web_url", "http://android.myapp.com/myapp/detail.htm?apkName=com.solrolin.doctor");
		// The web page gets its title and address through the web_title and web_url keys.
		uiControler.jumpToWebActivity(bundle);
	}

	/**
	 * 跳转页面
	 */
	@Click(R.id.rl_about_me)
	void toAboutMeActivityBtnClickable() {
		bundle = new Bundle();
		bundle.putString("web_title", getString(R.string.tv_about_me));
		bundle.putString("web_url", "http://app.example/about.html");
		uiControler.jumpToWebActivity(bundle);
	}

	/**
	 * 退出登录
	 */
	@Click(R.id.btn_logout)
	void logoutBtnClickable() {
		// Logout sends no body.
		vRequest.jsonRequest(Request.Method.POST, "hospital/user/logout", null, vRequest.new JsonObjResponseListen() {

			@Override
			public void onResponse(JSONObject response) {
				super.onResponse(response);
				try {
					// The server's message is shown before success is checked, so failures are
					// reported as well.
					toast.shortToast(response.getString("message"));
					if (response.getBoolean("success")) {
						uiControler.jumpToLoginActivity();
						// The user record is kept but flagged as logged out and its password is
						// dropped before it is stored again.
						mUser.isLogout = true;
						mUser.pwd = null;
						Map<String, String> map = new HashMap<String, String>();
						// The whole user object is stored as JSON under user_key in the user_file
						// store.
						map.put("user_key", gson.toJson(mUser));
						SPUtils.saveDatas(context, "user_file", 0, map);
						// Finishing the host activity after opening login closes the settings
						// overlay together with its host.
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}

	@Click(R.id.tv_back)
	void back() {
		ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
		// The host must be MainActivity, or the cast on the next line fails.
		ft.remove(this).commit();
		((MainActivity) getActivity()).ll_header.setVisibility(View.VISIBLE);
	}

	/**
	 * 清空缓存
	 */
	@Click(R.id.rl_clear_cache)
	void clearCacheBtnClickable() {
		final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
		// The confirm and cancel buttons get yes and no labels instead of the dialog's defaults.
		builder.setConfrimText(getString(R.string.tv_is));
		builder.setCancelText(getString(R.string.tv_no));
		builder.setMsg(R.string.tv_clear_cache_tips).setCall(new ConfirmDialog.ConfirmBtnCall() {
			@Override
			public void onCall() {
				// The Handler belongs to the main thread, where this fragment is built, so the
				// message is queued and the dismiss below runs before the cleanup.
				clearCacheHandler.sendEmptyMessage(0);
				builder.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Every message triggers the same cleanup; the message code is not read.
	 */
	Handler clearCacheHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DataCleanManager.cleanApplicationData(context);

		}
	};

	/**
	 * 跳转到使用协议
	 */
	@Click(R.id.rl_treaty)
	void toTreatyBtnClickable() {
		bundle = new Bundle();
		bundle.putString("web_title", getString(R.string.user_agreement));
		// The agreement address comes from URLConstant, not from a fixed string like the two rows
		// above.
		bundle.putString("web_url", URLConstant.getUserAgreementUrl());
		uiControler.jumpToWebActivity(bundle);
	}

	/**
	 * Only calls the base implementation; the Handler above has no pending work removed here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
