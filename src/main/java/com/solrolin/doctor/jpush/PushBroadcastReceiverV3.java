/*
 * Turns JPush broadcasts into in-app navigation. onReceive matches the broadcast action:
 * registration, custom-message and notification-received events are only logged, while an opened
 * notification's extras go to openNotification. openNotification parses the JSON under
 * JPushInterface.EXTRA_EXTRA with Gson into an Extra wrapper and switches on its PushExtraV3 type.
 * The type, together with id, params, lineType or hospType, picks a target activity and its
 * arguments. Missing fields mostly fall back to a list or main page, but some types show a short
 * toast or open a chat instead, and the intent chosen by the switch is started once at the end
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package com.solrolin.doctor.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrolin.doctor.application.SolrolinDoctorAppLike;
import com.solrolin.doctor.jpush.entity.ECGPushEntity;
import com.solrolin.doctor.jpush.entity.Extra;
import com.solrolin.doctor.jpush.entity.LearnPush;
import com.solrolin.doctor.jpush.entity.PushExtraV3;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceMainActivity_;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServieOrderDetailActivity_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp_;
import com.solrolin.doctor.ui.ecg.view.ECGRecordDetailActivity_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorInviteActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorMainActivityMvp_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceOrderActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDetailActivity_;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMainActivityMvp_;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.DiscussionListActivity_;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.view.activity.LearningDetailActivity_;
import com.solrolin.doctor.ui.learning.view.activitypersonal.OtherLearningActivity_;
import com.solrolin.doctor.ui.messagemvp.entity.FDQEntity;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgListActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.AccountDetailActivityMvp_;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvpV2_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralDetailActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ReferralServiceActivity_;
import com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.ToastUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.uikit.NimUIKit;

import cn.jpush.android.api.JPushInterface;

public class PushBroadcastReceiverV3 extends BroadcastReceiver {

    /**
     * Tag passed to every LogUtils call in this receiver.
     */
    private final String logTag = PushBroadcastReceiverV3.class.getSimpleName();
    /**
     * Filled on the first onReceive call of this instance and kept for later calls.
     */
    private NotificationManager notificationManager;

    /**
     * 打开通知栏处理
     */
    private void openNotification(Context context, Bundle bundle) {
        // JSON string holding the push's custom fields; when it is null or empty, parsing is
        // skipped and the home page opens.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        LogUtils.e(logTag, "openNotification: " + extra);
        // Arguments bundle filled by the cases that need parameters; it only reaches a page when a
        // case calls intent.putExtras(data).
        Bundle data = new Bundle();
        // Stays null when a case decides not to navigate, such as online appointments or the toast
        // cases, so the final null check then starts nothing.
        Intent intent = null;
        if (!TextUtils.isEmpty(extra)) {
            Gson gson = new Gson();
            // The push JSON wraps the real fields one level down, so the Extra object is unwrapped
            // to reach PushExtraV3; a null inner object opens the home page.
            PushExtraV3 pushExtraV3 = gson.fromJson(extra, Extra.class).getExtra();
            if (pushExtraV3 != null) {
                // An empty type string skips the switch and opens the home page.
                if (!TextUtils.isEmpty(pushExtraV3.getType())) {
                    switch (pushExtraV3.getType()) {
                        case "type_medical":
                            //TODO 诊疗管理
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_treatment":
                            //TODO 关注病人点进去患者待处理页面
                            intent = new Intent(context, DAPListActivity_.class);
                            break;
                        case "type_causebook":
                            //TODO 点击进入病例详情页面
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                intent = new Intent(context, MsgListActivityMvp_.class);
                                break;
                            }
                            // For example, id "123" is passed as caseId "123", and the
                            // intentFromList flag is set to true before CaseDetailActivityMvp_ is
                            // started.
                            data.putSerializable("caseId", pushExtraV3.getId());//病例id
                            data.putSerializable(CaseDetailActivityMvp.intentFromList, true);
                            intent = new Intent(context, CaseDetailActivityMvp_.class);
                            intent.putExtras(data);
                            break;
                        case "type_discuss":
                            //TODO 比较讨论
                            intent = new Intent(context, DiscussionListActivity_.class);
                            break;
                        case "type_circle":
                            //TODO 任务
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_heathy":
                            //TODO 健康教育
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_system":
                            //TODO 系统
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_referral":
                            // TODO 转诊
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                intent = new Intent(context, ReferralServiceActivity_.class);
                                break;
                            }
                            data.putSerializable("referral_id", pushExtraV3.getId());
                            intent = new Intent(context, ReferralDetailActivity_.class);
                            intent.putExtras(data);
                            break;
                        case "type_trade":
                            //TODO 交易信息
                            intent = new Intent(context, AccountDetailActivityMvp_.class);
                            break;
                        case "type_xs":
                            //TODO 学术，点击学术详情
                            if (TextUtils.isEmpty(pushExtraV3.getParams())) {
                                intent = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                LearnPush learnPush = new Gson().fromJson(pushExtraV3.getParams(), LearnPush.class);
                                if (learnPush != null) {
                                    intent = new Intent(context, LearningDetailActivity_.class);
                                    // The article id prefers articleId and falls back to articeId
                                    // when it is empty. For example, params {"articeId":"9"} with
                                    // no articleId passes "9" into LearningDetailIntentParam,
                                    // together with articeType, authorId and contextTypeId.
                                    data.putSerializable("intent_article_param", new LearningDetailIntentParam(TextUtils.isEmpty(learnPush.getArticleId()) ? learnPush.getArticeId() : learnPush.getArticleId(), learnPush.getArticeType(), learnPush.getAuthorId(), learnPush.getContextTypeId()));
                                    intent.putExtras(data);
                                } else {
                                    intent = new Intent(context, MsgListActivityMvp_.class);
                                }
                            }
                            break;
                        case "type_follow":
                            // TODO 跟随
                            if (TextUtils.isEmpty(pushExtraV3.getParams())) {
                                intent = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                LearnPush learnPush = new Gson().fromJson(pushExtraV3.getParams(), LearnPush.class);
                                if (learnPush != null) {
                                    // Opens another user's learning page in follow mode, using
                                    // articeId as other_id and a follow_type of 1.
                                    intent = new Intent(context, OtherLearningActivity_.class);
                                    data.putSerializable("is_attention", true);//判断是否是关注或取消关注
                                    data.putSerializable("other_id", learnPush.getArticeId());
                                    data.putSerializable("follow_type", 1);
                                    intent.putExtras(data);
                                } else {
                                    intent = new Intent(context, MsgListActivityMvp_.class);
                                }
                            }
                            break;
                        case "type_patient":
                            //TODO 点击进入病人详情页面
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                intent = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                intent = new Intent(context, PatientInfoActivityV2_.class);
                                data.putSerializable("INTENT_USER_ID", pushExtraV3.getId());
                                intent.putExtras(data);
                            }
                            break;
                        case "type_sport_ranking":
                            //TODO 运动圈运动排行
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_app":
                            //TODO 预约
                            if (TextUtils.isEmpty(pushExtraV3.getLineType()) || TextUtils.isEmpty(pushExtraV3.getId()) || TextUtils.isEmpty(pushExtraV3.getHospType())) {
                                intent = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                switch (pushExtraV3.getLineType()) {
                                    // For online appointments the intent stays null, so tapping
                                    // the notification opens no page; any lineType other than the
                                    // two listed does the same.
                                    case "type_online":
                                        // 线上预约不跳转
                                        break;
                                    case "type_offline":
                                        // hospType is known to be non-empty here because of the
                                        // check above. Either branch puts the id under
                                        // patient_info and opens AppointmentDetailActivityV2_.
                                        if (pushExtraV3.getHospType().equals("type_cddermyy")) {
                                            data.putSerializable("patient_info", pushExtraV3.getId());
                                            intent = new Intent(context, AppointmentDetailActivityV2_.class);
                                            intent.putExtras(data);
                                        } else {
                                            data.putSerializable("patient_info", pushExtraV3.getId());
                                            intent = new Intent(context, AppointmentDetailActivityV2_.class);
                                            intent.putExtras(data);
                                        }
                                        break;
                                }
                            }
                            break;

                        case "type_note":
                            //TODO 签署
                            intent = new Intent(context, MsgListActivityMvp_.class);

                            break;
                        case "type_family_doctor":
                            //TODO 家庭医生
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                intent = new Intent(context, FamilyDoctorMainActivityMvp_.class);
                            } else if (!TextUtils.isEmpty(pushExtraV3.getParams())) {
                                intent = new Intent(context, FamilyDoctorMainActivityMvp_.class);
                            } else {
                                intent = new Intent(context, FamilyDoctorInviteActivityMvp_.class);
                                data.putSerializable("FAMILY_DOCTOR_ID", pushExtraV3.getId());
                                intent.putExtras(data);
                            }
                            break;
                        case "type_flow_up":
                            //TODO 常规随访
                            intent = new Intent(context, FollowUpMainActivityMvp_.class);
                            break;
                        //诊间咨询提醒
                        case "type_question":
                            // An empty id opens the consultation list; otherwise the id goes under
                            // questionId to the question detail page.
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                intent = new Intent(context, QuestionMainActivityMvpV2_.class);

                            } else {
                                data.putSerializable("questionId", pushExtraV3.getId());
                                intent = new Intent(context, QuestionDetailActivityMvp_.class);
                                intent.putExtras(data);
                            }
                            break;
                        //家庭医生 咨询提醒
                        case "type_fd_question_remain":
                            // This case needs both the id and params; if either is missing, it
                            // shows a "no details" toast and starts no page.
                            if (TextUtils.isEmpty(pushExtraV3.getId()) || TextUtils.isEmpty(pushExtraV3.getParams())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }
                            FDQEntity fdqEntityRemain = new Gson().fromJson(pushExtraV3.getParams(), FDQEntity.class);
                            // The parsed params must supply questionId and submitUserId, because
                            // both go into the chat entity built below.
                            if (fdqEntityRemain == null || TextUtils.isEmpty(fdqEntityRemain.getQuestionId()) || TextUtils.isEmpty(fdqEntityRemain.getSubmitUserId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }

                            IMIntentEntity imIntentEntityRemain = new IMIntentEntity("TEAM_TYPE_QUESTION", fdqEntityRemain.getQuestionId(), fdqEntityRemain.getSubmitUserId());
                            // The push id is used as the chat target, and the entity is tagged
                            // TEAM_TYPE_QUESTION. The chat is started directly and intent stays
                            // null, so the final block launches nothing more.
                            NimUIKit.startChatting(context, pushExtraV3.getId(), imIntentEntityRemain);
                            break;
                        //家庭医生 咨询提醒
                        case "type_fd_question_new":
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }

                            // Unlike the remain case, params is not checked for emptiness first; a
                            // null parse result or missing questionId or submitUserId leads to the
                            // toast.
                            FDQEntity fdqEntityNew = new Gson().fromJson(pushExtraV3.getParams(), FDQEntity.class);
                            if (fdqEntityNew == null || TextUtils.isEmpty(fdqEntityNew.getQuestionId()) || TextUtils.isEmpty(fdqEntityNew.getSubmitUserId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }
                            // questionId is written into the received JPush bundle rather than
                            // data, so the detail page gets all original push extras plus
                            // questionId.
                            bundle.putSerializable("questionId", fdqEntityNew.getQuestionId());
                            intent = new Intent(context, FDQDetailActivity_.class);
                            intent.putExtras(bundle);
                            break;
                        //帮买帮送消息
                        case "type_help_buy_help_send":
                            // params must parse to an FDQEntity with a helpBuyHelpSendOrderId;
                            // otherwise the toast is shown and nothing opens.
                            FDQEntity fdqEntity = new Gson().fromJson(pushExtraV3.getParams(), FDQEntity.class);
                            if (fdqEntity == null || TextUtils.isEmpty(fdqEntity.getHelpBuyHelpSendOrderId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }
                            // As in the case above, ORDER_ID and PAGE_TYPE 104 are added to the
                            // received bundle, which then becomes the intent's extras.
                            bundle.putSerializable("ORDER_ID", fdqEntity.getHelpBuyHelpSendOrderId());
                            bundle.putSerializable("PAGE_TYPE", 104);
                            intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(context, FDQAdviceOrderActivity_.class);
                            break;
                        // 预约服务
                        case "type_reservation_order":
                            // An empty id opens the reservation service main page; otherwise the
                            // id is treated as an order number for the order detail page.
                            if (TextUtils.isEmpty(pushExtraV3.getId())) {
                                //TODO 预约服务
                                intent = new Intent(context, AppServiceMainActivity_.class);

                            } else if (pushExtraV3.getId() != null) {
                                String orderid = pushExtraV3.getId();
                                // When SolrolinDoctorAppLike's activityCount is 0, the home page
                                // is started first. The order detail intent is started afterwards
                                // at the end of the method, so it opens after the home page.
                                if (SolrolinDoctorAppLike.getInstance().activityCount == 0) {//为0时先启动首页
                                    Intent homeIntent = new Intent();
                                    homeIntent.setClass(context, HomeActivityMvp_.class);
                                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(homeIntent);

                                }
                                data.putSerializable("INTENT_ORDERNO", orderid);
                                intent = new Intent(context, AppServieOrderDetailActivity_.class);
                                intent.putExtras(data);
                            }
                            break;
                        case "type_heart"://#TODO HEART
                            // params is parsed into ECGPushEntity; a null result shows the toast
                            // and opens no page.
                            ECGPushEntity ecgPush = new Gson().fromJson(pushExtraV3.getParams(), ECGPushEntity.class);
                            if (ecgPush == null) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                break;
                            }
                            // A fresh bundle replaces data, and the record id and flowNo are
                            // passed as strings to the ECG record detail page.
                            data = new Bundle();
                            data.putString("record_detail_id", ecgPush.getId());
                            data.putString("intent_record_flowNo", ecgPush.getFlowNo());
                            intent = new Intent();
                            intent.putExtras(data);
                            intent.setClass(context, ECGRecordDetailActivity_.class);
                            break;
                        default:
                            // Any type not listed above falls back to the message list.
                            intent = new Intent(context, MsgListActivityMvp_.class);
                            break;
                    }
                } else {
                    intent = new Intent(context, HomeActivityMvp_.class);
                }
            } else {
                intent = new Intent(context, HomeActivityMvp_.class);
            }
        } else {
            intent = new Intent(context, HomeActivityMvp_.class);
        }
        if (intent != null) {
            // The receiver's context is not an Activity, so Android requires
            // FLAG_ACTIVITY_NEW_TASK here; without it, startActivity from this context throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The manager is fetched only once per instance and reused on later broadcasts to the same
        // receiver.
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Of the four actions handled, only ACTION_NOTIFICATION_OPENED leads to navigation; the
        // other three are only logged.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.e(logTag, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.e(logTag, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.e(logTag, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.e(logTag, "用户点击打开了通知");
            // Passes the broadcast's extras bundle, which holds EXTRA_EXTRA and, for some types,
            // is extended and forwarded to the target page.
            openNotification(context, bundle);
        }
    }
}
