/*
 * Runs a team chat screen that wraps a TeamMessageFragment and adds a header whose icons, patient
 * panel and statistics depend on the chat kind carried by the launch intent. onCreate reads that
 * intent entity, starts patient lookups and registers cache observers, and onResume fetches the
 * team. Each team update then flows through updateTeamInfo into initHeader, which may start
 * member-count, statistics or question-detail requests. Question detail can start a one-second
 * countdown Timer that shares expireTime with the views and disables input when it runs out.
 * Ending a question goes through a confirmation dialog that sends a custom team notification, and
 * onDestroy releases the observers, timer and RxBus subscription.
 */
package com.velnezo.doctor_im.uikit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import com.rentaria.api.ApiExecutor;
import com.rentaria.api.RetrofitFactory;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FDQquestiongInfo;
import com.rentaria.base.entityv1.IMDataInfo;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.question.api.QuestionApi;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.MenuItem;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.velnezo.R;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.uikit.CustomCircleProgressBar;
import com.velnezo.doctor_im.uikit.IMDocManager;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.MessageFragment;
import com.velnezo.doctor_im.uikit.fragment.TeamMessageFragment;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TeamMessageActivityV2 extends BaseMessageActivity implements View.OnClickListener {
    /**
     * Stays null until requestTeamInfo or a cache callback supplies a team, and the team observer
     * ignores every change while it is null.
     */
    private Team team; //更新群组信息
    private View invalidTeamTipView;//群组无效提示
    private TextView invalidTeamTipText; // 群已经无效提示
    private TeamMessageFragment fragment;
    //群组类型标识
    private String teamType;
    private TextView tv_title, tv_left, tv_right, tv_right_one;
    private ImageView iv_right, iv_right_one, iv_back;
    private LinearLayout ll_right_iv, ll_right_tv;
    /**
     * iv_zk expands to the full patient panel and iv_sq collapses it back to the one-line summary
     * in tv_p_name.
     */
    private ImageView iv_zk, iv_sq;
    /**
     * tv_time and tv_time_sq both receive the same countdown text, so the remaining time shows
     * whichever patient panel is visible.
     */
    private TextView tv_time_sq, tv_p_name, tv_time;//计时

    /**
     * These buttons open the case detail, body data and report list screens; all of them need pv2,
     * except the discussion branch of btn_blxq.
     */
    private Button btn_blbg, btn_stsj, btn_blxq;
    private TextView tv_p_name_info, tv_p_age_and_sex, tv_p_base_data;
    private ImageView ci_p_header_info;
    private ImageView ci_p_header;
    private RelativeLayout rl_p_info, rl_p_info_simple, rl_team_count;
    private LinearLayout ll_team_count;
    private TextView tv_app_num, tv_ques_num;
    private CustomCircleProgressBar ccp_app, ccp_ques;
    private ImageView iv_delete;
    /**
     * Logged-in doctor read from shared preferences; its userId goes into the end-question
     * notification and into the discussion join request.
     */
    private Doctor mUser;
    private String patientName;
    private String patientId;
    /**
     * Filled only by a successful getPatientInfo response, so the patient buttons and panel
     * toggles return early while it is null.
     */
    private Patient pv2;
    /**
     * Discussion record taken from the intent entity; when it is non-null, the discussion-specific
     * branches in onClick and changeMemberForIllness are used.
     */
    private DiscussListInfo di;
    /**
     * Cleared just before an RxBus finish event closes the screen, so a team update that arrives
     * while closing no longer triggers a join request.
     */
    private boolean isAddDiss = true;
    private IMIntentEntity imEntity;
    private String questionId;
    /**
     * Lets initHeader fetch question detail only once across repeated team updates; the error
     * handler sets it back to true so the next update retries.
     */
    private boolean isFirst = true;
    /**
     * Screen to return to on back press, read from the launch intent in onCreate; when null, back
     * behaves normally.
     */
    private Class<? extends Activity> backToClass;
    /**
     * finishDialog and endDialog are rebuilt on each show, while dialogV2 is built once and reused
     * until onDestroy sets it to null.
     */
    private ToastDialogV2 finishDialog, endDialog, dialogV2;
    /**
     * Remaining answer time in milliseconds from question detail; the timer task reads it and
     * lowers it by 1000 on every tick.
     */
    private long expireTime;
    /**
     * Created only when question detail reports enough remaining time; it is cancelled either by
     * the task itself or in onDestroy.
     */
    private Timer timer;

    /**
     * Accessors for state taken from the intent or from the patient request; patientName and pv2
     * stay null until getPatientInfo succeeds.
     */
    public String getPatientId() {
        return patientId;
    }

    public Patient getPv2() {
        return pv2;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getTeamType() {
        return teamType;
    }

    // 注册群信息更新监听
    TeamDataCache.TeamDataChangedObserver teamDataChangedObserver = new TeamDataCache.TeamDataChangedObserver() {
        // Teams are matched by id against the one shown here; the first match is passed to
        // updateTeamInfo and the loop stops.
        @Override
        public void onUpdateTeams(List<Team> teams) {
            if (team == null) {
                return;
            }

            for (Team t : teams) {
                if (t.getId().equals(team.getId())) {
                    updateTeamInfo(t);

                    break;
                }
            }
        }

        // The parameter has the same name as the field, so the shown team is reached through the
        // qualified outer reference; only a removal of this team updates the header.
        @Override
        public void onRemoveTeam(Team team) {
            if (team == null || TeamMessageActivityV2.this.team == null) {
                return;
            }

            if (team.getId().equals(TeamMessageActivityV2.this.team.getId())) {
                updateTeamInfo(team);
            }
        }
    };

    /**
     * Member removals are ignored, but any member update redraws the message list so names and
     * avatars follow the cache.
     */
    TeamDataCache.TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamDataCache.TeamMemberDataChangedObserver() {
        @Override
        public void onRemoveTeamMember(TeamMember member) {

        }

        // Uses the fragment field, which is set when fragment() builds the chat fragment.
        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            TeamMessageActivityV2.this.fragment.refreshMessageList();
        }
    };


    /**
     * Every friend or blacklist change only redraws the message list.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            TeamMessageActivityV2.this.fragment.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            TeamMessageActivityV2.this.fragment.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            TeamMessageActivityV2.this.fragment.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            TeamMessageActivityV2.this.fragment.refreshMessageList();
        }
    };

    /**
     * Loads the signed-in doctor and the intent entity; the entity must be present because start
     * only adds it when one is passed, and the getters below read straight from it.
     */
    private void findBQTLViews() {
        mUser = SPUtils.getUserInfo(this, Doctor.class);
        imEntity = (IMIntentEntity) getIntent().getSerializableExtra("IMTEAM_INTENT_INFO");

        di = imEntity.getDi();
        questionId = imEntity.getQuestionId();
        patientId = imEntity.getPatientId();
        teamType = imEntity.getTeamType();

        // When both a discussion record and a patient id exist, two patient requests run and
        // whichever response arrives last sets pv2.
        if (di != null) {
            getPatientInfo(di.getPatientId());
        }
        if (!TextUtils.isEmpty(patientId)) {
            getPatientInfo(patientId);
        }
    }

    /**
     * Maps the chat kind to a header layout only for teams the user belongs to; otherwise both
     * right containers are hidden and index stays -1, so the switch changes nothing. For example,
     * a question team the user is in gives index 3, which shows the finish text and the more-info
     * icon, checks the member count, and fetches question detail once.
     */
    private void initHeader(String teamType, Team team) {
        int index = -1;

        if (team.isMyTeam()) {
            if (IMIntentEntity.TEAM_TYPE_DISCUSS.equals(teamType)) {
                index = 0;
            } else if (IMIntentEntity.TEAM_TYPE_NORMAL.equals(teamType)) {
                index = 1;
            } else if (IMIntentEntity.TEAM_TYPE_APPSERVICE.equals(teamType)) {
                index = 2;
            } else if (IMIntentEntity.TEAM_TYPE_QUESTION.equals(teamType)) {
                index = 3;
            }
        } else {
            ll_right_iv.setVisibility(View.GONE);
            ll_right_tv.setVisibility(View.GONE);
        }
        // Each case only turns views on; views hidden by an earlier call stay hidden unless a case
        // makes them visible again.
        switch (index) {
            case 0://病情讨论
                ll_right_iv.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                iv_right.setImageResource(R.mipmap.ymq_icon_gdxx);
                break;
            case 1://普通群
                ll_right_iv.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                iv_right_one.setVisibility(View.VISIBLE);
                iv_right_one.setImageResource(R.mipmap.icon_huanzhe);
                iv_right.setImageResource(R.mipmap.ymq_icon_gdxx);
                rl_team_count.setVisibility(View.VISIBLE);
                // Only normal teams load the service and question statistics shown in
                // rl_team_count.
                getIMData();
                break;
            case 2://日常服务
                break;
            case 3://问答
                ll_right_iv.setVisibility(View.VISIBLE);
                ll_right_tv.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                tv_right.setText(R.string.tv_finish_question_to);
                iv_right.setImageResource(R.mipmap.ymq_icon_gdxx);

                // The member query answers asynchronously and can hide ll_right_iv again,
                // overriding the VISIBLE set just above.
                getTeamMembers(sessionId);
                if (!TextUtils.isEmpty(questionId) && isFirst) {
                    isFirst = false;
                    getQuestionInfo(questionId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 群人数不少于4人时显示右侧图标
     */
    private void getTeamMembers(String teamId) {
        // The result code and throwable are ignored, and only the list size matters: 4 or more
        // members show the icon row, while 3 members or a null list hide it.
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> members, Throwable throwable) {
                LogUtils.e("TeamMessageActivityV2", "onResult: " + (members != null ? members.size() : 0));
                if (members != null && members.size() >= 4) {
                    ll_right_iv.setVisibility(View.VISIBLE);
                } else {
                    ll_right_iv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取数据统计
     */
    private void getIMData() {
        // Asks the reservation service for the finished and total counts of this team, keyed by
        // sessionId as tid.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("tid", sessionId);
        ApiExecutor instance = ApiExecutor.getInstance();
        // Any loading dialog still open is closed first, and the static needToast flag is cleared
        // so this background request shows no toast.
        BaseSubscriber.closeCurrentLoadingDialog();
        BaseSubscriber.needToast = false;
        instance.toSubscribe(instance.getRetrofit("reservation").create(QuestionApi.class).getServiceDataCount(ParamUtils.convertParam(paramsMap)),
                new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2 baseObjEntityV2 = (BaseObjEntityV2) o;
                        if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                            rl_team_count.setVisibility(View.VISIBLE);
                            IMDataInfo imDataInfo = (IMDataInfo) baseObjEntityV2.getMessage();
                            // Shows each pair as finished over total, for example 3/10 for three
                            // finished services out of ten.
                            tv_app_num.setText(imDataInfo.getFinishServiceNum() + "/" + imDataInfo.getTotalServiceNum());
                            tv_ques_num.setText(imDataInfo.getFinishQuestionNum() + "/" + imDataInfo.getTotalQuestionNum());
                            // The totals become the ring maximums and the finished counts become
                            // the progress.
                            ccp_app.setMaxProgress(imDataInfo.getTotalServiceNum());
                            ccp_ques.setMaxProgress(imDataInfo.getTotalQuestionNum());
                            ccp_app.setProgress(imDataInfo.getFinishServiceNum());
                            ccp_ques.setProgress(imDataInfo.getFinishQuestionNum());
                        } else {
                            rl_team_count.setVisibility(View.GONE);
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object code) {
                        // On failure the statistics panel is simply hidden.
                        rl_team_count.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * 问题详情
     */
    private void getQuestionInfo(String questionId) {
        // No question id means no request, so the header keeps whatever state it already has.
        if (TextUtils.isEmpty(questionId)) {
            return;
        }
        Map<String, Object> entriyMap = new HashMap<>();
        entriyMap.put("questionId", questionId);
        ApiExecutor instance = ApiExecutor.getInstance();
        BaseSubscriber.closeCurrentLoadingDialog();
        instance.toSubscribe(instance.getRetrofit("question")
                        .create(QuestionApi.class).getQuestionDetail(ParamUtils.convertParam(entriyMap)),
                new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2 baseObjEntityV2 = (BaseObjEntityV2) o;
                        if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                            // The status number alone decides the input panel, the countdown
                            // labels and the finish button; only the first branch can leave input
                            // enabled.
                            switch (((FDQquestiongInfo) baseObjEntityV2.getMessage()).getStatus()) {
                                case 5:
                                    fragment.inputPanel.setInputShow(true);
                                    tv_right.setVisibility(View.VISIBLE);
                                    expireTime = ((FDQquestiongInfo) baseObjEntityV2.getMessage()).getExpireTime();
                                    // At least one second must remain before a countdown starts;
                                    // for example, an expireTime of 500 hides both time labels and
                                    // starts no timer.
                                    if (expireTime >= 1 * 1000) {
                                        timer = new Timer();
                                        tv_time.setVisibility(View.VISIBLE);
                                        tv_time_sq.setVisibility(View.VISIBLE);
                                        // The first tick runs immediately on the Timer thread,
                                        // then one runs every 1000 ms.
                                        timer.schedule(task, 0, 1000);
                                    } else {
                                        tv_time.setVisibility(View.GONE);
                                        tv_time_sq.setVisibility(View.GONE);
                                    }
                                    break;
                                // These statuses also open the single-button dialog whose confirm
                                // button closes the screen.
                                case 7:
                                case 8:
                                case 9:
                                    fragment.inputPanel.setInputShow(false);
                                    tv_time.setVisibility(View.GONE);
                                    tv_time_sq.setVisibility(View.GONE);
                                    tv_right.setVisibility(View.GONE);
                                    questionFinished();
                                    break;
                                // These statuses and the default branch give the same result:
                                // input disabled and timer labels and finish button hidden.
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 6:
                                case 10:
                                    tv_time.setVisibility(View.GONE);
                                    tv_time_sq.setVisibility(View.GONE);
                                    tv_right.setVisibility(View.GONE);
                                    fragment.inputPanel.setInputShow(false);
                                    break;
                                default:
                                    fragment.inputPanel.setInputShow(false);
                                    tv_time.setVisibility(View.GONE);
                                    tv_time_sq.setVisibility(View.GONE);
                                    tv_right.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object code) {
                        // Allows initHeader to fetch the question again on the next team update.
                        isFirst = true;
                    }
                }));
    }

    /**
     * Runs on the Timer background thread. Each tick formats the remaining milliseconds as
     * HH:mm:ss in GMT, so the value reads as a duration and not a local clock time; for example,
     * 3725000 ms shows 01:02:05.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Starting from 3000, the ticks show 00:00:03 and 00:00:02, then the value 1000 fails
            // this test and the else branch ends the countdown.
            if (expireTime > 1000) {
                // A new formatter is built on every tick.
                final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                final String hms = format.format(expireTime);
                // Views may only be changed on the main thread, so the text is posted there; hms
                // is a final copy, which the decrement below cannot change.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setText(hms);
                        tv_time_sq.setText(hms);
                    }
                });
                // Lowered after formatting, so each tick displays the value it started with.
                expireTime -= 1000;
            } else {
                // Cancelling and clearing the field stops later ticks and lets onDestroy skip an
                // already stopped timer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setVisibility(View.GONE);
                        tv_time_sq.setVisibility(View.GONE);
                        tv_right.setVisibility(View.GONE);
                        fragment.inputPanel.setInputShow(false);
                    }
                });
            }
        }
    };

    @Override
    protected MessageFragment fragment() {
        // Reuses the launch extras as fragment arguments, so the account, customization and anchor
        // extras reach the fragment along with the Team session type.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        //定制
        fragment = new TeamMessageFragment();
        // Kept in the field because the observers, the question status handler and the timer task
        // all call into this fragment.
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container_v2);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.team_message_activity_v2;
    }

    /**
     * Left empty because the header views are bound in findViews from this activity's own layout.
     */
    @Override
    protected void initToolBar() {

    }


    /**
     * Binds every header view and routes clicks to onClick; it must run before findBQTLViews,
     * because the patient responses write into these views.
     */
    protected void findViews() {
        invalidTeamTipView = findView(R.id.invalid_team_tip);
        invalidTeamTipText = (TextView) findView(R.id.invalid_team_text);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right_one = (TextView) findViewById(R.id.tv_right_one);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right_one = (ImageView) findViewById(R.id.iv_right_one);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_right_iv = (LinearLayout) findViewById(R.id.ll_right_iv);
        ll_right_tv = (LinearLayout) findViewById(R.id.ll_right_tv);
        tv_p_name = (TextView) findViewById(R.id.tv_p_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_p_name_info = (TextView) findViewById(R.id.tv_p_name_info);
        tv_p_age_and_sex = (TextView) findViewById(R.id.tv_p_age_and_sex);
        tv_p_base_data = (TextView) findViewById(R.id.tv_p_base_data);
        tv_time_sq = (TextView) findViewById(R.id.tv_time_sq);
        iv_zk = (ImageView) findViewById(R.id.iv_zk);
        iv_sq = (ImageView) findViewById(R.id.iv_sq);
        btn_blbg = (Button) findViewById(R.id.btn_blbg);
        btn_stsj = (Button) findViewById(R.id.btn_stsj);
        btn_blxq = (Button) findViewById(R.id.btn_blxq);
        ci_p_header = (ImageView) findViewById(R.id.ci_p_header);
        ci_p_header_info = (ImageView) findViewById(R.id.ci_p_header_info);
        rl_p_info = (RelativeLayout) findViewById(R.id.rl_p_info);
        rl_p_info_simple = (RelativeLayout) findViewById(R.id.rl_p_info_simple);
        ll_team_count = (LinearLayout) findViewById(R.id.ll_team_count);
        tv_app_num = (TextView) findViewById(R.id.tv_app_num);
        tv_ques_num = (TextView) findViewById(R.id.tv_ques_num);
        ccp_app = (CustomCircleProgressBar) findViewById(R.id.ccp_app);
        ccp_ques = (CustomCircleProgressBar) findViewById(R.id.ccp_ques);
        rl_team_count = (RelativeLayout) findViewById(R.id.rl_team_count);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_sq.setOnClickListener(this);
        iv_zk.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_right_one.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        btn_blbg.setOnClickListener(this);
        btn_stsj.setOnClickListener(this);
        btn_blxq.setOnClickListener(this);

        iv_delete.setOnClickListener(this);
    }

    /**
     * 问题结束
     */
    private void questionFinished() {
        // A new single-button dialog replaces finishDialog on each call, and its confirm button
        // dismisses it and closes the screen.
        finishDialog = new ToastDialogV2.Builder()
                .setContext(TeamMessageActivityV2.this)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                .setMessage(getString(R.string.tv_this_question_have_finish))
                .setMainBtnText(getString(R.string.tv_sure))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finishDialog.isShowing()) {
                            finishDialog.dismiss();
                            finish();
                        }
                    }
                }).create();
        if (!finishDialog.isShowing()) {
            finishDialog.show();
        }
    }


    /**
     * Opens the screen as a normal team by wrapping that type in a fresh intent entity.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, Class<? extends Activity> backClass, IMMessage anchor) {
        IMIntentEntity imIntentEntity = new IMIntentEntity(IMIntentEntity.TEAM_TYPE_NORMAL);
        start(context, contactId, customization, backClass, anchor, imIntentEntity);
    }

    /**
     * The contact id is passed as the account extra, and an entity also sets ACTION_TYPE to its
     * team type.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, Class<? extends Activity> backClass, IMMessage anchor, IMIntentEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("backToClass", backClass);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        if (entity != null) {
            intent.putExtra("IMTEAM_INTENT_INFO", entity);
            intent.putExtra("ACTION_TYPE", entity.getTeamType());
        }
        intent.setClass(context, TeamMessageActivityV2.class);
        // SINGLE_TOP reuses this screen when it is already on top; NEW_TASK is added because
        // Android requires it when starting an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);


    }

    /**
     * The default handling runs first; when a return screen was given, it is then brought forward
     * with CLEAR_TOP and SINGLE_TOP, which removes the screens above an existing instance of it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(TeamMessageActivityV2.this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Time of the last accepted tap on the finish button, used for a one-second debounce.
     */
    private long delTime = 0;

    /**
     * One empty bundle per click is filled by whichever branch matches the clicked view id; each
     * target screen is opened through an implicit action string.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.btn_blxq) {//病历详情
            // Discussion teams open the diagnostic history from the discussion record, and
            // question teams open the patient case list preset to one menu entry.
            if (teamType.equals(IMIntentEntity.TEAM_TYPE_DISCUSS)) {
                if (di != null) {
                    bundle.putSerializable("intent_doctor_id", di.getOwnerId());
                    bundle.putSerializable("intent_patient_id", di.getPatientId());
                    bundle.putSerializable("INTENT_GROUP_NAME", di.getGroupName());
                    Intent intent = new Intent(".ui.illnessdiscuss.patientdiagnostichistoryactivity");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (teamType.equals(IMIntentEntity.TEAM_TYPE_QUESTION)) {
                if (pv2 == null) {
                    return;
                }
                bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
                bundle.putSerializable("INTENT_CHECKED_MENUITEM", new MenuItem<>("主诉\\疾病特征\\病史", "type_tell"));
                bundle.putSerializable("INTENT_IS_ALL", true);
                bundle.putSerializable("patient_info", pv2);
                Intent intent = new Intent("ui.patientv2.view.activity.patientcaselistactivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.btn_stsj) {//身体数据
            if (pv2 == null) {
                return;
            }
            bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
            bundle.putSerializable("INTENT_USER_NAME", pv2.getName());
            // The relative page path is turned into a full address by ApiConstants before it is
            // handed to the health data screen.
            bundle.putString("web_url", ApiConstants.getRequestUrl("medcare/view/client/healthEnter/showData.html"));
            Intent intent = new Intent(".ui.healthdata.view.activity.healthdatainfoactivity");
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (v.getId() == R.id.btn_blbg) {//病历报告单
            if (pv2 == null) {
                return;
            }
            bundle.putSerializable("INTENT_USER_ID", pv2.getUserId());
            bundle.putSerializable("INTENT_CASE_STATUS", 3);
            Intent intent = new Intent(".ui.casemanagementmvp.view.activity.caselistactivitymvp");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_zk) {//展开
            if (pv2 == null) {
                return;
            }
            rl_p_info_simple.setVisibility(View.GONE);
            rl_p_info.setVisibility(View.VISIBLE);
            tv_p_name.setText(pv2.getName());
        } else if (v.getId() == R.id.iv_sq) {//收起
            if (pv2 == null) {
                return;
            }
            rl_p_info_simple.setVisibility(View.VISIBLE);
            rl_p_info.setVisibility(View.GONE);
            tv_p_name.setText(pv2.getName() + "\t" + pv2.getSex() + "\t" + pv2.getAge());
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_right) {
            bundle.putSerializable("intent_team_id", team.getId());
            Intent intent = null;
            switch (teamType) {
                case IMIntentEntity.TEAM_TYPE_NORMAL: //普通群
                    intent = new Intent("ui.doctor_im.view.activity.imteaminfoactivitymvp");
                    break;
                case IMIntentEntity.TEAM_TYPE_DISCUSS: //病情讨论
                    if (di != null) {
                        if (pv2 != null) {
                            bundle.putSerializable("intent_pat_name", pv2.getName());
                        }
                        bundle.putSerializable("intent_team_business_id", di.getGroupId());
                        bundle.putSerializable("intent_team_public", di.getOpenType() == 1);
                        bundle.putSerializable("intent_team_msg_top", di.getIsTop() == 1 ? true : false);
                        bundle.putSerializable("intent_team_type", 2);
                        intent = new Intent(".ui.doctor_im.imteaminfoactivity");
                    } else {
                        intent = new Intent("ui.doctor_im.view.activity.imteaminfoactivitymvp");
                    }
                    break;
                case IMIntentEntity.TEAM_TYPE_QUESTION: //问答
                    intent = new Intent("ui.familydoctorquestion.view.activity.fdqteaminfoactivity");
                    break;
            }
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_right_one) {
            bundle.putSerializable("intent_team_id", team.getId());
            bundle.putSerializable("PATIENT_TYPE", "SHARE_PATIENT");
            Intent intent = new Intent("ui.patientv2.view.activity.acspatientlistactivity");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_right) {//结束问答
            if ((System.currentTimeMillis() - delTime) > 1000) {
                delTime = System.currentTimeMillis();
                showDialogV2(true);
            }
        } else if (v.getId() == R.id.iv_delete) {
            rl_team_count.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a new endDialog each time; the title and button constants and the message text depend
     * on isFinish. The confirm button sends the end notification only when isFinish is true, and
     * both buttons dismiss the dialog.
     */
    private void showDialogV2(final boolean isFinish) {
        endDialog = new ToastDialogV2.Builder()
                .setContext(Utils.context)
                .setContainsTitle(isFinish ? 275 : 277)
                .setBtnStatus(isFinish ? 274 : 273)
                .setTitle(getString(R.string.tv_is_finish_question))
                .setMessage_sp(Html.fromHtml(getString(isFinish ? R.string.tv_finish_question : R.string.patient_need_continue)))
                .setMainBtnText(getString(R.string.tv_sure))
                .setSecondaryBtnText(getString(R.string.tv_cancle))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (endDialog.isShowing()) {
                            endDialog.dismiss();
                        }
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinish) {
                            sendSysMsg(sessionId, SessionTypeEnum.Team);
                        }
                        if (endDialog.isShowing()) {
                            endDialog.dismiss();
                        }
                    }
                }).create();
        if (!endDialog.isShowing()) {
            endDialog.show();
        }
    }


    /**
     * Sends a custom notification to the team session with push and unread counting turned off and
     * without limiting it to online members. Its content is JSON with id set to the string 5 and
     * ext holding the current account and doctor id.
     */
    private void sendSysMsg(String tid, SessionTypeEnum sessionTypeEnum) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(tid);
        notification.setSessionType(sessionTypeEnum);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false; // 不推送
        config.enableUnreadCount = false;
        notification.setConfig(config);
        JSONObject builder = new JSONObject();
        builder.put("id", "5");
        JSONObject ext = new JSONObject();
        ext.put("accId", NimUIKit.getAccount());
        ext.put("docId", mUser == null ? "" : mUser.userId);
        // ext is stored as JSON text inside the outer JSON, so receivers must parse it a second
        // time; docId is an empty string when no doctor was loaded.
        builder.put("ext", ext.toJSONString());
        notification.setContent(builder.toString());
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    /**
     * backToClass is read first, views are bound before the patient requests that write to them,
     * and the observers and RxBus listener are registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        Utils.init(this);
        findViews();
        findBQTLViews();

        registerTeamUpdateObserver(true);
        initRxBus();
    }

    /**
     * Undoes what onCreate set up: observers are unregistered with the same method, the countdown
     * is cancelled so no tick touches destroyed views, and the finish-event subscription is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerTeamUpdateObserver(false);
        dialogV2 = null;
        MessageFragment.clearFromTag();

        if (timer != null) {
            timer.cancel();
        }
        AppManager.getAppManager().finishActivity(this);

        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    /**
     * Runs each time the screen becomes visible and also when called directly from getPatientInfo;
     * each run re-adds the activity to AppManager and requests team info again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().addActivity(this);

        Utils.init(this);
        requestTeamInfo();
    }

    /**
     * Pairs with the addActivity call in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AppManager.getAppManager().removeActivity(this);
    }

    // 更新群信息及群无效提示
    private void updateTeamInfo(Team t) {
        // Null teams are ignored so the last known team stays shown.
        if (t == null) {
            return;
        }

        team = t;
        initHeader(teamType, team);
        // A discussion the user has not joined triggers a join request, but only once the patient
        // is known and no finish event has arrived; every later team update repeats the check.
        if (teamType.equals(IMIntentEntity.TEAM_TYPE_DISCUSS) && !team.isMyTeam() && pv2 != null && isAddDiss) {
            changeMemberForIllness();
        }
        fragment.setTeam(team);
        tv_title.setText(team == null ? "群聊" : team.getName());


        // Normal teams and other team types get different invalid-team texts, and the tip shows
        // only when the user is not a member.
        invalidTeamTipText.setText(team.getType() == TeamTypeEnum.Normal ? R.string.normal_team_invalid_tip : R.string.team_invalid_tip);
        invalidTeamTipView.setVisibility(team.isMyTeam() ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the SDK's blocking local query first and puts any hit into TeamDataCache. If nothing is
     * found locally it fetches from the cache asynchronously, and a failed or empty fetch shows a
     * toast and closes the screen.
     */
    private void requestTeamInfo() {
        // 请求群基本信息
        Team t = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
        if (t != null) {
            TeamDataCache.getInstance().addOrUpdateTeam(t);
        }
        if (t != null) {
            updateTeamInfo(t);
        } else {
            TeamDataCache.getInstance().fetchTeamById(sessionId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        updateTeamInfo(result);
                    } else {
                        Toast.makeText(TeamMessageActivityV2.this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * One method both adds and removes the two team observers, so the same flag decides both; the
     * friend cache takes the flag directly.
     */
    private void registerTeamUpdateObserver(boolean register) {
        if (register) {
            TeamDataCache.getInstance().registerTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        } else {
            TeamDataCache.getInstance().unregisterTeamDataChangedObserver(teamDataChangedObserver);
            TeamDataCache.getInstance().unregisterTeamMemberDataChangedObserver(teamMemberDataChangedObserver);
        }
        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
    }


    /**
     * 获取患者信息
     *
     * @param userId 用户id
     */
    public void getPatientInfo(String userId) {
        // Does nothing until Utils.init has set a context, which onCreate and onResume do.
        if (Utils.context == null) {
            return;
        }
        Map<String, Object> entriyMap = new HashMap<>();
        entriyMap.put("userId", userId);
        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        ApiExecutor.getInstance().toSubscribe(RetrofitFactory.createRetrofit("info")
                        .create(IMDocManager.class).getPatiengInfo(ParamUtils.convertParam(entriyMap)),
                new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        BaseObjEntityV2 baseObjEntityV2 = (BaseObjEntityV2) o;
                        if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                            // A successful response fills both patient panels, starts in the
                            // collapsed summary, and then re-runs onResume so updateTeamInfo sees
                            // the new pv2.
                            pv2 = (Patient) baseObjEntityV2.getMessage();
                            if (pv2 != null) {
                                patientName = pv2.getName();
                                ImageManager.loadUrlImageUser(TeamMessageActivityV2.this, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()), ci_p_header_info, pv2.getSex());
                                ImageManager.loadUrlImageUser(TeamMessageActivityV2.this, ApiConstants.getStaticResourceUrl(pv2.getHeadImg()), ci_p_header, pv2.getSex());
                                tv_p_name_info.setText(pv2.getName());
                                tv_p_age_and_sex.setText(pv2.getSex() + "\t" + pv2.getAge());
                                // Illness text on the first line, then height, weight and
                                // waistline filled into the format string.
                                tv_p_base_data.setText(pv2.getIllness() + "\n" + String.format(getString(R.string.p_base_data_format), pv2.getHeight(), pv2.getWeight(), pv2.getWaistline()));
                                tv_p_name.setText(pv2.getName() + "\t" + pv2.getSex() + "\t" + pv2.getAge());
                                rl_p_info_simple.setVisibility(View.VISIBLE);
                                rl_p_info.setVisibility(View.GONE);

                                onResume();
                            }

                        }
                    }

                }));
    }

    /**
     * Asks the circle service to add the current user to the discussion group owned by the
     * discussion owner. The single member id and account are sent as JSON arrays built by Gson,
     * along with an invite text naming the group.
     */
    public void changeMemberForIllness() {
        if (di == null) {
            return;
        }

        Gson gson = new Gson();

        List<String> memberIdArray = new ArrayList<>(1);
        List<String> memberAccidArray = new ArrayList<>(1);
        // mUser must be non-null here, because its userId is read without a check.
        memberIdArray.add(mUser.userId);
        memberAccidArray.add(NimUIKit.getAccount());

        Map<String, Object> entityMap = new HashMap<>();
        entityMap.put("id", di.getGroupId());
        entityMap.put("userId", di.getOwnerId());
        entityMap.put("userAccid", di.getOwner());
        entityMap.put("memberIdArray", gson.toJson(memberIdArray));
        entityMap.put("memberAccidArray", gson.toJson(memberAccidArray));
        entityMap.put("msg", String.format(getString(R.string.illness_team_add_yourself), di.getGroupName()));

        BaseSubscriber.needToast = false;
        BaseSubscriber.closeCurrentLoadingDialog();
        Observable call = RetrofitFactory.createRetrofit("circle")
                .create(IMDocManager.class)
                .changeMemberForIllness(ParamUtils.convertParam(entityMap));
        ApiExecutor.getInstance().toSubscribe(call, new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 response = (BaseEntityV2) o;

                if (response != null && response.getCode() != ServerCode.NORMAL.code) {
                }
            }

        }));
    }

    /**
     * 发送礼物成功提示
     */
    public void sendTipMessage(String from, String to, int value, int gift) {
        // The gift text receives the giver, the receiver, the count and the count times the gift
        // value; for example, value 3 and gift 10 give a total of 30.
        String tip = String.format(getString(R.string.tv_some_one_send_gift_to_you), from, to, value, value * gift);
        IMMessage msg = MessageBuilder.createTipMessage(sessionId, SessionTypeEnum.Team);
        msg.setContent(tip);
        msg.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        config.enablePush = false;
        msg.setConfig(config);

        // The tip is saved only in local history, marked successful and without unread count or
        // push, with a timestamp ten seconds before now.
        long time = System.currentTimeMillis();
        time -= 10000;
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(msg, true, time);
    }

    protected Subscription mSubscription;

    /**
     * 监听关闭页面事件
     */
    private void initRxBus() {
        // Any ActivityFinishEvent that reports isTeam closes this screen; isAddDiss is cleared
        // first so no join request starts while it closes.
        mSubscription = RxBus.getDefault().toObservable(ActivityFinishEvent.class)
                .subscribe(new Action1<ActivityFinishEvent>() {
                    @Override
                    public void call(ActivityFinishEvent event) {
                        if (event != null && event.isTeam()) {
                            isAddDiss = false;
                            TeamMessageActivityV2.this.finish();
                        }
                    }
                });
    }

    /**
     * 成功打赏
     *
     * @param msg        text naming the giver
     * @param num        赠送数量
     * @param giftType   type of the gift
     */
    public void addGiftAnimal(String msg, int num, int giftType) {
        // Posts on the same RxBus this activity listens to, so the posted event closes this screen
        // only if it reports isTeam.
        RxBus.getDefault().post(new ActivityFinishEvent(ActivityFinishEvent.SHOW_GIFT_ANIMAL, msg, num, giftType));
    }

    /**
     * 显示确认dialog
     */
    public void showDialog(final boolean isFinish) {
        // Unlike showDialogV2, the dialog is built only once, so the isFinish value of the first
        // call decides the title, buttons and confirm action for every later call until onDestroy
        // clears it. For example, showDialog(false) followed by showDialog(true) shows the
        // continue variant again, and its confirm button sends nothing.
        if (dialogV2 != null && dialogV2.isShowing()) {
            dialogV2.dismiss();
        }

        // A dialog that is already showing was dismissed just above, so the check below shows it
        // again.
        if (dialogV2 == null) {
            dialogV2 = new ToastDialogV2.Builder()
                    .setContext(Utils.context)
                    .setContainsTitle(isFinish ? 275 : 277)
                    .setBtnStatus(isFinish ? 274 : 273)
                    .setTitle(getString(R.string.tv_is_finish_question))
                    .setMessage_sp(Html.fromHtml(getString(isFinish ? R.string.tv_finish_question : R.string.patient_need_continue)))
                    .setMainBtnText(getString(R.string.tv_sure))
                    .setSecondaryBtnText(getString(R.string.tv_cancle))
                    .setSecondaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogV2.isShowing()) {
                                dialogV2.dismiss();
                            }
                        }
                    })
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isFinish) {
                                sendSysMsg(sessionId, SessionTypeEnum.Team);
                            }
                            if (dialogV2.isShowing()) {
                                dialogV2.dismiss();
                            }
                        }
                    }).create();
        }
        if (!dialogV2.isShowing()) {
            dialogV2.show();
        }
    }
}
