/*
 * Lists the doctor's patients, grouped by pinyin initials, with pull-to-refresh and paging through
 * PatientListPresenter2. init sets up the views and loads the first page. The presenter answers
 * through showHomePatients, which converts each PatientV3 to a PatientV2, recomputes its initials,
 * sorts and marks group starts in sortByFirstLetter, then either replaces the adapter or appends
 * to it. pageNum, pageRows and hasNext are shared by the refresh and load-more callbacks and the
 * response handler. A patient picked on the search screen is handed back to this screen's caller.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.adapter3.PatientListAdapter2;
import com.solrolin.doctor.ui.patient.presenter.PatientListPresenter2;
import com.solrolin.doctor.ui.acs.mvp.HomePatientListView;
import com.rentaria.base.entityv1.PatientV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.ChineseUtils;
import utils.SPUtils;

/**
 * 患者列表页面
 */
@EActivity(R.layout.patient_activity_v2)
public class PatientActivityV2 extends BaseActivity implements HomePatientListView {

    @ViewById
    EditText etSearchContent;

    @ViewById
    RecyclerView rvContent;

    @ViewById
    SwipeRefreshLayout srlContent;

    @ViewById
    LinearLayout llBlank;

    @ViewById
    TextView tvRight;

    @ViewById
    LinearLayout line1;


    /**
     * Passed to every loadPatients call; nothing here assigns them.
     */
    private String searchName = "";
    private String searchIllness = "";
    private String searchSex = "";

    private PatientListAdapter2 adapter;
    private PatientListPresenter2 presenter;
    /**
     * The patient returned by the search screen, passed on by finishWithPatient.
     */
    private PatientV2 selectedPatient;
    /**
     * Taken from the INTENT_TYPE extra: 1 hides line1, and the value is also passed to each new
     * adapter.
     */
    private int listType = 0;

    private List<PatientV2> patients = new ArrayList<>();

    @Click(R.id.rl_my_code)
    void openMyCode() {
        uiControler.goMyCodeActivity();
    }

    @Click(R.id.rl_add)
    void addPatient() {
        uiControler.goAddPatientActivity();
    }

    @Click(R.id.et_search_content)
    void openSearch() {
        // onActivityResult treats request code 3 as the search result.
        uiControler.goPatientSearchActivity(3, null);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {

        // Each page asks for 1000 rows; load-more fetches the next page only while the presenter
        // reports hasNext.
        pageRows = 1000;

        presenter = new PatientListPresenter2(context, this);

        listType = getIntent().getIntExtra("INTENT_TYPE", 0);
        if (listType == 1) {
            line1.setVisibility(View.GONE);
        }

        etSearchContent.setHint(R.string.search_patient_name);

        // The right-hand title view is blanked and disabled, so it shows nothing and takes no
        // taps.
        tvRight.setText("");
        tvRight.setEnabled(false);

        SPUtils.getUserInfo(context);

        initSwipeRefresh(srlContent, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so showHomePatients builds a fresh adapter instead
                // of appending.
                pageNum = 1;
                patients.removeAll(patients);
                loadPatients(searchName, searchIllness, searchSex);
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        initRecycleView(rvContent, new LoadMore() {
            @Override
            public void loadMore() {
                // hasNext is set from the last response, so scrolling past the final page requests
                // nothing.
                if (hasNext) {
                    pageNum += 1;
                    loadPatients(searchName, searchIllness, searchSex);
                }
            }
        });


        loadPatients(searchName, searchIllness, searchSex);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is read only when the result is
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            //查询传值
            case 3:
                // Reads the same INTENT_PATIENT_INFO key that finishWithPatient writes, so the
                // chosen patient passes straight through to this screen's caller.
                selectedPatient = (PatientV2) data.getSerializableExtra("INTENT_PATIENT_INFO");
                finishWithPatient(selectedPatient);
            default:
                break;
        }
    }

    /**
     * 获取我的患者的列表
     */
    private void loadPatients(String name, String illness, String sex) {
        // The request carries only pageNum and pageRows; the reply arrives in showHomePatients.
        presenter.loadPatientPage(pageNum, pageRows);
    }

    /**
     * Returns the patient to the caller under INTENT_PATIENT_INFO with RESULT_OK and closes the
     * screen.
     */
    public void finishWithPatient(PatientV2 patient) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_PATIENT_INFO",patient);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity();
    }

