/*
 * Shows a mixed list of learning items in a RecyclerView by handing each row to one delegate held
 * in a DelegateManager, which picks the delegate for each position and routes view-type, create
 * and bind calls to it. The constructors decide which delegates are registered: the first two
 * choose by style and add a refresh row when the list type is negative, and the third serves the
 * reading-history page with a user id. Edit mode is stored here, passed to every delegate and
 * applied again to each row's edit layer on bind. Select-all and chapter updates rebind rows, and
 * select-all also posts an RxBus event.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.share.ArticleShareHelper;
import com.solrolin.doctor.ui.learning.share.DelegateManager;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:通过不同设置不同的布局展示不同类型item
 *
 */
public class LearningListAdapter extends BaseRecyclerViewAdapter<ListDetailEntity> {

    /**
     * Holds the same list reference given to the base class; the item count, view types and
     * binding all read it, so changes to that list need a matching notify call.
     */
    private List<ListDetailEntity> entities;


    /**
     * Built once by a constructor; every view-type, create and bind call goes through it.
     */
    private DelegateManager<List<ListDetailEntity>> delegates;

    /**
     * Edit-mode flag that onBindViewHolder applies to the edit layer of each recognised holder
     * type.
     */
    private boolean isCheckable = false;

    public LearningListAdapter(Context context,List<ListDetailEntity> list, boolean isSupportCheckable, int style) {
        super(context, list, isSupportCheckable);
        this.entities = list;
        // A list type of -1 makes setupDelegates also register the refresh-row delegate.
        setupDelegates(context,style,-1);
    }

    public LearningListAdapter(Context context,List<ListDetailEntity> list, boolean isSupportCheckable, int style ,int type) {
        super(context, list, isSupportCheckable);
        this.entities = list;
        // With a type of 0 or more, no refresh row delegate is registered.
        setupDelegates(context,style,type);
    }

    // 下面的构造函数配合浏览记录页面使用的
    private List<ArticleReadHistory> readHistories = new ArrayList<>();
    /**
     * 已读未读改变列表
     */
    public LearningListAdapter(Context context,List<ListDetailEntity> list, boolean isSupportCheckable ,String userId,int style , boolean isReadHistory) {
        super(context, list, isSupportCheckable);
        this.entities = list;
        // Registers the same nine row kinds as style 1, with no refresh delegate; each one gets
        // isReadHistory and userId instead of a list type.
        delegates = new DelegateManager<>();
        delegates.addDelegate(new VideoListAdapter(context ,style,isReadHistory ,userId, doctor));//视频
        delegates.addDelegate(new DynamicVideoAdapter(context ,style,isReadHistory ,userId, doctor));//动态视频
        delegates.addDelegate(new ListVideoDelegate(context ,style,isReadHistory ,userId, doctor));//列表视频
        delegates.addDelegate(new ChapterVideoDelegate(context ,style,isReadHistory ,userId, doctor));//视频片段
        delegates.addDelegate(new SingleMeetingAdapter(context ,style,isReadHistory ,userId, doctor));//会议
        delegates.addDelegate(new SubjectItemDelegate(context ,style,isReadHistory ,userId, doctor));//专辑
        delegates.addDelegate(new SingleImageAdapter(context, style ,isReadHistory ,userId, doctor));//单图
        delegates.addDelegate(new ImageMoreAdapter(context ,style,isReadHistory ,userId, doctor));//多图
        delegates.addDelegate(new ImageArticleAdapter(context ,style,isReadHistory ,userId, doctor));//单图文章

        //将列表中要阅读的ID存储出来，反选的时候好处理
        if (list != null){
            for (ListDetailEntity article:list){
                readHistories.add(new ArticleReadHistory(userId ,article.getArticleId()));
            }
        }

    }

