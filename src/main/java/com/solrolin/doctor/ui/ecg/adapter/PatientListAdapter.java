package com.solrolin.doctor.ui.ecg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.view.callback.ECGPatientView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.Date;
import java.util.List;

/**
 * Patient rows for the ECG list. Tapping a row reports the patient to the ECGPatientView listener.
 */
public class PatientListAdapter extends BaseRecyclerViewAdapter<ECGPatient> {

    /**
     * Must be non-null by the time a row is tapped, because the click lambda calls it without a
     * check.
     */
    private ECGPatientView listener;

    public PatientListAdapter(Context context, List<ECGPatient> list, boolean hasFooter, ECGPatientView listener) {
        super(context, list, hasFooter);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return (list == null ? 0 : list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root discards the XML root's layout params, so they are set explicitly right
        // after.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_patient_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PatientHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;
        if (holder instanceof PatientHolder) {
            final ECGPatient patient = list.get(position);
            final PatientHolder hd = (PatientHolder) holder;
            // Falls back to R.mipmap.default_doc_man for the head image.
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(patient.getHeadImg()), hd.header, R.mipmap.default_doc_man);
            hd.patientName.setText(patient.getRealName());
            // Example: "男" and an age of 42 render as "男 42岁"; sex and age are separated by one
            // space.
            hd.otherInfo.setText(patient.getUserSex() + " " + DateUtils.getAge(new Date(patient.getUserBirthDay())) + "岁");
            // The badge text and the not-read icon share one rule: visible only when count is
            // above zero, GONE for zero or negative.
            hd.newRecordText.setVisibility(patient.getCount() > 0 ? View.VISIBLE : View.GONE);
            hd.notReadIcon.setVisibility(patient.getCount() > 0 ? View.VISIBLE : View.GONE);
            // Example: count 3 gives "3条需解读". The text is set only for a positive count.
            if (patient.getCount() > 0) {
                hd.needReadNumber.setText(patient.getCount() + "条需解读");
            }
            // The send time string is converted to a timestamp first, then shown as relative time.
            hd.recordTime.setText(DateUtils.timeAgoV2(DateUtils.dateStrToTimestamp(patient.getSendTime())));

            // Captures this bind's patient object, so a tap reports the row as it was bound.
            hd.itemView.setOnClickListener(v -> listener.onPatientClicked(patient));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class PatientHolder extends RecyclerView.ViewHolder {

        CircleImageView header;
        ImageView notReadIcon;
        TextView patientName;
        TextView otherInfo;
        TextView newRecordText;
        TextView recordTime;
        TextView needReadNumber;

        public PatientHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.iv_header);
            notReadIcon = itemView.findViewById(R.id.iv_not_read);
            patientName = itemView.findViewById(R.id.tv_patient_name);
            otherInfo = itemView.findViewById(R.id.tv_patient_other_info);
            newRecordText = itemView.findViewById(R.id.tv_new_record);
            recordTime = itemView.findViewById(R.id.tv_record_time);
            needReadNumber = itemView.findViewById(R.id.tv_need_read_number);
        }
    }
}
