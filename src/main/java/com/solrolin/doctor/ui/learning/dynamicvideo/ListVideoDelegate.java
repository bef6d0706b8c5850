/*
 * Renders list entries whose contextTypeId is "Video" and whose article type is 1, 3 or 9 as video
 * rows showing cover, duration, author avatar and name, as one view-type delegate of a
 * BaseListAdapter over a List<ListDetailEntity>. isForViewType claims a position,
 * onCreateViewHolder inflates the list layout into a VideoListHolder, and onBindViewHolder fills
 * it through bindItem before adding the sold-out badge and the checkbox listener. A row tap runs
 * openDetail, which can stop at edit mode, the sold-out check or the pay check, otherwise counts
 * the view, marks the row read, records history and routes to the article detail screen. Checkbox
 * taps flip the entity's check flag and post it on RxBus in a form chosen by historyMode.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class ListVideoDelegate extends BaseListAdapter<List<ListDetailEntity>> {

    /**
     * Set only by the four-argument constructor; with the history constructor it stays 0, so the
     * sold-out badge is skipped and the listType != 16664 test in openDetail always passes.
     */
    private int listType;
    private Context context;


    private int displayMode = 1;
    private Doctor doctor;
    /**
     * openDetail reads it on every tap, so a change stops or allows row taps at once, while the
     * edit layout follows only on the row's next bind.
     */
    private boolean editMode = false;

    private ReadHistoryHelper readHistoryManager;

    /**
     * True only via the five-argument constructor; it selects the checkbox event payload and is
     * forwarded to setPayStatus and payIfRequired.
     */
    private boolean historyMode;//阅读记录模式
    private String historyUserId;


    public ListVideoDelegate(Context context, int mode, int listType, Doctor doctor) {
        this.context = context;
        this.listType = listType;
        this.displayMode = mode;
        this.doctor = doctor;
        readHistoryManager = new ReadHistoryHelper(context);
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 判断是否是这个类型
     */
    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> item, int position) {
        // Null or empty contextTypeId is rejected before equals; the match on "Video" is
        // case-sensitive.
        if (!TextUtils.isEmpty(((List<ListDetailEntity>) item).get(position).getContextTypeId()) && ((List<ListDetailEntity>) item).get(position).getContextTypeId().equals("Video")) {
            int articleType = ((List<ListDetailEntity>) item).get(position).getArticleType();

            // Example: "Video" with articleType 3 is claimed here, while "Video" with articleType
            // 8 falls through to false and is left for ChapterVideoDelegate.
            if (articleType == 1 || articleType == 3 || articleType == 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建一个ViewHolder
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // The parent is not passed as inflation root, so layout_ attributes on the layout's root
        // element are not turned into LayoutParams at inflation.
        return new VideoListHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_video_recomment_list_v2, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> item, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ListDetailEntity itemData = ((List<ListDetailEntity>) item).get(position);
        VideoListHolder holder = (VideoListHolder) viewHolder;
        // Recycled holders keep the old box state, so it is reset from the entity on each bind.
        holder.checkBox.setChecked(itemData.isCheck());
        ArticleShareHelper.setLayoutVisible(editMode, holder.editLayout);
        bindItem(holder, itemData);
        if ((listType == 16662)
                ||
                (listType == 16664)){
            // Only for listType 16662 or 16664: an isDel of 2 turns the badge into the tv_soldout
            // label on a black background without icons and greys the title, overriding what
            // bindItem set just before.
            if (itemData.getIsDel() == 2){
                holder.expertView.setVisibility(View.VISIBLE);
                holder.expertView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.expertView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
                holder.expertView.setText(context.getString(R.string.tv_soldout));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
            }
        }
        bindCheckListener(holder.checkBox, itemData);
    }

    public ListVideoDelegate(Context context, int displayMode, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.displayMode = displayMode;
        this.historyMode = historyMode;
        this.historyUserId = historyUserId;
        this.doctor = doctor;
        readHistoryManager = new ReadHistoryHelper(context);
    }


    public class VideoListHolder extends RecyclerView.ViewHolder {

        public RelativeLayout editLayout;
        private CheckBox checkBox;
        private LinearLayout itemLayout;
        private RelativeLayout videoLayout;
        private ImageView coverView;


        public TextView titleView;
        public TextView durationView;
        public TextView expertView;
        public TextView authorView;
        public TextView pageviewView;
        public TextView commentView;
        private ImageView avatarView;

        /**
         * All views come from the list layout inflated in onCreateViewHolder; videoLayout is kept
         * because bindItem makes it visible on every bind.
         */
        public VideoListHolder(View itemView) {
            super(itemView);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_one);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_one);
            expertView = (TextView) itemView.findViewById(R.id.tv_zhuanshi_one);
            authorView = (TextView) itemView.findViewById(R.id.tv_head_name_one);
            pageviewView = (TextView) itemView.findViewById(R.id.tv_liulan_one);
            commentView = (TextView) itemView.findViewById(R.id.tv_pinglun_one);

            durationView = (TextView) itemView.findViewById(R.id.tv_video_time);
            coverView = (ImageView) itemView.findViewById(R.id.iv_video_one);
            avatarView = (ImageView) itemView.findViewById(R.id.ci_header_one);

        }
    }

    /**
     * 绑定信息
     */
    private void bindItem(VideoListHolder holder, ListDetailEntity itemData) {

        // Both stay null when filePath has no "["; the final else branch below then shows the
        // default cover and clears the duration, so a recycled row shows no stale video data.
        LearningDetailMediaVideo chapterVideo = null;
        LearningDetailMediaAliyunVideo chapterAliyunVideo = null;

        //首先添加视频
        if (itemData.getFilePath().contains("[")) {
            // getFilePath must not be null. Example: a path with "[" and "aliyun" builds the
            // Aliyun object, one with "[" but no "aliyun" builds the plain one.
            if (itemData.getFilePath().contains("aliyun")) {
                chapterAliyunVideo = new LearningDetailMediaAliyunVideo();
                chapterAliyunVideo.setAliyunCoverUrl(ListDetailEntity.getAliyunCoverUrl(itemData));
                chapterAliyunVideo.setAliyunVideoId(ListDetailEntity.getAliyunVideoId(itemData));
                chapterAliyunVideo.setAliyunFileName(ListDetailEntity.getAliyunFileName(itemData));
                // Must parse as a double; the int cast at display time truncates it, so 59.9 is
                // formatted as 59.
                chapterAliyunVideo.setAliyunDuration(Double.parseDouble(ListDetailEntity.getAliyunDuration(itemData)));
            } else {
                chapterVideo = new LearningDetailMediaVideo();
                // Must be whole-number text for Long.parseLong; the long goes to formatDuring
                // unchanged.
                chapterVideo.setDuration(Long.parseLong(ListDetailEntity.getDuration(itemData)));
                chapterVideo.setVisualPath(ListDetailEntity.getVisualPath(itemData));
                chapterVideo.setImgUrl(ListDetailEntity.getImgUrl(itemData));
            }
        }


        //视频
        holder.videoLayout.setVisibility(View.VISIBLE);
        // A non-empty image URL is loaded with the default as placeholder; an empty one sets the
        // default resource directly.
        if (chapterVideo != null) {
            if (!TextUtils.isEmpty(chapterVideo.getImgUrl())) {
                ImageManager.loadUrlHeadForLearning(context, chapterVideo.getImgUrl(), holder.coverView, R.mipmap.video_default, 235);
            } else {
                holder.coverView.setImageResource(R.mipmap.video_default);
            }
            holder.durationView.setText(DateUtils.formatDuring(chapterVideo.getDuration()) + "");
        } else if (chapterAliyunVideo != null) {
            if (!TextUtils.isEmpty(chapterAliyunVideo.getAliyunCoverUrl())) {
                ImageManager.loadUrlHeadForLearning(context, chapterAliyunVideo.getAliyunCoverUrl(), holder.coverView, R.mipmap.video_default, 235);
            } else {
                holder.coverView.setImageResource(R.mipmap.video_default);
            }
            holder.durationView.setText(DateUtils.formatDuring((int) chapterAliyunVideo.getAliyunDuration()) + "");
        } else {
            // Neither media object was built, so defaults replace whatever a recycled holder
            // showed.
            holder.coverView.setImageResource(R.mipmap.video_default);
            holder.durationView.setText("");
        }

        //文章标题
        ArticleShareHelper.setArticleTags(itemData, holder.titleView, context, listType, displayMode);
        ArticleShareHelper.setPayStatus(holder.expertView, itemData, context, displayMode, historyMode);
        //页面浏览
        holder.pageviewView.setText(ArticleShareHelper.formatCount(itemData.getBrowseNum()));
        //评论
        holder.commentView.setText(itemData.getCommentNum() + "");
        //头像
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(itemData.getAuthorPhoto()), holder.avatarView, "");
        //作者
        holder.authorView.setText(itemData.getArticleAuthor());

        //条目点击
        holder.itemLayout.setOnClickListener(v -> openDetail(holder, itemData, false));
    }

    /**
     * 打开详情页面
     */
    private void openDetail(VideoListHolder holder, ListDetailEntity itemData, boolean isScrollToComment) {

        // In edit mode taps are ignored so only the checkbox changes selection.
        if (editMode) {
            return;
        }
        //下架
        if (itemData.getIsDel() == 2 && listType != 16664 && itemData.getIsPay() != 3 && itemData.getIsPay() != 2){
            // Reached when isDel is 2, listType is not 16664 and isPay is neither 2 nor 3; the tap
            // posts LearningCollectionEvent(402, 8) and opens nothing.
            RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
            return;
        }
        //需要付费，直接返回
        if (ArticleShareHelper.payIfRequired(itemData, doctor, context, displayMode, holder, historyMode)) {
            // A true result stops the tap before the play count, read mark and history are
            // updated.
            return;
        }
        //浏览量+1
        ArticleShareHelper.addPlayCount(itemData, context);
        //消除小圆点
        itemData.setIsRead(1);
        // Recolours the title immediately from the isRead value of 1 just set, without a rebind.
        ArticleShareHelper.setTextColorByState(itemData.isRead(), holder.titleView, context);
        // An empty id skips history but is still placed in the detail parameters below.
        if (!TextUtils.isEmpty(itemData.getArticleId())) {
            readHistoryManager.addReadHistory(itemData.getArticleId());
        }
        Bundle bundle = new Bundle();
        LearningDetailIntentParam param = null;
        // An id containing "chapter" uses the constructor with the trailing true flag.
        if (!TextUtils.isEmpty(itemData.getArticleId()) && itemData.getArticleId().contains("chapter")) {
            param = new LearningDetailIntentParam(itemData.getArticleId(), itemData.getArticleType(), itemData.getUserId(), itemData.getContextTypeId(), true);
        } else {
            param = new LearningDetailIntentParam(itemData.getArticleId(), itemData.getArticleType(), itemData.getUserId(), itemData.getContextTypeId());
        }
        // The parameter object travels serialized under this key; the scroll flag is added only
        // when requested and the article type is 9 or 4.
        bundle.putSerializable("intent_article_param", param);
        if (isScrollToComment && (itemData.getArticleType() == 9 || itemData.getArticleType() == 4)) {
            bundle.putBoolean("INTENT_IS_SCROLL_TO_COMMENT", true);
        }
        // A new AppRouter is created from the delegate's context for every tap.
        new AppRouter(context).openArticleDetail(bundle);
    }

    /**
     * 编辑模式选框点击
     */
    private void bindCheckListener(CheckBox checkBox, ListDetailEntity item) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is the source of truth: its flag flips first and the box is set to
                // match.
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                // Non-history lists send the entity; history lists send an ArticleReadHistory
                // pairing historyUserId with the article id.
                if (!historyMode){
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), item));
                }else {
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), new ArticleReadHistory(historyUserId, item.getArticleId())));
                }

            }
        });
    }
}
