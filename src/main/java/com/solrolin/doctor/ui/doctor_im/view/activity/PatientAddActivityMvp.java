/*
 * Shows the patient ID cards for one id from the intent in a four-column grid and sends the cards
 * not yet added. init, run after the views are bound, creates the presenter, reads the id and
 * requests the cards. The presenter hands them back through getPatientIdCard, which builds the
 * adapter. sendPost collects the user ids of cards whose isAdd is false and passes them to
 * addPatiens. The addPatients callback then posts RemindPatientEvent and closes the screen.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.PatientAddAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;
import com.solrolin.doctor.ui.doctor_im.presenter.PatientIdCardPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.PatientIdCardView;
import com.solrolin.doctor.ui.homemvp.entity.RemindPatientEvent;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.patient_add_activity_mvp)
public class PatientAddActivityMvp extends BaseActivity implements PatientIdCardView {

    public static final String PATIENT_CARDS_ID = "PATIENT_CARDS_ID";

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView rv_content;

    private String id;
    private PatientIdCardPresenter idCardPresenter;
    private PatientAddAdapter mAdapter;
    private List<String> paramList;


    @Override
    public void addPatients() {
        RxBus.getDefault().post(new RemindPatientEvent());
        // The event is posted before the activity finishes.
        appManager.finishActivity(this);
    }

    @Override
    public void sendPatientIdCard() {

    }

    @Override
    public void getPatientIdCard(List<PatientIdCard> idCards) {
        // A null or empty result leaves mAdapter unset, so a later sendPost finds nothing and
        // shows the toast.
        if(idCards!=null&&idCards.size()>0) {
            mAdapter = new PatientAddAdapter(context, idCards, false);
            rv_content.setAdapter(mAdapter);
        }
    }

    @AfterViews
    void init() {
        idCardPresenter = new PatientIdCardPresenter(context, this);
        tv_title.setText(R.string.patient_card);
        id = getIntent().getStringExtra(PATIENT_CARDS_ID);
        rv_content.setLayoutManager(new GridLayoutManager(context, 4));
        idCardPresenter.getPatientIdCards(id);
    }


    @Click(2131296501)
    void sendPost() {
        // A fresh list is built on each click; for example, with three cards of which one is
        // already added, two user ids are sent.
        paramList = new ArrayList<>();
        if (mAdapter != null && mAdapter.getList() != null && mAdapter.getList().size() > 0) {
            for (PatientIdCard patientIdCard : mAdapter.getList()) {
                if (!patientIdCard.isAdd()) {
                    paramList.add(patientIdCard.getUserId());
                }
            }
        }
        // Only an empty list can reach the toast, because paramList was just created.
        if (paramList != null && paramList.size() > 0) {
            idCardPresenter.addPatiens(paramList);
        } else {
            toast.shortToast(R.string.tv_there_are_no_patients_that_your_can_add);
        }
    }

    @Click(R.id.iv_back)
    public void backBtnClickable() {
        appManager.finishActivity(this);
    }
}
