/*
 * Family doctor settings home: lists the doctor's teams and service items and shows whether the
 * family doctor feature is switched on. init and onResume ask FamilyDocPresenter for the team list
 * and the members/services, whose results come back through showMyTeam and showServices; showEmpty
 * reloads both. The on/off state from showMyTeam drives the switch icon, the switchOn field and
 * whether the add-team button is enabled. Other screens set the static needRefresh flag to request
 * a reload when this screen resumes.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.adapter.FamilyDocTeamAdapter;
import com.solrolin.doctor.ui.familydoctor.adapter.ServiceEntityAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocPresenter;
import com.solrolin.doctor.ui.familydoctor.view.MyTeamView;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.BaseSubscriber;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 家庭医生主界面
 */
@EActivity(R.layout.family_doctor_activity_mvp)
public class FamilyDoctorMainActivityMvp extends BaseActivity implements MyTeamView {

	@ViewById(R.id.iv_switch)
	ImageView ivSwitch;
	@ViewById(R.id.rv_content)
	RecycleViewScroll recyclerView;
	@ViewById(R.id.rv_service)
	RecycleViewScroll rvService;
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.btn_add_team)
	Button btnAddTeam;
	@ViewById(R.id.rl_none_data)
	RelativeLayout rlNoData;
	@ViewById(R.id.line_service)
	LinearLayout lineService;

	private FamilyDocTeamAdapter adapter;
	private FamilyDocPresenter presenter;
	private ServiceEntityAdapter serviceEntityAdapter;

	/**
	 * Shared across all instances and set by other screens; it is cleared after the reload in
	 * onResume.
	 */
	public static boolean needRefresh = false;

	/**
	 * Starts true, so a tap before the first team result arrives takes the turn-off path.
	 */
	private boolean switchOn = true;

	@Click(R.id.iv_back)
	void backBtnClickable() {
		appManager.finishActivity(this);
	}

	@Click(R.id.iv_switch)
	void onSwitchClick() {
		// When on, tapping asks the presenter to turn the feature off with 0. When off, it opens
		// the rule screen with NEED_BTN true instead of switching on here.
		if(switchOn) {
			presenter.toggleFamilyDoc(0);
		}else {
			bundle = new Bundle();
			bundle.putSerializable("NEED_BTN",true);
			uiControler.goFamilyDoctorRule(bundle);
		}
	}

	@Click(R.id.btn_add_team)
	void onAddTeamClick() {
		uiControler.goAddFamilyTeam(null);
	}

	@AfterViews
	void init() {
		tvTitle.setText(R.string.tv_family_doctor_setting);
		// Setting a click listener makes a view clickable, and that listener is attached before
		// init() runs. This call therefore keeps the button disabled until showMyTeam reports
		// status 1.
		btnAddTeam.setClickable(false);
		presenter = new FamilyDocPresenter(context, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		rvService.setLayoutManager(new LinearLayoutManager(context));
		presenter.loadMyTeam();
		presenter.loadTeamMembers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when another screen raised the flag; clearing it afterwards avoids
		// reloading on every resume.
		if(needRefresh) {
			presenter.loadMyTeam();
			presenter.loadTeamMembers();
			needRefresh = false;
		}
	}

	@Override
	public void showMyTeam(MyTeamInfo myTeamInfo) {
		myTeamInfo.getTeamList();
		// A non-empty list replaces the adapter each time. An empty or null list empties the
		// current adapter, if one exists, and shows the no-data view.
		if(myTeamInfo.getTeamList() != null && myTeamInfo.getTeamList().size() > 0) {
			rlNoData.setVisibility(View.GONE);
			adapter = new FamilyDocTeamAdapter(context, myTeamInfo.getTeamList(), false);
			recyclerView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			if(adapter != null) {
				adapter.clearList();
				adapter.notifyDataSetChanged();
			}
			rlNoData.setVisibility(View.VISIBLE);
		}

		// Status 0 disables the add button and status 1 enables it. Any other value leaves the
		// switch, the button and switchOn as they were.
		if(myTeamInfo.getFamilyDoctorOpenStatus() == 0) {
			ivSwitch.setImageResource(R.mipmap.jc_switch_off);
			switchOn = false;
			btnAddTeam.setBackground(getResources().getDrawable(R.drawable.btn_bg_gray_null_big_v3));
			btnAddTeam.setTextColor(getResources().getColor(R.color.tv_bg_gray_s5));
			btnAddTeam.setClickable(false);
		}else if(myTeamInfo.getFamilyDoctorOpenStatus() == 1){
			ivSwitch.setImageResource(R.mipmap.jc_switch_on);
			switchOn = true;
			btnAddTeam.setBackground(getResources().getDrawable(R.drawable.btn_bg_blue_null_big_v3));
			btnAddTeam.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
			btnAddTeam.setClickable(true);
		}
	}

	@Override
	public void showServices(List<ServiceEntity> entityList) {
		// The service section is shown only for a non-empty list; otherwise it is hidden and the
		// old adapter is left as is.
		if(entityList != null && entityList.size() > 0) {
			lineService.setVisibility(View.VISIBLE);
			serviceEntityAdapter = new ServiceEntityAdapter(context, entityList, false);
			rvService.setAdapter(serviceEntityAdapter);
			serviceEntityAdapter.notifyDataSetChanged();
		}else {
			if(serviceEntityAdapter!= null) {
				serviceEntityAdapter.notifyDataSetChanged();
			}
			lineService.setVisibility(View.GONE);
		}
	}

	@Override
	public void showEmpty() {
		// The current loading dialog is closed before each of the two reloads.
		BaseSubscriber.closeCurrentLoadingDialog();
		presenter.loadMyTeam();
		BaseSubscriber.closeCurrentLoadingDialog();
		presenter.loadTeamMembers();
	}
}
