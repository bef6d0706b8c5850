/*
 * Receives push events from the JPush SDK and, when the user taps a notification, turns its JSON
 * extras into an Activity launch. onNotifyMessageOpened hands the extras string to
 * openNotification. That method parses the string with Gson into Extra and its nested PushExtraV3,
 * picks a target screen by the type string, and fills a Bundle with ids from the id or params
 * fields. It then starts the Intent with new-task and clear-top flags. Missing or unusable data
 * falls back to the home screen, the message list or a short toast. Tag, alias and mobile number
 * results are forwarded to PushResultDispatcher, and the remaining callbacks only log.
 */
package com.solrolin.doctor.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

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
import com.rentaria.base.entityv1.Patient;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.ToastUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.uikit.NimUIKit;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    /**
     * Custom (non-notification) messages are logged and passed to processCustomMessage, whose body
     * is empty, so they cause no further action.
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e("PushMessageReceiver", "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival is only logged; navigation happens later, when the user opens the notification.
        Log.e("PushMessageReceiver", "[onNotifyMessageArrived] " + message);
    }

    /**
     * 点击通知后的动作
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] " + message);
        // Any exception thrown while routing, such as a Gson syntax error from malformed extras,
        // is caught and dropped, so a bad payload ends with no screen opened instead of
        // propagating out of the receiver.
        try {
            openNotification(context, message.notificationExtras);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 处理跳转
     */
    private void openNotification(Context context, String extras) {
        LogUtils.e(PushMessageReceiver.class.getSimpleName(), "openNotification: " + extras);
        // i holds the single Intent launched at the end of the method; branches that leave it null
        // open nothing, and branches that return early show a toast instead.
        Intent i = null;
        // One shared Bundle collects the extras for whichever branch runs; most branches attach it
        // themselves, while type_app attaches it after its inner switch.
        Bundle bundle = new Bundle();
        // TextUtils.isEmpty treats both null and "" as empty, so an absent extras string also
        // lands on the home screen.
        if (TextUtils.isEmpty(extras)) {
            //若为空直接跳转到首页
            i = new Intent(context, HomeActivityMvp_.class);
        } else {
            Gson gson = new Gson();
            // extras is expected to be a JSON object whose nested extra field maps to PushExtraV3;
            // its type, id, lineType, hospType and params strings drive the switch below.
            Extra extra = gson.fromJson(extras, Extra.class);
            PushExtraV3 pushExtra = extra.getExtra();
            if (pushExtra != null) {//若跳转信息存在，根据类型跳转
                // An empty type string sends the user to the home screen, the same as a missing
                // PushExtraV3.
                if (!TextUtils.isEmpty(pushExtra.getType())) {
                    switch (pushExtra.getType()) {
                        case "type_reservation_order":
                            // Without an order id the reservation service main screen opens; with
                            // one, the order detail screen opens with the id under INTENT_ORDERNO.
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, AppServiceMainActivity_.class);
                            } else {
                                if (pushExtra.getId() != null) {
                                    // When the app has no live activities (activityCount is 0),
                                    // the home screen is started first so that the order detail
                                    // started at the end of this method opens on top of it.
                                    if (SolrolinDoctorAppLike.getInstance().activityCount == 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, HomeActivityMvp_.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                    bundle.putSerializable("INTENT_ORDERNO", pushExtra.getId());
                                    i = new Intent(context, AppServieOrderDetailActivity_.class);
                                    i.putExtras(bundle);
                                }
                            }
                            break;
                        case "type_discuss":
                            i = new Intent(context, DiscussionListActivity_.class);
                            break;
                        case "type_question":
                            // Pattern shared by several types: an empty id opens a list or main
                            // screen, and a present id opens the detail screen with that id in the
                            // Bundle, here under questionId.
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, QuestionMainActivityMvpV2_.class);
                            } else {
                                bundle.putSerializable("questionId", pushExtra.getId());
                                Intent intent = new Intent(context, QuestionDetailActivityMvp_.class);
                                intent.putExtras(bundle);
                                i = intent;
                            }
                            break;
                        case "type_causebook":
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                bundle.putSerializable("caseId", pushExtra.getId());
                                // Also marks the case detail as opened from a list, using the
                                // CaseDetailActivityMvp.intentFromList key with true.
                                bundle.putSerializable(CaseDetailActivityMvp.intentFromList, true);
                                Intent intent = new Intent(context, CaseDetailActivityMvp_.class);
                                intent.putExtras(bundle);
                                i = intent;
                            }
                            break;
                        case "type_note":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_app":
                            // All three of lineType, id and hospType must be non-empty; if any is
                            // missing, the message list opens instead.
                            if (TextUtils.isEmpty(pushExtra.getLineType()) || TextUtils.isEmpty(pushExtra.getId()) || TextUtils.isEmpty(pushExtra.getHospType())) {
                                //如果条件不符合
                                i = new Intent(context, MsgListActivityMvp_.class);
                                break;
                            }
                            switch (pushExtra.getLineType()) {
                                // An online line type sets no Intent, so i stays null and the tap
                                // opens nothing.
                                case "type_online":// 线上门诊
                                    break;
                                case "type_offline": // 线下门诊
                                    // Both hospital-type branches put the id under patient_info
                                    // and open AppointmentDetailActivityV2_, so hospType does not
                                    // change the result.
                                    if (pushExtra.getHospType().equals("type_cddermyy")) {
                                        bundle.putSerializable("patient_info", pushExtra.getId());
                                        i = new Intent(context, AppointmentDetailActivityV2_.class);
                                    } else {
                                        bundle.putSerializable("patient_info", pushExtra.getId());
                                        i = new Intent(context, AppointmentDetailActivityV2_.class);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Only the offline branch creates i here; the null check keeps online
                            // and unknown line types from reaching putExtras on a null Intent.
                            if (i != null) {
                                //传递参数
                                i.putExtras(bundle);
                            }
                            break;
                        case "type_sport_ranking":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_circle":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_flow_up":
                            i = new Intent(context, FollowUpMainActivityMvp_.class);
                            break;
                        case "type_system":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_trade":
                            i = new Intent(context, AccountDetailActivityMvp_.class);
                            break;
                        case "type_heathy":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_medical":
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                        case "type_family_doctor":
                            //是否进入受邀列表
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, FamilyDoctorMainActivityMvp_.class);
                            } else if (TextUtils.isEmpty(pushExtra.getParams())) {
                                Intent intent = new Intent(context, FamilyDoctorInviteActivityMvp_.class);
                                bundle.putSerializable("FAMILY_DOCTOR_ID", pushExtra.getId());
                                intent.putExtras(bundle);
                                i = intent;
                            } else {
                                i = new Intent(context, FamilyDoctorMainActivityMvp_.class);
                            }
                            break;
                        case "type_patient":
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                Intent intent = new Intent(context, PatientInfoActivityV2_.class);
                                bundle.putSerializable("INTENT_USER_ID", pushExtra.getId());
                                intent.putExtras(bundle);
                                i = intent;
                            }
                            break;
                        case "type_xs":
                            // params holds a nested JSON string parsed into LearnPush; an empty
                            // params string or a null parse result falls back to the message list.
                            if (TextUtils.isEmpty(pushExtra.getParams())) {
                                i = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                LearnPush push = new Gson().fromJson(pushExtra.getParams(), LearnPush.class);
                                if (push != null) {
                                    Intent intent = new Intent(context, LearningDetailActivity_.class);
                                    // The article id comes from getArticleId, or from getArticeId
                                    // when that is empty, so a payload carrying either field is
                                    // accepted.
                                    bundle.putSerializable("intent_article_param", new LearningDetailIntentParam(TextUtils.isEmpty(push.getArticleId()) ? push.getArticeId() : push.getArticleId(), push.getArticeType(), push.getAuthorId(), push.getContextTypeId()));
                                    intent.putExtras(bundle);
                                    i = intent;
                                } else {
                                    i = new Intent(context, MsgListActivityMvp_.class);
                                }
                            }
                            break;
                        case "type_follow":
                            if (TextUtils.isEmpty(pushExtra.getParams())) {
                                i = new Intent(context, MsgListActivityMvp_.class);
                            } else {
                                LearnPush push = new Gson().fromJson(pushExtra.getParams(), LearnPush.class);
                                if (push != null) {
                                    Intent intent = new Intent(context, OtherLearningActivity_.class);
                                    bundle.putSerializable("is_attention", true);
                                    // The followed user's id is read from getArticeId of the
                                    // parsed params and passed as other_id, together with
                                    // is_attention true and follow_type 1.
                                    bundle.putSerializable("other_id", push.getArticeId());
                                    bundle.putSerializable("follow_type", 1);
                                    intent.putExtras(bundle);
                                    i = intent;
                                } else {
                                    i = new Intent(context, MsgListActivityMvp_.class);
                                }
                            }
                            break;
                        case "type_referral":
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                i = new Intent(context, ReferralServiceActivity_.class);
                            } else {
                                bundle.putSerializable("referral_id", pushExtra.getId());
                                Intent intent = new Intent(context, ReferralDetailActivity_.class);
                                intent.putExtras(bundle);
                                i = intent;
                            }
                            break;
                        case "type_treatment":
                            // There is no id check here: a Patient carrying only the pushed id as
                            // userId is passed under INTENT_PATIENT_INFO to the DAP list screen.
                            Patient patient = new Patient();
                            patient.setUserId(pushExtra.getId());
                            bundle.putSerializable("INTENT_PATIENT_INFO", patient);
                            i = new Intent(context, DAPListActivity_.class);
                            i.putExtras(bundle);
                            break;

                        case "type_fd_question_remain":
                            // Needs both id and params: the id is passed to NimUIKit.startChatting
                            // as the chat target, and params must yield a question id and
                            // submitter id for the IMIntentEntity.
                            if (!TextUtils.isEmpty(pushExtra.getId()) && !TextUtils.isEmpty(pushExtra.getParams())) {
                                FDQEntity fdqEntity = new Gson().fromJson(pushExtra.getParams(), FDQEntity.class);
                                if (fdqEntity != null && !TextUtils.isEmpty(fdqEntity.getQuestionId()) && !TextUtils.isEmpty(fdqEntity.getSubmitUserId())) {
                                    IMIntentEntity imIntentEntity = new IMIntentEntity("TEAM_TYPE_QUESTION", fdqEntity.getQuestionId(), fdqEntity.getSubmitUserId());
                                    // The chat is opened here directly, so i stays null and the
                                    // launch at the end of the method is skipped.
                                    NimUIKit.startChatting(context, pushExtra.getId(),imIntentEntity);
                                } else {
                                    // Missing detail data shows a short toast and returns without
                                    // launching anything.
                                    ToastUtils.getInstance(context).shortToast("暂无详情");
                                    return;
                                }
                            } else {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                return;
                            }
                            break;
                        case "type_fd_question_new":
                            if (TextUtils.isEmpty(pushExtra.getId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                return;
                            }
                            // Gson returns null for null or empty params, which falls into the
                            // toast branch below.
                            FDQEntity fdqEntity = new Gson().fromJson(pushExtra.getParams(), FDQEntity.class);
                            if (fdqEntity != null && !TextUtils.isEmpty(fdqEntity.getQuestionId()) && !TextUtils.isEmpty(fdqEntity.getSubmitUserId())) {
                                // The question id comes from params, not from pushExtra.getId().
                                bundle.putSerializable("questionId", fdqEntity.getQuestionId());
                                Intent intent = new Intent(context, FDQDetailActivity_.class);
                                intent.putExtras(bundle);
                                i = intent;
                            } else {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                return;
                            }
                            break;

                        case "type_help_buy_help_send":
                            // Only params decides here: without a help-buy-help-send order id the
                            // toast is shown; otherwise the order screen opens with ORDER_ID and
                            // PAGE_TYPE 104.
                            FDQEntity orderEntity = new Gson().fromJson(pushExtra.getParams(), FDQEntity.class);
                            if (orderEntity == null || TextUtils.isEmpty(orderEntity.getHelpBuyHelpSendOrderId())) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                return;
                            }
                            bundle.putSerializable("ORDER_ID", orderEntity.getHelpBuyHelpSendOrderId());
                            bundle.putSerializable("PAGE_TYPE", 104);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(context, FDQAdviceOrderActivity_.class);
                            i = intent;
                            break;

                        case "type_heart":
                            // Only a null parse result is rejected; the ECG id and flowNo are put
                            // into the Bundle as strings even when they are null.
                            ECGPushEntity ecgPushEntity = new Gson().fromJson(pushExtra.getParams(), ECGPushEntity.class);
                            if (ecgPushEntity == null) {
                                ToastUtils.getInstance(context).shortToast("暂无详情");
                                return;
                            }
                            bundle.putString("record_detail_id", ecgPushEntity.getId());
                            bundle.putString("intent_record_flowNo", ecgPushEntity.getFlowNo());
                            Intent ecgIntent = new Intent();
                            ecgIntent.putExtras(bundle);
                            ecgIntent.setClass(context, ECGRecordDetailActivity_.class);
                            i = ecgIntent;
                            break;
                        default:
                            // Any type string not matched above opens the message list.
                            i = new Intent(context, MsgListActivityMvp_.class);
                            break;
                    }
                } else {
                    i = new Intent(context, HomeActivityMvp_.class);
                }
            } else {
                i = new Intent(context, HomeActivityMvp_.class);
            }
        }
        if (i != null) {
            // setFlags replaces any flags set earlier on i. FLAG_ACTIVITY_NEW_TASK is required
            // because this context is not an Activity, and FLAG_ACTIVITY_CLEAR_TOP finishes
            // activities above an existing instance of the target in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);//启动跳转
        }

    }


    /**
     * The empty body means custom messages received by onMessage end here with no effect.
     */
    private void processCustomMessage(Context context, CustomMessage message) {
        //过滤掉
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击了通知栏按钮");
        // Reads the action extra string the SDK attaches for the tapped notification button; the
        // branches below only log which of my_extra1 to my_extra3 matched.
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d("PushMessageReceiver", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e("PushMessageReceiver", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Only logs the registration id; nothing in this class stores it.
        Log.e("PushMessageReceiver", "[onRegister] " + registrationId);

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e("PushMessageReceiver", "[onConnected] " + isConnected);

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e("PushMessageReceiver", "[onCommandResult] " + cmdMessage);

    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // Each operator-result callback hands the JPushMessage to the PushResultDispatcher
        // singleton first, then calls the superclass implementation.
        PushResultDispatcher.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultDispatcher.getInstance().onMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

}
