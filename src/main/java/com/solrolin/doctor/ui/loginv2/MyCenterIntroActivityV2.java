/*
 * Screen for typing the intro text. Saving requires non-blank text, then returns the
 * untyped-trimmed text to the caller with RESULT_OK under "result_intro", the key
 * PerfectInfoActivity reads as RESULT_INTRO.
 */
package com.solrolin.doctor.ui.loginv2;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.intro_input_activity)
public class MyCenterIntroActivityV2 extends BaseActivity {

    @ViewById
    EditText et_content;
    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_title;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_intro);
    }

    // 保存按钮监听
    @Click(R.id.btn_edit)
    void saveBtnClickable() {
        // Whitespace-only input counts as empty and shows the toast instead of saving.
        if (et_content.getText().toString().trim().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_intro);
        } else {
            save();
        }

    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED and keeps its
        // old text.
        appManager.finishActivity(this);
    }

    private void save() {
        // The launching intent is reused as the result, so any extras the caller sent come back
        // along with the intro.
        getIntent().putExtra("result_intro", et_content.getText().toString());
        setResult(Activity.RESULT_OK, getIntent());
        appManager.finishActivity();
    }
}
