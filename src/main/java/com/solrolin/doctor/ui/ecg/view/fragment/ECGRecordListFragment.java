/*
 * Shows a paged list of ECG records for one doctor and status, loaded through EcgRecordPresenter,
 * and lets the user select records and send one reply to all of them. init reads the arguments,
 * wires pull-to-refresh and load-more, and asks for page 1. onRecordListLoaded builds or extends
 * the adapter. Taps and long presses keep selectedDetails and selectedPositions in step, sendReply
 * submits the selection, and a 1001 result removes or re-marks the rows. setBottomBar has to be
 * called before any edit-mode tap or long press, because those paths set the bar's visibility.
 */
package com.solrolin.doctor.ui.ecg.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.ecg.adapter.ForwardRecordAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGReadIds;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetail;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordDetailForList;
import com.solrolin.doctor.ui.ecg.presenter.EcgRecordPresenter;
import com.solrolin.doctor.ui.ecg.view.callback.ECGActionView;
import com.solrolin.doctor.ui.ecg.view.callback.ECGRecordListView;
import com.solrolin.doctor.widget.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.MUtils;

@EFragment(R.layout.base_recycle_view_fragment)
public class ECGRecordListFragment extends BaseFragment implements ECGRecordListView {

    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    TextView noDataView;

    private EcgRecordPresenter presenter;

    private RelativeLayout bottomBar;
    private ECGActionView listener;
    private ForwardRecordAdapter adapter;
    //选中数据的位置
    private List<Integer> selectedPositions = new ArrayList<Integer>();
    private String doctorId;
    private String status;

    /**
     * Records now selected, added and removed together with their adapter positions in
     * selectedPositions.
     */
    private List<ECGRecordDetail> selectedDetails;

    /**
     * Kept from sendReply so that onOperationResult can clear the typed reply after a success.
     */
    private EditText searchInput;
    /**
     * One-based number of the page last asked for.
     */
    private int pageIndex = 1;

    /**
     * status and doctorId travel in the fragment arguments, so a fragment the system recreates
     * keeps them; such a fragment takes its host as the listener.
     */
    public static ECGRecordListFragment newInstance(ECGActionView listener, String status, String doctorId) {
        // Creates the AndroidAnnotations subclass, so that view binding and init run.
        ECGRecordListFragment fragment = new ECGRecordListFragment_();

        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("doctorId", doctorId);
        fragment.setArguments(args);
        return fragment;
    }

    @AfterViews
    void init() {
        // Assumes the fragment was built through newInstance, which always sets both arguments.
        status = getArguments().getString("status");
        doctorId = getArguments().getString("doctorId");
        if (listener == null) {
            // With no listener set, the host activity must implement ECGActionView, or the cast
            // throws ClassCastException.
            listener = (ECGActionView) getActivity();
        }
        selectedDetails = new ArrayList<ECGRecordDetail>();
        pageIndex = 1;
        // context, pageRows, hasNext, bundle, toast and uiControler are inherited from
        // BaseFragment.
        presenter = new EcgRecordPresenter(context, this);

        // Refresh hides the spinner at once and reloads page 1. Because pageIndex is 1, the result
        // replaces the adapter instead of appending.
        initSwipeRefresh(refreshLayout, () -> {
            refreshLayout.setRefreshing(false);
            pageIndex = 1;
            presenter.loadEcgRecords(doctorId, status, pageIndex, pageRows, false);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL,
                MUtils.dp2px(context, 15.0F), getResources().getColor(R.color.gray_light_v2)));

        // Pre-increments before asking, so the page after 1 is 2. Nothing is requested once
        // hasNext is false.
        initRecycleView(recyclerView, () -> {
            if (hasNext) {
                presenter.loadEcgRecords(doctorId, status, ++pageIndex, pageRows, false);
            }
        });

        presenter.loadEcgRecords(doctorId, status, pageIndex, pageRows, false);
    }

    /**
     * Restarts from page 1 without touching the refresh spinner.
     */
    public void reload() {
        pageIndex = 1;
        presenter.loadEcgRecords(doctorId, status, pageIndex, pageRows, false);
    }

