/*
 * Shows a checkable list of ServiceDetail items and keeps selectedItems in step with each item's
 * selected flag. The flag on the item drives everything: binding copies it into the checkbox and
 * into selectedItems, and checking or unchecking writes it back and updates selectedItems. Every
 * bind and every change reports the current selection size through ServiceCheckListener. Tapping
 * the row instead opens the service info screen for a result, passing the id, selection state and
 * name.
 */
package com.solrolin.doctor.ui.familydoctor.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorServiceActivityMvp;

import java.util.ArrayList;
import java.util.List;

public class ServiceChoiceAdapter extends BaseRecyclerViewAdapter<ServiceDetail> {

    /**
     * Optional; every call is guarded by a null check.
     */
    private ServiceCheckListener checkListener;
    /**
     * Holds each selected item at most once, since contains is checked before add; contains and
     * remove rely on ServiceDetail's equals. It fills up during binding and check changes, so a
     * selected item enters it once its row has been bound.
     */
    private List<ServiceDetail> selectedItems = new ArrayList<>();

    public ServiceChoiceAdapter(Context context, List<ServiceDetail> list, boolean isLastDeleted, ServiceCheckListener checkListener) {
        super(context, list, isLastDeleted);
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        } else if (holder instanceof ServiceViewHolder) {
            final ServiceDetail service = list.get(position);
            if (service == null) {
                return;
            }
            ((ServiceViewHolder) holder).nameText.setText(service.getName());

            // detach the listener of a previously bound item before restoring the checked state
            ((ServiceViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            // Syncing happens on every bind: for example, three selected items bound in turn
            // report counts 1, 2 and 3.
            if (service.isSelected()) {
                if (!selectedItems.contains(service)) {
                    selectedItems.add(service);
                }
                if(checkListener!=null) {
                    checkListener.checkedItem(selectedItems.size());
                }
                ((ServiceViewHolder) holder).checkBox.setChecked(true);
                ((ServiceViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
            } else {
                if (selectedItems.contains(service)) {
                    selectedItems.remove(service);
                }
                if(checkListener!=null) {
                    checkListener.checkedItem(selectedItems.size());
                }
                ((ServiceViewHolder) holder).checkBox.setChecked(false);
                ((ServiceViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
            }






            ((ServiceViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SERVICE_ID", service.getId());
                    bundle.putSerializable("SERVICE_CANCLE_AGREE", service.isSelected());
                    bundle.putSerializable("SERVICE_TITLE", service.getName());
                    // Opens the info screen for a result with request code 17; the context must be
                    // a FamilyDoctorServiceActivityMvp or the cast throws.
                    uiControler.goServiceInfoForResult((FamilyDoctorServiceActivityMvp) context,
                            17, bundle);
                }
            });

            ((ServiceViewHolder) holder).checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Writing the flag back into the item keeps a later rebind of this row from
                    // restoring the old checkbox state.
                    if (isChecked) {
                        service.setSelected(true);
                        if(!selectedItems.contains(service)){
                            selectedItems.add(service);
                        }
                        if(checkListener!=null) {
                            checkListener.checkedItem(selectedItems.size());
                        }
                        ((ServiceViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                    } else {
                        service.setSelected(false);
                        if(selectedItems.contains(service)) {
                            selectedItems.remove(service);
                        }
                        if(checkListener!=null) {
                            checkListener.checkedItem(selectedItems.size());
                        }
                        ((ServiceViewHolder) holder).nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                    }
                }
            });
            if (position == list.size() - 1) {
                ((ServiceViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((ServiceViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.family_doctor_choice_service_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ServiceViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView dividerView;
        private CheckBox checkBox;
        private RelativeLayout itemLayout;

        public ServiceViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_service_name);
            this.dividerView = (TextView) view.findViewById(R.id.tv_devide);
            this.checkBox = (CheckBox) view.findViewById(R.id.cb_choice);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }


    public interface ServiceCheckListener {
        public void checkedItem(int count);
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later changes and any
     * edits they make affect the adapter's count.
     */
    public List<ServiceDetail> getSelectedServices() {
        return selectedItems;
    }
}
