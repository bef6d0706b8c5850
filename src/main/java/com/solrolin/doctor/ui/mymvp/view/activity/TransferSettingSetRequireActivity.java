/*
 * Lets the user edit the receive-require text of a TransferSettingInfo passed in by intent, save
 * it through TransferSettingSavePresenter, and return the text to the caller. init() reads the
 * info and fills the edit field. onRequireTextChanged makes the save button clickable only while
 * the field has text. save() writes the text into the info and hands it to the presenter, which is
 * given this activity as its FlagCallback. onToggled(true) returns RESULT_OK with the text and
 * closes the screen.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.contract.FlagCallback;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.solrolin.doctor.ui.presenter.TransferSettingSavePresenter;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.transfer_setting_set_require_activity)
public class TransferSettingSetRequireActivity extends BaseActivity implements FlagCallback {
    private TransferSettingSavePresenter presenter;
    private TransferSettingInfo transferSettingInfo;

    @ViewById
    EditText requireContentEdit;
    @ViewById
    Button saveButton;

    @Click(R.id.btn_save)
    void save() {
        // Empty text is ignored; this repeats the same condition that greys out the button.
        if (requireContentEdit.getText().length() > 0) {
            // The text goes into the info object read in init(), so the presenter receives the
            // whole setting with only this field changed.
            transferSettingInfo.setRecieveRequire(requireContentEdit.getText().toString());
            presenter.saveTransferSetting(transferSettingInfo);
        }
    }

    //输入框检测
    @AfterTextChange(R.id.et_require_content)
    void onRequireTextChanged(Editable s) {
        if (s.length() > 0) {
            saveButton.setBackgroundResource(R.drawable.btn_c1_big_v3);
            saveButton.setClickable(true);
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_gray_180_norme);
            saveButton.setClickable(false);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new TransferSettingSavePresenter(context, this);
        Intent intent = getIntent();
        transferSettingInfo = (TransferSettingInfo) intent.getSerializableExtra("intent_doc_transfer_setting_info");
        if (transferSettingInfo != null) {
            requireContentEdit.setText(transferSettingInfo.getRecieveRequire());
        }
    }

    @Override
    public void onToggled(boolean on) {
        if (on) {
            setResultInfo();
        }
    }

    private void setResultInfo() {
        Intent intent = new Intent();
        bundle = new Bundle();
        // The result carries the require text from the info object, which save() updated before
        // calling the presenter.
        bundle.putSerializable("RESULT_TRANSFER_REQUIRE", transferSettingInfo.getRecieveRequire());
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
    }
}
