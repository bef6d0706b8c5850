/*
 * Shows Tag entries as one-line labels and opens search results for a label's text when its row is
 * tapped. The searchType given at construction is forwarded unchanged in every search bundle.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.Tag;

import java.util.List;

public class TagAdapter extends BaseRecyclerViewAdapter<Tag> {

    /**
     * Stored once and copied into each click's bundle under learning_search_type.
     */
    private int searchType = 0;

    public TagAdapter(Context context, List<Tag> lists, boolean isAddFooter, int searchType) {
        super(context, lists, isAddFooter);
        this.searchType = searchType;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.learning_fragment_label, parent, false); //不能挂在 parent
        return new TagViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
    return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TagViewHolder){
            // submajorName wins when it has text. For example, a null or "" submajorName makes
            // TextUtils.isEmpty true, so meetSubject is shown instead.
            if (!TextUtils.isEmpty(list.get(position).getSubmajorName())) {
                ((TagViewHolder) holder).labelText.setText(list.get(position).getSubmajorName());
            } else {
                ((TagViewHolder) holder).labelText.setText(list.get(position).getMeetSubject());
            }

            // The lambda reads list.get(position) when tapped, not when bound. The keyword
            // therefore comes from whatever entry sits at that index at click time, chosen by the
            // same submajorName-then-meetSubject rule, and come_from is set to 2.
            holder.itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("come_from",2);
                bundle.putSerializable("learning_search_type",searchType);
                if (!TextUtils.isEmpty(list.get(position).getSubmajorName())){
                    bundle.putSerializable("learning_search_keyword",list.get(position).getSubmajorName());
                }else {
                    bundle.putSerializable("learning_search_keyword",list.get(position).getMeetSubject());
                }
                AppRouter.openSearchResult(context,bundle);
            });
        }
    }
 
    class TagViewHolder extends RecyclerView.ViewHolder{

        TextView labelText;
        public TagViewHolder(View itemView) {
            super(itemView);
            // Single label view looked up once when the row is inflated.
            labelText=itemView.findViewById(R.id.tv_learning_label);
        }
    }
}
