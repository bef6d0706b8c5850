/*
 * Builds the search page's label section: each entry in the list becomes one row with a title and
 * a grid of clickable label chips, and the chips are rebuilt on every bind. Tapping a chip turns
 * the row title into a source type and passes the label name and that type to search on the
 * hosting LearningSearchActivity, then calls setSuppressTextWatch(true) on it. The context given
 * to the constructor must be that activity, or the cast fails on click.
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
import com.solrolin.doctor.ui.learning.entity.Label;
import com.solrolin.doctor.ui.learning.view.activity.LearningSearchActivity;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.List;

/**
 * 搜索页标签Adapter
 */

public class LabelAdapter extends BaseRecyclerViewAdapter<Label> {

    /**
     * Created once from the constructor's context and used for the row layouts.
     */
    private LayoutInflater inflater;

    public LabelAdapter(Context context, List<Label> list, boolean hasNext) {
        super(context, list, hasNext);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // No null check, so the list handed to the base constructor must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof LabelViewHolder){
            ((LabelViewHolder) holder).titleView.setText(list.get(position).getTitle());
            // Chips are built from the entry's label details, and each chip keeps the entry's
            // title for the click mapping.
            bindLabelDetails(((LabelViewHolder) holder).contentLayout,list.get(position).getLabelDetail(),list.get(position).getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView adds it itself.
        return new LabelViewHolder(inflater.inflate(R.layout.learning_search_item,parent,false));
    }

    class  LabelViewHolder extends RecyclerView.ViewHolder{
        private FixGridLayout contentLayout;
        private TextView titleView;
        public LabelViewHolder(View itemView) {
            super(itemView);
            contentLayout = (FixGridLayout) itemView.findViewById(R.id.fgl_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_type);
        }
    }

    /**
     * Fills the grid with one chip per label detail, or hides the grid when there are none.
     */
    private void bindLabelDetails(FixGridLayout layout, List<Label.LabelDetail> labels, final String title){
        // Clearing first stops a rebound row from keeping chips from an earlier bind.
        layout.removeAllViews();
        if(labels != null && labels.size() > 0){
            layout.setVisibility(View.VISIBLE);

            for (int i = 0; i < labels.size() ; i++) {
                final String labelName = labels.get(i).getLabelName();
                // Inflated with no parent, so the chip layout's own root layout params are not
                // applied before addView.
                View view = LayoutInflater.from(context).inflate(R.layout.learning_search_history_label,null);
                ((TextView)view.findViewById(R.id.tv_name)).setText(labelName);
                // The label name is also stored as the view's tag.
                view.setTag(labelName);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stays 0 when the title matches none of the six cases below.
                        int sourceType = 0;
                        // The title is matched exactly, as a switch on a String uses equals, and a
                        // null title would throw here at click time.
                        switch (title){
                            case "会议":
                                sourceType = 5;
                                break;
                            case "头条":
                                sourceType = 3;
                                break;
                            case "专题":
                                sourceType = 7;
                                break;
                            case "课件":
                                sourceType = 1;
                                break;
                            case "论文":
                                sourceType = 2;
                                break;
                            case "视频":
                                sourceType = 9;
                                break;
                        };
                        ((LearningSearchActivity) LabelAdapter.this.context).search(labelName,sourceType,labelName);
                        ((LearningSearchActivity) LabelAdapter.this.context).setSuppressTextWatch(true);

                    }
                });
                layout.addView(view);

            }
        }else{
            // A null or empty detail list hides the whole grid rather than leaving empty space.
            layout.setVisibility(View.GONE);
        }
    }


}
