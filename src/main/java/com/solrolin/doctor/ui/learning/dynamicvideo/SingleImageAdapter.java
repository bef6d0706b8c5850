/*
 * Binds a list row for a non-video article of type 1, 2, 3 or 8, showing one cover image beside
 * the title, author, relative release time and share, view and comment counts. isForViewType picks
 * the rows, onCreateViewHolder inflates the layout into SingleImageViewHolder, and
 * onBindViewHolder fills it, then calls bindMediaImage, which loads the first title image and
 * wires a tap that opens a full-size preview. setEditMode sets a shared flag that blocks row taps
 * and shows the edit checkbox. Row taps post a refresh event for a deleted article, hand off to
 * the pay helper, or open the detail screen, and checkbox taps post a selection event on RxBus.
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
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
单个图
 */
public class SingleImageAdapter extends BaseListAdapter<List<ListDetailEntity>> {
    private Context context;
    private int listType = 1;
    /**
     * Stays 0 when the history constructor is used, so the 16662 and 16664 page checks in bind
     * never match for history lists.
     */
    private int pageType;
    /**
     * Bind reads doctor.userId to decide whether to show the "me" label, so it must be non-null
     * with a non-null userId.
     */
    private Doctor doctor;  //doctor.userId
    private ReadHistoryHelper readHistoryHelper;
    /**
     * While true, row taps return early and bind shows the edit layout and checkbox.
     */
    private boolean clickLocked = false;   //锁定item的click事件
    /**
     * First-image source for the row being bound. Each bind reassigns it before bindMediaImage
     * reads it.
     */
    private List<LearningDetailMediaImage> images;
    /**
     * Set only by the second constructor. It selects the checkbox payload type and is passed to
     * the pay helpers.
     */
    private boolean historyMode;
    private String historyUserId;

