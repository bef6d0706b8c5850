/*
 * Lets the user edit a free-text introduction of up to 10000 characters, then either saves it to
 * the server or hands it back to the screen that opened this one. init fills the field from intent
 * extras and sets up the length cap and a live character counter. saveIntro rejects blank input.
 * When opened with "fromHome" and a non-null access token, it sends the map from buildParams
 * through DictPresenter; otherwise it returns the text as the "result_intro" extra. A successful
 * server reply reaches onBaseResult, which sets PerfectInfoActivityMvp.forceFinish, posts a
 * PersonalInfoEvent on RxBus and closes the screen.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginmvp.presenter.DictPresenter;
import com.solrolin.doctor.ui.callback2.IllnessCallback;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;
import utils.SPUtils;

@EActivity(R.layout.intro_input_activity)
public class MyCenterIntroActivityV2  extends BaseActivity implements IllnessCallback {

    /**
     * Read from the "fromHome" extra; together with a non-null access token it selects the server
     * save path.
     */
    private boolean fromHome;
    private String intro;
    private String introduce;
    private DictPresenter presenter;
    @ViewById
    TextView titleView;
    @ViewById
    TextView countView;
    @ViewById
    EditText introInput;

    /**
     * Read from the "result_intor_from" extra and defaults to true; when it is false,
     * finishWithResult does nothing and a local save leaves the screen open.
     */
    private boolean returnResult = true;
    private void finishWithResult() {
        if (returnResult) {
            // Returns the untrimmed text, unlike buildParams, which trims it; the intent that
            // started this screen is reused to carry the result.
            getIntent().putExtra("result_intro", introInput.getText().toString());
            setResult(Activity.RESULT_OK, getIntent());
            appManager.finishActivity();
        }
    }
    @Click(R.id.btn_save)
    void saveIntro() {
        // Trimming first means whitespace-only input counts as empty and shows the prompt instead
        // of saving.
        if (introInput.getText().toString().trim().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_intro);
            return;
        }
        // mUser is loaded in init, so this check relies on init having run before any save click.
        if (fromHome && mUser.accessToken != null) {
            presenter.updateDetail(buildParams());
        } else {
            finishWithResult();
        }
    }
    public Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalUserId", mUser.userId);
        params.put("intro", introInput.getText().toString().trim());
        return params;
    }


    /**
     * Acts only on the NORMAL server code; any other code leaves the screen open with nothing
     * shown here.
     */
    @Override
    public void onBaseResult(BaseEntityV2 baseEntity) {
        if (baseEntity.getCode().intValue() == ServerCode.NORMAL.code) {
            PerfectInfoActivityMvp.forceFinish = true;
            PersonalInfoEvent event = new PersonalInfoEvent();
            event.setPersonalIntroChange(true);
            // Subscribers to PersonalInfoEvent learn that the introduction changed.
            RxBus.getDefault().post(event);
            finish();
        }
    }
    /**
     * Required by IllnessCallback; this screen ignores both illness-type callbacks.
     */
    @Override
    public void onIllnessTypeBases(List<IllnessTypeBase> illnessTypeBases) {

    }

    @Override
    public void onIllnessTypes(List<IllnessType> illnessTypes) {

    }
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }
    @AfterViews
    void init() {
        Intent intent  = getIntent();
        fromHome = intent.getBooleanExtra("fromHome", false);
        introduce = intent.getStringExtra("introduce");
        presenter  = new DictPresenter(this);

        returnResult = getIntent().getBooleanExtra("result_intor_from", true);
        intro = getIntent().getStringExtra("intor_detail");

        titleView.setText(R.string.tv_intro);
        mUser = SPUtils.getUserInfo(context);
        if (!TextUtils.isEmpty(intro)) {
            introInput.setText(intro);
            // The watcher is not attached yet, so the counter is set by hand here; for example, a
            // 42-character intro shows "42/10000".
            countView.setText(intro.length() + "/" + "10000");
        }
        // Caps the field at 10000 characters through LengthFilter, passing it the limit message
        // formatted with "10000".
        introInput.setFilters(new InputFilter[]{new LengthFilter(10000, context, String.format(getString(R.string.you_can_input_most_count), "10000"))});
        introInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the length of the whole current text, so typing, deleting and pasting all
                // refresh the counter.
                countView.setText(s.length() + "/" + "10000");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the watcher is attached, so this text updates the counter itself. When both
        // extras are non-empty, "introduce" replaces the "intor_detail" text.
        if(!TextUtils.isEmpty(introduce))
        {
            introInput.setText(introduce);
        }
    }
}
