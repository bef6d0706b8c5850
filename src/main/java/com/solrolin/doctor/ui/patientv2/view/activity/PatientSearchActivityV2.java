/*
 * Searches patients by name, shows paged results and keeps a saved history of past queries. The
 * PatientSearchActivityV2_ subclass binds the annotated views, then calls init(). init() loads the
 * history from SPUtils, creates the presenter, and sets up pull-to-refresh, load-more and a text
 * watcher on the search field. Every request goes through searchPatients, which records keyword
 * and asks the presenter for page pageNum. Results come back through showPatients, which builds a
 * new adapter on page 1 and appends on later pages. pageNum and hasNext are inherited state shared
 * by the refresh, load-more, text-change and result paths, so a new search has to reset pageNum to
 * 1 before calling searchPatients.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.adapter3.PatientSearchAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientSearchPresenter;
import com.solrolin.doctor.ui.acs.mvp.PatientListView2;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.PatientV2;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.patient_search_activity)
public class PatientSearchActivityV2 extends BaseActivity implements PatientListView2 {
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    EditText searchEdit;
    @ViewById
    RelativeLayout historyLayout;
    @ViewById
    RelativeLayout nullLayout;
    @ViewById
    FixGridLayout historyGrid;
    @ViewById
    TextView clearButton;
    /**
     * Assigned in init before showHistory uses it to inflate one search_history item per entry.
     */
    LayoutInflater inflater;

    private PatientSearchAdapter adapter;
    private PatientSearchPresenter presenter;
    /**
     * Loaded from SPUtils under patient_search_history; showHistory and clearHistory both check it
     * for null before use.
     */
    private ArrayList<String> history;
    /**
     * Latest text of the search field, kept by saveInputText; refresh and load-more search with
     * it, so it is null until the field has changed once.
     */
    private String inputText = null;
    /**
     * Last query sent, handed to the adapter when page 1 creates it.
     */
    private String keyword;

    /**
     * Read from the INTENT_TYPE extra, 0 when absent, and only passed on to the adapter.
     */
    private int intentType = 0;

    /**
     * Adds nothing for a null or empty list. Each item's listener captures its own entry, so a tap
     * searches with that string, puts it in the field, and swaps the history views for the
     * results.
     */
    private void showHistory() {
        if (history != null && history.size() > 0) {

            for (final String str : history) {
                View view = inflater.inflate(R.layout.search_history, null);
                TextView historyView = (TextView) view.findViewById(R.id.tv_history);
                historyView.setText(str);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchPatients(str);
                        searchEdit.setText(str);
                        historyGrid.setVisibility(View.GONE);
                        historyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });
                historyGrid.addView(view);
            }
        }
    }

    /**
     * Requests whatever page pageNum currently holds; the text watcher and pull-to-refresh set it
     * to 1 before calling.
     */
    private void searchPatients(String name) {
        keyword = name;
        BaseSubscriber.closeCurrentLoadingDialog();
        presenter.searchPatientPage(name, pageNum, pageRows);
    }

    /**
     * removeAll with the list itself empties it in place. The empty list is saved under the same
     * key so the clearing persists, then the history items are removed from the grid.
     */
    @Click(R.id.tv_clear)
    void clearHistory() {
        if (history != null) {
            history.removeAll(history);
            SPUtils.saveHistory(context, history, "patient_search_history");
            historyGrid.removeAllViews();
        }
    }

    /**
     * Blank or whitespace-only input shows a toast and sends nothing; otherwise old results are
     * cleared from the adapter before the request.
     */
    @Click(R.id.tv_right)
    void onSearchClick() {
        if (inputText != null && !TextUtils.isEmpty(inputText.trim())) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.GONE);
            historyGrid.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.clearList();
                adapter.notifyDataSetChanged();
            }
            searchPatients(inputText);
        } else {
            toast.shortToast(R.string.please_input_patient_name);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        intentType = getIntent().getIntExtra("INTENT_TYPE", 0);
        history = SPUtils.getDataHistory(context, "patient_search_history");
        SPUtils.getUserInfo(context);
        inflater = LayoutInflater.from(context);
        presenter = new PatientSearchPresenter(context, (PatientListView2) this);
        // Results start hidden so the history is shown first; typing, a history tap or the search
        // button make them visible.
        refreshLayout.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        searchEdit.setHint(R.string.search_patient_name);
        refreshLayout.setRefreshing(false);
        // Pull-to-refresh restarts from page 1 using the latest field text held in inputText.
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                pageNum = 1;

                searchPatients(inputText);
            }
        });
        showHistory();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1));
        // Load-more asks for the next page only while hasNext is true; showPatients sets hasNext
        // from each response.
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                if (hasNext) {
                    pageNum++;
                    searchPatients(inputText);
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-blank change restarts from page 1, so typing "Li" sends two requests:
                // one for "L", then one for "Li". The text is read from the field because
                // saveInputText acts in afterTextChanged, which runs after this callback, so
                // inputText still holds the previous text here.
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {

                    refreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.GONE);
                    historyGrid.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.clearList();
                    }
                    pageNum = 1;
                    searchPatients(searchEdit.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to et_search_content, the same view as searchEdit.
     */
    @AfterTextChange(R.id.et_search_content)
    void saveInputText(Editable editable) {

        // inputText always mirrors the current field text, including when it is empty.
        inputText = editable == null ? null : editable.toString();
    }

    /**
     * A null or empty first page hides the results and shows nullLayout; an empty later page keeps
     * the loaded results and stops paging. Otherwise page 1 builds a new
     * adapter and later pages append to the existing one.
     */
    @Override
    public void showPatients(List<PatientV3> patients, boolean hasMore) {
        refreshLayout.setRefreshing(false);
        if (patients != null && patients.size() > 0) {
            // Each PatientV3 is copied field by field into the PatientV2 type that the adapter
            // takes.
            List<PatientV2> patientV2List = new ArrayList<>();
            for (PatientV3 patientV3 : patients) {
                String userId = patientV3.getUserId();
                String realName = patientV3.getRealName();
                String headImageUrl = patientV3.getHeadImageUrl();
                String illness = patientV3.getIllness();
                String sex = patientV3.getSex();
                Integer age = patientV3.getAgeInt();
                String nameLetter = patientV3.getFirstLetterOfName();
                patientV2List.add(new PatientV2(userId, realName, headImageUrl, illness, sex, age, nameLetter));
            }
            nullLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                // The assignment stores hasMore in hasNext for load-more and passes the same value
                // to the new adapter.
                adapter = new PatientSearchAdapter(context, patientV2List, hasNext = hasMore, keyword, intentType);
                recyclerView.setAdapter(adapter);
            } else {
                // Later pages append to the adapter created for page 1 and update hasNext the same
                // way.
                adapter.addToList(patientV2List, hasNext = hasMore);
                adapter.notifyDataSetChanged();
            }
        } else if (pageNum > 1 && adapter != null) {
            adapter.addToList(new ArrayList<PatientV2>(), hasNext = false);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            nullLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the chosen patient to the calling activity as a Serializable under
     * INTENT_PATIENT_INFO with RESULT_OK, then closes this screen through appManager.
     */
    public void finishWithPatient(PatientV2 patient) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_PATIENT_INFO", patient);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
    }
}
