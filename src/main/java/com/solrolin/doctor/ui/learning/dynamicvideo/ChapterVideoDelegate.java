/*
 * Renders list entries whose contextTypeId is "Video" and whose article type is 8 as chapter-style
 * video rows, as one view-type delegate of a BaseListAdapter over a List<ListDetailEntity>.
 * isForViewType claims a position, onCreateViewHolder inflates the chapter layout into a
 * ChapterVideoHolder, and onBindViewHolder fills it through bindItem, then applies the sold-out
 * badge and attaches the checkbox listener. A row tap goes to openDetail, which may stop at edit
 * mode, the sold-out check or the pay check before it counts the view, records read history and
 * routes to the article detail screen. Checkbox taps flip the entity's check flag and post the
 * change on RxBus, with a payload chosen by historyMode.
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
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * 列表中章节视频类型条目的适配器
 */
public class ChapterVideoDelegate extends BaseListAdapter<List<ListDetailEntity>> {

    /**
     * Assigned only by the four-argument constructor; the history constructor leaves it 0, so
     * there the sold-out badge in onBindViewHolder never shows and the listType != 16664 test in
     * openDetail always passes.
     */
    private int listType;
    private Context context;


    private int displayMode = 1;
    private Doctor doctor;
    /**
     * Read at tap time by openDetail, where true swallows row taps, and at bind time to show or
     * hide the edit layout; setEditMode only stores it, so the edit layout of rows already on
     * screen changes on their next bind.
     */
    private boolean editMode = false;

    private ReadHistoryHelper readHistoryManager;

    /**
     * True only through the five-argument constructor; it is passed to setPayStatus and
     * payIfRequired and decides whether checkbox events carry the entity itself or an
     * ArticleReadHistory built with historyUserId.
     */
    private boolean historyMode;//阅读记录模式
    private String historyUserId;

    public ChapterVideoDelegate(Context context, int mode, int listType, Doctor doctor) {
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
        // Claims a position only when its contextTypeId is exactly "Video" (case-sensitive) and
        // its articleType is 8; an empty or null id is rejected before equals runs. Example:
        // "Video" with type 8 is claimed here, while "Video" with type 1, 3 or 9 is left for
        // ListVideoDelegate.
        return !TextUtils.isEmpty(((List<ListDetailEntity>) item).get(position).getContextTypeId()) && ((List<ListDetailEntity>) item).get(position).getContextTypeId().equals("Video") &&
                (((List<ListDetailEntity>) item).get(position).getArticleType() == 8);
    }

