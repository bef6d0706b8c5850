/*
 * RecyclerView adapter that lists illness groups, each with its patient count and a checkbox, and
 * ends with a refresh footer row. Tapping a row or its checkbox flips the group's selected flag
 * and adds it to or removes it from checkedPatients. Binding a row whose group is already selected
 * does the same, so the checked list fills as rows are bound. After each change,
 * updateSelectedUsers merges the user IDs of all checked groups into distinct SelectPatient
 * entries, and the listener gets the distinct user count and the group count.
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 病患分组快速适配器
 */

public class DiseasePatientAdapter extends BaseRecyclerViewAdapter<DiseasePatient> {

    /**
     * Told the counts after every bind and every checkbox change; may be null, and then the
     * notifications are skipped.
     */
    private SelectionListener selectionListener;

    /**
     * Groups currently checked, kept free of duplicates by an equals check; filled both when a
     * selected row is bound and when a checkbox is toggled.
     */
    private List<DiseasePatient> checkedPatients = new ArrayList<>();

    /**
     * Distinct user IDs of all checked groups, rebuilt from scratch by updateSelectedUsers after
     * each change.
     */
    private List<SelectPatient> checkedSelectPatients = new ArrayList<>();

    /**
     * The final adapter position is always typed 257, which onCreateViewHolder builds as the
     * refresh footer; all other positions are 0. With getItemCount() of 5, position 4 gives 257
     * and positions 0 to 3 give 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int lastPosition = getItemCount();
        if((position+1) == lastPosition) {
            viewType = 257;
        }
        return viewType;
    }

    public DiseasePatientAdapter(Context context, List<DiseasePatient> list, boolean useFooter, SelectionListener selectionListener){
        super(context,list,useFooter);
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders fail this test and are left unbound.
        if (holder instanceof DiseaseViewHolder) {
            final DiseasePatient patient = list.get(position);
            if (patient != null) {
                final DiseaseViewHolder viewHolder = (DiseaseViewHolder) holder;
                viewHolder.nameText.setText(patient.getIllness()+"("+patient.getCount()+"人"+")");
                // A tap anywhere on the row flips the checkbox, which fires the checked listener
                // set below, so a row tap and a checkbox tap take the same path.
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(viewHolder.checkBox.isChecked()){
                            viewHolder.checkBox.setChecked(false);
                        }else{
                            viewHolder.checkBox.setChecked(true);
                        }
                    }
                });
                // Detach the old listener first: a recycled holder's previous listener points at
                // another group, so the setChecked calls below would otherwise change that group's
                // selection.
                viewHolder.checkBox.setOnCheckedChangeListener(null);
                // Restores the checkbox from the model, syncs checkedPatients with it and reports
                // counts, so a selection is reported on each bind even without a tap.
                if(patient.isSelected()){
                    viewHolder.checkBox.setChecked(true);
                    if(!checkedPatients.contains(patient)){
                        checkedPatients.add(patient);
                    }
                    updateSelectedUsers(checkedPatients);
                    //  更新当前所选好友
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(checkedSelectPatients.size(),checkedPatients.size());
                }else{
                    viewHolder.checkBox.setChecked(false);
                    if(checkedPatients.contains(patient)){
                        checkedPatients.remove(patient);
                    }
                    updateSelectedUsers(checkedPatients);
                    //  更新当前所选好友
                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(checkedSelectPatients.size(),checkedPatients.size());
                }
                // Attached only after the state is restored, so it fires for user changes rather
                // than for this bind.
                viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        patient.setSelected(isChecked);
                        if(isChecked){
                            if(!checkedPatients.contains(patient)){
                                checkedPatients.add(patient);
                            }
                            updateSelectedUsers(checkedPatients);
                            //  更新当前所选好友
                            if (selectionListener != null)
                                selectionListener.onSelectionChanged(checkedSelectPatients.size(),checkedPatients.size());
                        }else{
                            if(checkedPatients.contains(patient)){
                                checkedPatients.remove(patient);
                            }
                            updateSelectedUsers(checkedPatients);
                            //  更新当前所选好友
                            if (selectionListener != null)
                                selectionListener.onSelectionChanged(checkedSelectPatients.size(),checkedPatients.size());
                        }
                    }
                });
                // The divider is hidden under the last data row, judged by the list size.
                if(position == (list.size() - 1)){
                    viewHolder.dividerView.setVisibility(View.GONE);
                }else{
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //  页面底部刷新提示View
        if (viewType == 257) {
            // Inflated without a parent, so the layout's own root params are dropped and
            // full-width, wrap-height params are set explicitly.
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerViewAdapter.FooterViewHolder(footView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.followup_disease_item,null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DiseaseViewHolder(view);
    }

    class DiseaseViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private TextView dividerView;
        private CheckBox checkBox;
        private RelativeLayout itemLayout;

        public DiseaseViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_disease_name);
            dividerView = (TextView) itemView.findViewById(R.id.tv_devide);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_choose);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    /**
     * As the adapter calls it, selectedCount is the number of distinct user IDs across checked
     * groups and totalCount is the number of checked groups.
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, int totalCount);
    }

    //  获取所选的分组
    public List<DiseasePatient> getCheckedPatients(){
        // Returns the adapter's own list rather than a copy, so callers see later changes and any
        // edit they make alters the adapter's selection.
        return checkedPatients;
    }

    //  更新当前所选患者
    private void updateSelectedUsers(List<DiseasePatient> diseasePatients){
        // Joins each group's comma-separated user IDs, splits them, drops empty pieces and keeps
        // one of each as a map key. Groups with IDs a,b and b,c give a,b,b,c, which yields three
        // entries: a, b and c. Their order follows HashMap iteration, not input order.
        checkedSelectPatients.clear();
        String ids = "";
        for(DiseasePatient patient : diseasePatients){
            ids += patient.getUserIds() + ",";
        }
        String[] idsArray = ids.split(",");
        Map<String, String> idMap = new HashMap<>();
        for(String id : idsArray){
            if(!TextUtils.isEmpty(id)) {
                idMap.put(id, id);
            }
        }
        for(String key : idMap.keySet()){
            if(!TextUtils.isEmpty(key)) {
                checkedSelectPatients.add(new SelectPatient(key));
            }
        }
    }
}
