/*
 * Lets the user edit a team name, prefilled from the INTENT_TEAM_NAME extra. When the launching
 * intent carries no INTENT_TEAM_ID, saving hands the name back to the caller as an activity
 * result. Otherwise the name goes to TeamManagePresenter.updateTeamInfo; once onTeamUpdated fires,
 * the add and main team screens are flagged to refresh and this screen closes.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.presenter.TeamManagePresenter;
import com.solrolin.doctor.ui.familydoctor.view.TeamEditView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.EdittextUtil;

/**
 * 重命名
 */
@EActivity(R.layout.family_doc_name_activity)
public class FamilyDoctorChangeNameActivityMvp extends BaseActivity implements TeamEditView {
	@ViewById(R.id.tv_title)
	TextView tvTitle;
	@ViewById(R.id.tv_right)
	TextView tvSure;
	@ViewById(R.id.tv_left)
	TextView tvCancel;
	@ViewById(R.id.et_single)
	EditText etSingle;
	@ViewById(R.id.iv_back)
	ImageView iv_back;

	private TeamManagePresenter presenter;
	private String teamId;

	@Click(R.id.tv_left)
	void backBtnClickable() {
		appManager.finishActivity(this);
	}

	/**
	 * Reuses the launching intent as the result, so its extras travel back along with the new
	 * name. An empty name returns without setting a result or finishing.
	 */
	public void returnTeamName(String name) {
		if(TextUtils.isEmpty(name)) {
			return;
		}
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("INTENT_TEAM_NAME", name);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		appManager.finishActivity(this);
	}

	@AfterViews
	void init() {
		tvCancel.setVisibility(View.VISIBLE);
		iv_back.setVisibility(View.GONE);
		tvSure.setVisibility(View.VISIBLE);
		tvSure.setText(R.string.save);
		tvTitle.setText(R.string.tv_team_name);
		tvCancel.setText(R.string.cancel);
		// A missing team id marks the new-team case, which saveName checks later.
		teamId = getIntent().getStringExtra("INTENT_TEAM_ID");

		String teamName = getIntent().getStringExtra("INTENT_TEAM_NAME");
		etSingle.setText(teamName);
		presenter = new TeamManagePresenter(context, this);
		EdittextUtil.setEditTextInhibitInputSpeChat(etSingle);
	}

	@Click(R.id.tv_right)
	void saveName() {
		// Whitespace-only input is rejected here: for example, "  " trims to empty. The text
		// passed on below is not trimmed.
		if(TextUtils.isEmpty(etSingle.getText().toString().trim())) {
			toast.shortToast(R.string.tv_please_input_team_name);
			return;
		}

		if(TextUtils.isEmpty(teamId)) {//去新建
			returnTeamName(etSingle.getText().toString())	;
		}else {
			presenter.updateTeamInfo(teamId, etSingle.getText().toString(), null);
		}

	}

	/**
	 * The member and leader callbacks of TeamEditView do nothing here, as this screen only
	 * triggers a team update.
	 */
	@Override
	public void onMembersUpdated() {

	}

	@Override
	public void onMemberRemoved() {

	}

	@Override
	public void onLeaderChanged() {

	}

	@Override
	public void onTeamUpdated() {
		// These are static flags read by the other screens. The main screen reloads its team and
		// member lists on its next onResume and then clears its flag.
		FamilyDoctorAddActivityMvp.needRefresh = true;
		FamilyDoctorMainActivityMvp.needRefresh = true;
		appManager.finishActivity(this);
	}
}
