/*
 * Shows expandable sections, each row holding a nested RecyclerView of doctors whose DoctorAdapter
 * is cached by section id. Opening a section that has no cached adapter asks the fragment's
 * presenter to load its doctors for the current circle id. The loaded adapter comes back through
 * setSectionAdapter, which stores it and rebinds all rows. Open or closed state lives in each
 * SectionInfo, so it survives recycling; setPresenter and setCircleId must be called before the
 * first section is opened.
 */
package com.solrolin.doctor.ui.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.fragment.DocSelectorFragment;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医院最近联系人 科室列表数据适配器
 */
public class SectionAdapter extends BaseRecyclerViewAdapter<SectionInfo> {

    /**
     * Used only for its presenter, which requests a section's doctors.
     */
    private DocSelectorFragment presenter;

    private String circleId;
    /**
     * Keyed by section id; an entry is absent until that section's doctors have been delivered.
     */
    private Map<String, DoctorAdapter> sectionAdapters;

    public SectionAdapter(Context context, List<SectionInfo> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
        // Presizes the map to the initial section count; a null list gets the default capacity.
        if(list != null) {
            sectionAdapters = new HashMap<>(list.size());
        } else {
            sectionAdapters = new HashMap<>();
        }
    }

    // 最后一项为Footer(257)
    @Override
    public int getItemViewType(int position) {
        // As in the hospital list, the last position is the footer: if getItemCount returns 4,
        // positions 0 to 2 are sections and 3 is the footer.
        if (position + 1 == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null)
            return;
        if (holder instanceof SectionViewHolder) {

            final SectionInfo section = list.get(position);

            SectionViewHolder sectionViewHolder = ((SectionViewHolder)holder);
            sectionViewHolder.tvSectionName.setText(section.getName());
            sectionViewHolder.ivStatus.setImageResource(section.isListOpened() ? R.mipmap.icon_shouqi : R.mipmap.icon_zhankai);
            // 初始化该科室列表
            sectionViewHolder.rvContent.setLayoutManager(new LinearLayoutManager(context));
            // Set on every bind because a recycled holder may have shown another section. For a
            // section not yet loaded the map returns null, which detaches the previous section's
            // doctors.
            sectionViewHolder.rvContent.setAdapter(sectionAdapters.get(section.getId()));
            if (section.isListOpened()) {
                sectionViewHolder.rvContent.setVisibility(View.VISIBLE);
            } else {
                sectionViewHolder.rvContent.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // 如果从来没有打开过则发查询请求 否则直接展开列表
                    if (!section.isListOpened()) {
                        DoctorAdapter adapter = sectionAdapters.get(section.getId());
                        if (adapter == null) {
                            presenter.getPresenter().loadDoctors(circleId, section.getId());
                        }
                    }
                    section.setListOpened(!section.isListOpened());
                    // Rebinds just this row, so the arrow icon and the list visibility follow the
                    // new state.
                    notifyItemChanged(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 257) {
            // 创建自定义刷新Footer
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.doc_selector_section_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new SectionViewHolder(view);
        }
    }

    /**
     * Replaces any adapter already stored for that id; the full rebind attaches it to the
     * section's row if that row is on screen.
     */
    public void setSectionAdapter(String sectionId, DoctorAdapter sectionAdapter){
        sectionAdapters.put(sectionId, sectionAdapter);
        notifyDataSetChanged();
    }

    class SectionViewHolder extends BaseViewHolder {
        private TextView tvSectionName;
        private ImageView ivStatus;
        private RecyclerView rvContent;

        public SectionViewHolder(View view) {
            super(view);

            tvSectionName = (TextView) view.findViewById(R.id.section_name);
            ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        }
    }

    public void setPresenter(DocSelectorFragment presenter) {
        this.presenter = presenter;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
