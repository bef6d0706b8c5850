/*
 * Shows a list of ServiceEntity rows, each with a service name and a team name, and routes two
 * different taps to the same team-service-detail navigation through uiControler. A tap on the row
 * and a tap on the share icon build the same bundle of service id, team id and title. The share
 * path also adds SERVICE_SHARE true, so that flag is the only difference the destination receives.
 * A divider is hidden on the last row only. onCreateViewHolder inflates my_service_item, and its
 * holder caches the views that onBindViewHolder fills.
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
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;

import java.util.List;

public class ServiceEntityAdapter extends BaseRecyclerViewAdapter<ServiceEntity> {

    public ServiceEntityAdapter(Context context, List<ServiceEntity> list, boolean showDev) {
        super(context, list, showDev);
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    @Override
    public int getItemCount() {
        // The count is read from the backing list on every call.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Only ServiceEntityViewHolder instances are ever created here, so this check passes for
        // every non-null holder.
        if (holder instanceof ServiceEntityViewHolder) {
            final ServiceEntity serviceEntity = list.get(position);
            if (serviceEntity == null) {
                return;
            }
            ServiceEntityViewHolder serviceEntityViewHolder = (ServiceEntityViewHolder)holder;
            serviceEntityViewHolder.serviceNameView.setText(serviceEntity.getServiceName());
            serviceEntityViewHolder.teamNameView.setText(serviceEntity.getTeamName());
            // Both listeners are created again on each bind and capture this position's entity, so
            // a recycled holder never navigates with ids from a row it showed earlier.
            serviceEntityViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putSerializable("SERVICE_ID", serviceEntity.getServiceId());
                    data.putSerializable("TEAM_ID", serviceEntity.getTeamId());
                    data.putSerializable("SERVICE_TITLE", serviceEntity.getServiceName());
                    uiControler.goTeamServiceDetail(data);
                }
            });
            // The share icon builds the same bundle as the row tap and adds only the SERVICE_SHARE
            // flag.
            serviceEntityViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putSerializable("SERVICE_ID", serviceEntity.getServiceId());
                    data.putSerializable("TEAM_ID", serviceEntity.getTeamId());
                    data.putSerializable("SERVICE_TITLE", serviceEntity.getServiceName());
                    data.putSerializable("SERVICE_SHARE", true);
                    uiControler.goTeamServiceDetail(data);
                }
            });
            // Example: with 3 items, positions 0 and 1 show the divider and position 2 hides it.
            // Both branches set a visibility, so a recycled holder that last sat at the end gets
            // its divider back.
            if (position == list.size()-1) {
                serviceEntityViewHolder.divider.setVisibility(View.GONE);
            } else {
                serviceEntityViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so width and height params are set explicitly: full
        // width and wrapped height.
        View itemView = LayoutInflater.from(context).inflate(R.layout.my_service_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        return new ServiceEntityViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the row's views after a single lookup. itemLayout takes the row tap and shareButton
     * takes the share tap.
     */
    class ServiceEntityViewHolder extends RecyclerView.ViewHolder {

        private TextView divider;
        private ImageView shareButton;
        private TextView serviceNameView;
        private TextView teamNameView;
        private RelativeLayout itemLayout;

        public ServiceEntityViewHolder(View itemView) {
            super(itemView);
            serviceNameView = (TextView)itemView.findViewById(R.id.tv_service_name);
            teamNameView = (TextView)itemView.findViewById(R.id.tv_team_name);
            divider = (TextView) itemView.findViewById(R.id.tv_devide);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item);
            shareButton = (ImageView) itemView.findViewById(R.id.iv_share);
        }
    }
}
