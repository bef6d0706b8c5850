/*
 * Lists every ECG record of one patient, passed in the intent, in pages, with pull-to-refresh and
 * load-more. Refresh, load-more and the first load all call loadUserEcgRecords with "status_all",
 * differing only in pageNum. Results return through onDetailListLoaded, which builds a new adapter
 * for page 1 and appends later pages. pageNum, pageRows, hasNext, mUser and bundle are inherited
 * fields shared by these steps. Tapping a record works out the current user's flow number and
 * whether the record may be read, then opens the record detail.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.ecg.adapter.PatientRecordAdapter;
import com.solrolin.doctor.ui.ecg.presenter.EcgRecordPresenter;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.entity.ECGStatus;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.solrolin.doctor.widget.ListDividerDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;
import utils.SPUtils;

@EActivity(R.layout.ecg_patient_all_history_activity)
public class ECGPatientAllHistoryActivity extends BaseActivity implements ECGRecordListView {

    @ViewById
    TextView titleText;
    @ViewById
    TextView noDataText;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;

    private PatientRecordAdapter historyAdapter;
    private EcgRecordPresenter presenter;
    private ECGPatient patient;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.tv_ecg_all_history));
        // mUser is loaded here because onItemClick matches records against its userId.
        mUser = SPUtils.getUserInfo(this);
        // The patient must be in the extras under this exact key; its userId drives every page
        // request.
        patient = (ECGPatient) getIntent().getExtras().getSerializable("INTENT_ECG_PATIENT");
        presenter = new EcgRecordPresenter(context, this);
        // Refresh resets pageNum to 1, so the response replaces the adapter instead of appending.
        initSwipeRefresh(refreshLayout, () -> {
            pageNum = 1;
            presenter.loadUserEcgRecords(patient.getUserId(), "status_all", pageNum, pageRows);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL, MUtils.dp2px(context, 15.0F), getResources().getColor(R.color.gray_light_v2)));
        // Load-more asks for a further page only when the last response reported one; otherwise
        // scrolling to the end does nothing.
        initRecycleView(recyclerView, () -> {
            if (hasNext) {
                pageNum++;
                presenter.loadUserEcgRecords(patient.getUserId(), "status_all", pageNum, pageRows);
            }
        });
        presenter.loadUserEcgRecords(patient.getUserId(), "status_all", pageNum, pageRows);
    }

    @Override
    public void onDetailListLoaded(boolean success, List<ECGRecordDetail> data, boolean isNextPage) {
        refreshLayout.setRefreshing(false);
        // A failed or null response keeps records already shown and steps a load-more page back;
        // otherwise it shows the empty text. An empty page after the first is still appended and
        // updates hasNext.
        if ((!success || data == null) && historyAdapter != null) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        if (!success || data == null || (data.size() <= 0 && pageNum == 1)) {
            // Reached on a failed first load before any adapter exists, or on an empty first page;
            // old rows are cleared and the empty text shown.
            recyclerView.removeAllViews();
            noDataText.setVisibility(View.VISIBLE);
            return;
        } else {
            noDataText.setVisibility(View.GONE);
        }
        // hasNext comes from the latest response and both gates load-more and goes to the adapter.
        hasNext = isNextPage;
        if (pageNum == 1) {
            // Page 1 always gets a fresh adapter, which drops rows from earlier pages after a
            // refresh.
            historyAdapter = new PatientRecordAdapter(context, data, hasNext, this);
            recyclerView.setAdapter(historyAdapter);
        } else {
            // A later page, even an empty one, is appended to the existing adapter together with
            // the new hasNext.
            historyAdapter.addToList(data, hasNext);
        }
    }

    @Override
    public void onItemClick(ECGRecordDetail recordDetail, boolean supportLongPress, int position) {
        bundle = new Bundle();
        bundle.putString("record_detail_id", recordDetail.getId());
        // getFlowNo() is a comma-separated list. The first entry whose quoted key is the user's id
        // gives the flow number: the text after its first colon, minus one leading character, up
        // to the next quote. For example, "u1":"F100" yields F100.
        String[] useFlowArray = recordDetail.getFlowNo().split(",");
        // flowNo stays null and canRead stays false when no entry matches the user.
        String flowNo = null;
        boolean canRead = false;
        for (String s : useFlowArray) {
            // The key part must contain the user id in double quotes; a key of "u12" does not
            // match id u1 because the quotes bound it.
            if (s.split(":")[0].contains("\"" + mUser.userId + "\"")) {
                // 取冒号后引号内的值
                String lastStr = s.split(":")[1];
                lastStr = lastStr.substring(1);
                flowNo = lastStr.substring(0, lastStr.indexOf('\"'));
                canRead = true;
                break;
            }
        }
        // A record with a not-sent status is never readable, even when a flow number was found;
        // the flow number is still passed on.
        if (ECGStatus.isNotSend(recordDetail.getMonitorStatus())) {
            canRead = false;
        }
        bundle.putString("intent_record_flowNo", flowNo);
        bundle.putBoolean("intent_can_read", canRead);
        // The detail screen receives the record id, the flow number, which may be null, and the
        // read flag.
        uiControler.toEcgRecordDetail(bundle);
    }

    /**
     * Long press has no action on this screen.
     */
    @Override
    public void onItemLongClick(ECGRecordDetail recordDetail, int position) {

    }

    /**
     * This screen only consumes detail lists from loadUserEcgRecords, so the list-form callback
     * and the edit, reply and operation callbacks below do nothing.
     */
    @Override
    public void onRecordListLoaded(boolean success, List<ECGRecordDetailForList> ecgRecordDetails, boolean isNextPage) {

    }

    @Override
    public void setEditMode(boolean editable) {

    }

    @Override
    public void setBottomBar(RelativeLayout bottomBar) {

    }

    @Override
    public void sendReply(EditText text) {

    }

    @Override
    public void onOperationResult(int resultCode) {

    }
}
