/*
 * Shows a list of DoctorInfo rows, each with an avatar, name, job title, hospital with section,
 * and a delete icon. Binding reads from the list held by the base adapter. Tapping delete takes
 * the row out of that same list, reports the removed doctor through DoctorRemoveListener and
 * redraws the whole list. The divider is hidden on the last row so the list ends without a
 * trailing line.
 */
package com.solrolin.doctor.ui.familydoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

public class DoctorSelectAdapter extends BaseRecyclerViewAdapter<DoctorInfo> {


    /**
     * Called on every delete tap with no null check, so the constructor must be given a non-null
     * listener.
     */
    private DoctorRemoveListener removeListener;

    public DoctorSelectAdapter(Context context, List<DoctorInfo> list, boolean isLastDeleted,DoctorRemoveListener removeListener){
        super(context,list,isLastDeleted);
        this.removeListener = removeListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        } else if (holder instanceof DoctorViewHolder) {
            final DoctorInfo doctor = list.get(position);
            if (doctor == null) {
                return;
            }
            ImageManager.loadUrlImageDoc(this.context, ApiConstants.getStaticResourceUrl(doctor.getHeadImg()), ((DoctorViewHolder) holder).headImage,null);
            ((DoctorViewHolder) holder).nameText.setText(doctor.getName());
            ((DoctorViewHolder) holder).jobText.setText(doctor.getJobTitle());
            ((DoctorViewHolder) holder).hospitalText.setText(doctor.getHospName() + "\t\t" + doctor.getSection());
            ((DoctorViewHolder) holder).deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured when the row was bound, then tells the
                    // listener and rebinds every row, which also moves the hidden divider to the
                    // new last row.
                    list.remove(position);
                    removeListener.onDoctorRemoved(doctor);
                    notifyDataSetChanged();
                }
            });
            // With three rows only position 2 hides its divider; because views are recycled, the
            // else branch must show it again on the others.
            if (position == list.size() - 1) {
                ((DoctorViewHolder) holder).dividerView.setVisibility(View.GONE);
            } else {
                ((DoctorViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the next line sets layout params by hand to make each row
        // full width and as tall as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.family_doctor_add_doc_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DoctorViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class DoctorViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView nameText, jobText, hospitalText;
        private TextView dividerView;
        private ImageView deleteImage;

        public DoctorViewHolder(View view) {
            super(view);
            this.headImage = (ImageView) view.findViewById(R.id.cv_header);
            this.nameText = (TextView) view.findViewById(R.id.tv_doc_name);
            this.jobText = (TextView) view.findViewById(R.id.tv_doc_job);
            this.hospitalText = (TextView) view.findViewById(R.id.tv_hosp);
            this.deleteImage = (ImageView) view.findViewById(R.id.iv_delete);
            this.dividerView = (TextView) view.findViewById(R.id.tv_devide);
            LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.line_item);
        }
    }
    /**
     * Implemented by the caller to learn which DoctorInfo was deleted; by the time it runs, the
     * adapter has already dropped it from its list.
     */
    public interface DoctorRemoveListener{
        public void onDoctorRemoved(DoctorInfo doctorInfo);
    }
}
