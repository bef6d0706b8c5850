/*
 * Lets the user rename a team. The team id comes from the intent, the trimmed input is sent to the
 * NIM team service as the new name, and on success the screen closes and the new name is posted on
 * the bus.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.entity.UpDataTeamInfoEvent;
import com.rentaria.rxbus.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_change_name_activity)
public class IMChangeTeamNameActivity extends BaseActivity {

  public static final String INTENT_TEAM_ID = "INTENT_TEAM_ID";

  @ViewById
  TextView tv_title;
  @ViewById
  EditText et_single;

  private String teamId;

  @AfterViews
  void init(){
    teamId = getIntent().getStringExtra(INTENT_TEAM_ID);
    tv_title.setText(R.string.tv_edit_the_team_name);
  }

  @Click(R.id.iv_back)
  void backBtnClickable() {
    appManager.finishActivity(this);
  }

  @Click(R.id.tv_finish)
  void saveName(){
    // Blank input, including whitespace only, shows a prompt and sends nothing.
    if(TextUtils.isEmpty(et_single.getText().toString().trim())){
      toast.shortToast(R.string.tv_please_input_team_name_new);
      return;
    }
    final String teamName = et_single.getText().toString().trim();
    //对群名称Name属性进行更新
    NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.Name, teamName)
      .setCallback(new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
          // On success the screen closes, then the event carries the new name to listeners that
          // refresh team info.
          toast.shortToast(R.string.tv_change_success);
          appManager.finishActivity(IMChangeTeamNameActivity.this);
          RxBus.getDefault().post(new UpDataTeamInfoEvent(teamName));

        }

        @Override
        public void onFailed(int code) {
          // A failure code and an exception both show the same message, and the screen stays open
          // so the user can try again.
          toast.shortToast(R.string.tv_change_fail);
        }

        @Override
        public void onException(Throwable exception) {
          toast.shortToast(R.string.tv_change_fail);
        }
      });
  }

}
