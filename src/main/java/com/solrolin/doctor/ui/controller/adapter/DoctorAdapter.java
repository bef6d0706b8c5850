/*
 * Binds doctor rows for the doctor selector. Each DoctorInfo carries a select type that decides
 * whether its row shows a checkbox, an added label or a delete icon. On construction and after
 * each appended page, items are matched by user id against the hosting activity's preselected and
 * selected doctors to set that type. Checkbox changes write the type back into the DoctorInfo and
 * post a SelectEventVo on RxBus, so selection state lives in the list items and survives view
 * recycling.
 */
package com.solrolin.doctor.ui.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.SelectEventVo;
import com.solrolin.doctor.ui.docselector.view.activity.DocSelectorMainActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 医生数据适配器
 */
public class DoctorAdapter extends BaseRecyclerViewAdapter<DoctorInfo> {

    /**
     * When true, every row shows a delete icon instead of the checkbox or the added label, and
     * tapping the icon removes that row.
     */
    private boolean editMode = false;

    public DoctorAdapter(Context context, List<DoctorInfo> list, boolean isLoadMore) {
        super(context, list, isLoadMore);

        // Added marking runs before selected marking, so a doctor in both activity lists ends as
        // 17. It is first set to 19, then overwritten, and its row shows a checked box rather than
        // the added label.
        markAddedDoctors(list);

        markSelectedDoctors(list);

    }

    // 选择类型：17 选中，18 未选中，19 已添加
    private void markAddedDoctors(List<DoctorInfo> list) {
        // Only a DocSelectorMainActivity host supplies these lists; under any other context the
        // items keep the select type they already had. Each added doctor is compared with every
        // list item, so the cost grows as the added count times the list size.
        if(context instanceof DocSelectorMainActivity) {
            List<DoctorInfo> addedDoctors = ((DocSelectorMainActivity) context).getPreselectedDoctors();
            if(addedDoctors == null)
                return;
            for(DoctorInfo added: addedDoctors) {
                for(DoctorInfo doc : list) {
                    if(added.getUserId().equals(doc.getUserId())) {
                        doc.setSelectType(19);
                    }
                }
            }

        }
    }

    private void markSelectedDoctors(List<DoctorInfo> list) {
        if(context instanceof DocSelectorMainActivity) {
            List<DoctorInfo> addedDoctors = ((DocSelectorMainActivity) context).getSelectedDoctors();
            if(addedDoctors == null)
                return;
            for(DoctorInfo added: addedDoctors) {
                for(DoctorInfo doc : list) {
                    if(added.getUserId().equals(doc.getUserId())) {
                        doc.setSelectType(17);
                    }
                }
            }

        }
    }

    @Override
    public void addToList(List<DoctorInfo> list, boolean hasMore){
        super.addToList(list, hasMore);
        // Only the newly appended page is marked here, after super.addToList has run; earlier
        // pages were marked when they arrived.
        markAddedDoctors(list);

        markSelectedDoctors(list);
    }
    @Override
    public int getItemCount() {
        // Counts only the data items, so no footer position is reserved in this list.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null)
            return;

        if (holder instanceof DoctorViewHolder) {

            final DoctorInfo info = list.get(position);

            String imageUrl = ApiConstants.getStaticResourceUrl(info.getHeadImg());
            DoctorViewHolder doctorHolder = (DoctorViewHolder) holder;
            ImageManager.loadUrlImageDoc(context, imageUrl, doctorHolder.imgHead, null);

            if(editMode) {
                doctorHolder.cbSelected.setVisibility(View.GONE);
                doctorHolder.ivDelete.setVisibility(View.VISIBLE);
                doctorHolder.tvAdded.setVisibility(View.GONE);

                doctorHolder.ivDelete.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time; notifyDataSetChanged then
                        // rebinds every row, so the remaining listeners capture their new
                        // positions.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else {
                // 已在预选列表中的医生：隐藏checkbox，显示已添加
                if (info.getSelectType() == 19) {
                    doctorHolder.cbSelected.setVisibility(View.GONE);
                    doctorHolder.ivDelete.setVisibility(View.GONE);
                    doctorHolder.tvAdded.setVisibility(View.VISIBLE);
                } else {
                    doctorHolder.cbSelected.setVisibility(View.VISIBLE);
                    doctorHolder.ivDelete.setVisibility(View.GONE);
                    doctorHolder.tvAdded.setVisibility(View.GONE);
                    // The old listener is cleared before setChecked, so restoring the state on a
                    // recycled holder does not fire the previous item's listener and post an extra
                    // event.
                    doctorHolder.cbSelected.setOnCheckedChangeListener(null);
                    doctorHolder.cbSelected.setChecked(info.getSelectType() == 17);
                    doctorHolder.cbSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Unchecking sets 18, so the item no longer binds as checked.
                            info.setSelectType(isChecked ? 17 : 18);
                            RxBus.getDefault().post(new SelectEventVo(info, isChecked));
                        }
                    });
                }
            }

            doctorHolder.tvName.setText(info.getName());
            doctorHolder.tvJob.setText(info.getJobTitle().trim());
            // Hospital name and section are joined by a tab on one line.
            doctorHolder.tvHospInfo.setText( info.getHospName()+"\t"+info.getSection());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the layout params are set by hand to fill the width and
        // wrap the height.
        View view = LayoutInflater.from(context).inflate(R.layout.doc_selector_doc_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new DoctorViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class DoctorViewHolder extends BaseViewHolder {
        private ImageView imgHead;
        private CheckBox cbSelected;
        private ImageView ivDelete;
        private TextView tvName;
        private TextView tvJob;
        private TextView tvHospInfo;
        private TextView tvAdded;

        public DoctorViewHolder(View view) {
            super(view);

            imgHead = (ImageView) view.findViewById(R.id.img_head);
            cbSelected = (CheckBox) view.findViewById(R.id.cb_selected);
            ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvJob = (TextView) view.findViewById(R.id.tv_job);
            tvHospInfo = (TextView) view.findViewById(R.id.tv_hosp_info);
            tvAdded = (TextView) view.findViewById(R.id.tv_added);
        }
    }

}
