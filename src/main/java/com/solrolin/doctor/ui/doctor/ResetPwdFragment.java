/*
 * A password-change page shown as a fragment laid over MainActivity. init gives the root view
 * focus so that its key listener receives events, stops touches from reaching the screen below and
 * sets the title. saveNewPwd posts to the password endpoint, shows the server's message and closes
 * the page on success. back removes the fragment with a slide animation and makes the activity's
 * header visible again.
 */
package com.solrolin.doctor.ui.doctor;

import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.volley.VRequest;
import com.rengwuxian.materialedittext.validation.RegexpValidator;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 *
 */
@EFragment(R.layout.my_center_update_pwd_activity)
public class ResetPwdFragment extends BaseFragment implements View.OnTouchListener {

	@ViewById
	TextView tv_title;
	private boolean canSave1 = false;
	private boolean canSave2 = false;
	private boolean canSave3 = false;
	/**
	 * Holds the latest removal transaction; it is replaced on every call to back.
	 */
	private FragmentTransaction ft;

	@AfterViews
	void init() {
		// The root view must be focusable in touch mode and hold focus, or its key listener would
		// receive no events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Every key event is consumed and the release closes this fragment, which lets it
				// handle back itself instead of the activity.
				if (event.getAction() == KeyEvent.ACTION_UP) {
					back();
				}
				return true;
			}
		});

		// The fragment itself is the touch listener, through onTouch below.
		getView().setOnTouchListener(this);

		// The pattern accepts one or more ASCII letters or digits, and the string resource becomes
		// the error text.
		RegexpValidator regexpValidator = new RegexpValidator(getString(R.string.tv_please_input_number_and_letter), "[0-9a-zA-Z]+");

		vRequest = new VRequest(context, this.TAG);
		tv_title.setText(R.string.tv_update_pwd);

	}

	/**
	 * 保存修改的密码
	 * */
	private void saveNewPwd(){
		Map<String,Object> param = new HashMap<String,Object>();
		vRequest.jsonRequest(Request.Method.POST, "hospital/user/update/password", param, vRequest.new JsonObjResponseListen() {

			@Override
			public void onResponse(JSONObject response) {
				super.onResponse(response);
				try {
					// The server's message is shown whether or not the request succeeded.
					toast.shortToast(response.getString("message"));
					if(response.getBoolean("success")){
						back();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Click(R.id.tv_back)
	void back(){
		ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.left_in, R.anim.right_out);
		// The host must be MainActivity, or the cast on the next line fails; the fragment is
		// removed first and then the header is shown again.
		ft.remove(this).commit();
		((MainActivity) getActivity()).ll_header.setVisibility(View.VISIBLE);
	}



	/**
	 * Touches on the page stop here, so the screen under this overlay gets none.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
