/*
 * Shows patient search results and colors red the first place the search keyword appears in each
 * name, with a footer of type 257 at the last position. Tapping a row hands that patient back
 * through finishWithPatient, so the adapter must be hosted by PatientSearchActivityV2.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientSearchActivityV2;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.PatientV2;
import com.rentaria.util.ImageManager;

import java.util.List;

import utils.SPUtils;

public class PatientSearchAdapter extends BaseRecyclerViewAdapter<PatientV2>{
    /**
     * Matched against each patient's name; a null or empty keyword turns highlighting off.
     */
    private String keyword;
    public PatientSearchAdapter(Context context, List<PatientV2> list, boolean hasMore, String keyword, int num) {
        super(context, list, hasMore);
        this.keyword = keyword;
        //获取搜索历史
        SPUtils.getDataHistory(context, "patient_search_history");

    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position counted by getItemCount gets the footer type 257; every other
        // position is a patient row of type 0.
        if (position + 1 == getItemCount()) {
            return 257;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PatientSearchHolder) {
            PatientV2 patient = list.get(position);
            if (patient != null) {
                if (!TextUtils.isEmpty(keyword)) {
                    // Only the first match is colored. For the name "Li Ming Wei" and the keyword
                    // "Ming", s is 3 and e is 7, so characters 3 to 6 turn red. If the keyword is
                    // absent, s is -1 and the name shows plain. getName must be non-null.
                    int s = patient.getName().indexOf(keyword);
                    int e = s+ keyword.length();
                    SpannableString builder = new SpannableString(patient.getName());
                    if (s >= 0) {
                        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#ff0000"));
                        builder.setSpan(blueSpan, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    ((PatientSearchHolder) holder).nameView.setText(builder);
                } else {
                    ((PatientSearchHolder) holder).nameView.setText(patient.getName());
                }
                ((PatientSearchHolder) holder).sexView.setText(patient.getSex());
                ((PatientSearchHolder) holder).ageView.setText(patient.getAge() +"岁");
                ((PatientSearchHolder) holder).illnessView.setText(patient.getIllness());
                // The patient's sex is passed to the image loader along with the full head-image
                // URL.
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImg()), ((PatientSearchHolder) holder).header,patient.getSex());
                // Each bind makes a new listener that carries the patient at this position.
                holder.itemView.setOnClickListener(new PatientClickListener(patient));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 257) {
            // Both row types are inflated from the adapter's context without a parent view.
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.refresh_footer, null));
        }
        return new PatientSearchHolder(LayoutInflater.from(context).inflate(R.layout.patient_main_item_v2, null));
    }

    class PatientSearchHolder extends RecyclerView.ViewHolder {

        public ImageView header;
        public TextView nameView;
        public TextView sexView;
        public TextView ageView;
        public TextView illnessView;

        public PatientSearchHolder(View itemView) {
            super(itemView);
            header = (ImageView) itemView.findViewById(R.id.ci_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            ageView = (TextView) itemView.findViewById(R.id.tv_age);
            sexView = (TextView) itemView.findViewById(R.id.tv_sex);
            TextView tipview = (TextView) itemView.findViewById(R.id.tv_tip);
            illnessView = (TextView) itemView.findViewById(R.id.tv_illness);
        }
    }

    /**
     * Keeps the patient it was built with, so a click returns that record even if the list changes
     * afterwards.
     */
    class PatientClickListener implements View.OnClickListener {
        PatientV2 patient;

        public PatientClickListener(PatientV2 patient) {
            this.patient = patient;
        }

        @Override
        public void onClick(View v) {
            ((PatientSearchActivityV2) context).finishWithPatient(patient);
        }
    }

}
