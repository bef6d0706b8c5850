/*
 * Shows each SectionListInfo group as a title row over a grid of clickable chips, one chip per
 * child section. When a row is bound, each child whose id matches a section in the hosting
 * SectionEditActivity's sectionInfos is marked checked, and then the chips are rebuilt. A chip
 * click flips the child's checked flag and background together, then reports the child to the
 * activity through toggleSection. The checked state lives on the shared SectionListInfo objects,
 * not on the views, so it survives recycling and rebinding.
 */
package com.solrolin.doctor.ui.discuss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.SectionEditActivity;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.List;

public class SectionListAdapter extends BaseRecyclerViewAdapter<SectionListInfo> {

    /**
     * Holds the group title and the grid that bindSectionChips refills on every bind.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private FixGridLayout contentLayout;
        private TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_top);
            contentLayout = (FixGridLayout) itemView.findViewById(R.id.fgl_content);
        }
    }

    private LayoutInflater inflater;

    /**
     * The stored inflater comes from the adapter's context and is used only for chip views; row
     * views are inflated from the parent's context instead.
     */
    public SectionListAdapter(Context context, List<SectionListInfo> list, boolean loadMoreEnable) {
        super(context, list, loadMoreEnable);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Counts exactly the groups in list, so list must be non-null when the RecyclerView asks
        // for the count.
        return list.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Only SectionViewHolder rows are bound; any other holder is left untouched.
        if (holder instanceof SectionViewHolder) {
            SectionListInfo info = list.get(position);
            if (info == null) {
                return;
            }
            final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.titleView.setText(info.getName());

            // Casting context to SectionEditActivity means this adapter works only inside that
            // activity. The flag is only set to true here, never cleared. Example: followed ids
            // {3, 7} and children {3, 5} leave child 3 checked and child 5 as it was.
            if(((SectionEditActivity)context).sectionInfos != null) {
                for(SectionInfo sectionInfo : ((SectionEditActivity)context).sectionInfos) {
                    for(SectionListInfo sectionListInfo : info.getSectList()) {
                        if(sectionInfo.getSectionId().equals(sectionListInfo.getId())) {
                            sectionListInfo.setChecked(true);
                        }
                    }
                }
            }
            bindSectionChips(info.getSectList(), sectionViewHolder.contentLayout);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's own root params are lost, so the next line sets
        // full-width, wrap-height RecyclerView params explicitly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_all_list_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(itemView);
    }

    /**
     * Clears contentLayout, then adds one chip per section. A null or empty list adds nothing. Each chip's
     * tag holds its section id.
     */
    private void bindSectionChips(List<SectionListInfo> infos, FixGridLayout contentLayout) {
        // Recycled holders still contain the previous group's chips, so without this clear they
        // would remain in the grid beside the new ones.
        contentLayout.removeAllViews();
        if (infos != null && infos.size() > 0) {
            for (final SectionListInfo info : infos) {
                View view = inflater.inflate(R.layout.tv_section_name, null);
                final TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                nameView.setText(info.getName());
                view.setTag(info.getId());
                // Uses the stored flag so that a rebound chip shows its current state, including
                // changes made by earlier clicks.
                if(info.isChecked()) {
                    nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_section_bg));
                } else {
                    nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_section_bg_null));
                }
                // The listener captures this chip's info and nameView. That lets each click update
                // the right model object and view without looking anything up again.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!info.isChecked()) {
                            info.setChecked(true);
                            nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_section_bg));
                        }else{
                            info.setChecked(false);
                            nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_section_bg_null));
                        }
                        ((SectionEditActivity) context).toggleSection(info);

                    }
                });
                contentLayout.addView(view);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type; onCreateViewHolder ignores viewType and always builds a
        // SectionViewHolder.
        return 0;
    }

}
