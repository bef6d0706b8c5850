/*
 * Lists the inline replies under one comment, plus an optional footer that reports how many
 * replies are not loaded. A tap on either a reply row or the footer posts three
 * LearningDetailRxPost events on RxBus in a fixed order: 116 with the parent comment, then 118
 * with 13, then 117. For a reply row, the 117 event carries the reply converted into a
 * LearningComment. For the footer, it carries the parent comment. The five-argument constructor
 * supplies the total and parent that the footer and events need.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningCommentReply;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.rentaria.rxbus.RxBus;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

public class ReplyAdapter2 extends BaseRecyclerViewAdapter<LearningCommentReply> {
    /**
     * Server-side reply total. It stays 0 with the three-argument constructor, which then never
     * shows a footer.
     */
    private int totalCount = 0;
    private LearningComment parentComment;

    public ReplyAdapter2(Context context, List<LearningCommentReply> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public int getItemCount() {
        if (list == null) return 0;
        // The extra footer row appears only when hasNext is set and the total exceeds the loaded
        // count, e.g. 5 total with 2 loaded gives 3 rows.
        if(hasNext && totalCount > list.size()){
            return  list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last reply is the footer. getItemCount adds that row only when it
        // applies.
        if(position == list.size()){
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null){
            return;
        }
        if(holder instanceof ReplyViewHolder){
            final LearningCommentReply reply = list.get(position);
            // The placeholder gets the anonymous label first, then "me" for the user's own reply,
            // then the owner name.
            String name = context.getString(R.string.comment_person);
            ((ReplyViewHolder)holder).userName.setText(String.format(name, reply.getIsAnonymous() == 2? context.getString(R.string.anonymous): (reply.isMyRelease() ? context.getString(R.string.me):reply.getOwnerUserName())));
            ((ReplyViewHolder)holder).content.setText(reply.getIsDel() == 2? context.getString(R.string.comment_is_delete) :(""+ reply.getContent()));
            ((ReplyViewHolder)holder).content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Wraps the reply as a comment linked to parentComment, so the 117 event
                    // carries the reply itself while 116 carries its parent.
                    LearningComment learningComment = LearningCommentReply.replyToComment(reply, parentComment);
                    RxBus.getDefault().post(new LearningDetailRxPost(116, parentComment));

                    RxBus.getDefault().post(new LearningDetailRxPost(118,13));
                    RxBus.getDefault().post(new LearningDetailRxPost(117, learningComment));
                }
            });
        }
        else if(holder instanceof FooterViewHolder){
            ((TextView) holder.itemView).setText(String.format(context.getString(R.string.check_other_comment), totalCount - list.size()));
            // The footer text shows totalCount minus the loaded count. A tap posts the parent
            // comment for both the 116 and 117 events.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new LearningDetailRxPost(116, parentComment));
                    RxBus.getDefault().post(new LearningDetailRxPost(118,13));
                    RxBus.getDefault().post(new LearningDetailRxPost(117, parentComment));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the footer and type 2 a reply row. getItemViewType returns only these
        // two.
        switch (viewType){
            case 1:
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_comment_reply_footer_item, null));
            case 2:
                return new ReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_comment_reply_item, null));
            default:
                return null;
        }
    }
    private class ReplyViewHolder extends BaseViewHolder {

        private TextView userName;

        private TextView content;

        public ReplyViewHolder(View headerView) {
            super(headerView);
            userName = headerView.findViewById(R.id.tv_comment_user_name);
            content = headerView.findViewById(R.id.tv_comment_content);
        }
    }
    private class FooterViewHolder extends BaseViewHolder {
        public FooterViewHolder(View headerView) {
            super(headerView);
        }
    }

    /**
     * Used by CommentAdapter. It supplies the server total and the parent comment for the footer
     * and the RxBus events.
     */
    public ReplyAdapter2(Context context, List<LearningCommentReply> list, boolean hasNext, int totalCount, LearningComment comment) {
        this(context, list, hasNext);
        this.totalCount = totalCount;
        this.parentComment = comment;
    }
}
