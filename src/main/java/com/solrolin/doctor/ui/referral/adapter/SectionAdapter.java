/*
 * Lists sections as expandable rows: tapping a header toggles a nested child list and its arrow
 * icon, and each expansion reports the section position to a SectionSelectListener. The most
 * recently expanded child list is kept so the caller can fill it through getExpandedList. Every
 * row uses the same view type, and the count is the list size.
 */
package com.solrolin.doctor.ui.referral.adapter;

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
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.google.gson.Gson;

import java.util.List;

import utils.SPUtils;

public class SectionAdapter extends BaseRecyclerViewAdapter<SectionInfo> {

    /**
     * Set through setListener. It must be set before any header is expanded, because expansion
     * calls it without a null check.
     */
    private SectionSelectListener listener;
    /**
     * Child list of the section expanded last; it stays set after that section collapses.
     */
    private RecyclerView expandedList;

    public SectionAdapter(Context context, List<SectionInfo> list, boolean isVisibleFooter, String sid) {
        super(context, list, isVisibleFooter);
        SPUtils.getUserInfo(context);
        new Gson();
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
        if (null == holder) {
            return;
        }

        if (holder instanceof SectionViewHolder) {
            final SectionInfo bean = list.get(position);
            if (null == bean) {
                return;
            }
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.nameText.setText(bean.getName());

            sectionViewHolder.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row collapses only when its child list is visible and already has
                    // children; otherwise it expands and the listener fires. For example, a first
                    // tap on an empty section expands it and calls onSectionToggled; once the list
                    // is filled, the next tap collapses it, and a tap after that expands it and
                    // fires the listener again.
                    if (((SectionViewHolder) holder).childList.getChildCount() > 0 && ((SectionViewHolder) holder).childList.getVisibility() != View.GONE) {
                        ((SectionViewHolder) holder).arrowImage.setImageResource(R.mipmap.bqtl_icon_zk);
                        ((SectionViewHolder) holder).childList.setVisibility(View.GONE);
                    } else {
                        ((SectionViewHolder) holder).childList.setVisibility(View.VISIBLE);
                        ((SectionViewHolder) holder).arrowImage.setImageResource(R.mipmap.bqtl_icon_sq);
                        // Stored before the listener is notified, so getExpandedList returns this
                        // row's list inside the callback.
                        expandedList = ((SectionViewHolder) holder).childList;
                        listener.onSectionToggled(position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.choice_doctor_item, null));
    }

    /**
     * Returns null until some section has been expanded.
     */
    public RecyclerView getExpandedList() {
        if (expandedList == null) {
            return null;
        }
        return expandedList;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private ImageView arrowImage;
        private RelativeLayout headerLayout;
        private TextView nameText;
        private RecycleViewScroll childList;

        public SectionViewHolder(View itemView) {
            super(itemView);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
            nameText = (TextView) itemView.findViewById(R.id.tv_section);
            arrowImage = (ImageView) itemView.findViewById(R.id.iv_sq);
            childList = (RecycleViewScroll) itemView.findViewById(R.id.rv_contetn);
        }
    }

    public void setListener(SectionSelectListener listener) {
        this.listener = listener;
    }

    public interface SectionSelectListener {
        void onSectionToggled(int pos);
    }
}
