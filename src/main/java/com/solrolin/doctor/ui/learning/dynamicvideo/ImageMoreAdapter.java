/*
 * Binds a list row for a non-video article with more than one title image, shown as a three-column
 * grid above the author, relative release time and share, view and comment counts. isForViewType
 * picks the rows, onCreateViewHolder inflates the layout into ImageMoreViewHolder, and
 * onBindViewHolder fills the holder and wires the row click and the edit checkbox. setEditMode
 * sets a shared flag that the click listener reads at tap time and that bind uses to show or hide
 * the edit layout. Row taps either post a refresh event for a deleted article, hand off to the pay
 * helper, or open the detail screen, while checkbox taps post a selection event on RxBus.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.adapter.HomeImageAdapter;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningCollectionEvent;
import com.solrolin.doctor.ui.learning.entity.LearningDetailIntentParam;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.widget.divider.GridDividerDecoration;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
多个图
 */
public class ImageMoreAdapter extends BaseListAdapter<List<ListDetailEntity>> {

    private Context context;
    private int listType = 1;
    /**
     * Stays 0 when the history constructor is used, so the 16662 and 16664 page checks in bind
     * never match for history lists.
     */
    private int pageType;
    /**
     * Bind compares doctor.userId with the entity's user id, so this must be non-null with a
     * non-null userId or every bind throws.
     */
    private Doctor doctor;  //doctor.userId
    private ReadHistoryHelper readHistoryHelper;
    /**
     * While true, row taps return early and bind shows the edit layout with its checkbox.
     */
    private boolean clickLocked = false;   //锁定item的click事件
    /**
     * Title images of the row being bound, handed to the grid adapter and used for the count
     * badge.
     */
    private List<LearningDetailMediaImage> images;
    /**
     * Set only by the second constructor. It changes the checkbox event payload and is passed to
     * the pay helpers.
     */
    private boolean historyMode;
    private String historyUserId;

