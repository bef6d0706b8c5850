/*
 * Searches a doctor list handed in through the intent and keeps a list of past keywords. The
 * keywords are stored as a JSON array under HISTORY_KEY in the "other_file" preferences through
 * SPUtils. They are shown as clickable items while the search box is empty and are extended when a
 * search is run from the keyboard or from an item. search filters doctorList locally and shows
 * matches in rv_content through a new DoctorSearchResultAdapter, or ll_blank when none match.
 * setBack returns a chosen doctor to the caller as the result.
 */
package com.solrolin.doctor.ui.doctor;

import android.content.Context;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.adapter.DoctorSearchResultAdapter;
import com.solrolin.doctor.ui.doctor.entity.Doctor;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.doctor_synthesize_search_activity)
public class DoctorSynthesizeSearchActivity extends BaseActivity {

    @ViewById
    ImageView iv_back;
    @ViewById
    EditText et_search;
    @ViewById
    TextView tv_to_screen;
    @ViewById
    LinearLayout ll_blank;
    @ViewById
    public RecyclerView rv_content;
    @ViewById
    public SwipeRefreshLayout sw_refresh;
    @ViewById
    LinearLayout ll_search;
    @ViewById
    LinearLayout ll_search_history;
    @ViewById
    TextView tv_clear_history;

    private DoctorSearchResultAdapter mAdapter;
    private String keyWord;
    private LayoutInflater mInflater;
    private List<String> searchHistories;
    /**
     * Preference key for the history; it is read in init and written after each search and on
     * clearing.
     */
    private static final String HISTORY_KEY = "doctor_search_history";
    /**
     * Read from INTENT_IS_SELECT and passed on to each adapter that search creates.
     */
    private boolean isSelect = false;
    /**
     * Supplied as a serializable extra under INTENT_DOCTOR_LIST; search walks it whenever the
     * keyword is not empty.
     */
    private List<Doctor> doctorList;

    public static final String INTENT_DOCTOR_LIST = "intent_doctor_list";
    public static final String INTENT_IS_SELECT = "intent_is_select";

