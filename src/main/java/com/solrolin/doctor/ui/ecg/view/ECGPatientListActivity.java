/*
 * Doctor's list of ECG patients, with a header showing the unread record count, a signed-patient
 * count and a link to forward settings. init shows the header template, creates the presenter,
 * wires refresh and load-more, and requests the unread count and page 1. onResume repeats the
 * page-1 and unread-count requests, so the list reloads whenever the screen returns to the
 * foreground. Patient pages arrive in onPatientsLoaded, which builds the adapter on page 1 and
 * appends later pages, using the inherited pageNum, pageRows and hasNext. Tapping a patient passes
 * that patient to the detail screen.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.ecg.adapter.PatientListAdapter;
import com.solrolin.doctor.ui.ecg.presenter.PatientListPresenter;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.view.callback.ECGPatientView;
import com.solrolin.doctor.widget.ListDividerDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;

@EActivity(R.layout.ecg_patient_list_activity)
public class ECGPatientListActivity extends BaseActivity implements ECGPatientView {

    @ViewById
    TextView readCountText;
    @ViewById
    TextView forwardSettingText;
    @ViewById
    TextView signPatientCountText;
    @ViewById
    TextView emptyText;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;

    private PatientListPresenter presenter;
    private PatientListAdapter adapter;

    @Click({R.id.iv_back})
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_forward_setting)
    void onForwardSettingClicked() {
        // 跳转 转诊设置界面
        uiControler.toEcgForwardSetting();
    }

    @AfterViews
    void init() {
        // The raw resource text is shown first; onUnreadCountLoaded later fills in the count.
        SpannableString spannableString = new SpannableString(getString(R.string.tv_ecg_read));
        // Characters from index 4 to the end are drawn at 70% size, while the first four keep full
        // size; the text must be at least four characters long.
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        readCountText.setText(spannableString);
        forwardSettingText.setText(getString(R.string.tv_forward_setting));
        presenter = new PatientListPresenter(context, this);
        initSwipeRefresh(refreshLayout, () -> {
            pageNum = 1;
            // The spinner is stopped at once instead of when the reload answers.
            refreshLayout.setRefreshing(false);
            presenter.loadUnreadCount();
            presenter.loadPatientList(pageNum, pageRows);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL, MUtils.dp2px(context, 2.0F), getResources().getColor(R.color.gray_light_v2)));
        // A further page is requested only when the last response reported one.
        initRecycleView(recyclerView, () -> {
            if (hasNext) {
                pageNum++;
                presenter.loadPatientList(pageNum, pageRows);
            }
        });
        presenter.loadUnreadCount();
        presenter.loadPatientList(pageNum, pageRows);
    }

    @Override
    public void onUnreadCountLoaded(int resultCode, int unreadCount) {
        // Any other result code keeps the text already shown.
        if (resultCode == 1001) {
            // 缩小未读数的字体大小
            SpannableString spannableString = new SpannableString(String.format(getString(R.string.tv_ecg_read), unreadCount));
            spannableString.setSpan(new RelativeSizeSpan(0.7f), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            readCountText.setText(spannableString);
        }
    }

    @Override
    public void onPatientsLoaded(boolean success, List<ECGPatient> patients, boolean isNextPage) {
        // A later page that fails or returns a null list keeps the loaded patients and steps
        // pageNum back so the same page is requested again.
        if (pageNum > 1 && (!success || patients == null)) {
            pageNum--;
            return;
        }
        // A failure or an empty result on page 1 clears the rows and shows the empty text.
        if (!success || patients == null || (patients.size() <= 0 && pageNum == 1)) {
            recyclerView.removeAllViews();
            emptyText.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyText.setVisibility(View.GONE);
        }
        hasNext = isNextPage;
        // Page 1 builds a fresh adapter, so a refresh or a resume discards earlier pages.
        if (pageNum == 1) {
            adapter = new PatientListAdapter(context, patients, hasNext, this);
            recyclerView.setAdapter(adapter);
        } else {
            // Later pages are appended with the new hasNext, and the adapter is then told to
            // redraw.
            adapter.addToList(patients, hasNext);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 makes the response rebuild the list, so any changes made on a
        // patient's screen show up.
        pageNum = 1;
        presenter.loadUnreadCount();
        presenter.loadPatientList(pageNum, pageRows);
    }

    @Override
    public void onPatientClicked(ECGPatient patient) {
        bundle = new Bundle();
        // The patient goes to the detail screen as a serializable extra under this key.
        bundle.putSerializable("intent_ecg_patient", patient);
        uiControler.toEcgPatientDetail(bundle);
    }

    @Override
    public void onPatientCountLoaded(int count) {
        // The count is formatted into the resource template each time the presenter reports it.
        signPatientCountText.setText(String.format(getString(R.string.ecg_sign_patient_num), count));
    }
}
