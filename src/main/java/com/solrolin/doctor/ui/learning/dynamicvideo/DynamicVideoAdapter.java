/*
 * Renders video entries as rows of a RecyclerView list. isForViewType claims an entry for this
 * adapter, onCreateViewHolder inflates the row, and onBindViewHolder fills it through bindItem and
 * wires its checkbox through bindCheckBox. Cover and duration come from one of two media objects
 * that bindItem builds from the entry's file path. Taps on the comment count or the video area go
 * through openArticle, which records the read and routes to the detail screen. The editing and
 * readHistoryMode flags apply to every row and are read when a row is bound or clicked.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.annotation.SuppressLint;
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
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaAliyunVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaVideo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailRxPost;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class DynamicVideoAdapter extends BaseListAdapter<List<ListDetailEntity>> {
    private Context context;
    /**
     * Both constructors overwrite this, so the default of 1 is never what a bound row sees.
     */
    private int listType = 1;
    private boolean editing = false;
    /**
     * Only the first constructor sets this. Adapters from the second keep 0, so the tag branch in
     * bindItem never runs for them.
     */
    private int pageType;
    private Doctor doctor;
    private ReadHistoryHelper readHistoryManager;
    /**
     * Only the second constructor sets this. It picks what the checkbox posts and is passed on to
     * ArticleShareHelper.payIfRequired.
     */
    private boolean readHistoryMode;
    /**
     * Read only when readHistoryMode is true, to build the ArticleReadHistory posted by the
     * checkbox.
     */
    private String userId;
    public DynamicVideoAdapter(Context context, int listType, int pageType, Doctor doctor) {
        this.context = context;
        this.pageType = pageType;
        this.listType = listType;
        this.doctor = doctor;
        readHistoryManager = new ReadHistoryHelper(context);
    }

    /**
     * Constructor for read-history lists: pageType stays 0 and userId is kept for checkbox events.
     */
    public DynamicVideoAdapter(Context context, int listType,boolean readHistoryMode, String userId, Doctor doctor){
        this.context = context;
        this.listType = listType;
        this.readHistoryMode = readHistoryMode;
        this.userId = userId;
        this.doctor = doctor;
        readHistoryManager = new ReadHistoryHelper(context);
    }

    /**
     * Only stores the flag. Visible rows change when they are next bound, and openArticle checks
     * the flag at click time.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.editing = editMode;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> items, int position) {
        // Example: contextTypeId "Video" with articleType 4 gives true, "Video" with type 9 gives
        // false, and an empty or null id returns false before equals is reached.
        return !TextUtils.isEmpty(items.get(position).getContextTypeId()) && items.get(position).getContextTypeId().equals("Video")
                && items.get(position).getArticleType()==4;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // With no parent, the root gets no layout params from the RecyclerView here; the
        // annotation silences the lint warning about it.
        @SuppressLint("InflateParams")
        View view =
                LayoutInflater.from(context).inflate(R.layout.learning_home_video_dynamic_v2, null);
        return new VideoViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> items,
                                    int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ListDetailEntity currentItem = items.get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        // Holders are recycled, so the checked state is reapplied from the entity on every bind.
        // The entity, not the view, owns the selection.
        videoViewHolder.editCheckBox.setChecked(currentItem.isCheck());
        ArticleShareHelper.setLayoutVisible(editing,videoViewHolder.editLayout);
        this.bindItem(videoViewHolder,currentItem);
        this.bindCheckBox(videoViewHolder.editCheckBox, currentItem);
    }


    /**
     * Flips the entity's flag, then syncs the view to it. In normal mode the RxBus event carries
     * the entry itself; in read-history mode it carries an ArticleReadHistory built from userId
     * and the article id. Each bind replaces the listener, so it always refers to the row's
     * current item.
     */
    private void bindCheckBox(CheckBox checkBox, ListDetailEntity item){
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                if(!readHistoryMode){
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(),item));
                }else{
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(),new ArticleReadHistory(userId,item.getArticleId())));
                }
            }
        });
    }


    /**
     * Media fields are parsed only when filePath contains "[". Otherwise neither media object is
     * built, and the cover and duration views are left as they are. filePath must be non-null
     * because contains is called on it directly.
     */
    private void bindItem(VideoViewHolder holder, ListDetailEntity entity){

        LearningDetailMediaVideo videoEntity = null;
        LearningDetailMediaAliyunVideo aliyunVideoEntity = null;
        if(entity.getFilePath().contains("[")){
            if (entity.getFilePath().contains("aliyun")){
                aliyunVideoEntity = new LearningDetailMediaAliyunVideo();
                aliyunVideoEntity.setAliyunCoverUrl(ListDetailEntity.getAliyunCoverUrl(entity));
                aliyunVideoEntity.setAliyunVideoId(ListDetailEntity.getAliyunVideoId(entity));
                aliyunVideoEntity.setAliyunFileName(ListDetailEntity.getAliyunFileName(entity));
                // This duration is parsed as a double and cast to int before formatting, so 93.7
                // is shown as 93. The other branch parses a long.
                aliyunVideoEntity.setAliyunDuration(Double.parseDouble(ListDetailEntity.getAliyunDuration(entity)));
            } else {
                videoEntity = new LearningDetailMediaVideo();
                videoEntity.setDuration(Long.parseLong(ListDetailEntity.getDuration(entity)));
                videoEntity.setVisualPath(ListDetailEntity.getVisualPath(entity));
                videoEntity.setImgUrl(ListDetailEntity.getImgUrl(entity));
            }
        }

        holder.optionsImage.setVisibility(View.GONE);
        holder.videoLayout.setVisibility(View.VISIBLE);

        if (videoEntity != null){
            if (!TextUtils.isEmpty(videoEntity.getImgUrl())){
                // A URL containing "http" is used as is. Any other path, such as "img/a.jpg", is
                // resolved through getStaticResourceUrl. An empty URL falls back to the default
                // video image.
                ImageManager.loadUrlHeadForLearning(context, videoEntity.getImgUrl().contains("http")?videoEntity.getImgUrl():ApiConstants.getStaticResourceUrl(videoEntity.getImgUrl()),holder.videoPicImage,R.mipmap.video_default,235);
            }else{
                holder.videoPicImage.setImageResource(R.mipmap.video_default);
            }
            holder.videoTimeText.setText("" + DateUtils.formatDuring(videoEntity.getDuration()));
        }else if (aliyunVideoEntity != null){
            if (!TextUtils.isEmpty(aliyunVideoEntity.getAliyunCoverUrl())){
                ImageManager.loadUrlHeadForLearning(context, aliyunVideoEntity.getAliyunCoverUrl().contains("http")?aliyunVideoEntity.getAliyunCoverUrl():ApiConstants.getStaticResourceUrl(aliyunVideoEntity.getAliyunCoverUrl()), holder.videoPicImage,R.mipmap.video_default,235);
            }else{
                holder.videoPicImage.setImageResource(R.mipmap.video_default);
            }
            holder.videoTimeText.setText("" + DateUtils.formatDuring((int) aliyunVideoEntity.getAliyunDuration()));
        }

        // The author photo path is always resolved through getStaticResourceUrl, with no "http"
        // check.
        ImageManager.loadUrlImageDoc(context,
                ApiConstants.getStaticResourceUrl(entity.getAuthorPhoto()),
                holder.doctorHeaderImage,"");
        // Shows the R.string.me text when the entry's userId equals the signed-in doctor's,
        // otherwise the author name. getUserId must not return null.
        holder.authorText
                .setText(entity.getUserId().equals(doctor.userId)?context.getString(R.string.me):entity.getArticleAuthor()+"");
        holder.authorUnitText.setText(entity.getAuthorUnit()+"");
        holder.titleText.setText(entity.getArticleTitle());
        // Tags are applied only for this one pageType value. Other pages show the plain title.
        if (pageType == 16660){
            ArticleShareHelper.setArticleTags(entity,holder.titleText,context,pageType,listType);
        }

        holder.firstLayout.setVisibility(View.VISIBLE);
        holder.commentText.setText(entity.getCommentNum()+"");
        holder.shareText.setText(entity.getShareNum()+"");
        // The browse count is passed through formatCount, while the comment and share counts are
        // shown raw.
        holder.pageViewText.setText(ArticleShareHelper.formatCount(entity.getBrowseNum()));


        holder.addressText.setText(entity.getCityPath());
        // The release time is parsed to a Date, and its millis are turned into relative text by
        // timeAgoV2.
        String timeStr = DateUtils.timeAgoV2(DateUtils.parse(entity.getReleaseTime()).getTime());
        holder.timeText.setText(timeStr);
        // The 114 event is posted before the payment check, so it fires even when payment takes
        // over. If payIfRequired returns false, the row is marked read and recorded, then
        // openArticle runs with scroll-to-comment. openArticle repeats the payment check and the
        // read marking.
        holder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                RxBus.getDefault().post(new LearningDetailRxPost(114));
                if(!ArticleShareHelper.payIfRequired(entity,doctor,context,listType,holder,readHistoryMode)) {
                    entity.setIsRead(1);
                    ArticleShareHelper.setTextColorByState(entity.isRead(),holder.titleText,context);
                    if(!TextUtils.isEmpty(entity.getArticleId())) {
                        readHistoryManager.addReadHistory(entity.getArticleId());
                    }
                    openArticle(holder,entity,true);
                }
            }
        });

        holder.shareText.setOnClickListener(v -> {
            ArticleShareHelper.share(entity,context);
        });

        // A tap on the video area opens the detail screen without scrolling to comments.
        holder.videoLayout.setOnClickListener(v -> {
            openArticle(holder,entity,false);
        });
    }

    private void openArticle(VideoViewHolder holder, ListDetailEntity entity, boolean isScrollToComment) {
        // In edit mode, taps only serve selection and never navigate.
        if (editing)return;

        // A true result means the payment flow has taken over. The play count, read marking and
        // navigation are skipped.
        if(ArticleShareHelper.payIfRequired(entity,doctor,context,listType,holder,readHistoryMode))
            return;
        // The play count is recorded only on the path that goes on to open the article.
        ArticleShareHelper.addPlayCount(entity,context);
        entity.setIsRead(1);
        ArticleShareHelper.setTextColorByState(
                entity.isRead(),holder.titleText,context);
        if(!TextUtils.isEmpty(entity.getArticleId())) {
            readHistoryManager.addReadHistory(entity.getArticleId());
        }

        Bundle bundle = new Bundle();
        // An id containing "chapter", such as "chapter_12", selects the five-argument constructor
        // with true. Any other id, or an empty one, uses the four-argument form.
        bundle.putSerializable("intent_article_param",
                !TextUtils.isEmpty(entity.getArticleId()) && entity.getArticleId().contains("chapter") ?
                        new LearningDetailIntentParam(entity.getArticleId(),entity.getArticleType(),
                                entity.getUserId(),entity.getContextTypeId(),true):new LearningDetailIntentParam(
                        entity.getArticleId(),entity.getArticleType(),
                        entity.getUserId(),entity.getContextTypeId()));

        // The scroll flag is added only for a comment tap on article type 9 or 4. Otherwise the
        // detail screen gets no scroll flag.
        if (isScrollToComment && (entity.getArticleType()== 9
                ||entity.getArticleType()== 4)) {
            bundle.putBoolean("INTENT_IS_SCROLL_TO_COMMENT", true);
        }
        new AppRouter(context).startLearningDetail(bundle);
    }


    /**
     * Looks up the row's views once at creation, so each bind reuses the same references.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout editLayout;
        private RelativeLayout videoLayout;
        private CheckBox editCheckBox;
        private LinearLayout firstLayout;
        private TextView titleText, videoTimeText, authorText, authorUnitText,
                pageViewText, shareText,
                commentText,timeText, addressText;
        private ImageView doctorHeaderImage, videoPicImage, optionsImage;

        public VideoViewHolder(View itemView) {
            super(itemView);

            editLayout = itemView.findViewById(R.id.rl_edit);
            editCheckBox = itemView.findViewById(R.id.cb_edit);

            videoLayout = itemView.findViewById(R.id.rl_dynamic_video);
            titleText = itemView.findViewById(R.id.tv_dynamic_title);
            videoTimeText = itemView.findViewById(R.id.tv_dynamic_video_time);

            authorText = itemView.findViewById(R.id.tv_article_author);
            authorUnitText = itemView.findViewById(R.id.tv_author_unit);
            doctorHeaderImage = itemView.findViewById(R.id.ci_doc_header);
            videoPicImage = itemView.findViewById(R.id.iv_dynamic_pic);
            optionsImage = itemView.findViewById(R.id.iv_options);

            addressText = itemView.findViewById(R.id.tv_address_1);
            timeText = itemView.findViewById(R.id.tv_time_1);
            pageViewText = itemView.findViewById(R.id.tv_pageview);
            shareText = itemView.findViewById(R.id.tv_share);
            commentText = itemView.findViewById(R.id.tv_comment);

            LinearLayout itemLayout = itemView.findViewById(R.id.ll_item);
            firstLayout = itemView.findViewById(R.id.ll_first);
            TextView tv_zhuanshi = itemView.findViewById(R.id.tv_zhuanshi);
        }
    }
}