    /**
     * 设置适配条件
     * @param context   上下文
     * @param style     列表样式
     * @param listType  列表类型，小于0时添加刷新条目
     */
    private void setupDelegates(Context context,int style,int listType){
        delegates=new DelegateManager<>();
        // A negative list type adds the refresh delegate before the content delegates.
        if (listType<0){
            delegates.addDelegate(new RefreshItemDelegate(context));// 刷新
        }
        // A style not listed below registers no content delegates, which leaves at most the
        // refresh delegate.
        switch (style) {
            // Styles 1 and 11117 register all nine content row kinds.
            case 1:
            case 11117:
                delegates.addDelegate(new VideoListAdapter(context, style,listType, doctor));
                delegates.addDelegate(new DynamicVideoAdapter(context, style,listType, doctor));
                delegates.addDelegate(new ListVideoDelegate(context ,style,listType, doctor));
                delegates.addDelegate(new ChapterVideoDelegate(context ,style,listType, doctor));
                delegates.addDelegate(new SingleMeetingAdapter(context ,style,listType, doctor));
                delegates.addDelegate(new SubjectItemDelegate(context ,style,listType, doctor));
                delegates.addDelegate(new SingleImageAdapter(context, style ,listType, doctor));
                delegates.addDelegate(new ImageMoreAdapter(context ,style,listType, doctor));
                delegates.addDelegate(new ImageArticleAdapter(context ,style,listType, doctor));
                break;
            // Styles 2, 3 and 4 show only single-image rows.
            case 2:
            case 3:
            case 4:
                delegates.addDelegate(new SingleImageAdapter(context, style ,listType, doctor));
                break;
            // 6 会议模块适配器
            case 6:
                delegates.addDelegate(new  SingleMeetingAdapter(context ,style ,listType, doctor));
                break;
            // 7 专题模块适配器
            case 7:
                delegates.addDelegate(new SubjectItemDelegate(context ,style,listType, doctor));
                break;
            // 8 视频列表模块适配器
            case 8:
                delegates.addDelegate(new VideoListAdapter(context ,style,listType, doctor));
                break;
            // Style 16661 shows only image-article rows.
            case 16661:
                delegates.addDelegate(new ImageArticleAdapter(context ,style,listType, doctor));
                break;
        }
    }

    /**
     * Stores the flag, pushes it to every registered delegate, then rebinds everything, because
     * each delegate reads its own flag only when it binds a row.
     */
    public void setEditMode(boolean isCheckable){
        this.isCheckable = isCheckable;
        for (int i = 0; i < delegates.getDelegates().size(); i++) {
            delegates.getDelegates().valueAt(i).setEditMode(isCheckable);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (entities == null){
            return 0;
        }
        return entities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The manager asks its delegates which one accepts the entity at this position.
        return delegates.getItemViewType(entities,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate binds first, then the adapter's own isCheckable overrides the edit layer
        // for the listed holder types; holders not listed, such as the refresh row, keep what
        // their delegate set.
        delegates.onBindViewHolder(entities, position, holder);
        if (holder instanceof VideoListAdapter.VideoViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((VideoListAdapter.VideoViewHolder)holder).editLayout);
        } else if (holder instanceof ListVideoDelegate.VideoListHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((ListVideoDelegate.VideoListHolder)holder).editLayout);
        } else if (holder instanceof ChapterVideoDelegate.ChapterVideoHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((ChapterVideoDelegate.ChapterVideoHolder)holder).editLayout);
        } else if (holder instanceof DynamicVideoAdapter.VideoViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((DynamicVideoAdapter.VideoViewHolder)holder).editLayout);
        } else if (holder instanceof ImageArticleAdapter.ImageViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((ImageArticleAdapter.ImageViewHolder)holder).editLayout);
        } else if (holder instanceof ImageMoreAdapter.ImageMoreViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((ImageMoreAdapter.ImageMoreViewHolder)holder).editLayout);
        } else if (holder instanceof SubjectItemDelegate.SubjectViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((SubjectItemDelegate.SubjectViewHolder)holder).editLayout);
        } else if (holder instanceof SingleImageAdapter.SingleImageViewHolder){
            ArticleShareHelper.setLayoutVisible(isCheckable, ((SingleImageAdapter.SingleImageViewHolder)holder).editLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegates.onCreateViewHolder(parent,viewType);
    }

    /**
     * 暂停列表中视频条目的播放
     */
    public void stopPlayer(){
        // Only VideoListAdapter delegates are paused; other video row kinds are not touched.
        if (null != delegates && null != delegates.getDelegates() && delegates.getDelegates().size() != 0) {
            for (int i = 0; i < delegates.getDelegates().size(); i++) {
                if (delegates.getDelegates().valueAt(i) instanceof VideoListAdapter) {
                    ((VideoListAdapter) delegates.getDelegates().valueAt(i)).pausePlayer();
                }
            }
        }
    }

    /**
     * Marks every entity with the same check state, rebinds all rows, then posts the state with
     * readHistories, which is empty unless the reading-history constructor was used.
     */
    public void setAllChecked(boolean isCheck) {
        for (ListDetailEntity entity : list) {
            entity.setCheck(isCheck);
        }
        notifyDataSetChanged();
        RxBus.getDefault().post(new LearningReadHisRxPost(isCheck,readHistories));
    }

    /** The chapter stopped playing: its row is bound again to show that. */
    public void updateChapter(SpecialChapterInfo chapter) {
        // A null chapter or list is a no-op.
        if (chapter == null || entities == null) {
            return;
        }
        for (int i = 0; i < entities.size(); i++) {
            // A chapter whose id is null matches nothing; every row whose article id equals the
            // chapter id is rebound, not just the first one.
            if (chapter.getId() != null && chapter.getId().equals(entities.get(i).getArticleId())) {
                notifyItemChanged(i);
            }
        }
    }
}
