/*
 * Binds question entries into rows of one shared layout that holds two alternative blocks,
 * choosing which block to show from the list kind passed at construction. Private-message lists
 * show the personal block. Tapping it saves the question's identity in shared preferences and then
 * opens a one-to-one chat, but only when the chat client reports it is logged in. Public and
 * own-question lists show the public block, whose tap hands the question id in a Bundle to the
 * inherited controller. Each bind sets the visibility of both blocks and their dividers, so a
 * recycled row does not keep the other mode's views showing.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.QuestionId;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionListAdapter extends BaseRecyclerViewAdapter<QuestionListInfo> {
    /**
     * Compared with equals on every bind, so it must not be null. Any value other than the three
     * documented ones falls into the public branch, where neither status case of the switch
     * applies.
     */
    private String quesType;

    /**
     * 问答列表的适配器
     *
     * @param context  上下文
     * @param list     数据集合
     * @param flagLoad 传给父类的标志
     * @param quesType 问答列表数据类型（"MY_PUBLIC_QUESTION"：我的；"PUBLIC_QUESTION"：广场；"PERSONAL_QUESTION"：私信）
     */
    public QuestionListAdapter(Context context, List<QuestionListInfo> list, boolean flagLoad, String quesType) {
        super(context, list, flagLoad);
        this.quesType = quesType;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited list, with no header or footer row, so every
        // position maps to exactly one element.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            // A null element returns before anything is set, so the row keeps whatever it showed
            // when it was last bound.
            final QuestionListInfo quesInfo = list.get(position);
            if (quesInfo == null) {
                return;
            }
            // In private-message mode the personal block is shown and the public block and its
            // divider are hidden. The personal divider is set at the end of this branch and is
            // hidden only for the last row; for example, with 5 items, position 4 has no divider.
            if (quesType.equals("PERSONAL_QUESTION")) {
                ((ItemViewHolder) holder).rl_personal.setVisibility(View.VISIBLE);//私信条目，点击进入私信界面
                ((ItemViewHolder) holder).line_public.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_pub_divider.setVisibility(View.GONE);
                // The stored avatar path is turned into a full URL by the static-resource helper
                // before the image loader draws it into the personal header view.
                ImageManager.loadUrlImageUser(context,
                        ApiConstants.getStaticResourceUrl(quesInfo.getHeadImg()),
                        ((ItemViewHolder) holder).cv_header, "");
                ((ItemViewHolder) holder).iv_per_dot.setVisibility(quesInfo.isRead() ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_name.setText(quesInfo.getSubmitUserName());
                ((ItemViewHolder) holder).tv_ques_content.setText(quesInfo.getContent());
                ((ItemViewHolder) holder).tv_time.setText(DateUtils.timeAgoV2(quesInfo.getMsgTimeStamp()));
                ((ItemViewHolder) holder).tv_status_new.setVisibility(quesInfo.getAnswerStatus() == 3 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_diamonds.setVisibility(quesInfo.getRewardDiamond() > 0 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_diamonds.setText("" + quesInfo.getRewardDiamond());
                ((ItemViewHolder) holder).rl_personal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat opens only while the chat client status is LOGINED; any other
                        // status only shows a toast.
                        if (NIMClient.getStatus() == StatusCode.LOGINED) {//判断是否登录了云信
                            // The question id, its status, the fixed "question_ask" tag and the
                            // reward are serialized to JSON. They are saved under a key made of
                            // "ask" plus the asker's chat account, so account "u42" gives the key
                            // "asku42". This is written before the session is started.
                            Map<String, String> map = new HashMap<>(1);
                            map.put("ask" + quesInfo.getSubmitUserAccid(), new Gson().toJson(new QuestionId(quesInfo.getQuestionId(), quesInfo.getStatus(), "question_ask", quesInfo.getRewardDiamond())));
                            SPUtils.saveDatas(context, "other_file", 0, map);
                            // Sets a static contact-type value of 17 on the recent-contacts
                            // fragment before the session opens. Because it is static, the value
                            // is shared by everything that reads it from that class.
                            RecentContactsFragment.setRecentContactType(17);
                            NimUIKit.startP2PSessionWithQuest(context, quesInfo.getSubmitUserAccid(), quesInfo.getSubmitUserId(), quesInfo.getQuestionId());
                        } else {
                            ToastUtils.getInstance(context).shortToast(R.string.login_chat_server_failed);
                        }
                    }
                });
                ((ItemViewHolder) holder).tv_per_divider.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).rl_personal.setVisibility(View.GONE);
                ((ItemViewHolder) holder).line_public.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_per_divider.setVisibility(View.GONE);
                // The public block uses its own avatar, text, name, time and reward views, filled
                // the same way as the personal ones. The reward label is hidden when the reward is
                // zero or less, but its text is still set.
                ImageManager.loadUrlImageUser(context,
                        ApiConstants.getStaticResourceUrl(quesInfo.getHeadImg()),
                        ((ItemViewHolder) holder).cv_header_pub, "");
                ((ItemViewHolder) holder).tv_msg.setText(quesInfo.getContent());
                ((ItemViewHolder) holder).tv_patient_name.setText(quesInfo.getSubmitUserName());
                ((ItemViewHolder) holder).tv_time_pub.setText(DateUtils.timeAgoV2(quesInfo.getMsgTimeStamp()));
                ((ItemViewHolder) holder).tv_diamonds_pub.setVisibility(quesInfo.getRewardDiamond() > 0 ? View.VISIBLE : View.GONE);
                ((ItemViewHolder) holder).tv_diamonds_pub.setText("" + quesInfo.getRewardDiamond());
                // Only the two public kinds change the read dot and status label. The dot is
                // always hidden in the square and follows isRead() in the own-question list.
                switch (quesType) {
                    case "PUBLIC_QUESTION": //医生就医广场
                        ((ItemViewHolder) holder).iv_dot.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).tv_status.setVisibility(View.VISIBLE);
                        // In the square, status 2 shows the answer count joined to a localized
                        // suffix: 3 answers gives "3" followed by the num_reply text. Any other
                        // status hides the label, even though it was made visible just above.
                        if (quesInfo.getAnswerStatus() == 2) {
                            ((ItemViewHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c6));
                            ((ItemViewHolder) holder).tv_status.setText(list.get(position).getAnswerDocNum() + context.getString(R.string.num_reply));
                        } else {
                            ((ItemViewHolder) holder).tv_status.setVisibility(View.GONE);
                        }
                        break;
                    case "MY_PUBLIC_QUESTION"://我的问答列表
                        ((ItemViewHolder) holder).iv_dot.setVisibility(quesInfo.isRead() ? View.VISIBLE : View.GONE);
                        // In the own-question list, only status 3 shows the finished label in
                        // blue; every other status hides it.
                        if (quesInfo.getAnswerStatus() == 3) {//已结束
                            ((ItemViewHolder) holder).tv_status.setVisibility(View.VISIBLE);
                            ((ItemViewHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c6));
                            ((ItemViewHolder) holder).tv_status.setText(context.getString(R.string.finished));
                        } else {
                            ((ItemViewHolder) holder).tv_status.setVisibility(View.GONE);
                        }
                        break;
                }
                ((ItemViewHolder) holder).line_public.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a public row passes only the question id, under the key
                        // "questionId", to the inherited controller's openQuestionDetail. The
                        // public divider below is hidden for the last position, as in the personal
                        // branch.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questionId", quesInfo.getQuestionId());
                        uiControler.openQuestionDetail(bundle);
                    }
                });
                ((ItemViewHolder) holder).tv_pub_divider.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
            }

        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's layout attributes, so the width and height
        // are set here to match-parent by wrap-content.
        View view = LayoutInflater.from(context).inflate(R.layout.question_list_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one view type, because the single layout holds both modes and binding
        // switches between them.
        return 0;
    }

    /**
     * Holds references to the views of both the personal and the public block of one row. They are
     * looked up once when the row is created, so binding performs no view lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_per_dot;//私信红点
        private ImageView cv_header;//头像
        private TextView tv_name;
        private TextView tv_diamonds;
        private TextView tv_time;
        private TextView tv_ques_content;
        private TextView tv_per_divider;//分割线
        private RelativeLayout rl_personal;
        private TextView tv_status_new;//状态

        private ImageView iv_dot;
        private ImageView cv_header_pub;
        private TextView tv_msg;
        private TextView tv_patient_name;
        private TextView tv_status;
        private TextView tv_time_pub;
        private TextView tv_diamonds_pub;
        private TextView tv_pub_divider;
        private LinearLayout line_public;


        public ItemViewHolder(View view) {
            super(view);
            iv_per_dot = (ImageView) view.findViewById(R.id.iv_per_dot);
            cv_header = (ImageView) view.findViewById(R.id.cv_header);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_diamonds = (TextView) view.findViewById(R.id.tv_diamonds);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_ques_content = (TextView) view.findViewById(R.id.tv_ques_content);
            tv_per_divider = (TextView) view.findViewById(R.id.tv_per_divider);
            rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
            tv_status_new = (TextView) view.findViewById(R.id.tv_status_new);

            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            cv_header_pub = (ImageView) view.findViewById(R.id.cv_header_pub);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time_pub = (TextView) view.findViewById(R.id.tv_time_pub);
            tv_diamonds_pub = (TextView) view.findViewById(R.id.tv_diamonds_pub);
            tv_pub_divider = (TextView) view.findViewById(R.id.tv_pub_divider);
            line_public = (LinearLayout) view.findViewById(R.id.line_public);
        }
    }
}