    /**
     * 显示获取到的患者信息
     *
     * @param patientList
     */
    @Override
    public void showHomePatients(List<PatientV3> patientList, boolean hasNext) {
        // The refresh spinner stops on every reply, empty or not.
        srlContent.setRefreshing(false);
        List<PatientV2> list = new ArrayList<>();
        // An empty or null page still updates hasNext. On the first page it also clears the list
        // and shows the blank view.
        if (patientList != null && patientList.size() > 0) {
            // Copies each server record field by field into the PatientV2 the adapter displays.
            for (PatientV3 patient : patientList) {
                String patientId = patient.getUserId();

                String patientName = patient.getRealName();
                String headImageUrl = patient.getHeadImageUrl();
                String illness = patient.getIllness();
                String sex = patient.getSex();
                Integer age = patient.getAgeInt();
                String first = patient.getFirstLetterOfName();
                PatientV2 patientV2 = new PatientV2(patientId, patientName, headImageUrl, illness, sex, age, first);
                list.add(patientV2);
            }
            llBlank.setVisibility(View.GONE);
            // The initials from the server are overwritten with those ChineseUtils derives from
            // the name, which the sort and grouping rely on.
            for (PatientV2 patient : list) {
                String patientName = patient.getName();
                patient.setFirstLetterOfName(ChineseUtils.getPinYinHeadChar(patientName));
            }
            // Only this page is sorted; on later pages the sorted block is appended after the rows
            // already shown.
            sortByFirstLetter(list);
            // Page 1 discards any previous adapter, which is how a refresh clears old rows.
            if (pageNum == 1) {
                this.hasNext = hasNext;
                adapter = new PatientListAdapter2(context, list, hasNext, null, listType);
                rvContent.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                this.hasNext = hasNext;
                adapter.addToList(list, hasNext);
                adapter.notifyDataSetChanged();
            }
        } else {
            this.hasNext = hasNext;
            if (pageNum == 1) {
                llBlank.setVisibility(View.VISIBLE);
                // An empty first page still gets an empty adapter, so rows from an earlier load
                // disappear.
                adapter = new PatientListAdapter2(context, list, hasNext, null, listType);
                rvContent.setAdapter(adapter);
            }
        }
    }

    /**
     * 对跟当前用户建立联系的列表进行排序
     *
     * @param patients patientlist
     */
    private void sortByFirstLetter(List<PatientV2> patients) {
        // Does nothing for null or empty lists. Otherwise it sorts in place, then sets FF on each
        // patient that starts a new initial.
        if (patients != null && patients.size() > 0) {
            //按拼音首字母排序
            Collections.sort(patients, new Comparator<PatientV2>() {
                @Override
                public int compare(PatientV2 patient0, PatientV2 patient1) {
                    // Compares initials character by character over the first one's length, so
                    // "LS" sorts before "ZS". When one is a prefix of the other, like "ZS" and
                    // "ZSF", the shorter sorts first. Empty initials sort after all others, so the
                    // first patient of a page, which always starts a group, has a letter.
                    if (!TextUtils.isEmpty(patient0.getFirstLetterOfName()) && !TextUtils.isEmpty(patient1.getFirstLetterOfName())) {
                        char[] chars0 = patient0.getFirstLetterOfName().toCharArray();
                        char[] chars1 = patient1.getFirstLetterOfName().toCharArray();
                        for (int i = 0; i < chars0.length; i++) {
                            if (i < chars0.length && i < chars1.length) {
                                if (chars0[i] > chars1[i]) {
                                    return 1;
                                } else if (chars0[i] < chars1[i]) {
                                    return -1;
                                }
                            }
                        }
                        return Integer.compare(chars0.length, chars1.length);
                    } else {
                        return Boolean.compare(TextUtils.isEmpty(patient0.getFirstLetterOfName()), TextUtils.isEmpty(patient1.getFirstLetterOfName()));
                    }
                }
            });
            //标记首字母与已有列表末项不同的第一个患者
            if (adapter != null && pageNum > 1) {
                // On later pages, the first patient whose first initial differs from the first
                // letter of adapter.lastName() is marked. A group that continues from the rows
                // already shown is therefore not marked again, and the loop stops at the first
                // mark.
                for (PatientV2 patient : patients) {
                    String first = patient.getFirstLetterOfName().substring(0, 1);
                    String first2 = adapter.lastName().substring(0, 1);
                    if (!first.equalsIgnoreCase(first2)) {
                        patient.setFF(true);
                        break;
                    }
                }
                //标记首字母变化的条目
                Collections.sort(patients, new Comparator<PatientV2>() {
                    // Always returning 0 leaves the stable sort's order unchanged. The pass only
                    // serves to visit neighbouring pairs and set FF on patient0 where their first
                    // initials differ.
                    @Override
                    public int compare(PatientV2 patient0, PatientV2 patient1) {
                        if (!TextUtils.isEmpty(patient0.getFirstLetterOfName()) && !TextUtils.isEmpty(patient1.getFirstLetterOfName())) {
                            char fl1 = patient0.getFirstLetterOfName().toCharArray()[0];
                            char fl2 = patient1.getFirstLetterOfName().toCharArray()[0];
                            if (fl1 != fl2) {
                                patient0.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            } else {
                // The first patient of page 1 always starts a group. With initials LS, WW, ZS and
                // ZSF, the pass below also marks WW and ZS, while ZSF shares Z with ZS and stays
                // unmarked.
                patients.get(0).setFF(true);
                //标记首字母变化的条目
                Collections.sort(patients, new Comparator<PatientV2>() {
                    @Override
                    public int compare(PatientV2 patient0, PatientV2 patient1) {
                        if (!TextUtils.isEmpty(patient0.getFirstLetterOfName()) && !TextUtils.isEmpty(patient1.getFirstLetterOfName())) {
                            char fl1 = patient0.getFirstLetterOfName().toCharArray()[0];
                            char fl2 = patient1.getFirstLetterOfName().toCharArray()[0];
                            if (fl1 != fl2) {
                                patient0.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            }
        }
    }


}
