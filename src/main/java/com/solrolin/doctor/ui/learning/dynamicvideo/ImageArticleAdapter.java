/*
 * Binds list items with articleType 4 and a non-empty contextTypeId other than "Video" into rows
 * that show an author header, a three-column image grid, counters and an edit checkbox. Every bind
 * installs fresh click listeners, and these read the shared clickDisabled flag set by setEditMode.
 * A row or comment tap that gets past the pay check marks the item read, records its article id in
 * ReadHistoryHelper and routes to the article detail. Checkbox taps flip the item's check state
 * and post a LearningReadHisRxPost on RxBus.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.adapter.HomeImageAdapter;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.widget.divider.GridDividerDecoration;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for image articles in the learning list. Rows are bound through BaseListAdapter, and
 * only the items that isForViewType passes reach onBindViewHolder.
 */
public class ImageArticleAdapter extends BaseListAdapter<List<ListDetailEntity>> {

    private Context context;
    /**
     * Used only to decide whether title tags are applied (value 16660). The history constructor
     * never sets it, so it stays 0 there.
     */
    private int pageMode;
    /**
     * Forwarded to the pay check, and chooses whether checkbox posts carry the item itself or an
     * ArticleReadHistory. It stays false with the first constructor.
     */
    private boolean historyMode;
    /**
     * Read only when building the ArticleReadHistory for checkbox posts in history mode.
     */
    private String historyUserId;
    /**
     * Both constructors overwrite the default of 1. The value is forwarded to the pay check and
     * the tag helper.
     */
    private int listType = 1;
    /**
     * Overwritten on every bind with the current item's list, or a new empty list when it is null.
     * Between binds it holds the list of the most recently bound item.
     */
    private List<LearningDetailMediaImage> images;
    /**
     * Created in both constructors. It receives an article id each time a row or comment tap gets
     * through the gates.
     */
    private ReadHistoryHelper readRecorder;
    /**
     * The current user. Its userId is compared with each item's userId to pick the "me" label, and
     * it is passed to the pay check.
     */
    private Doctor doctor;

    /**
     * Constructor for regular list pages: historyMode stays false and historyUserId stays null.
     */
    public ImageArticleAdapter(Context context, int listType, int pageMode, Doctor doctor) {
        this.context = context;
        this.pageMode = pageMode;
        this.listType = listType;
        this.doctor = doctor;
        readRecorder = new ReadHistoryHelper(context);
    }

    /**
     * Constructor for history lists: pageMode is left at 0, so the tag branch in binding never
     * runs for these rows.
     */
    public ImageArticleAdapter(Context context, int listType, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.listType = listType;
        this.historyMode = historyMode;
        this.historyUserId = historyUserId;
        this.doctor = doctor;
        readRecorder = new ReadHistoryHelper(context);
    }

    /**
     * Read when a listener fires, not when it is installed. Toggling it therefore gates existing
     * rows at once, while the edit layout only updates when a row is rebound.
     */
    private boolean clickDisabled = false;

    @Override
    public void setEditMode(boolean editMode) {
        this.clickDisabled = editMode;
    }

