/*
 * Shows an invitation to join a family doctor team, identified by the FAMILY_DOCTOR_ID extra. init
 * asks FamilyDocTeamPresenter for the team detail. showTeamDetail then fills in the owner's photo,
 * name, hospital, grade, social-insurance badge, team name and service list, and uses the detail's
 * status to show either the accept/refuse buttons or a result message. Accepting or refusing sends
 * status 2 or 3 through TeamStatusPresenter, whose refreshUI callback flags the main family doctor
 * screen for reload and closes this one.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.adapter.ServiceDetailAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocTeamPresenter;
import com.solrolin.doctor.ui.familydoctor.presenter.TeamStatusPresenter;
import com.solrolin.doctor.ui.familydoctor.view.TeamInfoView;
import com.solrolin.doctor.ui.familydoctor.view.TeamPickerView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 医生家庭邀请
 */
@EActivity(R.layout.family_doctor_invite_activity_mvp)
public class FamilyDoctorInviteActivityMvp extends BaseActivity implements TeamPickerView, TeamInfoView {

	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.cv_header)
	ImageView ivHeader;

	@ViewById(R.id.tv_doc_name)
	TextView tvDocName;
	@ViewById(R.id.tv_doc_job)
	TextView tvDocJob;
	@ViewById(R.id.tv_hosp)
	TextView tvHosp;
	@ViewById(R.id.tv_grade)
	TextView tvGrade;
	@ViewById(R.id.tv_shebao)
	TextView tvShebao;
	@ViewById(R.id.tv_team_name)
	TextView tvTeamName;
	@ViewById(R.id.tv_status)
	TextView tvStatus;
	@ViewById(R.id.rvs_service)
	RecycleViewScroll rvsService;
	@ViewById(R.id.line_btn)
	LinearLayout lineBtn;
	@ViewById(R.id.line_sign)
	LinearLayout lineSign;

	/**
	 * The adapter and list are replaced only when the loaded detail has at least one service item.
	 */
	private ServiceDetailAdapter serviceDetailAdapter;
	private List<ServiceDetail> serviceDetails;
	private TeamStatusPresenter presenter;
	private FamilyDocTeamPresenter detailPresenter;

	/**
	 * Read from the intent in init and used for both the detail load and the status updates, so a
	 * missing extra is passed on as null.
	 */
	private String familyDoctorId;

	@Click(R.id.iv_back)
	void backBtnClickable() {
		appManager.finishActivity(this);
	}

	@Click({R.id.btn_refuse, R.id.btn_accept, R.id.tv_rule})
	void onActionClick(View view) {
		// All three click targets share this handler and are told apart by view id; an unknown id
		// does nothing.
		switch(view.getId()) {
		case R.id.btn_refuse:
			presenter.updateStatus(familyDoctorId, 3);
			break;
		case R.id.btn_accept:
			presenter.updateStatus(familyDoctorId, 2);
			break;
		case R.id.tv_rule:
			bundle = new Bundle();
			// Opens the rule screen with NEED_BTN set to false, whereas the main screen passes
			// true when its switch is off.
			bundle.putSerializable("NEED_BTN", false);
			uiControler.goFamilyDoctorRule(bundle);
			break;

		}
	}

	@AfterViews
	void init() {
		tvTitle.setText(R.string.tv_family_doctor_inivte);
		presenter = new TeamStatusPresenter(context, this);
		detailPresenter = new FamilyDocTeamPresenter(context,this);
		familyDoctorId = getIntent().getStringExtra("FAMILY_DOCTOR_ID");
		rvsService.setLayoutManager(new LinearLayoutManager(context));
		// The presenter was created just above, and the load result arrives later in
		// showTeamDetail.
		detailPresenter.loadTeamDetail(familyDoctorId);
	}

	@Override
	public void refreshUI() {
		// Because of this flag, the main screen reloads its data on its next onResume.
		FamilyDoctorMainActivityMvp.needRefresh = true;
		appManager.finishActivity(this);
	}

	@Override
	public void onTeamCreated(FamilyDocCreat creat) {

	}

	@Override
	public void showTeamDetail(FamilyDocTeamDetail detail) {
		// A null detail leaves every view as the layout defines it.
		if(detail == null) {
			return;
		}
		ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(detail.getOwnerHeadImg()), ivHeader,detail.getOwnerSex());
				tvDocName.setText(detail.getOwnerName());
		tvHosp.setText(detail.getOwnerHospName());
		// Section and job title are joined with one space: a section "Cardiology" and title
		// "Attending" give "Cardiology Attending".
		tvDocJob.setText(detail.getOwnerSection()+" "+detail.getOwnerJobTitle());
		tvTeamName.setText(detail.getTeamName());
		if(TextUtils.isEmpty(detail.getOwnerHospGrade())) {
			tvGrade.setVisibility(View.GONE);
		}else{
			tvGrade.setVisibility(View.VISIBLE);
			tvGrade.setText(detail.getOwnerHospGrade());
		}
		if(detail.isSheBao()) {
			tvShebao.setVisibility(View.VISIBLE);
		}else{
			tvShebao.setVisibility(View.GONE);
		}

		serviceDetails = detail.getServiceItems();
		// With a null or empty list, the previous adapter, if any, stays in place.
		if(serviceDetails != null && serviceDetails.size() > 0) {
			serviceDetailAdapter = new ServiceDetailAdapter(context, serviceDetails, false, true, false);
			rvsService.setAdapter(serviceDetailAdapter);
			serviceDetailAdapter.notifyDataSetChanged();
		}
		// 1: invited, 2: accepted, 3: refused
		switch(detail.getStatus()) {
		// Status 1 shows the action buttons and sign area and hides the result text. Any status
		// other than 1, 2 or 3 changes no visibility.
		case 1:
			lineBtn.setVisibility(View.VISIBLE);
			lineSign.setVisibility(View.VISIBLE);
			tvStatus.setVisibility(View.GONE);
			break;
		case 2:
			lineBtn.setVisibility(View.GONE);
			lineSign.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.tv_you_have_accept_the_invite);
			break;
		case 3:
			lineBtn.setVisibility(View.GONE);
			lineSign.setVisibility(View.GONE);
			tvStatus.setVisibility(View.VISIBLE);
			tvStatus.setText(R.string.tv_you_have_refuse_the_invite);
			break;
		}
	}

	@Override
	public void showError() {

	}
}
