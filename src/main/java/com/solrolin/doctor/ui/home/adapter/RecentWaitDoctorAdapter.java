/*
 * Shows waiting appointments in a RecyclerView and, when more pages exist, appends a footer row
 * that opens the full patient list. getItemCount and getItemViewType together decide whether a
 * footer position exists, onCreateViewHolder picks the layout from the view type, and
 * onBindViewHolder tells rows apart by holder class rather than by view type. Row taps open the
 * patient detail and the call icon starts a phone call. Both kinds of navigation go through the
 * inherited uiControler, and each bind installs fresh listeners that capture that row's
 * AppointmentInfo.
 */
package com.solrolin.doctor.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;

import java.util.List;

import utils.TedPermissionUtils;

public class RecentWaitDoctorAdapter extends BaseRecyclerViewAdapter<AppointmentInfo> {
    /**
     * Created once from the constructor's context and reused for every data row, while the footer
     * inflates from the parent's context instead.
     */
    private LayoutInflater inflater;

    public RecentWaitDoctorAdapter(Context context, List<AppointmentInfo> list, boolean hasNextPage) {
        super(context, list, hasNextPage);
        inflater = LayoutInflater.from(context);
    }

    /**
     * With hasNext false the count is exactly the list size, so no footer position exists. With
     * hasNext true the base class count decides, and getItemViewType treats its last position as
     * the footer.
     */
    @Override
    public int getItemCount() {
        if (hasNext) {
            return super.getItemCount();
        } else {
            return list.size();
        }
    }

    /**
     * Every data row uses view type 0, so only 257 selects the footer layout
     * in onCreateViewHolder; the two checks must stay in step.
     */
    @Override
    public int getItemViewType(int position) {
        // 257 marks the refresh footer row
        if (hasNext && (position + 1) == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is skipped, so nothing below has to guard against it.
        if(viewHolder==null) return;
        LogUtils.e((viewHolder instanceof FooterViewHolder) + "=" + (viewHolder instanceof RecentWaitDoctorViewHolder));
        // The footer is handled first and returns early, so list.get is never called for a
        // position past the data.
        if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder fvh = (FooterViewHolder) viewHolder;
            fvh.textView.setText(R.string.touch_to_scan_all_patient);
            fvh.textView.setBackgroundResource(R.color.tv_bg_white_s1);
            fvh.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tab 0 is passed as CURRENT_TAB, so the footer always opens the patient list
                    // on its first tab.
                    Bundle args = new Bundle();
                    args.putSerializable("CURRENT_TAB", 0);
                    uiControler.openPatientList(args);
                }
            });
            return;
        }
        if (viewHolder instanceof RecentWaitDoctorViewHolder) {
            // The info line joins sex, age and illness with tabs. Age is getAge() when birthdayStr
            // is non-empty, else getAppUserAge() with "岁" added. Illness is dropped when null or
            // the literal text "null". For example, sex 男, empty birthday, age 30 and illness null
            // give "男\t30岁\t". The time line fills registration_number with the number and 上午 only
            // when amOrPm is 1 (0, 2 or any other value gives 下午), then renders it through
            // Html.fromHtml so markup in the string resource takes effect.
            final AppointmentInfo appointment = list.get(position);
            // The stored head image path is turned into a full URL first, and sex is passed along
            // with it to ImageManager.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(appointment.getAppUserHeadImg()),
                    ((RecentWaitDoctorViewHolder) viewHolder).headerView, appointment.getAppUserSex());
            ((RecentWaitDoctorViewHolder) viewHolder).nameView.setText(appointment.getAppUserName());
            ((RecentWaitDoctorViewHolder) viewHolder).infoView.setText(
                    new StringBuilder()
                            .append(appointment.getAppUserSex())
                            .append("\t")
                            .append((appointment.getBirthdayStr() != null && !appointment.getBirthdayStr().equals("")) ? appointment.getAge() : appointment.getAppUserAge() + "岁")
                            .append("\t")
                            .append((appointment.getIllness() != null && !"null".equals(appointment.getIllness())) ? appointment.getIllness() : "")
                            .toString());
            ((RecentWaitDoctorViewHolder) viewHolder).contentView.setText(context.getString(R.string.tv_disease_information_v2) + appointment.getDescription());
            ((RecentWaitDoctorViewHolder) viewHolder).timeTypeView.setText(Html.fromHtml(
                    String.format(context.getString(R.string.registration_number),
                            appointment.getNo(), appointment.getAmOrPm() == 1 ? "上午" : "下午"))
            );
            ((RecentWaitDoctorViewHolder) viewHolder).dateView.setText(appointment.getDate());

            ((RecentWaitDoctorViewHolder) viewHolder).callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty phone never reaches the permission helper, and the user gets
                    // a toast instead.
                    if (!TextUtils.isEmpty(appointment.getAppUserPhone())) {
                        TedPermissionUtils.checkCall(context, appointment.getAppUserPhone(), appointment.getUserId());
                    } else {
                        Toast.makeText(context, "未找到电话号码！", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the appointment's appId travels to the detail screen, under the key
                    // patient_info.
                    Bundle args = new Bundle();
                    args.putSerializable("patient_info", appointment.getAppId());
                    uiControler.openPatientDetail(args);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 257) {
            // Inflating with a null root drops the layout's own root size attributes, so full
            // width and wrap height are set by hand; without this the footer would not be sized to
            // the list's width.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
            return new FooterViewHolder(v);
        }
        // Inflating against the parent without attaching keeps the item layout's own size
        // attributes, and RecyclerView does the attaching later.
        return new RecentWaitDoctorViewHolder(
                inflater.inflate(R.layout.recent_wait_doctor_item, parent, false));
    }

    /**
     * Looks up each child view once per holder, so binding only sets text, images and listeners.
     */
    class RecentWaitDoctorViewHolder extends RecyclerView.ViewHolder {

        ImageView headerView;
        TextView nameView;
        TextView infoView;
        TextView contentView;
        TextView timeTypeView;
        TextView dateView;
        ImageView callView;
        public RecentWaitDoctorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_patient_name);
            infoView = (TextView) itemView.findViewById(R.id.tv_user_info);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            TextView numView = (TextView) itemView.findViewById(R.id.tv_num);
            timeTypeView = (TextView) itemView.findViewById(R.id.tv_time_type);
            callView = (ImageView) itemView.findViewById(R.id.iv_call);
            headerView = (ImageView) itemView.findViewById(R.id.civ_patient_header);
        }
    }
}