    @Override
    public void onRecordListLoaded(boolean succeed, List<ECGRecordDetailForList> list, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        // An empty list counts only past page 1. For example, page 3 with 0 rows still goes to the
        // adapter and updates hasNext, while page 1 with 0 rows falls through to the empty view.
        if (succeed && list != null && (list.size() > 0 || pageIndex != 1)) {
            noDataView.setVisibility(View.GONE);
            this.hasNext = hasMore;
            if (pageIndex == 1) {
                // Page 1 always gets a new adapter, which drops every earlier row.
                adapter = new ForwardRecordAdapter(context, list, hasMore, this);
                recyclerView.setAdapter(adapter);
            } else {
                // Needs the adapter built by an earlier successful page 1.
                adapter.addToList(list, hasMore);
                adapter.notifyDataSetChanged();
            }
        } else if (pageIndex != 1) {
            // A failed later page keeps the loaded records and steps back so that page is asked for
            // again.
            pageIndex--;
        } else {
            // A failed first load or an empty first page clears the list and shows the empty view.
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Not used by this list, which receives its records through onRecordListLoaded.
     */
    @Override
    public void onDetailListLoaded(boolean succeed, List<ECGRecordDetail> list, boolean hasMore) {

    }

    @Override
    public void onItemClick(ECGRecordDetail detail, boolean editMode, int position) {
        if (editMode) {
            if (detail.isSelected()) {
                // Integer.valueOf selects remove(Object). With positions [2, 5] and position 5,
                // the value 5 is removed, where remove(int) would take index 5.
                selectedPositions.remove(Integer.valueOf(position));
                selectedDetails.remove(detail);
            } else {
                selectedPositions.add(position);
                selectedDetails.add(detail);
            }
            // The flag is flipped only after the branch above has read its old value.
            detail.setSelected(!detail.isSelected());
            adapter.notifyItemChanged(position);
            // The bar stays visible while at least one record is selected.
            bottomBar.setVisibility(selectedDetails.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            // Outside edit mode a tap opens the record's detail, passing its id and flow number.
            bundle = new Bundle();
            bundle.putString("record_detail_id", detail.getId());
            bundle.putString("intent_record_flowNo", detail.getFlowNo());
            uiControler.openRecordDetail(bundle);
        }
    }

    @Override
    public void onItemLongClick(ECGRecordDetail detail, int position) {

        // A long press resets the selection to just this record. Earlier selections are unflagged
        // so that the full redraw shows them unselected.
        for (ECGRecordDetail selected : selectedDetails) {
            selected.setSelected(false);
        }
        detail.setSelected(true);

        selectedDetails.clear();
        selectedPositions.clear();
        selectedPositions.add(position);
        selectedDetails.add(detail);
        adapter.notifyDataSetChanged();


        bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEditMode(boolean editMode) {
        // The adapter is null before the first successful load, so the mode is then not passed on.
        if (adapter != null) {
            adapter.setSelectMode(editMode);
            adapter.notifyDataSetChanged();
        }
        // The bar is touched only when entering edit mode. Leaving it does not hide the bar here.
        if (editMode && bottomBar != null) {
            bottomBar.setVisibility(selectedDetails.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setBottomBar(RelativeLayout relativeLayout) {
        this.bottomBar = relativeLayout;
    }

    @Override
    public void sendReply(EditText inputSearch) {
        // Builds one id and flow-number pair per selected record, in selection order.
        ECGReadIds[] reads = new ECGReadIds[selectedDetails.size()];

        for (int i = 0; i < selectedDetails.size(); ++i) {
            ECGRecordDetail detail = selectedDetails.get(i);
            reads[i] = new ECGReadIds(detail.getId(), detail.getFlowNo());
        }

        searchInput = inputSearch;
        String reply = searchInput.getText().toString();
        // An empty reply shows a toast and submits nothing.
        if (TextUtils.isEmpty(reply)) {
            toast.shortToast(getString(R.string.input_msg_please));
            return;
        }

        presenter.submitReply(doctorId, reads, reply);
    }

    @Override
    public void onOperationResult(int result) {
        // The host hears every result. Only 1001 takes the success path below.
        listener.onActionDone(result);
        if (result == 1001) {
            toast.shortToast(getString(R.string.tv_save_success));
            selectedDetails.clear();
            bottomBar.setVisibility(View.GONE);
            // searchInput was set by sendReply before the submit, so it points at the field the
            // reply came from.
            searchInput.setText("");
            removeSelectedItems();
        }
    }

    /**
     * 移除已选中的数据
     */
    private void removeSelectedItems() {
        // status comes from the arguments and must not be null here.
        if (status.equals("status_not_read")) {
            // remove from the highest position down so the remaining positions stay valid
            Collections.sort(selectedPositions, Collections.reverseOrder());
            // Positions [1, 4] become [4, 1]. Removing 4 first leaves row 1 where it was, while
            // removing 1 first would move row 4 to 3.
            for (int position : selectedPositions) {
                adapter.getList().remove(position);
                adapter.notifyItemRemoved(position);
            }
            // Shows the empty view once the last row is removed.
            if (adapter.getItemCount() <= 0) {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else if (status.equals("status_all")) {
            ((ECGRecordDetailForList) adapter.getList().get(selectedPositions.get(0))).getMonitorDetail()
                    .setMonitorStatus("status_read_not_see");
            // Under status_all the rows stay, and only the record at the first stored position
            // gets the new status and is redrawn.
            adapter.notifyItemChanged(selectedPositions.get(0));
        }
        // Both selection lists are emptied, so the next selection starts fresh.
        selectedDetails.clear();
        selectedPositions.clear();
    }
}
