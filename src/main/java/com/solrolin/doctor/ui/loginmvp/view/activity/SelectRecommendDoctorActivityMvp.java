/*
 * Searches recommended doctors page by page and returns the chosen one. Each non-empty edit resets
 * pageNum to 1 and asks PatientPagerPresenter for a page built by getQueryParams. onDoctorList
 * builds a new adapter for page 1 and appends later pages. Scrolling to the bottom requests the
 * next page while hasNext is true, and onDoctorSelected returns the doctor and finishes.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.solrolin.doctor.ui.select.DoctorAdapter;
import com.solrolin.doctor.ui.loginmvp.presenter.PatientPagerPresenter;
import com.solrolin.doctor.ui.callback2.DoctorListCallback;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import java.util.HashMap;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.register_select_recommend_doctor_activity)
public class SelectRecommendDoctorActivityMvp extends BaseActivity implements DoctorListCallback {

    /**
     * Builds the query from the shared paging fields; before any search the "search" value is
     * null.
     */
    public HashMap<String, Object> getQueryParams() {
        HashMap<String, Object> mapQueryList = new HashMap<>();
        mapQueryList.put("search", searchKeyword);
        mapQueryList.put("page_size", pageRows);
        mapQueryList.put("current_page", pageNum);
        return mapQueryList;
    }


    private DoctorAdapter doctorAdapter;



    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @ViewById
    TextView titleText;
    @ViewById
    LinearLayout headerLayout;
    @ViewById
    EditText searchEdit;
    @ViewById
    RecyclerView doctorList;


    @Override
    public void onDoctorList(BasePagerListEntityV2<DoctorInfo> result) {
        // A null result or body is ignored and the list stays unchanged.
        if (result == null || result.getMessage() == null) return;
        // Page 1 replaces the adapter, and hasNext is updated from the response in the same call.
        if (pageNum == 1) {
            //首次刷新
            doctorAdapter = new DoctorAdapter(context, result.getMessage().getList(),
                    hasNext = result.getMessage().isHasNextPage());
            doctorList.setAdapter(doctorAdapter);
        } else {
            // Later pages append to the adapter created for page 1.
            doctorAdapter.addToList(result.getMessage().getList(),
                    hasNext = result.getMessage().isHasNextPage());
        }
        doctorAdapter.notifyDataSetChanged();
    }


    private String searchKeyword;

    private void initRecyclerView() {
        doctorList.setLayoutManager(new LinearLayoutManager(this));
        doctorList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the list is scrolled to its end
                if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()) {
                    if (hasNext) {
                        // Cleared before the request so repeated scroll events don't fetch the
                        // same page twice; the response sets it again.
                        hasNext = false;
                        pageNum++;
                        doctorPresenter.loadPagedPatients(getQueryParams());
                    }
                }
            }

        });
    }

    /**
     * Clearing the box sends no request, so the list keeps the last results.
     */
    @AfterTextChange(2131296813)
    void onSearchTextChanged(Editable editable) {
        searchKeyword = editable.toString();
        if (!TextUtils.isEmpty(searchKeyword)) {
            pageNum = 1;
            doctorPresenter.loadPagedPatients(getQueryParams());
        }
    }

    private PatientPagerPresenter doctorPresenter;

    @AfterViews
    void init() {
        // Created before initRecyclerView because the scroll listener calls it.
        doctorPresenter = new PatientPagerPresenter(this);
        titleText.setText(R.string.select_recommend_doctor);
        headerLayout.setVisibility(View.VISIBLE);
        searchEdit.setEnabled(true);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setHint(R.string.tv_p_input_doc_name);
        initRecyclerView();

    }

    /**
     * Returns the doctor under "result_doctor" with RESULT_OK and closes the screen.
     */
    public void onDoctorSelected(DoctorInfo doctorInfo) {
        Intent data = new Intent();
        Bundle args = new Bundle();
        args.putSerializable("result_doctor", doctorInfo);
        data.putExtras(args);
        setResult(RESULT_OK, data);
        appManager.finishActivity();
    }
}
