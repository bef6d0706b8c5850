/*
 * Lets the user pick a doctor from a searchable, paged list and returns the choice to the caller.
 * Each query goes to HospitalPresenter.queryHospitals with the current keyword, page number and
 * page size. Results come back in onDoctorsLoaded, which shows the empty view, starts a new
 * adapter for page 1, or appends later pages. Typing, pull to refresh and reaching the end of the
 * list each issue a query. Tapping a doctor opens a confirm dialog whose confirm button sets
 * RESULT_OK with the DoctorInfo under intent_doc_info and closes the screen.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.view.callback.ECGDoctorSelectView;
import com.solrolin.doctor.ui.ecg.adapter.DoctorSelectAdapter;
import com.solrolin.doctor.ui.ecg.presenter.HospitalPresenter;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.widget.ToastDialogV2;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;

@EActivity(R.layout.ecg_select_doctor_activity)
public class ECGSelectDocActivity extends BaseActivity implements ECGDoctorSelectView {
    @ViewById
    EditText searchEdit;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView doctorList;
    @ViewById
    TextView emptyView;
    private DoctorSelectAdapter doctorAdapter;
    private HospitalPresenter doctorPresenter;
    private ToastDialogV2 confirmDialog;
    /**
     * Current search text, sent with every query, including refresh and load more.
     */
    private String keyword = "";

    /**
     * Each text change restarts from page 1 with the new keyword and clears the rows on screen
     * before the request.
     */
    @AfterTextChange(R.id.et_input_search)
    void onSearchTextChanged() {
        keyword = searchEdit.getText().toString();
        pageNum = 1;
        doctorList.removeAllViews();
        doctorPresenter.queryHospitals(keyword, pageNum, pageRows);
    }

    @Override
    public void onDoctorSelected(DoctorInfo doctor) {
        // The dialog is kept in a field so that both button handlers can dismiss it.
        confirmDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle("请确认转发医生")
                .setMessage("选择转发该医生之后，该医生将帮助你解读患者心电报告")
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(v -> {
                    Intent intent = new Intent();
                    bundle = new Bundle();
                    bundle.putSerializable("intent_doc_info", doctor);
                    intent.putExtras(bundle);
                    // The result is set before the activity finishes, so the caller receives it in
                    // onActivityResult.
                    setResult(RESULT_OK, intent);
                    confirmDialog.dismiss();
                    appManager.finishActivity();
                })
                .setSecondaryClickListener(v -> confirmDialog.dismiss())
                .create();
        confirmDialog.show();

    }

    @Override
    public void onDoctorsLoaded(boolean result, List<DoctorInfo> doctors, boolean hasNext) {
        // A later page that fails or returns a null list keeps the loaded doctors and steps pageNum
        // back so the same page is requested again.
        if (pageNum > 1 && (!result || doctors == null)) {
            pageNum--;
            return;
        }
        // The empty view shows when page 1 fails, returns a null list, or has no results. An empty
        // later page skips this branch: it appends nothing and updates hasNext.
        if (!result || doctors == null || (doctors.size() <= 0 && pageNum == 1)) {
            //空页面
            doctorList.setAdapter(null);
            doctorList.removeAllViews();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // hasNext is stored only on a successful load, and the load-more listener in init
            // reads it.
            this.hasNext = hasNext;
            emptyView.setVisibility(View.GONE);
            // Page 1 replaces the adapter, and later pages are appended to the existing one.
            if (pageNum == 1) {
                doctorAdapter = new DoctorSelectAdapter(context, doctors, hasNext, this);
                doctorList.setAdapter(doctorAdapter);
            } else {
                doctorAdapter.addToList(doctors, hasNext);
                doctorAdapter.notifyDataSetChanged();
            }
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        doctorPresenter = new HospitalPresenter(this.context, this);
        // Refresh stops the spinner at once and reloads page 1 with the current keyword; the new
        // page-1 adapter then replaces the old rows.
        initSwipeRefresh(refreshLayout, () -> {
            refreshLayout.setRefreshing(false);
            pageNum = 1;
            doctorPresenter.queryHospitals(keyword, pageNum, pageRows);
        });
        doctorList.setLayoutManager(new LinearLayoutManager(this.context));
        doctorList.addItemDecoration(new ListDividerDecoration(context, 1, MUtils.dp2px(context, 2), getResources().getColor(R.color.divide_color_v2)));
        initRecycleView(doctorList, () -> {
            // pageNum is raised before the request, and onDoctorsLoaded lowers it again if that
            // page fails. For example, if loading page 3 fails, pageNum returns to 2 and the next
            // scroll asks for page 3 again.
            if (hasNext) {
                doctorPresenter.queryHospitals(keyword, ++pageNum, pageRows);
            }
        });
        //加载第一页数据
        doctorPresenter.queryHospitals(keyword, pageNum, pageRows);
    }
}
