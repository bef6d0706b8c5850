/*
 * Lists the doctor's quick-response templates page by page, lets the doctor pick, add or delete
 * one, and returns the picked text to the caller. init sets up paging and asks
 * QuickResponsePresenter for the first page. onTemplatesLoaded builds or extends the adapter,
 * while the save and delete callbacks edit the adapter's list in place without reloading. Picking
 * a template finishes with RESULT_OK and the text under intent_qk_resp_template, which
 * ECGPatientRecordListActivity puts into its reply box.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.ecg.adapter.QuickResponseAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;
import com.solrolin.doctor.ui.ecg.presenter.QuickResponsePresenter;
import com.solrolin.doctor.ui.ecg.view.callback.ECGQuickRespView;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.widget.ToastDialogV2;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;

/**
 * <p>描述：快捷回复模版选择列表界面</p>
 */
@EActivity(R.layout.ecg_quick_resp_template_list_activity)
public class ECGQuickRespTemplateListActivity extends BaseActivity implements ECGQuickRespView {

    @ViewById(R.id.sw_refresh)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_content)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_no_data)
    TextView emptyView;
    @ViewById(R.id.cl_add)
    RelativeLayout addLayout;
    @ViewById(R.id.tv_title)
    TextView titleView;
    @ViewById(R.id.tv_1)
    TextView addTitleView;
    @ViewById(R.id.tv_right)
    TextView rightTextView;
    @ViewById(R.id.tv_to_select_qk_template)
    TextView selectHintView;
    @ViewById(R.id.et_read)
    EditText templateInput;
    @ViewById(R.id.btn_send_qk)
    Button sendButton;

    private QuickResponseAdapter adapter;
    private QuickResponsePresenter presenter;
    /**
     * Mirrors whether the add panel is visible; toggleAddPanel, hideAddPanel and onTemplateSaved
     * keep the flag and the panel in step.
     */
    private boolean addMode = false;
    /**
     * Kept because onTemplateSaved gets back only the new id, so the new row is built from the
     * text sent here.
     */
    private String pendingContent;
    /**
     * Held in a field so that the dialog's own button lambdas can dismiss it.
     */
    private ToastDialogV2 confirmDialog;

    @Click(R.id.tv_right)
    void toggleAddPanel() {
        addMode = !addMode;
        if (addMode) {
            addLayout.setVisibility(View.VISIBLE);
            rightTextView.setText(getString(R.string.cancel));
        } else {
            addLayout.setVisibility(View.GONE);
            rightTextView.setText(getString(R.string.add));
        }
    }

    @Click(R.id.cl_add)
    void hideAddPanel() {
        addMode = false;
        rightTextView.setText(getString(R.string.add));
        addLayout.setVisibility(View.GONE);
    }

    @Click(R.id.btn_send_qk)
    void addTemplate() {
        String content = templateInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast.shortToast(getString(R.string.input_msg_please));
            return;
        } else {
            pendingContent = content;
            presenter.createTemplate(content);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        // Each request asks for 15 rows. pageNum isn't set here, so the first load uses the value
        // it already holds, and a refresh resets it to 1.
        pageRows = 15;
        presenter = new QuickResponsePresenter(context, this);
        titleView.setText(getString(R.string.tv_ecg_select_quick_resp_template));
        rightTextView.setText(getString(R.string.add));
        addTitleView.setText(getString(R.string.tv_ecg_add_quick_resp_template));
        selectHintView.setVisibility(View.INVISIBLE);
        // The add panel reuses the reply bar widgets, so the picker hint is hidden and the send
        // button is relabelled.
        sendButton.setText(getString(R.string.add));

        initSwipeRefresh(refreshLayout, () -> {
            // The spinner stops at once instead of when the data arrives.
            refreshLayout.setRefreshing(false);
            pageNum = 1;
            presenter.loadTemplates(pageNum, pageRows);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1,
                MUtils.dp2px(context, 10.0f), getResources().getColor(R.color.divide_color_v2)));
        initRecycleView(recyclerView, () -> {
            // pageNum goes up before the request, and onTemplatesLoaded steps it back if that page
            // fails.
            if (hasNext) {
                presenter.loadTemplates(++pageNum, pageRows);
            }
        });
        presenter.loadTemplates(pageNum, pageRows);
    }

    @Override
    public void onTemplatesLoaded(boolean success, List<ECGQuickRespTemplate> templates, boolean more) {
        // A failed later page keeps the shown rows and steps the page counter back for a retry.
        if ((!success || templates == null) && pageNum > 1) {
            // For example, with page 2 shown, a scroll asks for page 3; if that fails, pageNum
            // drops back to 2 and the next scroll asks for page 3 again. hasNext keeps its old
            // value.
            pageNum--;
            return;
        }
        this.hasNext = more;
        // On page 1, a failure, a null list or an empty list clears the list and shows the empty
        // text. A later page that succeeds, even if empty, is appended.
        if (!success || templates == null
                || (templates.size() <= 0 && pageNum == 1)) {
            recyclerView.removeAllViews();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            if (pageNum == 1) {
                // Page 1 replaces the adapter, which also drops rows that were added locally.
                adapter = new QuickResponseAdapter(context, templates, hasNext, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(templates, hasNext);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTemplateClicked(ECGQuickRespTemplate template) {
        Intent intent = new Intent();
        bundle = new Bundle();
        // This key must match the one ECGPatientRecordListActivity reads in onActivityResult.
        bundle.putString("intent_qk_resp_template", template.getContent());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity();
    }

    @Override
    public void onTemplateSaved(int code, String id) {
        if (code == 1001) {
            toast.shortToast(getString(R.string.add_success));
            addMode = false;
            rightTextView.setText(getString(R.string.add));
            templateInput.setText("");
            addLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Built locally from the returned id and pendingContent, then placed at position 0
            // without a reload.
            ECGQuickRespTemplate template = new ECGQuickRespTemplate(id,
                    mUser.userId, "type_doc", pendingContent);
            // There is no adapter yet when no non-empty first page has loaded, so a one-item
            // adapter is made here.
            if (adapter == null) {
                adapter = new QuickResponseAdapter(context,
                        Arrays.asList(template), hasNext, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addToList(template, 0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onTemplateDeleted(int code, int position) {
        // The row is removed by the position carried through from onTemplateDeleteClicked.
        if (code == 1001) {
            adapter.getList().remove(position);
            adapter.notifyDataSetChanged();
        }
        // Checked whatever the code is, so the empty text appears whenever the list has no rows
        // left.
        if (adapter.getList().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTemplateDeleteClicked(ECGQuickRespTemplate template, int position) {
        // Tapping a template asks for delete confirmation. The id and position are passed on so
        // onTemplateDeleted removes that same row.
        confirmDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(getString(R.string.tv_delete_ecg_record))
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMessage(getString(R.string.tv_delete_ecg_record_tip))
                .setMainClickListener(v -> {
                    // Only the confirm button sends the delete, and the dialog closes as soon as
                    // the request is made rather than when its result arrives.
                    presenter.deleteTemplate(template.getId(), position);
                    confirmDialog.dismiss();
                })
                .setSecondaryClickListener(v -> confirmDialog.dismiss())
                .create();
        confirmDialog.show();
    }
}
