/*
 * Complaint screen: the user types up to 200 characters and taps submit. Submitting sends the text
 * with a fixed title, a fixed source and the user id through FeedbackPresenter. The activity
 * closes when the presenter reports onRefreshComplete.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.FeedbackPresenter;
import com.solrolin.doctor.ui.contract.ActionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;

@EActivity(R.layout.my_center_complant_and_advice_activity)
public class MyCenterComplainActivity extends BaseActivity implements ActionCallback {

    @ViewById
    EditText contentEdit;

    @ViewById
    TextView titleText, rightText;

    private FeedbackPresenter presenter;
    private List<String> appendix = new ArrayList<>();

    /**
     * images becomes the appendix value, and the only caller passes an empty string; a null mUser
     * sends a null userId.
     */
    private void submitComplaint(String images) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "投诉建议");
        params.put("comeFrom", "ClientUser");
        params.put("content", contentEdit.getText().toString());
        params.put("appendix", images);
        params.put("userId", mUser != null ? mUser.userId : null);
        presenter.submitFeedback(params);
    }

    /**
     * Closes the screen once the submission is reported done.
     */
    @Override
    public void onRefreshComplete() {
        finish();
    }


    @Click(R.id.tv_right)
    void onSubmitClick() {
        submitComplaint("");
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        presenter = new FeedbackPresenter(context, this);
        titleText.setText(R.string.tv_complaint);
        rightText.setText(R.string.submit);
        // Caps input at 200 characters; the message given to LengthFilter is the formatted string
        // with "200" filled in.
        contentEdit.setFilters(new InputFilter[]{new LengthFilter(200, context, String.format(getString(R.string.you_can_input_most_count), "200"))});
    }

}