    @AfterViews
    void init() {
        vRequest = new VRequest(this, TAG);
        iv_back.setVisibility(View.GONE);
        et_search.setHint(R.string.search_hint_2);
        tv_to_screen.setText(R.string.cancel);
        mInflater = LayoutInflater.from(this);
        doctorList = (List<Doctor>) getIntent().getSerializableExtra(INTENT_DOCTOR_LIST);
        isSelect = getIntent().getBooleanExtra(INTENT_IS_SELECT, false);
        // The stored JSON is turned back into a list that may be null; the add paths below then
        // create a new list.
        searchHistories = gson.fromJson(SPUtils.getDatas(this, "other_file", Context.MODE_PRIVATE,HISTORY_KEY),new TypeToken<List<String>>(){}.getType());
        if (searchHistories!=null&&searchHistories.size()>0){
            tv_clear_history.setVisibility(View.VISIBLE);
            for (String historyItem:searchHistories) {
                // Each item is inflated without a parent, so when added it gets the default layout
                // params of ll_search_history.
                TextView historyView  = (TextView) mInflater.inflate(R.layout.doctor_search_history_item,null);
                historyView.setText(historyItem);
                historyView.setOnClickListener(new SearchItemClick(historyView));
                ll_search_history.addView(historyView);
            }
        }
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The keyword is refreshed on every key event, not only Enter, so the refresh
                // listener uses whatever the box held at the last key.
                keyWord = et_search.getText().toString().trim();
                // Only the Enter press with ACTION_DOWN runs a search, so the release event does
                // not run a second one.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(keyWord)) {
                        if (searchHistories == null) {
                            searchHistories = new ArrayList<>();
                            searchHistories.add(keyWord);
                        } else {
                            // A keyword already in the history is not added again; whole strings
                            // are compared, so a different case counts as new.
                            boolean needAdd = true;
                            for (String history : searchHistories) {
                                if (history.equals(keyWord)) {
                                    needAdd = false;
                                }
                            }
                            if (needAdd) {
                                searchHistories.add(keyWord);
                            }
                        }
                        Map<String,String> map = new HashMap<>();
                        // The whole list is written back each time, replacing the stored value.
                        map.put(HISTORY_KEY, gson.toJson(searchHistories));
                        SPUtils.saveDatas(DoctorSynthesizeSearchActivity.this, "other_file", Context.MODE_PRIVATE,map);
                        ll_search.setVisibility(View.GONE);
                        search(keyWord);
                    }

                }
                // Returning false lets the EditText handle the key as usual.
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptying the box reacts: results hide, the history panel returns, and its
                // items are rebuilt from scratch so none are shown twice.
                if (s.length() == 0) {
                    ll_blank.setVisibility(View.GONE);
                    sw_refresh.setVisibility(View.GONE);
                    ll_search.setVisibility(View.VISIBLE);
                    ll_search_history.removeAllViews();
                    if (searchHistories!=null&&searchHistories.size()>0){
                        tv_clear_history.setVisibility(View.VISIBLE);
                        for (String historyItem:searchHistories) {
                            TextView historyView  = (TextView) mInflater.inflate(R.layout.doctor_search_history_item,null);
                            historyView.setText(historyItem);
                            historyView.setOnClickListener(new SearchItemClick(historyView));
                            ll_search_history.addView(historyView);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pulling to refresh reruns the local filter with the current keyword.
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                search(keyWord);
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(context));
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Click(R.id.tv_to_screen)
    void cancelBtnClickable() {
        finish();
    }

    @Click(R.id.tv_clear_history)
    void clearHistoryBtnCLickable(){
        // The stored value becomes an empty JSON array rather than being removed.
        searchHistories.clear();
        Map<String,String> map = new HashMap<>();
        map.put(HISTORY_KEY, gson.toJson(searchHistories));
        SPUtils.saveDatas(DoctorSynthesizeSearchActivity.this, "other_file", Context.MODE_PRIVATE,map);
        ll_search_history.removeAllViews();
        tv_clear_history.setVisibility(View.GONE);
    }

    /**
     * Click handler for one history item; the text of the TextView it holds becomes the keyword.
     */
    class SearchItemClick implements View.OnClickListener{
        TextView tv_content;

        public SearchItemClick(TextView tv_content) {
            this.tv_content = tv_content;
        }

        @Override
        public void onClick(View v) {
            keyWord = tv_content.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                // Setting the text does not start a search, because onTextChanged acts only on
                // empty text, so the search runs below.
                et_search.setText(keyWord);

                if (searchHistories == null) {
                    searchHistories = new ArrayList<>();
                    searchHistories.add(keyWord);
                } else {
                    boolean needAdd = true;
                    for (String history : searchHistories) {
                        if (history.equals(keyWord)) {
                            needAdd = false;
                        }
                    }
                    if (needAdd) {
                        searchHistories.add(keyWord);
                    }
                }
                Map<String,String> map = new HashMap<>();
                map.put(HISTORY_KEY, gson.toJson(searchHistories));
                SPUtils.saveDatas(DoctorSynthesizeSearchActivity.this, "other_file", Context.MODE_PRIVATE,map);
                ll_search.setVisibility(View.GONE);
                search(keyWord);
            }
        }
    }

    private void search(String keyWord) {
        // A doctor matches when realName contains the keyword or, failing that, when department,
        // hospitalName, jobTitle or tag does, so each doctor is added at most once. Matching is a
        // case-sensitive substring test, and an empty keyword gives no matches and shows ll_blank.
        List<Doctor> list = new ArrayList<>();
        if (!TextUtils.isEmpty(keyWord)) {
            for (Doctor doctor : this.doctorList) {
                if (!TextUtils.isEmpty(doctor.realName) && doctor.realName.contains(keyWord)) {
                    list.add(doctor);
                } else if (!TextUtils.isEmpty(doctor.department) && doctor.department.contains(keyWord)
                        || !TextUtils.isEmpty(doctor.hospitalName) && doctor.hospitalName.contains(keyWord)
                        || !TextUtils.isEmpty(doctor.jobTitle) && doctor.jobTitle.contains(keyWord)
                        || !TextUtils.isEmpty(doctor.tag) && doctor.tag.contains(keyWord)) {
                    list.add(doctor);
                }

            }
        }
        if (list.size() > 0) {
            sw_refresh.setRefreshing(false);
            sw_refresh.setVisibility(View.VISIBLE);
            ll_blank.setVisibility(View.GONE);
            // A new adapter is made on every search, carrying the keyword and isSelect.
            mAdapter = new DoctorSearchResultAdapter(context, list,false,keyWord,isSelect);
            rv_content.setAdapter(mAdapter);
        } else {
            sw_refresh.setVisibility(View.GONE);
            ll_blank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the doctor under "intent_select_doctor" in the starting intent's extras, returns it
     * with RESULT_OK and closes the screen.
     */
    public void setBack(Doctor doctor){
        bundle = new Bundle();
        bundle.putSerializable("intent_select_doctor",doctor);
        setResult(RESULT_OK, getIntent().putExtras(bundle));
        finish();
    }
}
