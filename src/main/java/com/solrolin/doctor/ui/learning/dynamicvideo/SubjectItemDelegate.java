/*
 * Renders rows for items whose type or article type is 7, including title tags, intro, cover,
 * counts, sale status, time, participation and collect state. It also wires three taps: the row
 * opens the article detail after recording read history, the collect area toggles the collection,
 * and the checkbox flips selection and posts it on RxBus. One constructor serves normal lists
 * keyed by a list type, and the other serves the reading-history page with a user id. Edit mode is
 * set from outside through setEditMode and takes effect on the next bind, when rows show the edit
 * layer and ignore taps.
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
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

import utils.HTMLUtils;

public class SubjectItemDelegate extends BaseListAdapter<List<ListDetailEntity>> {

    /**
     * Looks up each row view once per inflation; editLayout is public because LearningListAdapter
     * toggles it, and the whole holder is passed to ArticleShareHelper.toggleCollection.
     */
    public class SubjectViewHolder extends RecyclerView.ViewHolder {

        //标题
        public TextView titleView;
        //收藏
        public TextView collectionLabel;
        //简介
        public TextView introView;
        //浏览数
        public TextView browseCountView;
        //章节数
        public TextView chapterCountView;
        //评论数
        public TextView commentCountView;
        //配图
        private ImageView coverImage;
        //专栏标签
        public TextView specialTagView;
        //我参与的标签
        public TextView participateView;
        //条目的点击区域
        public LinearLayout itemLayout;
        //编辑状态操作图层
        public RelativeLayout editLayout;
        //选择框
        private CheckBox checkBox;

        //时间
        public TextView timeView;

        //收藏部分
        private LinearLayout collectLayout;

        public ImageView collectIcon;

        public SubjectViewHolder(View itemView) {
            super(itemView);
            RelativeLayout subjectlayout = (RelativeLayout) itemView.findViewById(R.id.rl_subject);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_subject);
            collectionLabel = (TextView) itemView.findViewById(R.id.tv_shoucang_subject);
            introView = (TextView) itemView.findViewById(R.id.tv_subject_intro);
            browseCountView = (TextView) itemView.findViewById(R.id.tv_subject_liulan);
            chapterCountView = (TextView) itemView.findViewById(R.id.tv_subject_zhangjie);
            commentCountView = (TextView) itemView.findViewById(R.id.tv_subject_pinglun);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_subject_pic);
            specialTagView = (TextView) itemView.findViewById(R.id.tv_subject_zhuanshi);
            participateView = (TextView) itemView.findViewById(R.id.tv_my_participate);

            itemLayout = itemView.findViewById(R.id.ll_item);
            itemLayout = itemView.findViewById(R.id.ll_item);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.rl_edit);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_edit);

            timeView = (TextView) itemView.findViewById(R.id.tv_subject_time);

            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_shoucang_sunject);
            collectIcon = (ImageView) itemView.findViewById(R.id.iv_shoucang_subject);
        }
    }

    /**
     * Used for inflation, resources, read-history storage and routing.
     */
    private Context context;
    /**
     * 显示类别
     */
    private int listType;
    /**
     * While true, row taps are ignored and the edit layer is shown.
     */
    private boolean isEditing = false;//是否处于编辑状态

    private int listStyle = 1;//UI样式

    private ReadHistoryHelper readHistoryHelper;

    private Doctor doctor;

    /**
     * For normal lists: userId stays null and isReadHistory false, so checkbox events carry the
     * entity itself.
     */
    public SubjectItemDelegate(Context context ,int listStyle ,int listType, Doctor doctor){
        this.context = context;
        this.listType = listType;
        this.listStyle = listStyle;
        this.doctor = doctor;
        readHistoryHelper = new ReadHistoryHelper(this.context);
    }

    private String userId;//用户编号
    private boolean isReadHistory;//是否是浏览记录

    /**
     * For the reading-history page: listType stays 0, so the 16662 and 16664 sold-out styling and
     * the 16664 exceptions never apply.
     */
    public SubjectItemDelegate(Context context ,int listStyle ,boolean isReadHistory ,String userId, Doctor doctor){
        this.context = context;
        this.listStyle = listStyle;
        this.isReadHistory = isReadHistory;
        this.userId = userId;
        this.doctor = doctor;
        readHistoryHelper = new ReadHistoryHelper(this.context);
    }

    @Override
    public void setEditMode(boolean editMode) {
        // Only stores the flag; rows change on their next bind, which is why the adapter rebinds
        // after calling this.
        this.isEditing = editMode;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> items, int position) {
        // Either field equal to 7 routes the item here, so an item with type 0 and article type 7
        // is also shown as a subject row.
        return items.get(position).getType() == 7
                || items.get(position).getArticleType() == 7;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = null;
        view = LayoutInflater.from(context).inflate(R.layout.learning_home_image_subject_list_v2, null);
        return new SubjectViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (holder == null){
            return;
        }

        final ListDetailEntity entity = items.get(position);
        // Same test as isForViewType, so it holds for every row this delegate was chosen for.
        if (entity.getType() == 7 || entity.getArticleType() == 7){
            bindSubjectItem((SubjectViewHolder)holder,entity);
        }

        // 个人中心的专栏，已删除的标题变成灰色，标签上展示“已下架”
        if ((this.listType == 16662 || this.listType == 16664) && entity.getIsDel() == 1) {
            // 替换掉专辑标签，显示已下架
            ((SubjectViewHolder) holder).specialTagView.setVisibility(View.VISIBLE);
            ((SubjectViewHolder) holder).specialTagView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            ((SubjectViewHolder) holder).specialTagView.setBackground(context.getResources().getDrawable(R.drawable.bg_black_left_180));
            ((SubjectViewHolder) holder).specialTagView.setText(context.getString(R.string.tv_soldout));
            ((SubjectViewHolder) holder).titleView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));

        }

        ((SubjectViewHolder)holder).checkBox.setChecked(entity.isCheck());

        // The edit layer follows isEditing, and the title colour follows the entity's read state.
        ArticleShareHelper.setLayoutVisible(isEditing, ((SubjectViewHolder)holder).editLayout);
        ArticleShareHelper.setTextColorByState(entity.isRead(),((SubjectViewHolder)holder).titleView,context);

        // The checkbox was just set from the entity; its listener is now replaced so a recycled
        // holder acts on this entity.
        bindCheckBox(((SubjectViewHolder)holder).checkBox,entity);

        ((SubjectViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a row tap does nothing, so selection happens only through the
                // checkbox.
                if (isEditing){
                    return;
                }
                // 个人中心的专栏，如果已下架，就不用跳转
                if (entity.getIsDel() == 1 && listType != 16664) {
                    // A deleted item opens nothing outside list type 16664 and posts
                    // LearningCollectionEvent(402, 8) instead; on list type 16664 a deleted item
                    // still opens.
                    RxBus.getDefault().post(new LearningCollectionEvent(402,8));
                } else {
                    // 修改阅读状态
                    entity.setIsRead(1);
                    // The title is recoloured at once, without waiting for a rebind.
                    ArticleShareHelper.setTextColorByState(entity.isRead(),((SubjectViewHolder)holder).titleView, context);
                    // The history key prefers id and falls back to articleId when id is empty, the
                    // same rule as the detail parameter below; for example, an empty id with
                    // articleId "a1" records "a1".
                    if (!TextUtils.isEmpty(entity.getId())){
                        readHistoryHelper.addReadHistory(entity.getId());
                    }else{
                        readHistoryHelper.addReadHistory(entity.getArticleId());
                    }
                    Bundle bundle = new Bundle();
                    // Here id is replaced when null or empty, as for history. An
                    // articleType of 0 falls back to type.
                    bundle.putSerializable("intent_article_param" ,new LearningDetailIntentParam(TextUtils.isEmpty(entity.getId()) ? entity.getArticleId() : entity.getId(),entity.getArticleType() == 0 ? entity.getType() : entity.getArticleType(),null,null));
                    new AppRouter(context).openArticleDetail(bundle);
                }
            }
        });

    }

    /**
     * Fills the content views; called only for type or article type 7.
     */
    private void bindSubjectItem(SubjectViewHolder holder,ListDetailEntity entity){
        // Title tags depend on both the list type and the list style.
        ArticleShareHelper.setArticleTags(entity,holder.titleView, context, listType, listStyle);
        // A null brief becomes an empty string before HTML tags are removed.
        holder.introView.setText(HTMLUtils.delHTMLTag(entity.getSpecialBrief() == null ? "" : entity.getSpecialBrief()));

        // Uses the cover image when type is 7 or the article title image is null, and the article
        // title image otherwise; for example, type 0 with article type 7 and a title image set
        // uses the title image.
        ImageManager.loadUrlHeadForLearning(context , ApiConstants.getStaticResourceUrl(entity.getType() == 7 || entity.getArticleTitleImg() == null ? entity.getCoverImg() : entity.getArticleTitleImg()) , holder.coverImage , R.mipmap.banner_default ,235);

        // The browse count goes through formatCount, while the chapter and comment counts are
        // shown as plain numbers.
        holder.browseCountView.setText(ArticleShareHelper.formatCount(entity.getBrowseNum()));
        // Appending an empty string turns the value into text; an int passed directly to setText
        // would be read as a string resource id.
        holder.chapterCountView.setText(entity.getSectionTotal() + "");
        holder.commentCountView.setText(entity.getCommentNum() + "");

        // 设置专栏的售卖状态
        ArticleShareHelper.setPayStatus(holder.specialTagView, entity, context, listType, isReadHistory);

        // If both times are empty, timeView keeps the text of the entity this holder showed
        // before. updateTime wins whenever it is non-empty.
        if (!TextUtils.isEmpty(entity.getUpdateTime()) || !TextUtils.isEmpty(entity.getReleaseTime())){
            holder.timeView.setText(DateUtils.timeAgoV2(DateUtils.parse(TextUtils.isEmpty(entity.getUpdateTime()) ? entity.getReleaseTime():entity.getUpdateTime()).getTime()));
        }

        // 我参与的，列表中
        holder.participateView.setVisibility(entity.isInvolved() ? View.VISIBLE : View.GONE);

        // 收藏
        if (entity.isCollection()){
            // The icon and the label below both follow isCollection, so both show the same state.
            holder.collectIcon.setImageResource(R.mipmap.icon_sc_s);
        }else{
            holder.collectIcon.setImageResource(R.mipmap.icon_sczt);
        }

        holder.collectionLabel.setText(entity.isCollection() ? context.getString(R.string.tv_collectioned) : context.getString(R.string.tv_collection));

        // Rebound each time with this entity, because holders are recycled.
        holder.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is blocked only for a deleted item whose pay status is neither 2 nor
                // 3, outside list type 16664; for example, isDel 1 with isPay 2 can still toggle.
                if (entity.getIsDel() == 1 && entity.getIsPay() != 3 && entity.getIsPay() != 2 && listType != 16664){
                    RxBus.getDefault().post(new LearningCollectionEvent(402,8));
                }else{
                    // The collection key prefers articleId and falls back to id, the reverse of
                    // the detail and history rule.
                    ArticleShareHelper.toggleCollection(entity.getArticleId() == null ? entity.getId() : entity.getArticleId() ,holder, doctor, context);
                }
            }
        });
    }

    /**
     * Selection state lives on the entity, so onBindViewHolder can restore it with setChecked when
     * a holder is reused.
     */
    private void bindCheckBox(CheckBox checkBox,ListDetailEntity item){
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(!item.isCheck());
                checkBox.setChecked(item.isCheck());
                // Normal lists post the entity itself; the history page posts an
                // ArticleReadHistory built from userId and articleId, the same form as the entries
                // LearningListAdapter builds for select-all.
                if (!isReadHistory){
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(),item));
                }else{
                    RxBus.getDefault().post(new LearningReadHisRxPost(item.isCheck(),new ArticleReadHistory(userId,item.getArticleId())));
                }
            }
        });

    }

}
