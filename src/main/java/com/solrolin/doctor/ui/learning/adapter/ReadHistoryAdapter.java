/*
 * Shows reading history grouped by read date: each outer row has a heading with a day count and an
 * article count, plus a nested RecyclerView of that group's articles. The nested lists are driven
 * by LearningListAdapter instances kept in groupAdapters under their read date, and the articles'
 * JSON image fields are parsed into lists during the bind. setEditMode stores a flag, pushes it to
 * every cached inner adapter and rebinds all rows, and each bind then posts a layout change that
 * shows or hides the row's selection column. The group checkbox checks or unchecks every article
 * through that group's inner adapter.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.SlidingMenu;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistoryVo;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.MUtils;

/**
 * 阅读记录Adapter
 */

public class ReadHistoryAdapter extends BaseRecyclerViewAdapter<ArticleReadHistoryVo> {

    /**
     * Read by every bind and copied into each newly created inner adapter.
     */
    private boolean editMode = false;
    /**
     * Entries are added or replaced during binding and are not removed in this class.
     */
    private Map<String, LearningListAdapter> groupAdapters;
    /**
     * One shared instance parses the image JSON of every article.
     */
    private Gson gson;


    public ReadHistoryAdapter(Context context, List<ArticleReadHistoryVo> list) {
        super(context, list, false);
        // Only the local parameter is replaced, so a null list gives the map a starting capacity
        // of 0.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.groupAdapters = new HashMap<>(list.size());
        gson = new Gson();
    }

    @Override
    public void addToList(List<ArticleReadHistoryVo> list, boolean hasNext) {
        // Replaces the list instead of appending to it, and does not notify, so the caller must
        // refresh the view.
        this.list = list;
        this.hasNext = hasNext;
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any recycled group holder be bound to any date, which is why the
        // decoration and the adapter are both checked below.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder) {
            return;
        }

        if (holder instanceof GroupViewHolder) {
            ArticleReadHistoryVo vo = list.get(position);
            // Logs the group's articles as JSON on every bind.
            LogUtils.e("-----------------------"+new Gson().toJson(vo.getArticles()));
            String groupTitle = "";
            // When DateUtils.countDays gives 0 or less, the heading shows only the article count;
            // otherwise it shows the day count and the article count, e.g. 3 and 5 for five
            // articles read in a group counted as 3 days.
            if (DateUtils.countDays(vo.getReadDate(), DateUtils.FORMAT_SHORT) <= 0) {
                groupTitle = String.format(context.getString(R.string.article_cd_read_num), vo.getArticles() == null ? 0 : vo.getArticles().size());
            } else {
                groupTitle = String.format(context.getString(R.string.article_read_num), DateUtils.countDays(vo.getReadDate(), DateUtils.FORMAT_SHORT), vo.getArticles() == null ? 0 : vo.getArticles().size());
            }
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.groupTitle.setText(groupTitle);
            // Applies the current edit mode to this row's title column, text margin and sliding
            // menu.
            setSlideVisibility(editMode, groupViewHolder.titleLayout, groupViewHolder.textLayout, groupViewHolder.slidingMenu);
            groupViewHolder.articleList.setLayoutManager(new LinearLayoutManager(context));
            // 复用的ViewHolder已有分割线时不再重复添加
            if (groupViewHolder.articleList.getItemDecorationCount() == 0) {
                groupViewHolder.articleList.addItemDecoration(new ListDividerDecoration(context, 0, 3, context.getResources().getColor(R.color.tv_bg_gray_s2)));
            }
            // Looked up by read date; it is reused only while it shows this group's articles.
            LearningListAdapter adapter = groupAdapters.get(vo.getReadDate());
            List<ListDetailEntity> articles = vo.getArticles();
            // 解析文章中以JSON保存的图片和标题图
            for (int i = 0; articles != null && i < articles.size(); i++) {
                ListDetailEntity entity = articles.get(i);
                // Articles with no content type, or of type "Video", keep their images and titles
                // as they are.
                if(TextUtils.isEmpty(articles.get(i).getContextTypeId())||articles.get(i).getContextTypeId().equals("Video")){
                    continue;
                }

                ArrayList<LearningDetailMediaImage> mediaImages = null;

                // The file path is parsed only when it looks like a JSON array of objects; when it
                // doesn't, or Gson returns null, an empty list is set.
                if (!TextUtils.isEmpty(entity.getFilePath())
                        && entity.getFilePath().contains("[{")
                        && entity.getFilePath().contains("}]")) {
                    mediaImages = gson.fromJson(entity.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                    }.getType());
                }
                    if (mediaImages == null) {
                        mediaImages = new ArrayList<>();
                    }
                ArrayList<LearningDetailMediaImage> learningDetailMediaImages = null;
                    // The title image needs only the "[{" marker before it is parsed.
                    if (!TextUtils.isEmpty(entity.getArticleTitleImg())
                            && entity.getArticleTitleImg().contains("[{")) {
                        learningDetailMediaImages = gson.fromJson(entity.getArticleTitleImg(), new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                        }.getType());
                    }
                    if (learningDetailMediaImages == null) {
                        learningDetailMediaImages = new ArrayList<>();
                    }

