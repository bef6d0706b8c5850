/*
 * Binds patient entries into rows. Each row shows an optional first-letter header, head image,
 * name, sex, age, illness, tag badges, a diamond count and today's completed-task count with the
 * last completion time. Each bind also stores the last list entry's first letter, which lastName
 * exposes. The header and the divider under each row depend on the isFF flags of this entry and
 * the next. Tapping a row's info area passes the patient's user id to the base class's uiControler
 * to open the patient detail.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.patientv2.entity.ACSPatientInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

/**
 * @描述：患者列表的适配器
 */

public class PatientListAdapter extends BaseRecyclerViewAdapter<ACSPatientInfo> {

    /**
     * 最后一条数据的首字母
     */
    private String lastFirstLetter;

    public PatientListAdapter(Context context, List<ACSPatientInfo> list, boolean hasLoadMore) {
        super(context, list, hasLoadMore);
    }

    /**
     * Counts only list entries, with no extra footer position.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the last entry's first letter as recorded by the most recent bind; it is null until
     * some row has been bound.
     */
    public String lastName() {
        return lastFirstLetter;
    }

    /**
     * Every row has type 0, so all rows share one pool of PatientViewHolder instances.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof PatientViewHolder) {
            final ACSPatientInfo patient = list.get(position);
            // A null entry leaves the holder untouched.
            if (patient != null) {
                // Refreshed on every bind from the last list entry, whichever row is being bound.
                lastFirstLetter = list.get(list.size() - 1).getFirstLetterOfName();
                // isFF marks an entry that shows a letter header. The header shows the first
                // character of getFirstLetterOfName upper-cased, so "abc" gives "A". The text is
                // written only when that value is non-empty.
                if (patient.isFF()) {
                    ((PatientViewHolder) holder).firstLetterView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(patient.getFirstLetterOfName())) {
                        ((PatientViewHolder) holder).firstLetterView.setText(patient.getFirstLetterOfName().substring(0, 1).toUpperCase());
                    }
                } else {
                    ((PatientViewHolder) holder).firstLetterView.setVisibility(View.GONE);
                }

                // Parses the completeTask JSON string into a CompleteTask with Gson; a null string
                // yields null, which the remind-time check below handles.
                PatientV3.CompleteTask completeTask = new Gson().fromJson(patient.getCompleteTask(), PatientV3.CompleteTask.class);

                // The head image path is turned into a full URL, and the patient's sex is passed
                // along to ImageManager.
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImageUrl()), ((PatientViewHolder) holder).headImage, patient.getSex());

                ((PatientViewHolder) holder).nameView.setText(patient.getRealName());
                // An empty birthday gives age 0. Otherwise the birthday is parsed with
                // FORMAT_SHORT and DateUtils turns it into an age, shown between the sex and the
                // illness.
                int age = TextUtils.isEmpty(patient.getBirthday()) ? 0 : DateUtils.getAge(DateUtils.parse(patient.getBirthday(), DateUtils.FORMAT_SHORT));
                ((PatientViewHolder) holder).infoView.setText(patient.getSex() + "\t" + age + "岁\t\t" + patient.getHaveIllness());

                ((PatientViewHolder) holder).signView.setVisibility(patient.isSignPatient() ? View.VISIBLE : View.GONE);
                ((PatientViewHolder) holder).signView.setText(patient.isSignPatient() ? "签约患者" : "");

                ((PatientViewHolder) holder).typeView.setVisibility(patient.isRecommend() ? View.VISIBLE : View.GONE);
                ((PatientViewHolder) holder).typeView.setText(patient.isRecommend() ? "我推荐的" : "");

                ((PatientViewHolder) holder).acsView.setVisibility(patient.isOpenACS() ? View.VISIBLE : View.GONE);
                ((PatientViewHolder) holder).acsView.setText(patient.isOpenACS() ? "ACS" : "");

                // The diamond badge shows only for positive counts, so 3 shows "+3"; zero or a
                // negative count hides it.
                if (patient.getDiamond() > 0) {
                    ((PatientViewHolder) holder).diamondView.setVisibility(View.VISIBLE);
                    ((PatientViewHolder) holder).diamondView.setText("+" + patient.getDiamond());
                } else {
                    ((PatientViewHolder) holder).diamondView.setVisibility(View.GONE);
                }
                ((PatientViewHolder) holder).statusView.setText(String.format(context.getString(R.string.complete_task_num_today), patient.getCompleteTaskNum()));
                // The time is written only when tasks were completed and the JSON parsed.
                // Otherwise remindView is cleared. updateTime is taken
                // as epoch milliseconds.
                if (patient.getCompleteTaskNum() > 0 && completeTask != null) {
                    ((PatientViewHolder) holder).remindView.setText(DateUtils.format(new Date(completeTask.getUpdateTime()), DateUtils.FORMAT_H_M));
                } else {
                    ((PatientViewHolder) holder).remindView.setText("");
                }

                ((PatientViewHolder) holder).infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives only the user id, stored under
                        // INTENT_USER_ID.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
                        uiControler.goPatientDetail(bundle);
                    }
                });
                // The last row never has a divider. Otherwise the divider is hidden when this row
                // shows a letter header and the next entry is also isFF. For example, single-entry
                // groups A then B leave no divider under A; in all other cases the divider shows.
                if (position == list.size() - 1) {
                    ((PatientViewHolder) holder).dividerView.setVisibility(View.GONE);
                } else {
                    if (((PatientViewHolder) holder).firstLetterView.getVisibility() == View.VISIBLE && list.get(position + 1).isFF()) {
                        ((PatientViewHolder) holder).dividerView.setVisibility(View.GONE);
                    } else {
                        ((PatientViewHolder) holder).dividerView.setVisibility(View.VISIBLE);
                    }
                }

            }

        }
    }

    /**
     * Caches the row views by id so each bind skips the lookups.
     */
    class PatientViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TextView nameView;
        private TextView infoView;
        private TextView typeView;
        private TextView signView;
        private TextView statusView;
        private TextView firstLetterView;
        private TextView diamondView;
        private TextView dividerView;
        private TextView acsView;
        private TextView remindView;
        private LinearLayout infoLayout;

        public PatientViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.ci_patient_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_patient_info);
            typeView = (TextView) itemView.findViewById(R.id.tv_type);
            signView = (TextView) itemView.findViewById(R.id.tv_sign_type);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            firstLetterView = (TextView) itemView.findViewById(R.id.tv_first);
            diamondView = (TextView) itemView.findViewById(R.id.tv_diamond);
            dividerView = (TextView) itemView.findViewById(R.id.tv_devide);
            acsView = (TextView) itemView.findViewById(R.id.tv_acs);
            remindView = (TextView) itemView.findViewById(R.id.tv_remind_or_time);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_patient_info);
            RelativeLayout bottomLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bottom);
        }
    }

    /**
     * Type 257 builds the refresh footer. It is inflated without a parent, so full-width,
     * wrap-height params are set on it in code.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 257:
                View loadFooter = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refresh_footer, null);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                loadFooter.setLayoutParams(params);
                holder = new FooterViewHolder(loadFooter);
                break;
            default:
                // Inflating against the parent without attaching applies the item's XML root
                // layout params.
                View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.acs_patient_list_item, viewGroup, false);
                holder = new PatientViewHolder(itemView);
                break;
        }
        return holder;
    }

}
