/*
 * Lists search suggestions by article title, with the current search text highlighted, and turns a
 * tap on a row into a history-style search on the hosting LearningSearchActivity. Both the
 * highlight and the click cast the context to that activity, so the adapter only works inside it.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.TitleEntity;
import com.solrolin.doctor.ui.learning.view.activity.LearningSearchActivity;

import java.util.List;

import utils.SpanUtil;

/**
 * 搜索结果Adapter
 */

public class SearchResultAdapter extends BaseRecyclerViewAdapter<TitleEntity> {

    private LayoutInflater inflater;
    /**
     * Takes a raw List, and its items are read as TitleEntity when bound.
     */
    public SearchResultAdapter(Context context, List list, boolean hasNext) {
        super(context, list, hasNext);
        inflater  = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // No null check, so the list must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ResultViewHolder){
            // The search text is read from the activity at bind time, so rows show the query as it
            // was when they were bound.
            String content = list.get(position).getArticleTitle();
            ((ResultViewHolder) holder).contentView.setText(SpanUtil.highLight(content,((LearningSearchActivity) context).getSearchText()));
            // The click reads the title again from the list at the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((LearningSearchActivity) context).searchFromHistory(list.get(position).getArticleTitle());

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the row itself.
        return new ResultViewHolder(inflater.inflate(R.layout.search_result_item,parent,false));
    }

    class ResultViewHolder extends RecyclerView.ViewHolder{
        private TextView contentView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


}
