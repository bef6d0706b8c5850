/*
 * Lets a doctor search other doctors and invite one into the current question's team. It also
 * marks doctors already in the team. init reads the team id, question id and patient details from
 * the intent, then queries the team's members. That query's callback starts a page-1 search, so
 * invited flags can be applied to results. onDocsLoaded drops the current user, marks team members
 * as invited, and either replaces or extends the adapter depending on pageNum. Confirming the
 * dialog sends the invite through the presenter. When showInviteDocs reports success, a custom
 * notification goes to the team and the members are queried again, which refreshes the list.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;
import com.solrolin.doctor.ui.appointmentservice.presenter.AppServiceListPresenter;
import com.solrolin.doctor.ui.appointmentservice.callback.DocListCallback;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter.InvitedDocAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.InviteDoc;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.InviteDoctorPresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.InviteDocView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.widget.ToastDialogV2;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 邀请医生
 */
@EActivity(R.layout.fdq_invite_doc_activity)
public class FDQInviteDoctorActivity extends BaseActivity implements DocListCallback, InviteDocView {
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    TextView titleView;
    @ViewById
    TextView rightButton;
    @ViewById
    LinearLayout searchLayout;
    @ViewById
    EditText searchEdit;
    @ViewById
    RelativeLayout noDataLayout;

    /**
     * Starts empty, so the first search is unfiltered until the user types.
     */
    private String keyword = "";
    private InvitedDocAdapter adapter;
    private AppServiceListPresenter doctorSearchPresenter;
    private InviteDoctorPresenter invitePresenter;

    private List<TeamMember> members;
    private ToastDialogV2 dialog;
    private String tid;
    private String questionId;
    private String patientId;
    private String patientName;

    @AfterViews
    void init() {
        // The team id identifies both the member query and the session that receives the invite
        // notification.
        tid = getIntent().getStringExtra("INVITE_DOC_TID");
        questionId = getIntent().getStringExtra("INVITE_DOC_QUESTIONID");
        patientId = getIntent().getStringExtra("intent_patient_id");
        patientName = getIntent().getStringExtra("INTENT_PATIENT_NAME");

        invitePresenter = new InviteDoctorPresenter(context, this);
        doctorSearchPresenter = new AppServiceListPresenter(context, this);

        titleView.setText(R.string.tv_invite_doctor);
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.setFocusable(true);
        searchEdit.setHint(R.string.tv_search_doc_nam);
        rightButton.setText(R.string.tv_finish);

        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // A new page is requested only while the last response reported more data. pageNum
                // then advances by one, so page 2 follows page 1.
                if (hasNext) {
                    pageNum++;
                    doctorSearchPresenter.searchServiceList(keyword,pageNum,pageRows);
                }
            }
        });
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes onDocsLoaded rebuild the adapter.
                pageNum = 1;
                doctorSearchPresenter.searchServiceList(keyword,pageNum,pageRows);
            }
        });
        // The first search is not started here directly. It waits for the member list so that
        // results can be marked as invited.
        queryTeamMembers(tid);
    }

    @Override
    public void showInviteDocs(List<InviteDoc> docs) {
        // Only the first doctor in the list is notified. Querying the members again reloads the
        // list with the current keyword from page 1, so the new member shows as invited.
        if (docs != null && docs.size() > 0) {
            sendInviteNotification(tid, SessionTypeEnum.Team, docs.get(0).getDocAccid());
            queryTeamMembers(tid);
        }
    }


    private void queryTeamMembers(String teamId) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> listdata, Throwable exception) {
                // The list is stored without checking code. If it is null, no doctor gets marked
                // as invited.
                members = listdata;
                // Resetting to page 1 means the reload replaces the adapter rather than appending.
                pageNum = 1;
                doctorSearchPresenter.searchServiceList(keyword,pageNum,pageRows);
            }
        });
    }

    @Click({R.id.iv_back, R.id.tv_right})
    void onCloseClicked() {
        appManager.finishActivity(this);
    }

    @Override
    public void onDocsLoaded(Integer totalNum, List<AppServiceDoc> docList, boolean hasNext) {
        refreshLayout.setRefreshing(false);
        // totalNum is unboxed here, so a null total would throw before the list is handled.
        if (totalNum>0){
            noDataLayout.setVisibility(View.GONE);
        }else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        if (docList == null) {
            docList = new ArrayList<>();
        }
        // Empty later pages are ignored. An empty first page still runs, so the adapter is
        // replaced and the old results are cleared.
        if (docList.size() > 0 || pageNum == 1) {
            //过滤掉自己
            for (AppServiceDoc doc : docList) {
                if (doc.getUserId().equals(mUser.userId)) {
                    docList.remove(doc);
                    break;
                }
            }
            if (members != null && members.size() > 0) {
                for (TeamMember member : members) {
                    for (AppServiceDoc doc : docList) {
                        // Matching is by IM account. For example, a team member whose account
                        // equals a doctor's accountId marks that doctor as invited, while doctors
                        // with an empty accountId are never marked.
                        if (!TextUtils.isEmpty(doc.getAccountId()) && member.getAccount().equals(doc.getAccountId())) {
                            doc.setInvited(true);
                        }
                    }
                }
            }
            if (pageNum == 1) { // 刷新或第一次加载页面
                this.hasNext = hasNext;
                // A fresh adapter on page 1 discards earlier pages, and each row's selection opens
                // the confirm dialog.
                adapter = new InvitedDocAdapter(context, docList, hasNext, new InvitedDocAdapter.OnDocSelectListener() {
                    @Override
                    public void onDocSelect(AppServiceDoc doc) {
                        showInviteDialog(doc);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else { // 加载更多
                this.hasNext = hasNext;
                // This relies on the adapter from an earlier page-1 load. A later page arriving
                // first would hit a null adapter.
                adapter.addToList(docList, hasNext);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @AfterTextChange(R.id.et_search)
    void onSearchTextChanged(Editable editable) {
        // Any loading dialog still open from a previous search is closed before each keystroke's
        // search starts.
        BaseSubscriber.closeCurrentLoadingDialog();
        keyword = editable.toString();
        pageNum = 1;
        doctorSearchPresenter.searchServiceList(keyword,pageNum,pageRows);
    }

    private void showInviteDialog(AppServiceDoc doc) {
        // The dialog is kept in a field so both button listeners can dismiss the instance they
        // belong to.
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(String.format(getString(R.string.tv_you_sure_invite_this_man), doc.getName()))
                .setMainBtnText(getString(R.string.tv_sure))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<InviteDoc> docList = new ArrayList<>();
                        // Only the selected doctor is sent. showInviteDocs later relies on the
                        // result's first entry being this doctor.
                        docList.add(new InviteDoc(doc.getName(), doc.getUserId(), doc.getAccount(),doc.getAccountId()));
                        invitePresenter.inviteDoctors(questionId, docList);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }).create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    private void sendInviteNotification(String sessionId, SessionTypeEnum sessionType, String accId) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(sessionType);
        CustomNotificationConfig config = new CustomNotificationConfig();
        // Push and unread counting are both turned off for this message.
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "6");
        JSONObject ext = new JSONObject();
        ext.put("accId", accId);
        ext.put("questionId", questionId);
        ext.put("patientId", patientId);
        ext.put("docName", mUser.realName);
        ext.put("patientName", patientName);
        // ext is stored as a JSON string inside the outer object, so receivers must parse the
        // content twice.
        jsonObject.put("ext", ext.toJSONString());
        notification.setContent(jsonObject.toString());
        // With this set to false, the notification is not limited to members who are online when
        // it is sent.
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
