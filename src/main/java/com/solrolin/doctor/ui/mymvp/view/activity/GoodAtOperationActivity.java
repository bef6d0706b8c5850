/*
 * Screen for picking the operations a doctor is good at, stored in the transfer setting as a
 * string of names each followed by a semicolon. init reads the TransferSettingInfo from the
 * intent, turns its saved string into selectedItems plus one removable tag view per name, and asks
 * ExchangePresenter for the operation list; every edit of the search box asks again.
 * showOperations builds an adapter over the result seeded with that selection. Saving writes the
 * joined names back into transferInfo and sends it, and a successful save returns the string to
 * the caller and finishes.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter2.GoodAtOperationAdapter;
import com.solrolin.doctor.ui.presenter.ExchangePresenter;
import com.solrolin.doctor.ui.contract.OperationInfoCallback;
import com.solrolin.doctor.ui.mymvp.entity.OperationInfo;
import com.solrolin.doctor.ui.mymvp.entity.TransferSettingInfo;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.transfer_select_opration_activity)
public class GoodAtOperationActivity extends BaseActivity implements OperationInfoCallback {

    @ViewById
    TextView titleView;

    @ViewById
    TextView noDataView;

    @ViewById
    FixGridLayout tagLayout;

    @ViewById
    RecycleViewScroll recyclerView;

    /**
     * Read from the intent extra intent_doc_transfer_setting_info; when it is absent, init stops
     * early and save does nothing.
     */
    private TransferSettingInfo transferInfo;

    private GoodAtOperationAdapter adapter;

    /**
     * Names parsed from the saved string; it stays null when that string is empty, and it is
     * handed to each new adapter as the preselection.
     */
    private ArrayList<String> selectedItems;

    private ExchangePresenter presenter;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click(R.id.btn_save)
    void saveBtnClickable() {
        // Each name is followed by ";", so ["A","B"] gives "A;B;". Without an adapter the shown
        // tags are used; no selection gives "".
        if (transferInfo == null) return;
        StringBuilder builder = new StringBuilder();
        if (adapter != null && adapter.getSelectedNames() != null) {
            for (String string : adapter.getSelectedNames()) {
                builder.append(string).append(";");
            }
        } else if (adapter == null) {
            for (int index = 0; index < tagLayout.getChildCount(); index++) {
                builder.append(tagLayout.getChildAt(index).getTag().toString()).append(";");
            }
        }

        // The value is only stored locally here; it reaches the caller through setResultInfo once
        // the presenter reports success via setEnabledState.
        transferInfo.setExpertOpera(builder.toString());
        presenter.saveTransferSetting(transferInfo);
    }

    @AfterViews
    void init() {
        titleView.setText(R.string.good_at_operation);

        presenter = new ExchangePresenter(context, this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The presenter and layout manager are created before this check, so they exist even when
        // the extra is missing.
        transferInfo = (TransferSettingInfo) getIntent().getSerializableExtra("intent_doc_transfer_setting_info");
        if (transferInfo == null) return;

        initSelectedTags();

        // The first load uses an empty query; later loads come from the search box.
        presenter.loadExchangeDetails("");
    }

    @AfterTextChange(R.id.et_search_opera)
    void onSearchTextChanged(Editable editable) {
        // Closes any loading dialog still showing before each new search request.
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.loadExchangeDetails(editable.toString());
    }

    private void initSelectedTags() {
        String[] array = null;
        // split drops trailing empty strings, so "A;B;" gives ["A","B"], while a leading ";" would
        // leave an empty first name.
        if (!TextUtils.isEmpty(transferInfo.getExpertOpera())) {
            array = transferInfo.getExpertOpera().split(";");
        }

        if (array != null) {
            selectedItems = new ArrayList<>();
            for (String key : array) {
                selectedItems.add(key);
                addTagView(key);
            }
        } else {
            // With no saved names the tag area is hidden until addTagView makes it visible again.
            tagLayout.setVisibility(View.GONE);
        }
    }

    private void setResultInfo() {
        Intent intent = new Intent();
        // This assigns the inherited bundle field, not a local one.
        bundle = new Bundle();
        bundle.putSerializable("RESULT_GOOD_AT_STR", transferInfo.getExpertOpera());
        intent.putExtras(bundle);
        // The saved string is returned under "RESULT_GOOD_AT_STR".
        setResult(RESULT_OK, intent);
        appManager.finishActivity();
    }

    @Override
    public void setEnabledState(boolean isSuccess) {
        // Only a successful save closes the screen; otherwise it stays open.
        if (isSuccess) setResultInfo();
    }

    @Override
    public void showOperations(List<OperationInfo> operations) {
        if (operations != null && operations.size() > 0) {
            noDataView.setVisibility(View.GONE);
            // Each result replaces the old adapter with a new one seeded with selectedItems.
            adapter = new GoodAtOperationAdapter(context, operations, selectedItems);
            recyclerView.setAdapter(adapter);

        } else {
            // On a null or empty list the adapter field keeps the last adapter, so save still
            // reads that adapter's selection.
            recyclerView.removeAllViews();
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void addTagView(String orgName) {
        // The view is inflated without a parent and added to tagLayout below; the name is also
        // stored as its tag, which save and removeTagView read back.
        final View tagView = LayoutInflater.from(context).inflate(R.layout.tv_section_name, null);
        ((TextView) tagView.findViewById(R.id.tv_name)).setText(orgName);
        tagView.setTag(orgName);
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a tag removes it and clears that name in the adapter; before any adapter
                // exists only the view goes, and save then reads the remaining tags.
                tagLayout.removeView(tagView);
                if (adapter != null) {
                    adapter.updateSelection(v.getTag().toString(), false);
                }
            }
        });

        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.addView(tagView);
    }

    public void removeTagView(String orgName) {
        // Only the first tag whose stored name matches exactly is removed; any duplicates after it
        // stay.
        for (int index = 0; index < tagLayout.getChildCount(); index++) {
            if (orgName.equals(tagLayout.getChildAt(index).getTag().toString())) {
                tagLayout.removeViewAt(index);
                return;
            }
        }
    }
}
