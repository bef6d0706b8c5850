/*
 * Shows a list of message entries, each with its text stripped of HTML tags and a relative time,
 * and treats the last row as a footer. Each entry's push extras decide whether a "next" view is
 * shown. Tapping that view switches on the extras' type string. Some types open a screen through
 * uiControler or AppRouter with a Bundle that carries the extras' id. Others first parse the
 * extras' JSON params with Gson into LearnPush, FDQEntity or ECGPushEntity. Types with no target
 * show a toast instead.
 */
package com.solrolin.doctor.ui.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.jpush.entity.ECGPushEntity;
import com.solrolin.doctor.jpush.entity.LearnPush;
import com.solrolin.doctor.jpush.entity.PushExtraV3;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.messagemvp.entity.FDQEntity;
import com.solrolin.doctor.ui.messagemvp.entity.MsgDetailData;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.List;

import utils.HTMLUtils;

public class MessageDetailAdapter extends BaseRecyclerViewAdapter<MsgDetailData> {

    /**
     * The footer flag goes to the base adapter; list, context and uiControler used below are
     * inherited from BaseRecyclerViewAdapter.
     */
    public MessageDetailAdapter(Context activity, List<MsgDetailData> list, boolean footer) {
        super(activity, list, footer);

    }

    @Override
    public int getItemViewType(int position) {
        // Whatever getItemCount returns, its final position is treated as the footer; e.g. with a
        // count of 11, position 10 yields 257 and positions 0 to 9 yield 1.
        if (position + 1 == getItemCount()) {
            return 257;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the root's XML layout params are not applied;
        // each branch therefore sets MATCH_PARENT width and WRAP_CONTENT height itself.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_detail_list_item_mvp, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new MessageDetailViewHolder(view);
            case 257:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(footerView);
        }
        // Not reached for types from getItemViewType, which returns only 1 or 257.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders fail this check and get no binding, so list.get(position) is only called
        // for item rows, never for the footer position.
        if (holder instanceof MessageDetailViewHolder) {
            final MsgDetailData msgDetail = list.get(position);
            // A null entry skips all binding for this row.
            if (msgDetail != null) {
                ((MessageDetailViewHolder) holder).content.setText(HTMLUtils.delHTMLTag(msgDetail.getContent()));
                ((MessageDetailViewHolder) holder).time.setText(DateUtils.timeAgoV2(msgDetail.getTimeStamp()));
                final PushExtraV3 pushExtra = msgDetail.getExras();
                // The next view shows only when extras exist, the type is neither type_system nor
                // type_reservation_complaint, and either the type is type_help_buy_help_send or
                // the id is non-empty. For example, type_question with an empty id hides it.
                // type_help_buy_help_send with an empty id still shows it, because that case reads
                // its order id from params.
                if (pushExtra != null && !"type_system".equals(pushExtra.getType()) &&
                        ("type_help_buy_help_send".equals(pushExtra.getType()) || !TextUtils.isEmpty(pushExtra.getId())) &&
                        !"type_reservation_complaint".equals(pushExtra.getType())) {
                    ((MessageDetailViewHolder) holder).nextView.setVisibility(View.VISIBLE);
                    ((MessageDetailViewHolder) holder).nextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Extras are read again at click time, and an empty type means there
                            // is no target, so the tap does nothing.
                            if (msgDetail.getExras() == null || TextUtils.isEmpty(msgDetail.getExras().getType())) {
                                return;
                            }
                            final PushExtraV3 info = msgDetail.getExras();
                            Bundle bundle;
                            // A switch on a String calls hashCode on it and throws on null, so the
                            // null and empty check above must come first.
                            switch (msgDetail.getExras().getType()) {
                                case "type_medical":
                                case "type_treatment":
                                case "type_note":
                                case "type_circle":
                                case "type_sport_ranking":
                                    // These types have no detail screen, so only the "暂无详情" toast
                                    // appears.
                                    ToastUtils.getInstance(context).shortToast("暂无详情");
                                    break;
                                case "type_referral":
                                    bundle = new Bundle();
                                    bundle.putSerializable("referral_id", info.getId());
                                    uiControler.toReferralDetail(bundle);
                                    break;
                                case "type_discuss":
                                    uiControler.toDiscussion();
                                    break;
                                case "type_flow_up":
                                    uiControler.toFollowUp();
                                    break;
                                case "type_question":
                                    // This check reads pushExtra, captured when the row was bound,
                                    // rather than the click-time extras. An empty id opens the
                                    // question list; otherwise the id opens the question's detail.
                                    if (TextUtils.isEmpty(pushExtra.getId())) {
                                        uiControler.toQuestionList(null);
                                    } else {
                                        bundle = new Bundle();
                                        bundle.putSerializable("questionId", msgDetail.getExras().getId());
                                        uiControler.toQuestionDetail(bundle);
                                    }
                                    break;
                                case "type_patient":
                                    bundle = new Bundle();
                                    bundle.putSerializable("INTENT_USER_ID", info.getId());
                                    uiControler.toPatientDetail(bundle);
                                    break;
                                case "type_app":
                                    bundle = new Bundle();
                                    // The patient_info key carries only the extras' id string.
                                    bundle.putSerializable("patient_info", info.getId());
                                    uiControler.toPatientInfo(bundle);
                                    break;
                                case "type_trade":
                                    uiControler.toTrade();
                                    break;
                                case "type_family_doctor":
                                    // Unlike type_xs and type_follow below, the family doctor
                                    // screen opens only when params is empty; any non-empty params
                                    // gives the toast.
                                    if (TextUtils.isEmpty(info.getParams())) {
                                        bundle = new Bundle();
                                        bundle.putSerializable("FAMILY_DOCTOR_ID", info.getId());
                                        uiControler.toFamilyDoctor(bundle);
                                    } else {
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                    }
                                    break;
                                case "type_xs":
                                    if (TextUtils.isEmpty(info.getParams())) {
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                    } else {
                                        // Gson returns null for null or empty JSON, which leads to
                                        // the toast branch below.
                                        LearnPush learnPush = new Gson().fromJson(info.getParams(), LearnPush.class);
                                        if (learnPush != null) {
                                            // The article id prefers getArticleId and falls back
                                            // to getArticeId when the former is empty; e.g. params
                                            // that carry only the articeId field still give an id.
                                            LearningDetailIntentParam param = new LearningDetailIntentParam(
                                                    TextUtils.isEmpty(learnPush.getArticleId()) ?
                                                            learnPush.getArticeId() : learnPush.getArticleId()
                                                    , learnPush.getArticeType(), learnPush.getAuthorId(), learnPush.getContextTypeId());
                                            Bundle learnBundle = new Bundle();
                                            learnBundle.putSerializable("intent_article_param", param);
                                            uiControler.toLearningDetail(learnBundle);
                                        } else {
                                            ToastUtils.getInstance(context).shortToast("暂无详情");
                                        }
                                    }
                                    break;
                                case "type_causebook":
                                    bundle = new Bundle();
                                    bundle.putSerializable("caseId", info.getId());
                                    // Marks the case detail as opened from a list, under the key
                                    // CaseDetailActivityMvp.intentFromList.
                                    bundle.putSerializable(CaseDetailActivityMvp.intentFromList, true);
                                    AppRouter.toCaseDetail(context, bundle);
                                    break;
                                case "type_follow":
                                    //解析数据
                                    if (TextUtils.isEmpty(info.getParams())) {
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                    } else {
                                        // LearnPush is reused for follow params. Its getArticeId
                                        // value becomes other_id, and follow_type is fixed at 1
                                        // with is_attention set to true.
                                        LearnPush learnPush = new Gson().fromJson(info.getParams(), LearnPush.class);
                                        if (learnPush != null) {
                                            bundle = new Bundle();
                                            bundle.putSerializable("is_attention", true);
                                            bundle.putSerializable("other_id", learnPush.getArticeId());
                                            bundle.putSerializable("follow_type", 1);

                                            AppRouter appRouter = new AppRouter(context);
                                            appRouter.toFollowPage(bundle);
                                        } else {
                                            ToastUtils.getInstance(context).shortToast("暂无详情");
                                        }
                                    }

                                    break;
                                case "type_fd_question_remain":
                                    //打开问题对应的聊天界面
                                    if(TextUtils.isEmpty(info.getId())||TextUtils.isEmpty(pushExtra.getParams())){
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                    }else{
                                        FDQEntity fdqEntity = new Gson().fromJson(pushExtra.getParams(), FDQEntity.class);
                                        if(fdqEntity==null||TextUtils.isEmpty(fdqEntity.getQuestionId())||TextUtils.isEmpty(fdqEntity.getSubmitUserId())){
                                            ToastUtils.getInstance(context).shortToast("暂无详情");
                                            // Returning here leaves onClick at once; nothing
                                            // follows the switch, so this acts the same as break.
                                            return;
                                        }
                                        IMIntentEntity intentEntity = new IMIntentEntity(IMIntentEntity.TEAM_TYPE_QUESTION,fdqEntity.getQuestionId(),fdqEntity.getSubmitUserId());
                                        NimUIKit.startChatting(context,pushExtra.getId(),intentEntity);
                                    }
                                    break;
                                case "type_fd_question_new":
                                    //新问题推送,打开问题详情
                                    if(TextUtils.isEmpty(info.getId())){
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                    }else{
                                        FDQEntity fdqEntity = new Gson().fromJson(pushExtra.getParams(), FDQEntity.class);
                                        if(fdqEntity==null||TextUtils.isEmpty(fdqEntity.getQuestionId())||TextUtils.isEmpty(fdqEntity.getSubmitUserId())){
                                            ToastUtils.getInstance(context).shortToast("暂无详情");
                                            return;
                                        }
                                        bundle = new Bundle();
                                        bundle.putSerializable("questionId",fdqEntity.getQuestionId());
                                        AppRouter appRouter = new AppRouter(context);
                                        appRouter.toFdQuestionDetail(bundle);
                                    }
                                    break;

                                case "type_reservation_order":
                                    // An empty id opens the reservation order list; otherwise the
                                    // id is passed as INTENT_ORDERNO to the order detail.
                                    if (TextUtils.isEmpty(pushExtra.getId())) {
                                        uiControler.toReservationOrderList();
                                    } else {
                                        bundle = new Bundle();
                                        bundle.putSerializable("INTENT_ORDERNO", info.getId());
                                        uiControler.toReservationOrderDetail(bundle);
                                    }
                                    break;
                                // These types produce neither navigation nor a toast; type_system
                                // cannot be tapped at all, since the next view stays hidden for
                                // it.
                                case "type_system":
                                case "type_heathy":
                                case "type_reservation_chat":
                                    break;
                                case "type_help_buy_help_send":
                                    // Params are not checked for emptiness first; Gson returns
                                    // null for null or empty JSON, which falls into the toast
                                    // branch.
                                    FDQEntity helpBuyHelpSendEntity = new Gson().fromJson(pushExtra.getParams(),FDQEntity.class);
                                    if(helpBuyHelpSendEntity == null || TextUtils.isEmpty(helpBuyHelpSendEntity.getHelpBuyHelpSendOrderId())){
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                        return;
                                    }
                                    bundle = new Bundle();
                                    bundle.putSerializable("ORDER_ID",helpBuyHelpSendEntity.getHelpBuyHelpSendOrderId());
                                    // PAGE_TYPE is fixed at 104 for this route.
                                    bundle.putSerializable("PAGE_TYPE", 104);
                                    AppRouter appRouter = new AppRouter(context);
                                    appRouter.toHelpBuyOrderDetail(bundle);
                                    break;
                                case "type_heart":
                                    // Only a null parse result is rejected; a null id or flowNo
                                    // inside the entity is passed through unchanged.
                                    ECGPushEntity ecgPushEntity = new Gson().fromJson(info.getParams(),ECGPushEntity.class);
                                    if (ecgPushEntity == null) {
                                        ToastUtils.getInstance(context).shortToast("暂无详情");
                                        break;
                                    }
                                    Bundle b = new Bundle();
                                    b.putString("record_detail_id",ecgPushEntity.getId());
                                    b.putString("intent_record_flowNo",ecgPushEntity.getFlowNo());
                                    uiControler.toEcgRecordDetail(b);
                                    break;
                                // Any type not listed above falls back to the toast.
                                default:
                                    ToastUtils.getInstance(context).shortToast("暂无详情");
                                    break;
                            }
                        }
                    });
                } else {
                    ((MessageDetailViewHolder) holder).nextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the three row views once when the holder is created, so binding does not repeat
     * findViewById; nextView is the tappable view whose visibility and click handler
     * onBindViewHolder sets.
     */
    class MessageDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView content;
        private TextView time;
        private TextView nextView;

        public MessageDetailViewHolder(View view) {
            super(view);
            content = ((TextView) view.findViewById(R.id.tv_msg));
            time = ((TextView) view.findViewById(R.id.tv_time));
            nextView = ((TextView) view.findViewById(R.id.tv_next));
        }

    }

}
