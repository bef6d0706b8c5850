/*
 * Lets the user choose illness specialties from a list, searching by name and keeping a running
 * set of checked items. init reads the "goodAt" extra into haveIllnessList and asks DictPresenter
 * for the full type list. onIllnessTypeBases then builds the adapter with that list and re-checks
 * the earlier picks. Search text goes to the presenter, and onIllnessTypes shows its matches next
 * to the full list. On confirm the checked names are joined and either sent to the server through
 * updateDetail or returned to the caller as a result extra.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.callback2.IllnessCallback;
import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginmvp.entity.HaveIllness;
import com.solrolin.doctor.ui.loginmvp.presenter.DictPresenter;
import com.solrolin.doctor.ui.select.IllnessAdapter;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.my_center_select_illness)
public class IllnessCheckedActivityV3 extends BaseActivity implements IllnessCallback {
    @ViewById
    RecyclerView illnessList;
    @ViewById
    EditText searchEdit;
    @ViewById
    public FixGridLayout checkedGrid;
    @ViewById
    public TextView titleView, checkedNumView, searchNoneView;

    /**
     * Full list from onIllnessTypeBases; searches are shown against it, and it is restored when
     * the search box is cleared.
     */
    private List<IllnessTypeBase> illnessTypes;

    private DictPresenter presenter;
    /**
     * Stays null until onIllnessTypeBases runs, so search text and search results that arrive
     * earlier do not touch the list.
     */
    private IllnessAdapter adapter;
    /**
     * Names parsed from the "goodAt" extra; the adapter uses them to re-check items once it
     * exists.
     */
    private List<HaveIllness> haveIllnessList = new ArrayList<>();
    /**
     * Rebuilt on each confirm as "name," per checked item, so a non-empty value always ends with a
     * comma that later gets stripped.
     */
    String selectedNames = "";
    private String goodAt = "";
    private boolean fromHome;

    @Click(R.id.btn_next)
    void onConfirmClick() {
        // Reset first so repeated taps do not add the same names again.
        selectedNames = "";
        if (adapter != null) {
            if (adapter.getCheckedItems().size() > 0) {
                for (int i = 0; i < adapter.getCheckedItems().size(); i++) {
                    // Two checked items "A" and "B" give "A,B,".
                    selectedNames += ((IllnessType) adapter.getCheckedItems().get(i)).name + ",";
                }
            }
        }
        // The server path is taken only when opened with fromHome and a stored user with an access
        // token exists; otherwise the selection goes back to the caller.
        if (fromHome && SPUtils.getUserInfo(context) != null && SPUtils.getUserInfo(context).accessToken != null) {
            presenter.updateDetail(getParam(1));
        } else {
            Intent intent = new Intent();
            // Drops the trailing comma, so "A,B," is returned as "A,B" and no selection gives "".
            intent.putExtra("intent_illness_tag", selectedNames.equals("") ? "" : selectedNames.substring(0, selectedNames.length() - 1));
            setResult(RESULT_OK, intent);
            appManager.finishActivity();
        }
    }

    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable s) {
        // Reads the bound field rather than the Editable argument; both hold the same text here.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            Map<String, Object> params = new HashMap<>();
            params.put("name", searchEdit.getText().toString());
            presenter.loadDepartments(params);
        }else {
            if(adapter !=null){
                // Empty query: shows the full list again with no search results (null third
                // argument).
                adapter.refreshData(illnessTypes,false,null);
                illnessList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Override
    public void onIllnessTypeBases(List<IllnessTypeBase> illnessTypes) {
        // Kept so later search refreshes and clearing the search can pass the full list back to
        // the adapter.
        this.illnessTypes = illnessTypes;
        adapter = new IllnessAdapter(context, illnessTypes, false, null);
        illnessList.setAdapter(adapter);
        // Must follow the adapter's creation, since the earlier picks only exist in
        // haveIllnessList until now.
        adapter.restoreChecked(haveIllnessList);
    }

    /**
     * Tag 1 builds the profile update body and tag 2 a name search; any other tag returns null.
     */
    public Map<String, Object> getParam(int tag) {
        Map<String, Object> map = new HashMap<>();
        switch (tag) {
            case 1:
                // Reads the user through utils.SPUtils, a different class from the imported
                // com.rentaria.util.sp.SPUtils used in onConfirmClick.
                map.put("hospitalUserId", utils.SPUtils.getUserInfo(context).userId);
                if (!TextUtils.isEmpty(selectedNames)) {
                    // Same trailing-comma strip as the result extra: "A,B," becomes "A,B".
                    map.put("adept", selectedNames.substring(0, selectedNames.length() - 1));
                } else {
                    map.put("adept", "");
                }
                LogUtils.e(map);
                return map;
            case 2:
                map.put("name", searchEdit.getText().toString());
                return map;
        }
        return null;
    }

    @AfterViews
    void init() {
        fromHome = getIntent().getBooleanExtra("fromHome", false);
        goodAt = getIntent().getStringExtra("goodAt");
        presenter = new DictPresenter(this);
        titleView.setText(R.string.tv_good_at_entity);
        illnessList.setLayoutManager(new LinearLayoutManager(context));
        if (!TextUtils.isEmpty(goodAt)) {
            String[] strings = null;
            // "A,B" becomes ["A","B"] and a single "A" becomes ["A"]; a null or empty extra adds
            // nothing.
            if (goodAt.contains(",")) {
                strings = goodAt.split(",");
            } else {
                strings = new String[]{goodAt};
            }
            if (strings != null) {
                for (int i = 0; i < strings.length; i++) {
                    haveIllnessList.add(new HaveIllness(strings[i]));
                }
            }
        }
        // Called after haveIllnessList is filled, so the picks are already there when the adapter
        // asks for them.
        presenter.loadIllnessTypes();
    }

    @Override
    public void onIllnessTypes(List<IllnessType> illnessTypes) {
        // A null or empty result shows the "none" text and hides the list, leaving the adapter as
        // it was.
        if (illnessTypes == null || illnessTypes.size() < 1) {
            searchNoneView.setVisibility(View.VISIBLE);
            illnessList.setVisibility(View.GONE);
            return;
        } else {
            searchNoneView.setVisibility(View.GONE);
            illnessList.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            // Passes the stored full list together with the new results; with no adapter yet, only
            // the visibility above changes.
            adapter.refreshData(this.illnessTypes, false, illnessTypes);
            illnessList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBaseResult(BaseEntityV2 result) {
        // Only a NORMAL code has any effect; other codes leave the screen open and show nothing.
        if (result.getCode().intValue() == ServerCode.NORMAL.code) {
            // Sets a shared flag on PerfectInfoActivityMvp and posts a personal-intro change on
            // RxBus for listeners, then closes this screen.
            PerfectInfoActivityMvp.forceFinish = true;
            PersonalInfoEvent personalInfoEvent = new PersonalInfoEvent();
            personalInfoEvent.setPersonalIntroChange(true);
            RxBus.getDefault().post(personalInfoEvent);
            finish();
        }
    }
}
