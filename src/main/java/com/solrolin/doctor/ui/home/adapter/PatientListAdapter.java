/*
 * Binds patient rows into a RecyclerView, ending with a footer row. Each row is filled from a
 * PatientV3: avatar, name, a sex/age/illness line, badges for signed, recommended and ACS
 * patients, and a task bar. The mode (11 by default, or 12 or 13 via setMode) decides which
 * controls show and what a tap on the patient does. Taps go out through OnPatientActionListener,
 * the inherited uiControler, the current PatientListFragment tab's controller, or back to a
 * ChoosePatientActivity host.
 */
package com.solrolin.doctor.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDocPatientActivityMvp;
import com.solrolin.doctor.ui.home.mvp.PatientListFragment;
import com.solrolin.doctor.ui.home.mvp.PatientPresenter;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChoosePatientActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;

import java.util.List;

public class PatientListAdapter extends BaseRecyclerViewAdapter<PatientV3> {

    /**
     * Receives taps on the task bar. It may be null, in which case those taps do nothing.
     */
    private OnPatientActionListener listener;
    /**
     * Modes 11 and 12 open patient details on tap, and 13 hands the patient back to
     * ChoosePatientActivity. Only 11 sets up the top button.
     */
    private int mode;
    /**
     * A single Gson instance is reused to parse each row's completeTask JSON.
     */
    private Gson gson;

    public PatientListAdapter(Context context, List<PatientV3> list, boolean showFooter, OnPatientActionListener listener) {
        super(context, list, showFooter);
        this.listener = listener;
        this.mode = 11;
        gson = new Gson();
    }


