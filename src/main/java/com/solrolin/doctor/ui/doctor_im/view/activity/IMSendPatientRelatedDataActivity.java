/*
 * Screen for choosing a patient and then either a case or the patient's data records to send in a
 * chat. The intent sets the mode, case or data, and may carry a preselected patient; in data mode
 * the presenter loads that patient's records and getPatientData shows them in the list. Picking a
 * patient or a case starts another screen for a result, and onActivityResult stores the choice,
 * clearing any case picked for an earlier patient. The send button returns the patient with the
 * chosen case id and time as the result and closes the screen.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.browse.CaseInfoAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.doctor_im.adapter.IMPatientDataAdapter;
import com.solrolin.doctor.ui.doctor_im.presenter.IMSendPatientRelatedDataPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMSendPatientRelatedDataView;
import com.rentaria.base.entityv1.PatientV2;
import com.velnezo.doctor_im.entity.LastDataVo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_send_patient_related_data_activity)
public class IMSendPatientRelatedDataActivity extends BaseActivity implements
        IMSendPatientRelatedDataView {

    /**
     * Extra holding the mode, either INTENT_TYPE_CASE or INTENT_TYPE_DATA.
     */
    public static final String INTENT_SEND_TYPE = "INTENT_SEND_TYPE";

    public static final String INTENT_PATIENT = "INTENT_PATIENT";

    public static final int INTENT_TYPE_CASE = 1;

    public static final int INTENT_TYPE_DATA = 2;

    /**
     * Request codes for the two pickers; onActivityResult switches on them.
     */
    public static final int REQ_SELECT_PATIENT = 3;

    public static final int REQ_SELECT_CASE = 4;


    /**
     * Keys of the bundle handed back to the caller.
     */
    public static final String RESULT_PATIENT = "RESULT_PATIENT";
    public static final String RESULT_DATA = "RESULT_DATA";
    public static final String RESULT_DATA_TIME = "RESULT_DATA_TIME";
    public static final String RESULT_DATA_CASE_ID = "RESULT_DATA_CASE_ID";



    @ViewById
    TextView tv_title;

    @ViewById
    TextView tv_patient_name;

    @ViewById
    TextView tv_item_name;

    @ViewById
    TextView tv_checked_data;

    @ViewById
    ImageView iv_more;

    @ViewById
    RecyclerView rcv_content;

    private IMPatientDataAdapter ipdAdapter;

    private CaseInfoAdapter clAdapter;

    private IMSendPatientRelatedDataPresenter mPresenter;

    /**
     * Case chosen for the current patient; reset to null whenever a new patient is picked.
     */
    private CaseInfoList selectCl;

    /**
     * Mode from INTENT_SEND_TYPE; any other value leaves the title unset and makes the history row
     * do nothing.
     */
    private int type;

    private PatientV2 pv2;



    @AfterViews
    void init() {

        mPresenter = new IMSendPatientRelatedDataPresenter(context, this);

        // Defaults to case mode when the caller sent no mode extra.
        type = getIntent().getIntExtra(INTENT_SEND_TYPE, INTENT_TYPE_CASE);

        pv2 = (PatientV2) getIntent().getSerializableExtra(INTENT_PATIENT);

        rcv_content.setLayoutManager(new LinearLayoutManager(context));

        if (null != pv2) {

            tv_patient_name.setText(pv2.getName());

        }

        // Case mode keeps the layout's defaults apart from the title; data mode swaps the row
        // label, hides the arrow, shows the checked-data text and loads records at once.
        if (type == INTENT_TYPE_CASE) {

            tv_title.setText(R.string.im_select_patient_case);

        } else if (type == INTENT_TYPE_DATA) {

            tv_title.setText(R.string.im_select_patient_data);

            tv_item_name.setText(R.string.im_select_patient_data);

            iv_more.setVisibility(View.GONE);

            tv_checked_data.setVisibility(View.VISIBLE);

            // Without a preselected patient the list stays empty until one is picked.
            if (null != pv2) {
                mPresenter.getPatientData(pv2.getUserId());
            }
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {

        appManager.finishActivity(this);

    }

    /**
     * 患者相关病历
     */
    @Click(R.id.rl_related_history)
    void selectRelatedDataBtnClickable() {

        // Only case mode opens the case picker; in data mode a click on this row does nothing.
        if (type == INTENT_TYPE_CASE) {

            // A patient must be chosen first because the picker is given that patient's user id.
            if (null == pv2) {
                toast.shortToast(R.string.p_input_select_im_select_patient);
                return;
            }

            bundle = new Bundle();
            bundle.putSerializable("INTENT_SELECT_TYPE", 1);
            bundle.putSerializable("intent_user_id", pv2.getUserId());

            uiControler.selectCaseForResult(REQ_SELECT_CASE, bundle);

        }
    }

    @Click(R.id.rl_select_patient)
    void selectPatientBtnClickable() {

        bundle = new Bundle();
        bundle.putSerializable("INTENT_TYPE", 1);
        // The reply arrives in onActivityResult under REQ_SELECT_PATIENT.
        uiControler.selectPatientForResult(REQ_SELECT_PATIENT, bundle);

    }

    @Click(R.id.tv_send_data)
    void sendDataBtnClickable() {

        // Calls the private overload, which sends a case; the public setResultInfo(LastDataVo)
        // returns a data record instead.
        setResultInfo();


    }


    @Override
    public void getPatientData(List<LastDataVo> lastDataVos) {

        // A new adapter is set on each load, so reloading for another patient replaces the whole
        // list.
        ipdAdapter = new IMPatientDataAdapter(context, lastDataVos, false);

        rcv_content.setAdapter(ipdAdapter);

    }

    /**
     * Returns the patient and one data record under RESULT_PATIENT and RESULT_DATA, or shows a
     * toast and stays open if no patient is chosen yet.
     */
    public void setResultInfo(LastDataVo item) {
        if (null == pv2){
            toast.shortToast(R.string.p_input_select_send_data);
            return;
        }
        bundle = new Bundle();
        bundle.putSerializable(RESULT_PATIENT, pv2);
        bundle.putSerializable(RESULT_DATA,item);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        IMSendPatientRelatedDataActivity.this.setResult(Activity.RESULT_OK,
                                                        intent);

        appManager.finishActivity();
    }

    private void setResultInfo() {

        if (null == pv2){
            toast.shortToast(R.string.p_input_select_send_data);
            return;
        }

        // The bundle is built before the case check; when no case is chosen the method toasts and
        // returns without setting any result.
        bundle = new Bundle();
        bundle.putSerializable(RESULT_PATIENT, pv2);

        if (null == selectCl){
            toast.shortToast(R.string.p_input_select_send_data);
            return;
        }
        bundle.putSerializable(RESULT_DATA_CASE_ID, selectCl.getCauseId());
        bundle.putSerializable(RESULT_DATA_TIME, selectCl.getTimeStamp());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        IMSendPatientRelatedDataActivity.this.setResult(Activity.RESULT_OK,
                                                        intent);

        appManager.finishActivity();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current choices untouched.
        if (RESULT_OK != resultCode){
            return;
        }
        switch (requestCode){

            case REQ_SELECT_PATIENT:

                pv2 = (PatientV2) data.getSerializableExtra("INTENT_PATIENT_INFO");

                // Clears the old case so a send cannot pair the new patient with a case picked for
                // someone else.
                selectCl = null;

                if (null != pv2) {
                    tv_patient_name.setText(pv2.getName());
                }

                // Only data mode reloads the list for the new patient.
                if (type == INTENT_TYPE_DATA) {
                    if (null != pv2){
                        mPresenter.getPatientData(pv2.getUserId());
                    }
                }
                break;

            case REQ_SELECT_CASE:

                // The list shows just the one picked case; if the picker returns none, selectCl
                // becomes null and the list keeps its old content.
                List<CaseInfoList> casedata = new ArrayList<>();

                selectCl = (CaseInfoList) data.getSerializableExtra("INTENT_CASE_ITEM");

                if (null != selectCl) {

                    casedata.add(selectCl);

                    clAdapter = new CaseInfoAdapter(context, casedata, false, 0);

                    rcv_content.setAdapter(clAdapter);
                }

                break;
        }
    }
}