    public SingleImageAdapter(Context context, int listType, int pageType, Doctor doctor) {
        this.context = context;
        this.pageType = pageType;
        this.listType = listType;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * Constructor for the read-history list: historyUserId is paired with the article id in
     * checkbox events.
     */
    public SingleImageAdapter(Context context, int listType, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.listType = listType;
        this.historyMode = historyMode;
        this.historyUserId = historyUserId;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * Listeners read the flag at tap time, so locking applies at once, while the edit layout
     * follows on the next rebind.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.clickLocked = editMode;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> item, int position) {
        // Requires a non-empty context type other than "Video". For example, type 8 with any
        // titles matches, while type 5 or 6 does not, although bindMediaImage has cases for them.
        if(!TextUtils.isEmpty(item.get(position).getContextTypeId()) && !item.get(position).getContextTypeId().equals("Video")){
            int articleType = item.get(position).getArticleType();
            // articleType 3 is accepted whatever the number of titles
            return articleType == 1 || articleType == 2 || (articleType == 3 && (item.get(position).getTitles() == null || item.get(position).getTitles().size() >= 0)) || articleType == 8;
        }else{
           return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SingleImageViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_image_single_list_v2,null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (null == holder)
            return;
        ListDetailEntity entity = item.get(position);
        // Reset on every bind, so a row without titles gets an empty list and bindMediaImage
        // clears the image.
        if (entity.getTitles() != null && entity.getTitles().size() > 0) {
            images = entity.getTitles();
        } else {
            images = new ArrayList<>();
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        SingleImageViewHolder vh = (SingleImageViewHolder) holder;
        // Tags are applied before the read-state color and the sold-out block further down, which
        // may recolor the same title view.
        ArticleShareHelper.setArticleTags(entity,vh.titleView,context,pageType,listType);
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked)
                    return;
                // A deleted item (isDel 2), outside page 16664 and with isPay neither 2 nor 3,
                // only posts event 402/8 so the page reloads. Otherwise navigation happens only
                // when payIfRequired returns false.
                if (entity.getIsDel() == 2&&pageType!=16664 && entity.getIsPay()!=3 && entity.getIsPay()!=2) {
                    RxBus.getDefault().post(new LearningCollectionEvent(402, 8)); //文章已删除，刷新本页面。
                } else if(!ArticleShareHelper.payIfRequired(entity, doctor, context,listType, holder, historyMode)) {
                    // Marks the item read and recolors the title immediately, without waiting for
                    // the list to rebind.
                    entity.setIsRead(1);
                    ArticleShareHelper.setTextColorByState(entity.isRead(), vh.titleView, context);
                    if (!TextUtils.isEmpty(entity.getArticleId()))
                        readHistoryHelper.addReadHistory(entity.getArticleId());
                    Bundle bundle = new Bundle();

                    Serializable param;
                    // Ids containing "chapter" build the five-argument parameter with the extra
                    // true flag. Others use articleId, or getId() when articleId is null.
                    if(!TextUtils.isEmpty(entity.getArticleId())&&entity.getArticleId().contains("chapter")){
                        param = new LearningDetailIntentParam(entity.getArticleId(),entity.getArticleType(),entity.getUserId(),entity.getContextTypeId(), true);
                    }else{
                        param = new LearningDetailIntentParam(entity.getArticleId() == null ? entity.getId() : entity.getArticleId(), entity.getArticleType(), entity.getUserId(),entity.getContextTypeId());
                    }

                    bundle.putSerializable("intent_article_param", param);
                    new AppRouter(context).goLearningDetail(bundle);

                }
            }
        });
        // Own articles show the localized "me" string instead of the author, followed by " · " and
        // a relative time computed from the parsed release time.
        vh.nameAndTimeView.setText((doctor.userId.equals(entity.getUserId()) ? context.getString(R.string.me) : (entity.getArticleAuthor() + "")) + " · " +
                DateUtils.timeAgoV2(DateUtils.parse(entity.getReleaseTime()).getTime()));
        vh.shareView.setText(entity.getShareNum() + "");
        // Only the browse count is shortened by formatCount. Share and comment counts are shown as
        // raw numbers.
        vh.pageViewView.setText(ArticleShareHelper.formatCount(entity.getBrowseNum()));
        vh.commentView.setText(entity.getCommentNum() + "");
        ArticleShareHelper.setPayStatus(vh.zhuanshiView, entity, context, pageType, historyMode);
        // bindMediaImage reads images.get(0) only when at least one image is present; otherwise it
        // clears the image view.
        bindMediaImage(vh, entity, images);
        // Check state comes from the entity on each bind, because a recycled holder still shows
        // the previous row's checkbox.
        vh.editCheckBox.setChecked(entity.isCheck());
        ArticleShareHelper.setLayoutVisible(clickLocked, vh.editLayout);
        ArticleShareHelper.setTextColorByState(entity.isRead(), vh.titleView, context);
        bindCheckBox(vh.editCheckBox, entity);
        // Deleted items on pages 16662 and 16664 override the pay badge set above with a sold-out
        // label on a black background, with no icons and a gray title.
        if ((pageType == 16662 || pageType == 16664)&& entity.getIsDel() == 2) {
            vh.zhuanshiView.setVisibility(View.VISIBLE);
            vh.zhuanshiView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vh.zhuanshiView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
            vh.zhuanshiView.setText(context.getString(R.string.tv_soldout));
            vh.titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
        }
    }

    /**
     * Each tap flips the entity's check flag, syncs the box and posts the new state. In history
     * mode the event carries an ArticleReadHistory of historyUserId and the article id rather than
     * the entity.
     */
    private void bindCheckBox(CheckBox cb, ListDetailEntity entity) {
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setCheck(!entity.isCheck());
                cb.setChecked(entity.isCheck());
                if(!historyMode) {
                    RxBus.getDefault().post(new LearningReadHisRxPost(entity.isCheck(), entity));
                }else{
                    RxBus.getDefault().post(new LearningReadHisRxPost(entity.isCheck(), new ArticleReadHistory(historyUserId, entity.getArticleId())));
                }

            }
        });

    }

    /**
     * Article type picks the placeholder: 1 uses icon_ppt, 2 uses icon_lw, 3 and 5 use
     * defalt_img_small, and 6 uses icon_bl. Types with no case, such as 8, make no load call but
     * still get the preview click below.
     */
    private void bindMediaImage(SingleImageViewHolder vh, ListDetailEntity entity, List<LearningDetailMediaImage> images) {
        if (images.isEmpty()) {
            // Both the drawable and the listener are cleared because the holder may have been
            // bound to an item with an image before.
            vh.singleImageView.setImageDrawable(null);
            vh.singleImageView.setOnClickListener(null);
            return;
        }
        switch (entity.getArticleType()) {
            case 1:
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()), vh.singleImageView, R.mipmap.icon_ppt,233);
                break;
            case 2:
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()), vh.singleImageView, R.mipmap.icon_lw,233);
                break;
            case 3:
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()), vh.singleImageView, R.mipmap.defalt_img_small,233);
                break;
            case 5:
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()), vh.singleImageView, R.mipmap.defalt_img_small,233);
                break;
            case 6:
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()), vh.singleImageView, R.mipmap.icon_bl,233);
                break;
        }
        // The preview always opens the first image's full static-resource URL, matching the image
        // that was loaded.
        bindImageClick(vh.singleImageView, ApiConstants.getStaticResourceUrl(images.get(0).getImgUrl()));
    }

    //点击单张的图片，查看大图
    private void bindImageClick(ImageView settingIcon, final String url) {
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("image_url", url);
                bundle.putSerializable("come_netease", true);
                AppRouter.goImagePreview(context, bundle);

            }
        });
    }

    /**
     * Resolves each child view once per holder. singleImageView, itemLayout and editCheckBox are
     * used only inside this adapter.
     */
    public class SingleImageViewHolder extends RecyclerView.ViewHolder {
        public TextView zhuanshiView;
        public TextView nameAndTimeView;
        public TextView shareView;
        public TextView pageViewView;
        public TextView commentView;
        private LinearLayout itemLayout;
        public RelativeLayout editLayout;
        public TextView titleView;
        private CheckBox editCheckBox;
        private ImageView singleImageView;
        public SingleImageViewHolder(View itemView) {
            super(itemView);
            singleImageView=itemView.findViewById(R.id.iv_dantu);
            nameAndTimeView=itemView.findViewById(R.id.tv_name_and_time);
            pageViewView=itemView.findViewById(R.id.tv_pageview_smaller);
            shareView=itemView.findViewById(R.id.tv_share_smaller);
            titleView=itemView.findViewById(R.id.tv_title);
            zhuanshiView=itemView.findViewById(R.id.tv_single_zhuanshi);
            commentView=itemView.findViewById(R.id.tv_comment_smaller);
            itemLayout = itemView.findViewById(R.id.ll_item);
            editLayout=itemView.findViewById(R.id.rl_edit);
            editCheckBox=itemView.findViewById(R.id.cb_edit);
        }
    }
}
