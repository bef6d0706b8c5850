/*
 * Binds PatientV2 records into patient rows and gives the final position a footer view. Each row
 * shows the name, with the first match of a search keyword colored red, plus an optional index
 * letter, sex, age, illness and avatar. A tap opens the patient detail screen with the user id or,
 * when the list type is 1, hands the patient back to the hosting PatientActivityV2. Each bind also
 * records the first letter of the last patient's name, which lastName returns.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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
import com.solrolin.doctor.ui.patientv2.view.activity.PatientActivityV2;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.PatientV2;
import com.rentaria.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者列表适配器
 * <p>
 */

public class PatientListAdapter2 extends BaseRecyclerViewAdapter<PatientV2> {
    // 列表中最后一位患者的姓名首字母
    private String lastLetter;
    /**
     * When null or empty, names are shown plainly with no highlight.
     */
    private String keyword;
    /**
     * A value of 1 returns the tapped patient to the host activity; any other value opens the
     * patient detail screen.
     */
    private int listType = 0;

    public PatientListAdapter2(Context context, List<PatientV2> list, boolean hasFooter, String keyword, int type) {
        super(context, list, hasFooter);
        new ArrayList<>();
        this.keyword = keyword;
        this.listType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position counted by getItemCount gets type 257, which onCreateViewHolder maps
        // to the footer layout; every other position gets 0.
        if ((position + 1) == getItemCount()) {
            return 257;
        }
        return 0;
    }

    public String lastName() {
        // Returns the value recorded during the latest patient-row bind, and null until such a
        // bind happens.
        return lastLetter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PatientViewHolder) {
            final PatientV2 patient = list.get(position);
            // Read from the list's final element on every bind, so the value follows items
            // appended to the list.
            lastLetter = list.get(list.size() - 1).getFirstLetterOfName();
            if (patient != null) {
                if (!TextUtils.isEmpty(keyword)) {
                    // Only the first occurrence is colored. For example, name "王小明" with keyword
                    // "小" gives index 1 and len 1, so characters 1 to 2 turn red. The name must be
                    // non-null here, because indexOf is called on it.
                    int index = patient.getName().indexOf(keyword);
                    int len = keyword.length();
                    SpannableString spannableString = new SpannableString(patient.getName());
                    if (index >= 0) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), index, index + len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    ((PatientViewHolder) viewHolder).nameText.setText(spannableString);
                } else {
                    ((PatientViewHolder) viewHolder).nameText.setText(patient.getName());
                }

                // Flagged patients show the uppercased first character of firstLetterOfName, so
                // "zhang" shows "Z". If that value is empty, the tip stays visible with its
                // previous text.
                if (patient.isFF()) {
                    ((PatientViewHolder) viewHolder).tipText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(patient.getFirstLetterOfName()))
                        ((PatientViewHolder) viewHolder).tipText.setText(patient.getFirstLetterOfName().substring(0, 1).toUpperCase());
                } else {
                    ((PatientViewHolder) viewHolder).tipText.setVisibility(View.GONE);
                }

                ((PatientViewHolder) viewHolder).sexText.setText(patient.getSex());
                ((PatientViewHolder) viewHolder).ageText.setText(patient.getAge() + "岁");

                ((PatientViewHolder) viewHolder).illnessText.setText(patient.getIllness());

                // The head image path is turned into a full URL by ApiConstants, and the patient's
                // sex is passed to the loader alongside it.
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImg()), ((PatientViewHolder) viewHolder).headerImage, patient.getSex());

                // A new listener is attached on each bind, so a tap always goes to the patient
                // currently bound to this row.
                viewHolder.itemView.setOnClickListener(new PatientClickListener(patient));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257) {
            // The footer is inflated with no parent, while patient rows pass the parent with
            // attach false so their XML layout params apply.
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.refresh_footer, null));
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.patient_main_item_v2, parent, false);
        return new PatientViewHolder(itemView);
    }

    class PatientClickListener implements View.OnClickListener {

        PatientV2 patient;

        public PatientClickListener(PatientV2 patient) {
            this.patient = patient;
        }

        @Override
        public void onClick(View v) {
            // With list type 1 the context must be a PatientActivityV2, or the cast in the else
            // branch fails.
            if (listType != 1) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("INTENT_USER_ID", this.patient.getUserId());
                uiControler.goPatientDetail(bundle);
            } else {
                ((PatientActivityV2) PatientListAdapter2.this.context).finishWithPatient(this.patient);
            }
        }
    }

    /**
     * Each field is looked up once from the row layout and reused on every rebind.
     */
    class PatientViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public TextView nameText;
        public TextView ageText;
        public TextView sexText;
        public TextView tipText;
        public TextView illnessText;

        public PatientViewHolder(View convertView) {
            super(convertView);
            headerImage = convertView.findViewById(R.id.ci_header);
            nameText = convertView.findViewById(R.id.tv_name);
            ageText = convertView.findViewById(R.id.tv_age);
            sexText = convertView.findViewById(R.id.tv_sex);
            tipText = convertView.findViewById(R.id.tv_tip);
            illnessText = convertView.findViewById(R.id.tv_illness);
        }
    }
}
