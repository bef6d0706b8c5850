/*
 * Shows one patient's case records as a paged list with pull-to-refresh. The list is filtered by
 * record type, by a status code, and by whether only the signed-in doctor's records or all records
 * are wanted. Every filter change, swipe, radio toggle and CaseRecordEvent resets pageNum to 1 and
 * calls loadCases. loadCases packs caseType, statusFilter, targetUserId and the page into a
 * request map for PatientCasePresenter, which answers through showPatientCases: page 1 builds a
 * fresh CaseRecordAdapter and later pages are appended. init runs after the views are bound and
 * fills the fields every other method reads, so nothing here works before it.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter3.CaseRecordAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientCasePresenter;
import com.solrolin.doctor.ui.acs.mvp.PatientCaseView;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.widget.popup.SelectMenuPopup;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.alert.AlertDialogUtils;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.RecyclerViewUtils;

/**
 * Implements PatientCaseView so the presenter can hand results back through showPatientCases; the
 * ViewById fields are assigned by the subclass before init is called.
 */
@EActivity(R.layout.patient_case_list_activitry)
public class PatientCaseListActivity extends BaseActivity implements PatientCaseView {

    public static boolean needRefreshOnResume = false;
    @ViewById
    TextView typeText;
    @ViewById
    TextView caseTitleText;
    @ViewById
    TextView statusText;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    LinearLayout blankLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    RadioButton myRadio;
    @ViewById
    RadioButton allRadio;
    @ViewById
    ImageView addButton;
    /**
     * Replaced on every page-1 response and only appended to on later pages, so it stays null
     * until the first non-empty list arrives.
     */
    private CaseRecordAdapter adapter;
    /**
     * Read from the INTENT_CHECKED_MENUITEM extra: its tag is the first caseType and its text the
     * first label, and the type popup overwrites both later.
     */
    private MenuItem<String> checkedMenuItem;
    private PatientCasePresenter presenter;
    private Patient patient;
    private List<String> menuNames = new ArrayList<>();
    private List<String> menuTags = new ArrayList<>();
    /**
     * Filled in init by pairing menuNames and menuTags index by index, then shared by the add
     * popup and the type popup.
     */
    List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Sent as the type parameter; whichever ran last sets it: the intent's menu item, the type
     * popup's button tag or the index mapping in onFilterClick.
     */
    private String caseType;
    private String targetUserId;
    /**
     * Only the value 1 makes the add button visible.
     */
    private int intentType;
    /**
     * Kept in step with the two radio buttons; loadCases sends an empty docId when it is true and
     * the user's id when it is false.
     */
    private boolean isAll = false;
    /**
     * Sent as isFirstShow; it starts at "2", the code for status dialog index 0, which matches the
     * label init takes from the first entry of case_record_status.
     */
    private String statusFilter = "2";

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled to the bottom
                if (RecyclerViewUtils.onBottom(recyclerView) && hasNext) {
                    // Cleared before the request so further onScrolled calls, while the list still
                    // sits at the bottom, don't start duplicate loads; showPatientCases sets it
                    // again from the response. For example, after page 2 arrives with hasNext
                    // true, reaching the bottom requests page 3 exactly once.
                    hasNext = false;
                    pageNum += 1;
                    loadCases(isAll);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

    }

