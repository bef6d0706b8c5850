/*
 * Shows a question-and-answer thread as a RecyclerView of user questions and doctor replies, with
 * a footer row in the last position. Older entries from paging are put at the front by addToList,
 * while addItem appends one new entry at the end and refreshes the view. getItemViewType picks
 * each row's type from the entry's user type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The gender given at construction is used for every user row.
 */
package com.solrolin.doctor.ui.question.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * 诊间问题和答复
 */

public class QaChatAdapter extends BaseRecyclerViewAdapter<QAInfoV3> {


    /**
     * Patient gender shared by all user rows; "女" selects the woman label, and any other value,
     * null included, selects the man label.
     */
    private String gender;

    public QaChatAdapter(Context context, List<QAInfoV3> list, boolean hasNext, String gender) {
        super(context, list, hasNext);
        this.gender = gender;
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public void addToList(List<QAInfoV3> chatInfos, boolean hasNext) {
        // A null page only updates hasNext and leaves the list as it was.
        this.hasNext = hasNext;
        if (chatInfos != null) {
            // Inserting at index 0 puts the older history above the current entries. Nothing is
            // notified here, so the caller has to refresh the adapter afterwards.
            list.addAll(0, chatInfos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        // The final position reported by getItemCount is typed as the footer (257) before the list
        // is read, so that position never reaches list.get.
        if (position + 1 == itemCount) {
            return 257;
        } else if ("type_user".equals(list.get(position).getUserType())) {
            return 1;
        } else if ("type_doc".equals(list.get(position).getUserType())) {
            return 2;
        }
        // Entries whose user type matches neither value get type 0, and onCreateViewHolder returns
        // null for that type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof UserMessageViewHolder) {
            // The label is the first character of the user name plus the woman or man string, and
            // an empty name gives "未知". For example, a name starting with 王 and gender "女" gives 王
            // followed by the woman label. The label and the relative creation time fill the
            // tv_patient_pqt format string.
            QAInfoV3 q = list.get(position);
            ((UserMessageViewHolder) holder).timeText.setText(String.format(context.getString(R.string.tv_patient_pqt),
                    !TextUtils.isEmpty(q.getUserName()) && q.getUserName().length() > 0 ?
                            q.getUserName().substring(0, 1) +
                                    (
                                            "女".equals(gender) ?
                                                    context.getString(R.string.tv_woman) :
                                                    context.getString(R.string.tv_man)
                                    )
                            : "未知"
                    , DateUtils.timeAgoV2(q.getCreateTime())));
            // The user avatar is always the fixed local mipmap, not an image specific to the user.
            ImageManager.loadUrlHead(context,
                    R.mipmap.zxwz_btn_wen, ((UserMessageViewHolder) holder).headerImage, 0);
            ((UserMessageViewHolder) holder).contentText.setText(q.getContent());
        } else if (holder instanceof DoctorReplyViewHolder) {
            QAInfoV3 info = list.get(position);
            // The doctor avatar URL is built from the entry's image path, and the placeholder
            // shows until Glide delivers the image.
            DrawableTypeRequest<String> request = Glide.with(context).load(ApiConstants.getStaticResourceUrl(info.getDocHeadImg()));
            request.placeholder(R.mipmap.default_header_unsex);
            // A custom ViewTarget puts the loaded drawable straight onto this holder's image view
            // when loading completes.
            request.into(new ViewTarget<ImageView, GlideDrawable>(((DoctorReplyViewHolder) holder).headerImage) {
                @Override
                public void onResourceReady(GlideDrawable resource,
                                            GlideAnimation<? super GlideDrawable> glideAnimation) {
                    view.setImageDrawable(resource);
                }
            });
            ((DoctorReplyViewHolder) holder).timeText.setText(
                    String.format(context.getString(R.string.tv_doctor_reply)
                            , DateUtils.timeAgoV2(info.getCreateTime().longValue())));
            ((DoctorReplyViewHolder) holder).replyText.setText(info.getContent());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and 257 map to the user, doctor and footer layouts; any other type returns
        // null.
        switch (viewType) {
            case 1:
                return new UserMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.interrogation_qa_user_item, null));
            case 2:
                return new DoctorReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.interrogation_qa_doctor_item, null));
            case 257:
                return new BaseRecyclerViewAdapter.FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null));
        }
        return null;
    }

    /**
     * 用户问题holder
     */
    class UserMessageViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView timeText;
        TextView contentText;

        public UserMessageViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.ci_user_header);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_patient_pqt);
        }
    }

    /**
     * 医生回复holder
     */
    class DoctorReplyViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImage;
        TextView timeText;
        TextView replyText;

        public DoctorReplyViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.ci_doc_header);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            replyText = (TextView) itemView.findViewById(R.id.tv_doc_reply);
        }
    }

    /**
     * Appends at the end, the opposite side from addToList, and redraws the whole list.
     */
    public void addItem(QAInfoV3 info) {
        list.add(info);
        notifyDataSetChanged();
    }


}