    public void setShowFooter(boolean showFooter) {
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, so the footer is not shown either.
        if (list.size() == 0) {
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer type. For example, with a count of 11, positions
        // 0 to 9 get type 0 and position 10 gets 257.
        if (position + 1 == getItemCount()) {
            return 257;
        }
        return 0;
    }

    //设置Footer布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 257:
                // Inflated without a parent, so full width and wrapped height are set by hand.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new BaseRecyclerViewAdapter.FooterViewHolder(view);
                break;
            default:
                // Inflating against the parent without attaching keeps the row layout's own root
                // params.
                view = LayoutInflater.from(context).inflate(R.layout.home_my_patient_item_v3, parent, false);
                holder = new PatientViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof PatientViewHolder) {
            final PatientV3 patient = list.get(position);
            PatientV3.CompleteTask completeTask = gson.fromJson(patient.getCompleteTask(), PatientV3.CompleteTask.class);

            ImageManager.loadUrlImageUser(this.context,
                    ApiConstants.getStaticResourceUrl(patient.getHeadImageUrl()),
                    (
                            (PatientViewHolder) holder).headerImage, patient.getSex());
            ((PatientViewHolder) holder).nameView.setText(patient.getRealName());
            // An empty birthday shows as age 0. Otherwise the birthday is parsed with
            // DateUtils.FORMAT_SHORT and turned into an age.
            int age = TextUtils.isEmpty(patient.getBirthday()) ? 0 : DateUtils.getAge(DateUtils.parse(patient.getBirthday(), DateUtils.FORMAT_SHORT));
            ((PatientViewHolder) holder).infoView.setText(patient.getSex() + "\t" + age + "岁" + "\t\t" + patient.getHaveIllness());
            ((PatientViewHolder) holder).signView.setVisibility(patient.isSignPatient() ? View.VISIBLE : View.GONE);
            ((PatientViewHolder) holder).signView.setText(patient.isSignPatient()
                    ? "签约患者"
                    : "");
            ((PatientViewHolder) holder).typeView.setVisibility(patient.isRecommend() ? View.VISIBLE : View.GONE);
            ((PatientViewHolder) holder).typeView.setText(patient.isRecommend()
                    ? "我推荐的"
                    : "");
            ((PatientViewHolder) holder).acsView.setVisibility(patient.isACSPatient()
                    ? View.VISIBLE
                    : View.GONE);
            ((PatientViewHolder) holder).acsView.setText(patient.isACSPatient()
                    ? "ACS"
                    : "");
            ((PatientViewHolder) holder).bottomLayout.setVisibility(patient.getCompleteTaskNum() <= 0 ? View.GONE : View.VISIBLE);
            ((PatientViewHolder) holder).statusView.setText(this.context.getString(R.string.tv_has_not_read));
            // The listener is cleared when isRemain is true, because a recycled holder would
            // otherwise keep an earlier patient's listener. It passes the user id and the position
            // from bind time.
            if (!patient.isRemain()) {
                ((PatientViewHolder) holder).bottomLayout.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onCompleteTaskClick(patient.getUserId(), position);
                    }
                });
            } else {
                ((PatientViewHolder) holder).bottomLayout.setOnClickListener(null);
            }

            switch (mode) {
                case 12:
                    ((PatientViewHolder) holder).topButton.setVisibility(View.GONE);
                    break;
                case 11:
                    ((PatientViewHolder) holder).topButton.setVisibility(View.GONE);
                    // The button is hidden in mode 11 too, but its label and tap action are still
                    // set, with isTop choosing the cancel or set label.
                    if (patient.getIsTop())
                        ((PatientViewHolder) holder).topButton.setText(R.string.tv_cancel_top);
                    else
                        ((PatientViewHolder) holder).topButton.setText(R.string.tv_top);
                    ((PatientViewHolder) holder).topButton.setOnClickListener(view -> {
                        // The tap reaches the server only when the host is a HomeActivityMvp
                        // showing a PatientListFragment that has a current tab. It then sends the
                        // flipped flag; for example, isTop true sends 0.
                        if (context instanceof HomeActivityMvp && ((HomeActivityMvp) context).getCurrentFragment() instanceof PatientListFragment) {
                            PatientListFragment f = (PatientListFragment) ((HomeActivityMvp) context).getCurrentFragment();
                            if (f != null) {
                                PatientPresenter p = f.getCurrentTab();
                                if (p != null) {
                                    p.getController().setPatientTop(patient.getId(), patient.getIsTop() ? 0 : 1);
                                }
                            }
                        }
                    });
                    break;
                case 13:
                    ((PatientViewHolder) holder).topButton.setVisibility(View.GONE);
                    ((PatientViewHolder) holder).bottomLayout.setVisibility(View.GONE);
                    ((PatientViewHolder) holder).typeView.setVisibility(View.GONE);
                    break;

            }

            ((PatientViewHolder) holder).infoLayout.setOnClickListener(view -> {
                // The mode is read when the tap happens, while visibility was set when the row was
                // bound.
                switch (mode) {
                    case 12:
                    case 11:
                        // Details open only from these two hosts, with the user id stored under
                        // "INTENT_USER_ID".
                        if (context instanceof HomeActivityMvp || context instanceof FamilyDocPatientActivityMvp) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("INTENT_USER_ID", patient.getUserId());
                            uiControler.openPatientDetail(bundle);
                        }
                        break;
                    case 13:
                        // Any other host ignores the tap in mode 13.
                        if (context instanceof ChoosePatientActivity) {
                            ((ChoosePatientActivity) context).finishWithPatient(patient);
                        }
                        break;
                }
            });

        }
    }

    public void setMode(int mode) {
        // The mode is only stored, with no rebind, so rows already shown keep their old setup
        // until they are bound again.
        this.mode = mode;
    }


    public interface OnPatientActionListener {
        /**
         * patientId receives the patient's user id, not the row id.
         */
        void onCompleteTaskClick(String patientId, int position);
    }


    class PatientViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage;
        private TextView nameView;
        private TextView infoView;
        private TextView typeView;
        private TextView acsView;
        private TextView signView;
        private TextView statusView;
        private TextView diamondView;
        private TextView remindOrTimeView;
        private Button topButton;
        private RelativeLayout bottomLayout;
        private LinearLayout infoLayout;

        public PatientViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.ci_patient_header);
            nameView = itemView.findViewById(R.id.tv_patient_name);
            infoView = itemView.findViewById(R.id.tv_patient_info);
            typeView = itemView.findViewById(R.id.tv_type);
            acsView = itemView.findViewById(R.id.tv_acs);
            signView = itemView.findViewById(R.id.tv_sign_type);
            statusView = itemView.findViewById(R.id.tv_status);
            diamondView = itemView.findViewById(R.id.tv_diamond);
            remindOrTimeView = itemView.findViewById(R.id.tv_remind_or_time);
            topButton = itemView.findViewById(R.id.btn_top);
            bottomLayout = itemView.findViewById(R.id.rl_bottom);
            infoLayout = itemView.findViewById(R.id.ll_patient_info);
        }
    }
}
