/*
 * Lets the signed-in user change their password. init loads the stored user record and creates a
 * SubmitPresenter. The form is checked locally, and the three field values are sent through
 * submitForm. When the presenter reports back through onLoadingFinished, the new password is
 * written into the stored record and the screen closes. mUser, toast, gson, context and appManager
 * are inherited from BaseActivity.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.presenter.SubmitPresenter;
import com.solrolin.doctor.ui.callback2.LoadingCallback;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.set_pwd_activity_v2)
public class SetPwdActivityV2 extends BaseActivity implements LoadingCallback {
    @ViewById()
    TextView titleView;
    @ViewById()
    EditText oldPwdInput;
    @ViewById()
    EditText newPwdInput;
    @ViewById()
    EditText confirmPwdInput;

    private SubmitPresenter presenter;

    @AfterViews
    void init() {
        presenter = new SubmitPresenter(this);
        titleView.setText(R.string.tv_update_pwd);
        mUser = SPUtils.getUserInfo(context);
    }

    @Click(R.id.tv_update_commit)
    void onSubmitClicked() {
        // The old password must exactly match the one in the locally stored user record; on a
        // mismatch nothing is sent.
        if (!mUser.pwd.equals(oldPwdInput.getText().toString())) {
            toast.shortToast(R.string.tv_p_input_true_old_pwd);
            return;
        }
        // Both new fields must be non-empty and identical. For example, new "abc1" with confirm
        // "abc2" shows the mismatch toast, while an empty new or confirm field shows the
        // please-input toast.
        if (newPwdInput.getText().length()>0&&confirmPwdInput.getText().length()>0 ) {
            if (newPwdInput.getText().toString().equals(confirmPwdInput.getText().toString())){
                presenter.submitForm(buildPasswordParams());
            }else{
                toast.shortToast(R.string.tv_input_content_not_matching_confirm);
            }
        } else {
            toast.shortToast(R.string.tv_please_input_new_pwd);
        }
    }

    private Map<String, Object> buildPasswordParams() {

        // Keys are the request field names passed to submitForm; the confirm value is sent as
        // well, although it was already checked equal.
        Map<String, Object> passwordParams = new HashMap<>();
        passwordParams.put("current_password", oldPwdInput.getText().toString());
        passwordParams.put("password", newPwdInput.getText().toString());

        passwordParams.put("confirm_password", confirmPwdInput.getText().toString());

        return passwordParams;
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Override
    public void onLoadingFinished() {
        // The password is read from the input at callback time, so the stored record gets whatever
        // the field holds then. The whole user object is re-serialized as JSON under user_key in
        // the private user_file store.
        mUser.pwd = newPwdInput.getText().toString();
        Map<String, String> userParams = new HashMap<>();
        userParams.put("user_key", gson.toJson(mUser));
        SPUtils.saveDatas(context, "user_file",
                Context.MODE_PRIVATE, userParams);
        back();
    }
}