    /***
     * 创建一个ViewHolder
     */
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ChapterVideoHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_video_recomment_chapter_v2, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> item, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        ListDetailEntity itemData = ((List<ListDetailEntity>) item).get(position);
        ChapterVideoHolder holder = (ChapterVideoHolder) viewHolder;
        // Holders are recycled, so the checked state is restored from the entity on every bind
        // rather than kept in the view.
        holder.checkBox.setChecked(itemData.isCheck());
        ArticleShareHelper.setLayoutVisible(editMode, holder.editLayout);
        //设置视频信息
        bindItem(holder, itemData);
        //下架标识
        if ((listType == 16662) ||
                (listType == 16664)) {
            // Only in lists of type 16662 or 16664, an entry with isDel 2 gets the badge turned
            // into the tv_soldout label on a black background with its icons cleared and the title
            // greyed; this runs after bindItem, so it overrides the badge set by setPayStatus and
            // the title colour.
            if (itemData.getIsDel() == 2) {
                holder.expertView.setVisibility(View.VISIBLE);
                holder.expertView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.expertView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
                holder.expertView.setText(context.getString(R.string.tv_soldout));
                holder.titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
            }
        }
        // Re-attached on each bind so the listener captures this position's entity, not the one
        // the recycled holder showed before.
        bindCheckListener(holder.checkBox, itemData);
    }

    public ChapterVideoDelegate(Context context, int displayMode, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.displayMode = displayMode;
        this.historyMode = historyMode;
        this.historyUserId = historyUserId;
        this.doctor = doctor;
        readHistoryManager = new ReadHistoryHelper(context);
    }


    class ChapterVideoHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;
        private TextView titleView;


        public RelativeLayout editLayout;
        private CheckBox checkBox;

        //video
        private ImageView coverView;
        private TextView durationView;

        //专识
        private TextView expertView;

        //second
        private TextView nameTimeView;
        private TextView pageviewView;
        private TextView shareView;
        private TextView commentView;


        public ChapterVideoHolder(View itemView) {
            super(itemView);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_two);

            RelativeLayout videoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_video_content);
            coverView = (ImageView) itemView.findViewById(R.id.iv_video_two);
            durationView = (TextView) itemView.findViewById(R.id.tv_video_time_zhangjie);
            expertView = (TextView) itemView.findViewById(R.id.tv_zhuanshi_two);

            RelativeLayout secondLayout = (RelativeLayout) itemView.findViewById(R.id.rl_second);
            nameTimeView = (TextView) itemView.findViewById(R.id.tv_name_and_time);
            pageviewView = (TextView) itemView.findViewById(R.id.tv_pageview_smaller);
            shareView = (TextView) itemView.findViewById(R.id.tv_share_smaller);
            commentView = (TextView) itemView.findViewById(R.id.tv_comment_smaller);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);


        }
    }

    /**
     * 绑定信息
     */
    private void bindItem(ChapterVideoHolder holder, ListDetailEntity itemData) {

        // Both stay null unless filePath contains "["; in that case this method leaves the cover
        // and duration views untouched.
        LearningDetailMediaVideo chapterVideo = null;
        LearningDetailMediaAliyunVideo chapterAliyunVideo = null;

        //首先添加视频
        if (itemData.getFilePath().contains("[")) {
            if (itemData.getFilePath().contains("aliyun")) {
                chapterAliyunVideo = new LearningDetailMediaAliyunVideo();
                chapterAliyunVideo.setAliyunCoverUrl(ListDetailEntity.getAliyunCoverUrl(itemData));
                chapterAliyunVideo.setAliyunVideoId(ListDetailEntity.getAliyunVideoId(itemData));
                chapterAliyunVideo.setAliyunFileName(ListDetailEntity.getAliyunFileName(itemData));
                // The Aliyun duration text must parse as a double; it is later cast to int for
                // display, dropping the fraction, so 125.7 becomes 125.
                chapterAliyunVideo.setAliyunDuration(Double.parseDouble(ListDetailEntity.getAliyunDuration(itemData)));
            } else {
                chapterVideo = new LearningDetailMediaVideo();
                chapterVideo.setDuration(Long.parseLong(ListDetailEntity.getDuration(itemData)));
                chapterVideo.setVisualPath(ListDetailEntity.getVisualPath(itemData));
                chapterVideo.setImgUrl(ListDetailEntity.getImgUrl(itemData));
            }
        }

        //文章标题
        ArticleShareHelper.setArticleTags(itemData, holder.titleView, context, listType, displayMode);
        ArticleShareHelper.setPayStatus(holder.expertView, itemData, context, listType, historyMode);
        //视频
        if (chapterVideo != null) {
            // A non-empty URL is loaded with the default as placeholder; otherwise the default
            // resource is set directly, replacing a cover left by a recycled row.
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
        }
        //副标题：姓名+时间
        holder.nameTimeView.setText((doctor.userId.equals(itemData.getUserId()) ? context.getString(R.string.me) : "" + itemData.getArticleAuthor()) + " · " + DateUtils.timeAgoV2(DateUtils.parse(itemData.getReleaseTime()).getTime()));
        //页面浏览
        holder.pageviewView.setText(ArticleShareHelper.formatCount(itemData.getBrowseNum()));
        //分享数
        holder.shareView.setText(itemData.getShareNum() + "");
        //评论
        holder.commentView.setText(itemData.getCommentNum() + "");

        //条目点击
        holder.itemLayout.setOnClickListener(v -> openDetail(holder, itemData, false));
    }

    /**
     * 打开详情页面
     */
    private void openDetail(ChapterVideoHolder holder, ListDetailEntity itemData, boolean isScrollToComment) {

        if (editMode) {
            return;
        }

        //下架
        if (itemData.getIsDel() == 2 && listType != 16664 && itemData.getIsPay() != 3 && itemData.getIsPay() != 2) {
            // Reached when isDel is 2, listType is not 16664 and isPay is neither 2 nor 3; the tap
            // only posts LearningCollectionEvent(402, 8) and opens nothing, leaving any reaction
            // to that event's subscribers.
            RxBus.getDefault().post(new LearningCollectionEvent(402, 8));
            return;
        }
        //需要付费，直接返回
        if (ArticleShareHelper.payIfRequired(itemData, doctor, context, displayMode, holder, historyMode)) {
            // payIfRequired returning true ends the tap before the view count, read mark and
            // history are touched.
            return;
        }

        //浏览量+1
        ArticleShareHelper.addPlayCount(itemData, context);
        //消除小圆点
        itemData.setIsRead(1);
        // isRead was just set to 1, so the title colour is recomputed at once instead of waiting
        // for a rebind.
        ArticleShareHelper.setTextColorByState(itemData.isRead(), holder.titleView, context);
        if (!TextUtils.isEmpty(itemData.getArticleId())) {
            readHistoryManager.addReadHistory(itemData.getArticleId());
        }

        Bundle bundle = new Bundle();
        LearningDetailIntentParam param = null;
        // An id containing "chapter" selects the constructor with the extra true flag.
        if (!TextUtils.isEmpty(itemData.getArticleId()) && itemData.getArticleId().contains("chapter")) {
            param = new LearningDetailIntentParam(itemData.getArticleId(), itemData.getArticleType(), itemData.getUserId(), itemData.getContextTypeId(), true);
        } else {
            param = new LearningDetailIntentParam(itemData.getArticleId(), itemData.getArticleType(), itemData.getUserId(), itemData.getContextTypeId());
        }
        // The detail screen receives the parameter object serialized under this key; the scroll
        // flag below is added only when requested and the article type is 9 or 4.
        bundle.putSerializable("intent_article_param", param);
        if (isScrollToComment && (itemData.getArticleType() == 9 || itemData.getArticleType() == 4)) {
            bundle.putBoolean("INTENT_IS_SCROLL_TO_COMMENT", true);
        }
        new AppRouter(context).openArticleDetail(bundle);
    }


    /**
     * 编辑模式选框点击
     */
    private void bindCheckListener(CheckBox checkBox, ListDetailEntity item) {

        // The entity's flag is flipped first and the box mirrors it, keeping view and data in step
        // whatever state the click left the box in.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                // Outside history mode subscribers get the entity itself; in history mode they get
                // an ArticleReadHistory of historyUserId and the article id.
                if (!historyMode) {
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), item));
                } else {
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), new ArticleReadHistory(historyUserId, item.getArticleId())));
                }

            }
        });
    }

}
