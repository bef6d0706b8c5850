/*
 * Shows a learning item's comments in a RecyclerView, or, in reply mode, one comment's replies
 * with that comment as an optional first header row. onBindViewHolder fills either a
 * HeaderViewHolder or a CommentViewHolder, depending on the type from getItemViewType. Like and
 * delete taps go to the shared LearningPresenter with the row position. Reply taps post
 * LearningDetailRxPost events on RxBus. Each comment row builds a nested ReplyAdapter2 for that
 * comment's inline replies, and that adapter posts the same event sequence when one of its rows is
 * tapped.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.CommentLikeParam;
import com.solrolin.doctor.ui.learning.entity.LearningComment;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.presenter.LearningPresenter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<LearningComment> {
    /**
     * Receives every like and delete request from both row kinds, together with the adapter
     * position of the tapped row.
     */
    private LearningPresenter presenter;
    /**
     * When true, the list holds replies. Position 0 may render as the header, like and delete send
     * the reply id with type 2, and the reply button no longer marks the comment as the parent.
     */
    private boolean replyMode = false;
    /**
     * Passed unchanged as the last argument of every likeComment call.
     */
    private String sourceId;

    public CommentAdapter(Context context, List<LearningComment> list, boolean hasNext, LearningPresenter presenter, String sourceId) {
        super(context, list, hasNext);
        this.presenter = presenter;
        this.sourceId = sourceId;
    }

    /**
     * Reply-mode constructor. The other constructor leaves replyMode false.
     */
    public CommentAdapter(Context context, List<LearningComment> list, boolean hasNext, LearningPresenter presenter, boolean replyMode, String sourceId) {
        super(context, list, hasNext);
        this.presenter = presenter;
        this.replyMode = replyMode;
        this.sourceId = sourceId;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. No footer row is ever counted, whatever hasNext is.
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header type needs all three conditions. In reply mode a first item whose
        // isCommentParent() is false still binds as an ordinary comment row.
        if(list != null && replyMode && position == 0 && list.get(position).isCommentParent()){
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null){
            return;
        }
        // The item is read before the holder type is checked, so both branches share it and the
        // formatted createTime.
        final LearningComment comment = list.get(position);
        String createTime = "";
        // An empty creation date leaves the time blank. Otherwise the parsed date's millis go
        // through DateUtils.timeAgoV2, and the result later gets a tab-dot-tab separator appended.
        if(!TextUtils.isEmpty(comment.getCreatedDate())){
            createTime = DateUtils.timeAgoV2(DateUtils.parse(comment.getCreatedDate()).getTime());
        }
        if(holder instanceof HeaderViewHolder){
            // When getIsDel() is 2, the fixed "deleted" string replaces the comment text.
            String content = comment.getIsDel() == 2? context.getString(R.string.comment_is_delete) : comment.getContent();
            ((HeaderViewHolder)holder).content.setText(content);
            ((HeaderViewHolder)holder).likePerson.setText(String.format(context.getString(R.string.like_person), comment.getLikeCount()));
            // The default avatar is used only for anonymous comments (getIsAnonymous() == 2) by
            // someone else. The user's own anonymous comment still loads the real photo. The
            // header's user line checks anonymity before ownership, so the user's own anonymous
            // comment reads as anonymous here.
            if (comment.getIsAnonymous() == 2 && !comment.isMyRelease()){
                ImageManager.loadUrlHead(context,R.mipmap.default_header_unsex,((HeaderViewHolder)holder).headerImage,0);
            }else {
                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(comment.getOwnerUserPhoto()), ((HeaderViewHolder)holder).headerImage, "");
            }
            ((HeaderViewHolder)holder).userInfo.setText(comment.getIsAnonymous() ==2? context.getString(R.string.anonymous) : (comment.isMyRelease() ? context.getString(R.string.me):comment.getOwnerUserName() + ("\t" + "\u00B7" + "\t") + comment.getOwnerUserUnit()));
            ((HeaderViewHolder)holder).createTime.setText(createTime + "\t\u00B7\t");
            ((HeaderViewHolder)holder).likeCount.setText(comment.getLikeCount() <= 0  ? context.getString(R.string.like) : comment.getLikeCount() + "");
            ((HeaderViewHolder)holder).likeCount.setCompoundDrawablesWithIntrinsicBounds(comment.isLike()? context.getResources().getDrawable(R.mipmap.icon_yzan) :context.getResources().getDrawable(R.mipmap.icon_zan), null,null,null);
            ((HeaderViewHolder)holder).likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header like always sends the comment id with type 1 and passes true for
                    // the flag that comment rows set from replyMode.
                    presenter.likeComment(new CommentLikeParam(comment.getOwnerUserId(), comment.getOwnerUserName(), comment.getOwnerUserUnit(), comment.getCommentId(), 1), true, position, sourceId);
                }
            });
            ((HeaderViewHolder)holder).headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous avatars do not react to taps, even on the user's own comment.
                    if(comment.getIsAnonymous() == 2){
                        return;
                    }
                    // Matching doctor.userId opens the user's own profile. Any other owner id goes
                    // into a Bundle with follow_type 1 for the other-profile screen.
                    if(comment.getOwnerUserId().equals(doctor.userId)){
                        AppRouter.toMyProfile(context,null);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("other_id", comment.getOwnerUserId());
                        bundle.putSerializable("follow_type", 1);
                        new AppRouter(context).toOtherProfile(bundle);
                    }
                }
            });
        }
        else if(holder instanceof CommentViewHolder){
            // A non-empty quoted text means this item answers another reply. The row then shows
            // the own content, then the formatted "reply to" string, then the quoted text or the
            // deleted marker.
            if(!TextUtils.isEmpty(comment.getBeReplyContext())){
                String content = comment.getIsDel() == 2? context.getString(R.string.comment_is_delete) : comment.getContent();
                String reply = String.format(context.getString(R.string.comment_reply_format), comment.getBeReplyName());
                // The highlight skips the first two characters of the formatted reply string. For
                // content "Hi" (length 2), startIndex is 4.
                int startIndex = content.length() + 2;
                // The highlight stops three characters before the reply string ends. With a
                // 10-character reply, endIndex is 4 + 10 - 3 = 11, so characters 4 to 10 are
                // colored.
                int endIndex = startIndex + reply.length() - 3;
                String text = content + reply + (comment.isBeReplyContextIsDel() ? context.getString(R.string.comment_is_delete): comment.getBeReplyContext());
                // highlight the replied-to user's name
                SpannableString spannableString = new SpannableString(text);
                // Colors only the computed name range. Both spans below use the same
                // startIndex/endIndex.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tv_bg_blue_c1));
                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // onClick does nothing. The span exists so updateDrawState can remove the
                // underline over the highlighted name.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((CommentViewHolder)holder).content.setText(spannableString);
            }else {
                String content = comment.getIsDel() == 2? context.getString(R.string.comment_is_delete) : comment.getContent();
                ((CommentViewHolder)holder).content.setText(content);
            }
            ((CommentViewHolder)holder).deleteButton.setVisibility(comment.getIsDel() != 2 && comment.isMyRelease()? View.VISIBLE : View.GONE);
            ((CommentViewHolder)holder).userInfo.setText(comment.isMyRelease() ? context.getString(R.string.me) :comment.getIsAnonymous() == 2 ? context.getString(R.string.anonymous): comment.getOwnerUserName()  + ("\t" + "\u00B7" + "\t") + comment.getOwnerUserUnit());
            // Same avatar rule as the header. The user line just above checks ownership first, so
            // the user's own anonymous item reads as "me" in this row but as anonymous in the
            // header.
            if ( comment.getIsAnonymous() == 2 && !comment.isMyRelease()){
                ImageManager.loadUrlHead(context,R.mipmap.default_header_unsex,((CommentViewHolder)holder).headerImage,0);
            }else {

                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(comment.getOwnerUserPhoto()), ((CommentViewHolder)holder).headerImage, "");
            }
            ((CommentViewHolder)holder).createTime.setText(createTime + "\t\u00B7\t");
            ((CommentViewHolder)holder).likeCount.setText(comment.getLikeCount() <= 0 ? context.getString(R.string.like) : comment.getLikeCount() + "");
            ((CommentViewHolder)holder).likeCount.setCompoundDrawablesWithIntrinsicBounds(comment.isLike()? context.getResources().getDrawable(R.mipmap.icon_yzan) :context.getResources().getDrawable(R.mipmap.icon_zan), null,null,null);
            // A null reply list counts as 0. The nested adapter gets hasNext only when the server
            // total exceeds what is loaded, e.g. replyCount 5 with 2 loaded shows a "3 more"
            // footer.
            int count = comment.getReplylist() == null ? 0 : comment.getReplylist().size();
            ((CommentViewHolder)holder).replyList.setAdapter(new ReplyAdapter2(context, comment.getReplylist(), comment.getReplyCount() > count, comment.getReplyCount(), comment));
            ((CommentViewHolder)holder).replyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside reply mode, the comment is flagged as the parent and two extra
                    // events go out first (116 with the comment, 118 with 13). Event 117 with the
                    // comment is posted in every mode, and always last.
                    if(!replyMode) {
                        comment.setCommentParent(true);
                        RxBus.getDefault().post(new LearningDetailRxPost(116, comment));
                        RxBus.getDefault().post(new LearningDetailRxPost(118,13));
                    }
                    RxBus.getDefault().post(new LearningDetailRxPost(117, comment));
                }
            });
            ((CommentViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same button deletes a comment (commentId, type 1) or a reply (replyId,
                    // type 2). The parent id and row position are sent either way.
                    presenter.deleteCommentOrReply(comment.getParentId(), replyMode ? comment.getReplyId() : comment.getCommentId(), replyMode ? 2 : 1, position);
                }
            });
            ((CommentViewHolder)holder).likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and type follow replyMode, as in delete. The replyMode flag itself is
                    // also forwarded.
                    presenter.likeComment(new CommentLikeParam(comment.getOwnerUserId(), comment.getOwnerUserName(), comment.getOwnerUserUnit(), replyMode ? comment.getReplyId() : comment.getCommentId(), replyMode ? 2 : 1), replyMode, position, sourceId);
                }
            });
            ((CommentViewHolder)holder).headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment.getIsAnonymous() == 2){
                        return;
                    }
                    // Same routing as the header avatar: the user's own id opens the own profile,
                    // others get other_id and follow_type 1.
                    if(comment.getOwnerUserId().equals(doctor.userId)){
                        AppRouter.toMyProfile(context,null);
                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("other_id",comment.getOwnerUserId());
                        bundle.putSerializable("follow_type",1);
                        new AppRouter(context).toOtherProfile(bundle);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so the default branch is never reached by this
        // adapter's own types.
        switch (viewType){
            case 1:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_comment_header_item, null));
            case 2:
                return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_comment_item, null));
            default:
                return null;
        }
    }
    /**
     * Views for the reply-mode header row, including likePerson, which shows the formatted like
     * count.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;

        private TextView userInfo;

        private TextView createTime;

        private TextView likeCount;

        private TextView content;

        private TextView likePerson;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            headerImage = headerView.findViewById(R.id.ci_comment_user_header);
            userInfo = headerView.findViewById(R.id.tv_comment_user_info);
            likePerson = headerView.findViewById(R.id.tv_like_person);
            likeCount = headerView.findViewById(R.id.tv_like_count);
            content = headerView.findViewById(R.id.tv_comment_content);
            createTime = headerView.findViewById(R.id.tv_create_time);
            LinearLayout headers = headerView.findViewById(R.id.ll_headers);
        }
    }
    /**
     * Views for an ordinary comment or reply row, including reply and delete buttons and a nested
     * list of inline replies.
     */
    private class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;

        private TextView userInfo;

        private TextView createTime;

        private TextView likeCount;

        private TextView content;

        private TextView replyButton;

        private TextView deleteButton;

        private RecyclerView replyList;

        public CommentViewHolder(View headerView) {
            super(headerView);
            headerImage = headerView.findViewById(R.id.ci_comment_user_header);
            userInfo = headerView.findViewById(R.id.tv_comment_user_info);
            likeCount = headerView.findViewById(R.id.tv_like_count);
            content = headerView.findViewById(R.id.tv_comment_content);
            createTime = headerView.findViewById(R.id.tv_create_time);
            replyButton = headerView.findViewById(R.id.tv_reply);
            deleteButton = headerView.findViewById(R.id.tv_delete_comment);
            replyList = headerView.findViewById(R.id.rcv_reply_list);
            // The layout manager is set once per holder. onBindViewHolder replaces only the nested
            // adapter on each bind.
            replyList.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
