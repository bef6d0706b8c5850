/*
 * Binds a list of ServiceDetail items into rows of one layout, in one of two display modes fixed
 * when the adapter is built. In invite mode a row shows the name in the show panel, and tapping it
 * opens the item's detail through uiControler with a bundle of id, title and a false
 * SERVICE_NEED_BTN flag. Otherwise the row shows the name in the choice panel, and an optional
 * delete icon removes the item from the shared list and redraws every row. onCreateViewHolder
 * builds a holder that caches the child views, and onBindViewHolder switches their visibility for
 * the mode.
 */
package com.solrolin.doctor.ui.familydoctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorInviteActivityMvp;

import java.util.List;

public class ServiceDetailAdapter extends BaseRecyclerViewAdapter<ServiceDetail> {

    /**
     * Chooses between the read-only show panel with click-through (true) and the editable choice
     * panel (false). It is set only in the constructor, so changing mode means building a new
     * adapter.
     */
    private boolean inviteMode;
    /**
     * Read only when inviteMode is false; true shows the delete icon and wires it to remove its
     * own row.
     */
    private boolean deletable;

    public ServiceDetailAdapter(Context context, List<ServiceDetail> list, boolean showDev, boolean inviteMode, boolean deletable) {
        super(context, list, showDev);
        this.inviteMode = inviteMode;
        this.deletable = deletable;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the backing list, so a removal by the delete handler
        // shrinks it on the next notify.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null holder or a null list entry returns without binding, so the views keep whatever
        // they showed before.
        if (holder == null) {
            return;
        }
        if (holder instanceof ServiceDetailViewHolder) {
            final ServiceDetail serviceDetail = list.get(position);
            if (serviceDetail == null) {
                return;
            }
            if (inviteMode) {
                ServiceDetailViewHolder serviceDetailViewHolder = (ServiceDetailViewHolder)holder;
                serviceDetailViewHolder.nameView.setText(serviceDetail.getName());
                // Both panels get an explicit visibility in each branch, so the row never depends
                // on the inflated layout's initial state to hide the other mode's panel.
                serviceDetailViewHolder.choiceLayout.setVisibility(View.GONE);
                serviceDetailViewHolder.showLayout.setVisibility(View.VISIBLE);
                serviceDetailViewHolder.showLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle data = new Bundle();
                        // These bundle keys must match the ones the detail screen reads; the
                        // values are the captured entry's id and name.
                        data.putSerializable("SERVICE_ID", serviceDetail.getId());
                        data.putSerializable("SERVICE_TITLE", serviceDetail.getName());
                        data.putSerializable("SERVICE_NEED_BTN", false);
                        // context is cast to FamilyDoctorInviteActivityMvp, so in invite mode the
                        // adapter has to be constructed with that activity, or a tap throws
                        // ClassCastException.
                        uiControler.goServiceItemDetail((FamilyDoctorInviteActivityMvp) context, 0, data);
                    }
                });
            } else {
                ServiceDetailViewHolder serviceDetailViewHolder = (ServiceDetailViewHolder)holder;
                serviceDetailViewHolder.serviceView.setText(serviceDetail.getName());
                serviceDetailViewHolder.choiceLayout.setVisibility(View.VISIBLE);
                serviceDetailViewHolder.showLayout.setVisibility(View.GONE);
                if (deletable) {
                    serviceDetailViewHolder.deleteButton.setVisibility(View.VISIBLE);
                    serviceDetailViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by object rather than by position, so the entry captured at
                            // bind time is the one deleted even if rows have shifted since. If the
                            // list holds equal entries, List.remove(Object) drops the first equal
                            // one. notifyDataSetChanged then rebinds every row against the
                            // shortened list.
                            list.remove(serviceDetail);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    serviceDetailViewHolder.deleteButton.setVisibility(View.GONE);
                    // The listener is cleared as well as the icon hidden, so a recycled holder
                    // keeps no handler from an earlier bind.
                    serviceDetailViewHolder.deleteButton.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so its layout params are set by hand to make it fill
        // the width and wrap its height.
        View itemView = LayoutInflater.from(context).inflate(R.layout.family_doctor_service_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new ServiceDetailViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, and onCreateViewHolder only ever returns
        // ServiceDetailViewHolder, so the instanceof check in binding always passes for non-null
        // holders.
        return 0;
    }

    /**
     * Looks the child views up once per holder, so binding avoids repeated findViewById. nameView
     * belongs to invite mode; serviceView and deleteButton belong to choice mode.
     */
    class ServiceDetailViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView serviceView;
        private ImageView deleteButton;
        private RelativeLayout showLayout;
        private RelativeLayout choiceLayout;

        public ServiceDetailViewHolder(View itemView) {
            super(itemView);
            serviceView = (TextView) itemView.findViewById(R.id.tv_service);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            showLayout = (RelativeLayout) itemView.findViewById(R.id.rl_show);
            choiceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_choice);
        }
    }
}
