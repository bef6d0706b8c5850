/*
 * Binds patient question entries into rows showing the text, the asker, the time since creation,
 * the reward, the avatar, whether the question was asked of this user or of others, and the answer
 * status. Tapping a finished or public question opens its detail. Tapping any other question saves
 * its identity to shared preferences and opens a one-to-one chat with the asker, but only when the
 * chat client is logged in. All values come from the inherited list, and the click handler reads
 * the list again at the position captured when the row was bound.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.QuestionId;
import com.solrolin.doctor.ui.questionmvp.entity.PatientsCommentBean;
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

public class QuestionMainAdapter extends BaseRecyclerViewAdapter<PatientsCommentBean> {
    /**
     * Question-type value that marks a public question. Each entry's type is compared against it
     * to pick both the label and the tap action.
     */
    public static final String PUBLIC_QUESTION = "public_question";

    public QuestionMainAdapter(Context context, List<PatientsCommentBean> list, boolean flagLoad) {
        super(context, list, flagLoad);
    }

    @Override
    public int getItemCount() {
        // The count is the inherited list's size, with no extra header or footer rows.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_msg.setText(list.get(position).getContent());
            ((ItemViewHolder) holder).tv_patient_name.setText(list.get(position).getSubmitUserName());
            ((ItemViewHolder) holder).tv_time.setText(DateUtils.timeAgoV2(list.get(position).getCreateTime()));
            ((ItemViewHolder) holder).iv_dot.setVisibility(list.get(position).isRead() ? View.VISIBLE : View.GONE);
            // tv_diamonds shows a positive reward and is cleared otherwise, since a holder can be
            // rebound to a different item at the same position when the list is refreshed.
            if (list.get(position).getRewardDiamond() > 0) {
                ((ItemViewHolder) holder).tv_diamonds.setText(String.format(context.getString(R.string.tv_question_diamond), "" + list.get(position).getRewardDiamond()));
            } else {
                ((ItemViewHolder) holder).tv_diamonds.setText("");
            }

            // The avatar goes through the doctor image loader after the stored path is turned into
            // a full static-resource URL.
            ImageManager.loadUrlImageDoc(context,
                    ApiConstants.getStaticResourceUrl(list.get(position).getHeadImg()),
                    ((ItemViewHolder) holder).civ_doctor_head, "");
            // Any type other than the public constant, including null, is labelled as asked of me
            // in red. Because equals is called on the constant, a null type does not throw.
            if (!PUBLIC_QUESTION.equals(list.get(position).getQuestionType())) {
                ((ItemViewHolder) holder).tv_question_object.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c8));
                ((ItemViewHolder) holder).tv_question_object.setText(context.getString(R.string.ask_me) + " • ");
            } else {
                ((ItemViewHolder) holder).tv_question_object.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                ((ItemViewHolder) holder).tv_question_object.setText(context.getString(R.string.ask_other) + " • ");
            }
            // Status 1 shows no-reply in blue, status 2 shows the answer count plus the num_reply
            // suffix in gray (2 gives "2" then the suffix), and status 3 shows finished in blue.
            // Any other value leaves the label's previous text and color unchanged.
            if (list.get(position).getAnswerStatus() == 1) {
                ((ItemViewHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c6));
                ((ItemViewHolder) holder).tv_status.setText(context.getString(R.string.no_reply));
            } else if (list.get(position).getAnswerStatus() == 2) {
                ((ItemViewHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                ((ItemViewHolder) holder).tv_status.setText(list.get(position).getAnswerDocNum() + context.getString(R.string.num_reply));
            } else if (list.get(position).getAnswerStatus() == 3) {
                ((ItemViewHolder) holder).tv_status.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c6));
                ((ItemViewHolder) holder).tv_status.setText(context.getString(R.string.finished));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A finished question (status 3) or a public question opens the detail screen
                    // with only its id under "questionId"; all other questions take the chat path.
                    if (list.get(position).getAnswerStatus() == 3 || PUBLIC_QUESTION.equals(list.get(position).getQuestionType())) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questionId", list.get(position).getQuestionId());
                        uiControler.openQuestionDetail(bundle);
                    }else {
                        // The chat path runs only when the chat client status is LOGINED; any
                        // other status shows a toast instead.
                        if (NIMClient.getStatus() == StatusCode.LOGINED) {//判断是否登录了云信
                            Map<String, String> map = new HashMap<String, String>(1);
                            // Saves the id, the status and the "question_ask" tag as JSON, without
                            // a reward, under "ask" plus the asker's chat account. The static
                            // contact type 17 is then set before the session starts.
                            map.put("ask" + list.get(position).getSubmitUserAccid(), new Gson().toJson(new QuestionId(list.get(position).getQuestionId(), list.get(position).getStatus(), "question_ask")));
                            SPUtils.saveDatas(context, "other_file", 0, map);
                            RecentContactsFragment.setRecentContactType(17);
                            NimUIKit.startP2PSessionWithQuest(context, list.get(position).getSubmitUserAccid(), list.get(position).getSubmitUserId(), list.get(position).getQuestionId());
                        } else {
                            ToastUtils.getInstance(context).shortToast(R.string.login_chat_server_failed);
                        }
                    }
                }
            });
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root's layout attributes, so the width and height
        // are set here to match-parent by wrap-content.
        View view = LayoutInflater.from(context).inflate(R.layout.question_main_item, null);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new ItemViewHolder(view);
    }



    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position. onCreateViewHolder ignores the type and inflates the same layout every time.
        return position;
    }

    /**
     * Caches the row's views once when the row is created, so binding does no lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView civ_doctor_head;
        ImageView iv_dot;
        TextView tv_patient_name;
        TextView tv_msg;
        TextView tv_diamonds;
        TextView tv_time;
        TextView tv_status;
        TextView tv_devide;
        TextView tv_question_object;


        public ItemViewHolder(View view) {
            super(view);
            civ_doctor_head = (ImageView) view.findViewById(R.id.civ_doctor_head);
            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_diamonds = (TextView) view.findViewById(R.id.tv_diamonds);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_devide = (TextView) view.findViewById(R.id.tv_devide);
            tv_question_object = (TextView) view.findViewById(R.id.tv_question_object);
        }
    }
}