    public ImageMoreAdapter(Context context, int listType, int pageType, Doctor doctor) {
        this.context = context;
        this.pageType = pageType;
        this.listType = listType;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * Constructor for the read-history list: historyUserId is later paired with each article id in
     * checkbox events.
     */
    public ImageMoreAdapter(Context context, int listType, boolean historyMode, String historyUserId, Doctor doctor) {
        this.context = context;
        this.listType = listType;
        this.historyMode = historyMode;
        this.historyUserId = historyUserId;
        this.doctor = doctor;
        this.readHistoryHelper = new ReadHistoryHelper(context);
    }

    /**
     * The lock takes effect on the next tap because listeners read the field then, but the edit
     * layout only changes when rows are rebound.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.clickLocked = editMode;
    }

    /**
     * Accepts only a non-empty context type other than "Video", article type 3 and at least two
     * titles. For example, type 3 with two titles matches, but one title does not. A type-3 item
     * reaching this check must carry a non-null title list, because size() is called on it
     * directly.
     */
    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> item, int position) {
        return !TextUtils.isEmpty(item.get(position).getContextTypeId()) && !item.get(position).getContextTypeId().equals("Video") && item.get(position).getArticleType()==3 && item.get(position).getTitles().size()>1;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ImageMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_image_more_list_v2,null));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (null == holder)
            return;
        ListDetailEntity entity = item.get(position);
        if (entity.getTitles() != null && entity.getTitles().size() > 0) {
            images = entity.getTitles();
        }
        if (images == null) {
            images = new ArrayList<>();
        }
        ImageMoreViewHolder vh = (ImageMoreViewHolder) holder;
        // The listener captures this entity and holder, so it acts on the item bound at this
        // position even after later binds change the images field.
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked){
                    return;
                }
                // A deleted item (isDel 2), outside page 16664 and with isPay neither 2 nor 3,
                // only posts event 402/8 so the page reloads. Otherwise the detail screen opens
                // only when payIfRequired returns false.
                if (entity.getIsDel() == 2&&pageType!=16664&&entity.getIsPay()!=3 && entity.getIsPay()!=2) {
                    RxBus.getDefault().post(new LearningCollectionEvent(402, 8)); //文章已删除，刷新本页面。
                } else if(!ArticleShareHelper.payIfRequired(entity, doctor, context,listType, holder, historyMode)) {
                    // Marks the item read and recolors the title at once, so the row looks read
                    // without waiting for a rebind.
                    entity.setIsRead(1);
                    ArticleShareHelper.setTextColorByState(entity.isRead(), vh.moreTitleView, context);
                    if (!TextUtils.isEmpty(entity.getArticleId()))
                        readHistoryHelper.addReadHistory(entity.getArticleId());
                    Bundle bundle = new Bundle();

                    Serializable param;
                    // Ids containing "chapter" use the five-argument parameter with the extra true
                    // flag. Any other item falls back to getId() when articleId is null.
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
        // Each bind sets a new grid manager. The decoration is added only while the count is 0, so
        // a reused holder does not stack a second 10-unit divider.
        vh.picList.setLayoutManager(new GridLayoutManager(context, 3));
        if (vh.picList.getItemDecorationCount() == 0) {
            vh.picList.addItemDecoration(new GridDividerDecoration(context, 10, context.getResources().getColor(R.color.white)));
        }
        vh.picList.setAdapter(new HomeImageAdapter(context, images, false,images));
        // The badge appears only above three images: 5 images shows "5图", while 3 images hides it.
        if (images.size() > 3) {
            vh.imageNumView.setVisibility(View.VISIBLE);
            vh.imageNumView.setText(images.size() + "图");
            vh.imageNumView.setText(images.size() + "图");
        } else {
            vh.imageNumView.setVisibility(View.GONE);
        }
        // Tags and the pay badge are set before the sold-out block below, so for deleted items on
        // pages 16662 and 16664 that block overrides specialView.
        ArticleShareHelper.setArticleTags(entity, vh.moreTitleView, context, pageType, listType);
        ArticleShareHelper.setPayStatus(vh.specialView, entity, context, pageType, historyMode);

        // Shows the localized "me" string when the doctor wrote the article, otherwise the author,
        // followed by " · " and a relative time from the parsed release time.
        vh.nameAndTimeView.setText((doctor.userId.equals(entity.getUserId()) ? context.getString(R.string.me) : (entity.getArticleAuthor() + "")) + " · " +
                DateUtils.timeAgoV2(DateUtils.parse(entity.getReleaseTime()).getTime()));
        vh.shareView.setText(entity.getShareNum() + "");
        vh.pageViewView.setText(ArticleShareHelper.formatCount(entity.getBrowseNum()));
        vh.commentView.setText(entity.getCommentNum() + "");
        // Check state is restored from the entity on every bind because recycled holders still
        // carry the previous row's checkbox state.
        vh.editCheckBox.setChecked(entity.isCheck());
        ArticleShareHelper.setLayoutVisible(clickLocked, vh.editLayout);
        ArticleShareHelper.setTextColorByState(entity.isRead(), vh.moreTitleView, context);
        bindCheckBox(vh.editCheckBox, entity);
        // Deleted items on pages 16662 and 16664 replace the pay badge with a sold-out label on a
        // black background, drop its icons and gray the title.
        if ((pageType == 16662 || pageType == 16664) && entity.getIsDel() == 2) {
            vh.specialView.setVisibility(View.VISIBLE);
            vh.specialView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            vh.specialView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
            vh.specialView.setText(context.getString(R.string.tv_soldout));
            vh.moreTitleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
        }
    }

    /**
     * Each tap flips the entity's check flag, mirrors it on the box and posts the new state. In
     * history mode the payload is an ArticleReadHistory of historyUserId and the article id
     * instead of the entity itself.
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
     * Looks up each child view once, so binds reuse the references. picList, itemLayout and
     * editCheckBox are reachable only from this adapter.
     */
    public class ImageMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView moreTitleView;
        public TextView nameAndTimeView;
        public TextView shareView;
        public TextView pageViewView;
        public TextView commentView;
        public TextView imageNumView;
        public TextView specialView;
        public RelativeLayout editLayout;
        private RecyclerView picList;
        private LinearLayout itemLayout;
        private  CheckBox editCheckBox;
        public ImageMoreViewHolder(View itemView) {
            super(itemView);
            moreTitleView=itemView.findViewById(R.id.tv_more_title);
            nameAndTimeView=itemView.findViewById(R.id.tv_name_and_time);;
            shareView=itemView.findViewById(R.id.tv_share_smaller);
            pageViewView=itemView.findViewById(R.id.tv_pageview_smaller);
            commentView=itemView.findViewById(R.id.tv_comment_smaller);
            picList=itemView.findViewById(R.id.rcv_pic);
            imageNumView=itemView.findViewById(R.id.tv_image_num);
            specialView=itemView.findViewById(R.id.tv_more_zhuanshi);
            itemLayout = itemView.findViewById(R.id.ll_item);
            editLayout=itemView.findViewById(R.id.rl_edit);
            editCheckBox=itemView.findViewById(R.id.cb_edit);
        }
    }
}