    /**
     * Any non-empty contextTypeId other than "Video" with articleType 4 returns true. A "Video"
     * item, or one with an empty contextTypeId, returns false whatever its type.
     */
    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> items, int position) {
        // 此处需要排除视频数据
        if (!TextUtils.isEmpty(items.get(position).getContextTypeId()) && !items.get(position).getContextTypeId().equals("Video")
                && items.get(position).getArticleType() == 4)
            return true;
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with a null parent, so the layout params on the XML root are not applied
        // against the RecyclerView.
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_image_dynamic_list_v2, null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> items, int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (holder == null)
            return;
        final ListDetailEntity listDetailEntity = items.get(position);
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // The order of checks matters: the edit-mode gate comes first, then the pay check. When
        // the pay check returns true, the item is neither marked read nor opened.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                if (ArticleShareHelper.payIfRequired(listDetailEntity, doctor, context, listType, holder, historyMode)) {
                    return;
                }
                // Sets the read flag on the model and recolors the title right away, so the change
                // shows without a rebind.
                listDetailEntity.setIsRead(1);
                ArticleShareHelper.setTextColorByState(listDetailEntity.isRead(), viewHolder.titleText, context);
                if (!TextUtils.isEmpty(listDetailEntity.getArticleId())) {
                    readRecorder.addReadHistory(listDetailEntity.getArticleId());
                }
                Bundle bundle = new Bundle();
                // An article id containing "chapter" gets the five-argument param ending in true.
                // Otherwise a null article id falls back to getId(). Example: "a-chapter-2" takes
                // the chapter form, and null uses the item's id.
                bundle.putSerializable("intent_article_param",
                        !TextUtils.isEmpty(listDetailEntity.getArticleId()) && listDetailEntity.getArticleId().contains("chapter")
                                ? new LearningDetailIntentParam(listDetailEntity.getArticleId(), listDetailEntity.getArticleType(), listDetailEntity.getUserId(), listDetailEntity.getContextTypeId(), true)
                                : new LearningDetailIntentParam(listDetailEntity.getArticleId() == null ? listDetailEntity.getId() : listDetailEntity.getArticleId(), listDetailEntity.getArticleType(), listDetailEntity.getUserId(), listDetailEntity.getContextTypeId()));
                new AppRouter(context).openArticleDetail(bundle);
            }
        });
        // The image list drives both the grid and the count label below.
        images = listDetailEntity.getImages();
        if (images == null) {
            images = new ArrayList<>();
        }
        if (images != null && images.size() > 0) {
            // A layout manager is set on every bind, but the divider decoration is added only when
            // none exists. Recycled holders reuse the same RecyclerView, so this keeps 10px
            // dividers from stacking.
            viewHolder.picList.setLayoutManager(new GridLayoutManager(context, 3));
            if (viewHolder.picList.getItemDecorationCount() == 0) {
                viewHolder.picList.addItemDecoration(new GridDividerDecoration(context, 10, context.getResources().getColor(R.color.white)));
            }

            // A new HomeImageAdapter is built per bind, with the same list passed in both list
            // arguments.
            viewHolder.picList.setAdapter(new HomeImageAdapter(context, images, false, images));
        } else {
            // Clearing the adapter keeps a recycled holder from still showing the previous item's
            // images.
            viewHolder.picList.setAdapter(null);
        }
        // The count label appears only above three images: 5 images shows "5图", and 3 or fewer
        // hides it.
        if (images!= null && images.size() > 3) {
            viewHolder.imageNumText.setVisibility(View.VISIBLE);
            viewHolder.imageNumText.setText(images.size() + "图");
        } else {
            viewHolder.imageNumText.setVisibility(View.GONE);
        }
        //隐藏三点按钮
        viewHolder.optionsIcon.setVisibility(View.GONE);
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(listDetailEntity.getAuthorPhoto()), viewHolder.doctorHeader, "");
        // Uses the "me" string when the item's userId matches the current doctor's. Otherwise the
        // author name is turned into text by concatenation.
        viewHolder.authorText.setText(listDetailEntity.getUserId().equals(doctor.userId) ? context.getString(R.string.me) : listDetailEntity.getArticleAuthor() + "");
        viewHolder.unitText.setText(listDetailEntity.getAuthorUnit() + "");
        viewHolder.titleText.setText(listDetailEntity.getArticleTitle());
        // Title tags are applied only in page mode 16660.
        if (pageMode == 16660) {
            ArticleShareHelper.setArticleTags(listDetailEntity, viewHolder.titleText, context, pageMode, listType);
        }
        viewHolder.commentText.setText(listDetailEntity.getCommentNum() + "");
        // Only the browse count goes through formatCount. The comment and share counts are shown
        // as raw numbers.
        viewHolder.pageViewText.setText(ArticleShareHelper.formatCount(listDetailEntity.getBrowseNum()));
        viewHolder.shareText.setText(listDetailEntity.getShareNum() + "");
        viewHolder.addressText.setText(listDetailEntity.getCityPath());
        // The release time string is parsed into a date, and its timestamp is shown as relative
        // text by timeAgoV2.
        viewHolder.timeText.setText(DateUtils.timeAgoV2(DateUtils.parse(listDetailEntity.getReleaseTime()).getTime()));
        // The avatar tap is not gated by clickDisabled or by the pay check. It passes the follow
        // state and the author's user id to the doctor home page.
        viewHolder.doctorHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("is_attention", listDetailEntity.isFollow());
                bundle.putSerializable("other_id", listDetailEntity.getUserId());
                new AppRouter(context).openDoctorHome(bundle);
            }
        });
        // Same gates and read marking as the row tap, but it always builds the four-argument param
        // from the article id, with no chapter or id fallback. It also asks the detail page to
        // scroll to comments.
        viewHolder.commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDisabled) {
                    return;
                }
                if (ArticleShareHelper.payIfRequired(listDetailEntity, doctor, context, listType, holder, historyMode)) {
                    return;
                }
                listDetailEntity.setIsRead(1);
                ArticleShareHelper.setTextColorByState(listDetailEntity.isRead(), viewHolder.titleText, context);
                if (!TextUtils.isEmpty(listDetailEntity.getArticleId())) {
                    readRecorder.addReadHistory(listDetailEntity.getArticleId());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_article_param", new LearningDetailIntentParam(listDetailEntity.getArticleId(), listDetailEntity.getArticleType(), listDetailEntity.getUserId(), listDetailEntity.getContextTypeId()));
                bundle.putSerializable("INTENT_IS_SCROLL_TO_COMMENT", true);
                new AppRouter(context).openArticleDetail(bundle);
            }
        });
        // The share tap is not gated by edit mode.
        viewHolder.shareText.setOnClickListener(v -> ArticleShareHelper.shareIfAvailable(listDetailEntity, context));
        // Restores the checkbox from the model, because a recycled holder keeps the previous
        // item's check state.
        viewHolder.editCheckBox.setChecked(listDetailEntity.isCheck());
        ArticleShareHelper.setLayoutVisible(clickDisabled, viewHolder.editLayout);
        ArticleShareHelper.setTextColorByState(listDetailEntity.isRead(), viewHolder.titleText, context);
        bindCheckBox(viewHolder.editCheckBox, listDetailEntity);
    }

    /**
     * 点击多选框
     */
    private void bindCheckBox(CheckBox checkBox, ListDetailEntity item) {
        // Flips the model first and then syncs the box to it, so the view always matches the item.
        // In normal mode the post carries the item; in history mode it carries an
        // ArticleReadHistory built from historyUserId and the article id.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                if (!historyMode)
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), item));
                else
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(), new ArticleReadHistory(historyUserId, item.getArticleId())));
            }
        });
    }

    /**
     * Looks up every row view once per holder, so binding reuses these references instead of
     * searching the view tree.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText, authorText, unitText, timeText, commentText, pageViewText, shareText, imageNumText, addressText;
        private CheckBox editCheckBox;
        public RelativeLayout editLayout;
        private ImageView doctorHeader, optionsIcon;
        private LinearLayout itemLayout;
        private RecyclerView picList;

        public ImageViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_more_title);
            picList = (RecyclerView) itemView.findViewById(R.id.rcv_pic);
            imageNumText = (TextView) itemView.findViewById(R.id.tv_image_num);
            doctorHeader = (ImageView) itemView.findViewById(R.id.ci_doc_header);
            authorText = (TextView) itemView.findViewById(R.id.tv_article_author);
            unitText = (TextView) itemView.findViewById(R.id.tv_author_unit);
            optionsIcon = (ImageView) itemView.findViewById(R.id.iv_options);
            pageViewText = (TextView) itemView.findViewById(R.id.tv_pageview);
            shareText = (TextView) itemView.findViewById(R.id.tv_share);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
            addressText = (TextView) itemView.findViewById(R.id.tv_address_1);
            timeText = (TextView) itemView.findViewById(R.id.tv_time_1);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            editCheckBox = (CheckBox) itemView.findViewById(R.id.cb_edit);
            TextView gradeText = (TextView) itemView.findViewById(R.id.tv_zhuanshi);
        }
    }
}