    @Click(R.id.iv_add)
    void showAddPopup() {
        // Uses the same menu items as the type popup; the tapped button's tag and text become the
        // record type handed to the add-record screen, together with the patient and targetUserId.
        SelectMenuPopup popup = new SelectMenuPopup();
        popup.setContext(context);
        popup.setMenuItems(menuItems);
        popup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(Button menu, PopupWindow popup) {
                bundle = new Bundle();
                bundle.putSerializable("patient_info", patient);
                bundle.putSerializable("intent_type", menu.getTag().toString());
                bundle.putSerializable("intent_type_name", menu.getText().toString());
                bundle.putSerializable("intent_userid", targetUserId);
                uiControler.startAddCaseRecord(bundle);
                popup.dismiss();
            }
        });
        popup.setAnchorView(getWindow().getDecorView());
        popup.build();
        popup.show();
    }

    @Click(R.id.rl_type)
    void showTypePopup() {
        SelectMenuPopup popup = new SelectMenuPopup();
        popup.setContext(context);
        popup.setMenuItems(menuItems);

        popup.setCallback(new SelectMenuPopup.OnMenuItemClickListener() {
            @Override
            public void onItemClick(Button menu, PopupWindow popup) {
                // Writes into checkedMenuItem, so the chosen type stays in that object and in
                // typeText for the rest of the activity.
                checkedMenuItem.setText(menu.getText().toString());
                checkedMenuItem.setTag(menu.getTag().toString());
                typeText.setText(checkedMenuItem.getText());
                // Resetting to page 1 before loading makes showPatientCases build a new adapter
                // rather than appending the new type's rows to the old list.
                pageNum = 1;
                caseType = menu.getTag().toString();
                loadCases(isAll);
                popup.dismiss();
            }
        });
        popup.setAnchorView(getWindow().getDecorView());
        popup.build();
        popup.show();
    }

    public Patient getPatient() {
        return patient;
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new PatientCasePresenter(context, this);

        patient = (Patient) getIntent().getSerializableExtra("patient_info");

        intentType = getIntent().getIntExtra("INTENT_TYPE", 0);
        if (intentType == 1) {//添加记录显示按钮
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        targetUserId = getIntent().getStringExtra("INTENT_USER_ID");
        // Defaults to true when the extra is absent, which also makes init check the all radio.
        isAll = getIntent().getBooleanExtra("INTENT_IS_ALL", true);
        checkedMenuItem = (MenuItem<String>) getIntent().getSerializableExtra("INTENT_CHECKED_MENUITEM");
        // checkedMenuItem has to be in the intent, because its text feeds both typeText and
        // caseTitleText and its tag feeds caseType.
        typeText.setText(checkedMenuItem.getText());

        caseTitleText.setText(checkedMenuItem.getText() + "▼");
        // The first status entry is shown because statusFilter starts at that entry's code.
        String status = getResources().getStringArray(R.array.case_record_status)[0] + "▼";
        statusText.setText(status);

        caseType = checkedMenuItem.getTag();

        Collections.addAll(menuNames, getResources().getStringArray(R.array.patient_case_menu_list));
        Collections.addAll(menuTags, getResources().getStringArray(R.array.patient_case_menu_list_tag));
        // Iterates over menuTags, so case_record names must have at least as many entries as the
        // tag array.
        for (int i = 0; i < menuTags.size(); i++) {
            menuItems.add(new MenuItem<>(menuNames.get(i), menuTags.get(i)));
        }

        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadCases(isAll);
            }
        });
        setupRecyclerView();

        // Its listener is attached before init runs, so checking a radio here can reach
        // onRadioChecked.
        if (isAll) {
            allRadio.setChecked(true);
        } else {
            myRadio.setChecked(true);
        }

        loadCases(isAll);


        // Any CaseRecordEvent reloads from page 1.
        mSubscription = RxBus.getDefault().toObservable(CaseRecordEvent.class)
                .subscribe(new Action1<CaseRecordEvent>() {

                    @Override
                    public void call(CaseRecordEvent o) {
                        pageNum = 1;
                        loadCases(isAll);
                    }

                });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            needRefreshOnResume = false;
        }
    }

    /**
     * The all argument picks docId. Callers pass isAll, except onRadioChecked, which passes the
     * value it has just assigned. showType is fixed at "2", pageSize comes from pageRows, and the
     * map is logged as JSON before the presenter call.
     */
    private void loadCases(boolean all) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageRows);
        map.put("page", pageNum);
        map.put("type", caseType);
        map.put("userId", targetUserId);
        map.put("docId", all ? "" : mUser.userId);
        map.put("isFirstShow", statusFilter);
        map.put("showType", "2");
        LogUtils.e(gson.toJson(map));
        presenter.loadPatientCases(map);
    }

    @Override
    public void showPatientCases(BasePagerListEntityV2<PatientCaseModel> response) {
        // The spinner is stopped first, so it stops whatever code the response carries.
        refreshLayout.setRefreshing(false);
        // A response whose code isn't ServerCode.NORMAL leaves the list and blankLayout as they
        // were.
        if (response.getCode() == ServerCode.NORMAL.code) {
            // A missing or empty list swaps the recycler view for blankLayout.
            if (response == null || response.getMessage().getList() == null || response.getMessage().getList().size() <= 0) {
                blankLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                blankLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Page 1 builds a new adapter that carries isAll, targetUserId and caseType; later
                // pages go to addToList together with the new hasNext.
                if (pageNum == 1) {
                    hasNext = response.getMessage().isHasNextPage();
                    adapter = new CaseRecordAdapter(context, response.getMessage().getList(),
                            hasNext, isAll, null, 2, targetUserId, 0,
                            caseType);
                    adapter.setShowFooter(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    hasNext = response.getMessage().isHasNextPage();
                    adapter.addToList(response.getMessage().getList(), hasNext);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Click({R.id.tv_case_title, R.id.tv_case_status})
    void onFilterClick(View v) {
        // Both arrays are read on every click; the dialogs show them, and the chosen index is
        // mapped to a code below.
        String[] menuList = getResources().getStringArray(R.array.case_record);
        String[] statuMenuList = getResources().getStringArray(R.array.case_record_status);
        switch (v.getId()) {
            case R.id.tv_case_title:
                //选择类型
                AlertDialog.Builder typeAlert = new AlertDialogUtils(context).setTitle("选择记录类型");
                typeAlert.setItems(menuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        caseTitleText.setText(menuList[i] + "▼");
                        // Each index of case_record maps to a fixed type code. An index past 4
                        // keeps the previous caseType, while the label still changes and the list
                        // still reloads.
                        switch (i) {
                            case 0:
                                caseType = "type_tell";
                                break;
                            case 1:
                                caseType = "type_check";
                                break;
                            case 2:
                                caseType = "type_diagnosis";
                                break;
                            case 3:
                                caseType = "type_programme";
                                break;
                            case 4:
                                caseType = "type_discuss";
                                break;
                            default:
                                break;
                        }
                        pageNum = 1;
                        loadCases(isAll);
                    }
                });
                typeAlert.create().show();
                break;
            case R.id.tv_case_status:
                //选择状态
                AlertDialog.Builder statuAlert = new AlertDialogUtils(context).setTitle("选择记录状态类型");
                statuAlert.setItems(statuMenuList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        statusText.setText(statuMenuList[i] + "▼");
                        // The codes don't follow index order (index 1 sends "1", index 2 sends
                        // "3"), so reordering case_record_status means changing this switch as
                        // well.
                        switch (i) {
                            case 0:
                                statusFilter = "2";
                                break;
                            case 1:
                                statusFilter = "1";
                                break;
                            case 2:
                                statusFilter = "3";
                                break;
                            default:
                                break;
                        }
                        pageNum = 1;
                        loadCases(isAll);
                    }
                });
                statuAlert.create().show();
                break;
            default:
                break;
        }
    }

    @CheckedChange({R.id.rb_my, R.id.rb_all})
    void onRadioChecked(CompoundButton button, boolean isChecked) {
        // A change arrives for the button turning off as well as the one turning on; only the one
        // turning on resets the page and reloads.
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_my:
                    pageNum = 1;
                    isAll = false;
                    loadCases(false);
                    break;
                case R.id.rb_all:
                    pageNum = 1;
                    isAll = true;
                    loadCases(true);
                    break;
                default:
                    break;
            }
        }
    }
}
