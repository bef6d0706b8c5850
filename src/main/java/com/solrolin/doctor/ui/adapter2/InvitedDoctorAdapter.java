/*
 * Lists invited people. Each row shows an avatar, a name, the time since creation and an optional
 * diamond reward. showJobInfo chooses between two sets of row text: job title, hospital,
 * department and progress toward a ten-patient reward; or sex, age, illness and the number of
 * tasks finished today. Entry view types are kept apart from the footer type 257.
 */
package com.solrolin.doctor.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.InvitedDoctorEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class InvitedDoctorAdapter extends BaseRecyclerViewAdapter<InvitedDoctorEntity> {

    private LayoutInflater inflater;
    private boolean showJobInfo;

    public InvitedDoctorAdapter(Context context, List<InvitedDoctorEntity> list, boolean hasNext,boolean showJobInfo) {
        super(context,list, hasNext);
        inflater = LayoutInflater.from(context);
        this.showJobInfo = showJobInfo;
    }

    @Override
    public int getItemCount() {
        // Counts only the entries, so no position is a footer row.
        return list.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof InvitedDoctorViewHolder) {
            // The avatar path is expanded to a full URL, and Glide shows icon_moren until the
            // image arrives, then center-crops it.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(list.get(position).getHeadImgUrl()));
            requestBuilder.placeholder(R.mipmap.icon_moren);
            requestBuilder.centerCrop();
            requestBuilder.into((ImageView) ((InvitedDoctorViewHolder) holder).headIcon);
            ((InvitedDoctorViewHolder) holder).name.setText(list.get(position).getName());
            ((InvitedDoctorViewHolder) holder).time.setText(DateUtils.timeAgoV2(list.get(position).getCreateTime()));
            // The diamond label is shown only for a positive reward. Otherwise its visibility
            // stays as the layout set it.
            if (list.get(position).getDiamond() > 0) {
                ((InvitedDoctorViewHolder) holder).diamond.setVisibility(View.VISIBLE);
                ((InvitedDoctorViewHolder) holder).diamond.setText(context.getString(R.string.diamond)+"+"+list.get(position).getDiamond());
            }
            // When showJobInfo is off, the job-title field shows sex, a tab and the age computed
            // from the birthday, the hospital field shows the illness, and the message shows
            // today's finished tasks.
            if (showJobInfo) {
                ((InvitedDoctorViewHolder) holder).jobTitle.setText(list.get(position).getJobTitle());
                ((InvitedDoctorViewHolder) holder).hospital.setText(list.get(position).getHospName());
                ((InvitedDoctorViewHolder) holder).department.setText(list.get(position).getSectionName());
                ((InvitedDoctorViewHolder) holder).message.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
                // At 10 or more invited patients, only the count is shown. From 0 to 9, the number
                // still needed is added; for example, 7 gives 10 - 7 = 3. A negative count leaves
                // the message unchanged.
                if (list.get(position).getInviteUserNum() >= 10){
                    ((InvitedDoctorViewHolder) holder).message.setText(context.getString(R.string.added_patient)+list.get(position).getInviteUserNum()+context.getString(R.string.bit));
                }else if (list.get(position).getInviteUserNum() >=0){
                    ((InvitedDoctorViewHolder) holder).message.setText(context.getString(R.string.added_patient)+list.get(position).getInviteUserNum()+context.getString(R.string.bit)+","+context.getString(R.string.need)+(10-list.get(position).getInviteUserNum())+context.getString(R.string.can_get_reward));
                }
            } else {
                ((InvitedDoctorViewHolder) holder).jobTitle.setText(list.get(position).getSex() + "\t" + DateUtils.getAge(list.get(position).getBirthday()) + context.getString(R.string.tv_year_old));
                ((InvitedDoctorViewHolder) holder).hospital.setText(list.get(position).getHaveIllness());
                ((InvitedDoctorViewHolder) holder).message.setText(context.getString(R.string.today_finished)+list.get(position).getCompleteTask()+context.getString(R.string.health_task));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257) {
            // Uses the adapter's inflater without a parent, so explicit full-width, wrap-height
            // params replace the dropped root attributes.
            View view = inflater.inflate(R.layout.refresh_footer, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new FooterViewHolder(view);
        }
        // Inflating against the parent with attachToRoot false keeps the XML layout params without
        // attaching the view.
        View view = inflater.inflate(R.layout.invited_doctor_item,parent,false);
        return new InvitedDoctorViewHolder(view);
    }

    /**
     * Each position is its own view type. Positions from 257 on are shifted by one so that
     * no entry takes the footer type 257.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, position 300 gets type 301, while position 256 keeps type 256.
        return position < 257 ? position : position + 1;
    }

    /**
     * Looks up all row views once, when the holder is created.
     */
    class InvitedDoctorViewHolder extends RecyclerView.ViewHolder{
        TextView name,jobTitle,hospital,time,department,message,diamond;
        ImageView headIcon;
        public InvitedDoctorViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.tv_name);
            jobTitle = (TextView)itemView.findViewById(R.id.tv_job_title);
            hospital = (TextView)itemView.findViewById(R.id.tv_hospital);
            time = (TextView)itemView.findViewById(R.id.tv_time);
            department = (TextView)itemView.findViewById(R.id.tv_department);
            message = (TextView)itemView.findViewById(R.id.tv_msg);
            diamond = (TextView)itemView.findViewById(R.id.tv_diamond);
            headIcon = (ImageView)itemView.findViewById(R.id.civ_head);
        }
    }
}
