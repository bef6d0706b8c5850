/*
 * Lists patients with one checkbox each, grouped under first-letter headers, and keeps the
 * adapter's selectedPatients list matching the selected flag of every bound or toggled PatientV3.
 * A bind restores the checkbox from that flag while the change listener is detached, then attaches
 * a listener that records later toggles. Tapping the row only flips the box, so both input paths
 * go through that listener. After each bind or toggle the optional OnCheckedCountListener receives
 * the current selection size. In search mode a newly checked patient is also sent to the
 * FollowUpSearchPatientActivity host.
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpSearchPatientActivity;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class PatientSelectAdapter extends BaseRecyclerViewAdapter<PatientV3> {
    private String lastFirstLetter; //最后一个名字首字母
    /**
     * Filled only by binds and checkbox toggles, so a patient flagged as selected is missing until
     * its row has been bound. The contains checks prevent duplicates, and contains and remove
     * match by PatientV3.equals.
     */
    private List<PatientV3> selectedPatients = new ArrayList<>(); //选中列表
    /**
     * May be null, and every call is guarded. It receives selectedPatients.size() after every bind
     * and every toggle.
     */
    private OnCheckedCountListener checkListener; //选中计数回调
    /**
     * When true, each newly checked patient is also pushed to the host activity, provided it is a
     * FollowUpSearchPatientActivity.
     */
    private boolean searchMode; //查询模式

    public PatientSelectAdapter(Context context, List<PatientV3> list, boolean isHeaderEnable, boolean searchMode, OnCheckedCountListener checkListener) {
        super(context, list, isHeaderEnable);
        this.checkListener = checkListener;
        this.searchMode = searchMode;
    }

    /**
     * Returns the last list item's first-letter value as of the latest bind, or null before any
     * bind.
     */
    public String lastName() {
        return lastFirstLetter;
    }

    /**
     * Overrides the base count with the raw list size, so there is no footer or header position;
     * together with the constant view type, every position is a patient row.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent and no explicit layout params, unlike the two footer-capable
        // adapters.
        return new PatientViewHolder(LayoutInflater.from(context).inflate(R.layout.followup_my_patient_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        if (null == vh) {
            return;
        }

        if (vh instanceof PatientViewHolder) {
            final PatientV3 patientV3 = list.get(position);
            // Set before the null check, so it updates even when the bound item is null. The list
            // is non-empty here because get(position) has just succeeded.
            lastFirstLetter = list.get(list.size() - 1).getFirstLetterOfName();
            if (null != patientV3) {
                // isFF rows start a letter group and show the first character uppercased, so "w"
                // shows "W". An empty value leaves the header visible with its previous text.
                if (patientV3.isFF()) {
                    ((PatientViewHolder) vh).tipView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(patientV3.getFirstLetterOfName())) {
                        ((PatientViewHolder) vh).tipView.setText(patientV3.getFirstLetterOfName().substring(0, 1).toUpperCase());
                    }
                } else {
                    ((PatientViewHolder) vh).tipView.setVisibility(View.GONE);
                }
                ((PatientViewHolder) vh).nameView.setText(patientV3.getRealName());
                ((PatientViewHolder) vh).sexView.setText(patientV3.getSex());
                ((PatientViewHolder) vh).ageView.setText(patientV3.getAge());
                ((PatientViewHolder) vh).illnessView.setText(patientV3.getHaveIllness());

                ImageManager.loadUrlImageUser(context,
                        ApiConstants.getStaticResourceUrl(
                                patientV3.getHeadImageUrl()),
                        ((PatientViewHolder) vh).headerImage,
                        patientV3.getSex());
                ((PatientViewHolder) vh).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row flips the checkbox, which fires the change
                        // listener set below, so row taps and box taps share one path.
                        if (((PatientViewHolder) vh).chooseBox.isChecked()) {
                            ((PatientViewHolder) vh).chooseBox.setChecked(false);
                        } else {
                            ((PatientViewHolder) vh).chooseBox.setChecked(true);
                        }
                    }
                });

                ((PatientViewHolder) vh).chooseBox.setOnCheckedChangeListener(null);  //先取消在次回调，否则会影响到其他部件选中
                // Restores the box from the item's flag after recycling and brings
                // selectedPatients in line with it. The count callback fires on every bind, even
                // when nothing changed.
                if (patientV3.isSelected()) {  //选择回显 针对页面回收方式
                    ((PatientViewHolder) vh).chooseBox.setChecked(true);
                    if (!this.selectedPatients.contains(patientV3)) {
                        this.selectedPatients.add(patientV3);
                    }
                    if (null != checkListener) {
                        checkListener.checkedItem(selectedPatients.size());
                    }
                } else {
                    ((PatientViewHolder) vh).chooseBox.setChecked(false);
                    if (this.selectedPatients.contains(patientV3)) {
                        this.selectedPatients.remove(patientV3);
                    }
                    if (null != checkListener) {
                        checkListener.checkedItem(selectedPatients.size());
                    }
                }
                ((PatientViewHolder) vh).chooseBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Writes the choice back to the item first, so a later rebind restores the
                        // same state.
                        patientV3.setSelected(isChecked);
                        if (isChecked) {
                            if (!selectedPatients.contains(patientV3)) {
                                selectedPatients.add(patientV3);
                            }
                            if (null != checkListener) {
                                checkListener.checkedItem(selectedPatients.size());
                            }
                            // Only checking, not unchecking, is reported to the search activity,
                            // as a SelectPatient built from the user id.
                            if (searchMode && context instanceof FollowUpSearchPatientActivity){
                                ((FollowUpSearchPatientActivity) context).returnSelectedPatient(new SelectPatient(patientV3.getUserId()));
                            }
                        } else {
                            if (selectedPatients.contains(patientV3)) {
                                selectedPatients.remove(patientV3);
                            }
                            if (null != checkListener) {
                                checkListener.checkedItem(selectedPatients.size());
                            }
                        }
                    }
                });
            }

        }

    }

    class PatientViewHolder extends RecyclerView.ViewHolder {
        public ImageView headerImage;
        public TextView nameView;
        public TextView ageView;
        public TextView sexView;
        public TextView tipView;
        public TextView illnessView;
        private CheckBox chooseBox;
        private RelativeLayout itemLayout;


        public PatientViewHolder(View v) {
            super(v);
            headerImage = (ImageView) v.findViewById(R.id.ci_header);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            ageView = (TextView) v.findViewById(R.id.tv_age);
            sexView = (TextView) v.findViewById(R.id.tv_sex);
            tipView = (TextView) v.findViewById(R.id.tv_tip);
            illnessView = (TextView)v.findViewById(R.id.tv_illness);
            chooseBox = (CheckBox) v.findViewById(R.id.cb_choose);
            itemLayout = (RelativeLayout) v.findViewById(R.id.rl_item);
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so caller changes alter what the adapter tracks
     * and counts.
     */
    public List<PatientV3> getSelectedPatients() {  //选中名单
        return this.selectedPatients;
    }

    /**
     * The host implements this to show how many patients are checked; count is always
     * selectedPatients.size().
     */
    public interface OnCheckedCountListener {
        void checkedItem(int count);
    }
}
