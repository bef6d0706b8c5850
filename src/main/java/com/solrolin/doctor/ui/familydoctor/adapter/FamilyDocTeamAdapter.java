/*
 * Shows the doctor's family doctor teams, drawing each row in one of two layouts chosen by team
 * status. Status 2 fills the joined-team layout with name, member count and leader, and marks the
 * row in blue when the logged-in doctor is the owner. Status 1 fills the invitation layout with
 * the inviter and team name. Taps hand a Bundle carrying the team id to the inherited uiControler,
 * which opens team detail for status 2 and the invitation screen for status 1. For any other
 * status, binding leaves the row's views as they were.
 */
package com.solrolin.doctor.ui.familydoctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocMyTeam;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;

import java.util.List;

/**家庭医生团队列表适配器
 */

public class FamilyDocTeamAdapter extends BaseRecyclerViewAdapter<FamilyDocMyTeam> {


    /**
     * Read once from SPUtils at construction; its userId is compared with each team's owner id.
     */
    private Doctor currentDoctor;

    public FamilyDocTeamAdapter(Context context, List<FamilyDocMyTeam> list, boolean isLastDeleted) {
        super(context, list, isLastDeleted);
        currentDoctor = SPUtils.getUserInfo(context, Doctor.class);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof TeamViewHolder) {
            final FamilyDocMyTeam team = list.get(position);
            if (team == null) {
                return;
            }
            // Both layouts live in one item view, so each branch shows one and hides the other; a
            // recycled view may still have the other one showing.
            if (team.getStatus() == 2) {
                ((TeamViewHolder) holder).itemLayout.setVisibility(View.VISIBLE);
                ((TeamViewHolder) holder).waitLayout.setVisibility(View.GONE);
                ((TeamViewHolder) holder).groupNameText.setText(team.getTeamName());
                ((TeamViewHolder) holder).memberCountText.setText("(" + team.getMemberNum() + ")");
                // currentDoctor and its userId must be non-null, since equals is called on userId.
                if (currentDoctor.userId.equals(team.getOwnerId())) {
                    ((TeamViewHolder) holder).groupLeaderText.setText(R.string.tv_the_leader_is_myself);
                    ((TeamViewHolder) holder).groupLeaderText.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                } else {
                    ((TeamViewHolder) holder).groupLeaderText.setText("组长：" + team.getOwnerName());
                    ((TeamViewHolder) holder).groupLeaderText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                }
                ((TeamViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Detail receives the id under FAMILY_DOCTOR_TEAM_ID while the invitation
                        // screen receives it under FAMILY_DOCTOR_ID, so each key has to match its
                        // target screen.
                        if (team.getStatus() == 2) {
                            //已经加入团队
                            bundle.putSerializable("FAMILY_DOCTOR_TEAM_ID", team.getId());
                            uiControler.goTeamDetail(bundle);
                        } else if (team.getStatus() == 1) {
                            //团队邀请未通过
                            bundle.putSerializable("FAMILY_DOCTOR_ID", team.getId());
                            uiControler.goTeamInvitation(bundle);
                        }
                    }
                });
                // Only the last position hides the divider; the else branch restores it on
                // recycled views.
                if (position == list.size() - 1) {
                    ((TeamViewHolder) holder).dividerView.setVisibility(View.GONE);
                } else {
                    ((TeamViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
                }
            } else if (team.getStatus() == 1) {
                ((TeamViewHolder) holder).itemLayout.setVisibility(View.GONE);
                ((TeamViewHolder) holder).waitLayout.setVisibility(View.VISIBLE);
                ((TeamViewHolder) holder).waitNameText.setText(String.format(context.getString(R.string.tv_someone_invite_your), team.getOwnerName()));
                ((TeamViewHolder) holder).waitServiceText.setText(team.getTeamName());
                ((TeamViewHolder) holder).waitLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FAMILY_DOCTOR_ID", team.getId());
                        uiControler.goTeamInvitation(bundle);
                    }
                });
                ((TeamViewHolder) holder).dividerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.family_doctor_main_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TeamViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {

        private TextView groupNameText, groupLeaderText, waitNameText, waitServiceText;
        private TextView memberCountText;
        private TextView dividerView;
        private RelativeLayout itemLayout, waitLayout;

        public TeamViewHolder(View view) {
            super(view);
            this.groupNameText = (TextView) view.findViewById(R.id.tv_group_name);
            this.groupLeaderText = (TextView) view.findViewById(R.id.tv_group_leader);
            this.waitNameText = (TextView) view.findViewById(R.id.tv_wait_name);
            this.waitServiceText = (TextView) view.findViewById(R.id.tv_wait_service);
            this.dividerView = (TextView) view.findViewById(R.id.tv_devide);
            this.memberCountText = (TextView) view.findViewById(R.id.tv_num);
            this.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            this.waitLayout = (RelativeLayout) view.findViewById(R.id.rl_wait);
        }
    }
}
