/*
 * Binds patient rows for the patient list, with one AppointmentCombination per row and a footer
 * row at the last position. getItemViewType marks the final position with type 257,
 * onCreateViewHolder inflates the footer or item layout by that type, and onBindViewHolder fills
 * only item rows from the inherited list. Tapping a row serializes its clientUser under
 * PatientInfoActivity's key and opens that screen, which reads the object back in its init.
 */
package com.solrolin.doctor.ui.patient.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.AppointmentCombination;
import com.solrolin.doctor.ui.patient.PatientInfoActivity;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import utils.DateUtils;

public class PatientAdapter extends BaseRecyclerViewAdapter<AppointmentCombination> {


    public PatientAdapter(Context context, List<AppointmentCombination> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    /**
     * Inflating with a null parent means the root layout_* attributes of each row layout are not
     * applied.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 257 marks the footer row
        return viewType == 257 ?
                new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.refresh_footer, null)) :
                new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.patient_main_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check, so nothing is bound to them here.
        if (holder != null && holder instanceof ItemViewHolder) {
            // Indexing the list by position works because the footer takes the last position,
            // after every item.
            final AppointmentCombination item = list.get(position);
            Glide.with(context).load(URLConstant.getStaticResourceUrl(item.clientUser.headImageUrl))//
                    .placeholder(R.mipmap.default_header_user_big)//
                    .into(((ItemViewHolder) holder).ci_user_header);
            ((ItemViewHolder) holder).tv_user_name.setText(item.clientUser.realName);
            ((ItemViewHolder) holder).tv_user_age.setText(item.clientUser.age + context.getString(R.string.tv_year_old));
            ((ItemViewHolder) holder).tv_user_sex.setText(item.clientUser.sex);
            ((ItemViewHolder) holder).tv_user_illness.setText(item.clientUser.haveIllness);
            ((ItemViewHolder) holder).tv_time.setText(DateUtils.format(DateUtils.parse(item.clientUser.updateTime), DateUtils.FORMAT_CUSTOM));
            ((ItemViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PatientInfoActivity.INTENT_CLIENT_USER_INFO,item.clientUser);
                    uiControler.jumpToPatientInfoActivity(bundle);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With getItemCount of 5, position 4 is the footer and positions 0 to 3 are items of type
        // 0.
        return (position + 1 == getItemCount()) ? 257 : 0;
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public CircleImageView ci_user_header;
        public TextView tv_user_name;
        public TextView tv_user_illness;
        public TextView tv_user_sex;
        public TextView tv_user_age;
        public TextView tv_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ci_user_header = itemView.findViewById(R.id.ci_user_header);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_illness = itemView.findViewById(R.id.tv_user_illness);
            tv_user_sex = itemView.findViewById(R.id.tv_user_sex);
            tv_user_age = itemView.findViewById(R.id.tv_user_age);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
