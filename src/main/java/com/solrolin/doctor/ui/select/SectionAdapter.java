/*
 * Shows section groups, each as a header with a collapsible FixGridLayout of its child sections
 * taken from getSectList. A tap on the header toggles that grid and swaps the arrow icon. A tap on
 * a child chip calls finishWithSection with the child's name and id, so the context must be a
 * SectionSelectActivityMvp. The grid is rebuilt from scratch on every bind.
 */
package com.solrolin.doctor.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.loginmvp.entity.SectionListInfo;
import com.solrolin.doctor.ui.loginmvp.view.activity.SectionSelectActivityMvp;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.List;

/**
 * ============================================================================
 * 科室列表 适配器
 * ============================================================================
 */

public class SectionAdapter extends BaseRecyclerViewAdapter<SectionListInfo> {

    /**
     * Cached from the constructor's context and used only to inflate child chips in bindSections.
     */
    private LayoutInflater inflater;

    public SectionAdapter(Context context, List<SectionListInfo> list, boolean hasMore) {
        super(context, list, hasMore, false);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since there is no guard here.
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_section_item, null);
        // RecyclerView.LayoutParams is set because inflating with a null parent discards the
        // root's XML size.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof SectionViewHolder) {
            final SectionListInfo item = list.get(position);
            // For a null item, the name, grid and listener are not touched, so a recycled holder
            // keeps its previous content. Only the divider is still updated.
            if (item != null) {
                ((SectionViewHolder) holder).sectionText.setText(item.getName());
                // 绑定子列表数据
                this.bindSections(item.getSectList(), ((SectionViewHolder) holder).sectionGrid);
                // 绑定点击事件
                ((SectionViewHolder) holder).contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded state lives only in the grid's visibility, not per item, so
                        // a recycled holder keeps whichever state it last had.
                        if (((SectionViewHolder) holder).sectionGrid.getVisibility() == View.VISIBLE) {
                            ((SectionViewHolder) holder).sectionGrid.setVisibility(View.GONE);
                            ((SectionViewHolder) holder).arrowImage.setImageResource(R.mipmap.bqtl_icon_zk);
                        } else {
                            ((SectionViewHolder) holder).arrowImage.setImageResource(R.mipmap.bqtl_icon_sq);
                            ((SectionViewHolder) holder).sectionGrid.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            // Hides the divider only on the final row. With 5 groups, position 4 hides it and
            // positions 0 to 3 show it.
            if (position == list.size() - 1) {
                ((SectionViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((SectionViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionText;
        private TextView dividerView;
        private RelativeLayout contentLayout;
        private ImageView arrowImage;
        private FixGridLayout sectionGrid;

        public SectionViewHolder(View view) {
            super(view);
            sectionText = (TextView) view.findViewById(R.id.tv_section);
            dividerView = (TextView) view.findViewById(R.id.tv_devide);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            arrowImage = (ImageView) view.findViewById(R.id.iv_sq);
            sectionGrid = (FixGridLayout) view.findViewById(R.id.fgl_content);
        }
    }

    private void bindSections(List<SectionListInfo> sectionList, FixGridLayout grid) {
        // Clearing first stops a recycled holder from appending new chips after those of the group
        // it showed before. A null or empty child list leaves the grid empty.
        grid.removeAllViews();
        if (sectionList == null || sectionList.size() <= 0){
            return;
        }
        for (final SectionListInfo item : sectionList) {
            View sectionNameView = inflater.inflate(R.layout.tv_section_name, null);
            TextView nameView = (TextView) sectionNameView.findViewById(R.id.tv_name);
            nameView.setText(item.getName());
            // The id is stored as the chip's tag, but the click uses the captured item directly.
            sectionNameView.setTag(item.getId());
            // Each chip starts with the unselected background shape.
            nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_section_bg_null));
            sectionNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((SectionSelectActivityMvp) context).finishWithSection(item.getName(), item.getId());
                        }
                    }
            );
            grid.addView(sectionNameView);
        }
    }

}