                // The parsed lists are set on the same entity objects the inner adapter will
                // display.
                articles.get(i).setImages(mediaImages);
                articles.get(i).setTitles(learningDetailMediaImages);
            }

            // Created from this group's articles, and in the list's edit mode, when the date has
            // none or it holds other articles (refreshed data, or another group of that date).
            if (adapter == null || adapter.getList() != vo.getArticles()) {
                adapter = new LearningListAdapter(context, vo.getArticles(), false, vo.getReadDate(),1,true);
                // New adapters start in the current mode, so a group first bound during editing
                // shows its selection state.
                adapter.setEditMode(editMode);
                // Replaces any earlier adapter for this date, so setEditMode only reaches the
                // latest one for each date.
                groupAdapters.put(vo.getReadDate(), adapter);
            }
            groupViewHolder.articleList.setAdapter(adapter);
            final LearningListAdapter finalAdapter = adapter;
            // Set again on every bind, so a recycled checkbox acts on the group it now shows.
            groupViewHolder.editCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    finalAdapter.setAllChecked(isChecked);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the group layout's root layout params are not applied.
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.read_history_group_item, null));
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupTitle;
        private SlidingMenu slidingMenu;
        private CheckBox editCheck;
        private RelativeLayout titleLayout, textLayout;
        private RecyclerView articleList;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.tv_group);
            slidingMenu = itemView.findViewById(R.id.sm_group);
            editCheck = itemView.findViewById(R.id.cb_edit);
            titleLayout = itemView.findViewById(R.id.rl_title);
            textLayout = itemView.findViewById(R.id.rl_text);
            articleList = itemView.findViewById(R.id.rcv_article);
        }
    }

    /**
     * Changes the mode for all groups at once; rows pick up their new layout when they are
     * rebound.
     */
    public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
        for (Map.Entry<String, LearningListAdapter> entry : groupAdapters.entrySet()) {
            entry.getValue().setEditMode(isEdit);
        }
        // The full rebind makes every visible row run setSlideVisibility again with the new flag.
        notifyDataSetChanged();
    }

    /**
     * The changes are posted through a Handler on the calling thread's looper, so they run after
     * the current bind returns; in edit mode the title column shows, the text moves 60dp right and
     * the menu scrolls to 0, and otherwise the column hides, the margin is 0 and the menu scrolls
     * 60dp.
     */
    private void setSlideVisibility(boolean editMode, final RelativeLayout titleLayout, final RelativeLayout textLayout, final SlidingMenu slidingMenu) {
        if (editMode) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.setMargins(MUtils.dp2px(context, 60), 0, 0, 0);
                    textLayout.setLayoutParams(textLayoutParams);
                    slidingMenu.scrollTo(0, 0);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    titleLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLayoutParams.setMargins(MUtils.dp2px(context, 0), 0, 0, 0);
                    textLayout.setLayoutParams(textLayoutParams);
                    slidingMenu.scrollTo(MUtils.dp2px(context, 60), 0);
                }
            });
        }
    }
}
