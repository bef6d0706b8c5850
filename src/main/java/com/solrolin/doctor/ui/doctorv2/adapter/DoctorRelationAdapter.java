/*
 * A RecyclerView adapter that draws one row per Doctor: an optional letter header, the avatar, the
 * name, the job title, the hospital and the department. The host activity's isSelect flag, read at
 * each bind, decides what a tap does: return the doctor to the activity through setBack, or open
 * the doctor's information screen. The context must be a DoctorRelationActivity, because both the
 * flag and setBack are reached through a cast.
 */
package com.solrolin.doctor.ui.doctorv2.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.ui.doctorv2.DoctorRelationActivity;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoctorRelationAdapter extends BaseRecyclerViewAdapter<Doctor> {

    private boolean isParise = false;

    public DoctorRelationAdapter(Context context, List<Doctor> list, boolean hasNext) {
        super(context, list, hasNext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the item's root view are not applied.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.doctor_relation_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            final Doctor item = list.get(position);
            // isFF decides whether the row shows a section letter; firstLetterOfName "zhang" shows
            // "Z", while an empty value leaves the header visible with blank text.
            if (item.isFF()) {
                ((ItemViewHolder) holder).tv_tip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.firstLetterOfName)) {
                    ((ItemViewHolder) holder).tv_tip.setText(item.firstLetterOfName.substring(0, 1).toUpperCase());
                } else {
                    ((ItemViewHolder) holder).tv_tip.setText("");
                }
            } else {
                ((ItemViewHolder) holder).tv_tip.setVisibility(View.GONE);
            }

            // The placeholder stays in view while the avatar loads from the static-resource URL
            // built from headImageUrl.
            Glide.with(context)
                    .load(URLConstant.getStaticResourceUrl(item.headImageUrl))
                    .placeholder(com.solrolin.doctor.R.mipmap.default_header_doctor_big)
                    .into(((ItemViewHolder) holder).ci_d_header);
            ((ItemViewHolder) holder).tv_d_name.setText(item.realName);
            ((ItemViewHolder) holder).tv_d_job_title.setText(item.jobTitle);
            ((ItemViewHolder) holder).tv_hospital_name.setText(item.hospitalName);
            ((ItemViewHolder) holder).tv_d_department.setText(item.department);
            ((ItemViewHolder) holder).view.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("intent_doctor_info", item);
                            uiControler.toDoctorInformationActivity(bundle);
                        }
                    });

            // The cast throws if the adapter was built with any context other than
            // DoctorRelationActivity. isSelect is read again at each bind, so a change to it
            // reaches a row only when that row is next bound.
            if (((DoctorRelationActivity) context).isSelect) {
                ((ItemViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((DoctorRelationActivity) context).setBack(item);
                    }
                });
            } else {
                ((ItemViewHolder) holder).view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The doctor travels to the information screen as a Serializable
                                // under the key intent_doctor_info.
                                bundle.putSerializable("intent_doctor_info", item);
                                uiControler.toDoctorInformationActivity(bundle);
                            }
                        });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the same type, so no footer row is created whatever hasNext holds.
        return 0;
    }


    @Override
    public int getItemCount() {
        // The count is the size of the doctor list alone, with no extra row.
        return list.size();
    }


    /**
     * Looks up each child view once so that later binds reuse them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public CircleImageView ci_d_header;

        public TextView tv_tip;

        public TextView tv_d_name;

        public TextView tv_d_job_title;

        public TextView tv_hospital_name;

        public TextView tv_d_department;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ci_d_header = (CircleImageView) itemView.findViewById(R.id.ci_d_header);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            tv_d_name = (TextView) itemView.findViewById(R.id.tv_d_name);
            tv_d_job_title = (TextView) itemView.findViewById(R.id.tv_d_job_title);
            tv_hospital_name = (TextView) itemView.findViewById(R.id.tv_hospital_name);
            tv_d_department = (TextView) itemView.findViewById(R.id.tv_d_department);
        }
    }
}
