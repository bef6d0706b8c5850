/*
 * Lists a doctor's current appointments as cards or, when built with no appointments, shows a
 * prompt card whose tap calls uiControler.jumpToDoctorSetOutpatientActivity. The choice is made
 * once in the constructor and stored in notAppointment, which both onCreateViewHolder and
 * onBindViewHolder read, so the holders they create and bind stay in step. Appointment cards show
 * the patient's avatar, queue number with half-day, name, age, sex and a referral note, and open
 * registration details on tap; the last position is a load-more footer.
 */
package com.solrolin.doctor.ui.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.AppointmentCombination;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CurrentAppointmentAdapter extends BaseRecyclerViewAdapter<AppointmentCombination> {

    /**
     * Set only in the constructor from the list passed in, so later changes to the list do not
     * switch between the prompt card and appointment cards.
     */
    private boolean notAppointment = false;

    public CurrentAppointmentAdapter(Context context, List<AppointmentCombination> list, boolean hasNext) {
        super(context, list, hasNext);
        // A null list and an empty list both count as having no appointments; an adapter built
        // with an empty list renders the prompt card layout.
        if (list == null || list.size() == 0) {
            notAppointment = true;
        } else {
            notAppointment = false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // While notAppointment is true every holder is an ItemViewSettingHolder whatever the view
        // type, including the footer position; otherwise 257 gives the footer and any other value
        // an appointment card. Layouts are inflated with a null parent, so their root layout
        // params are not applied.
        return notAppointment ? new ItemViewSettingHolder(LayoutInflater.from(context).inflate(R.layout.main_list_item_setting, null)) : viewType == 257 ? new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.refresh_footer, null)) : new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.main_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            // The cast without an instanceof check holds because onCreateViewHolder builds only
            // ItemViewSettingHolder while the flag is true.
            if (notAppointment) {
                ((ItemViewSettingHolder) holder).cv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uiControler.jumpToDoctorSetOutpatientActivity();
                    }
                });
            } else {
                if (holder instanceof ItemViewHolder) {
                    final AppointmentCombination item = list.get(position);
                    // The patient's avatar path is resolved with URLConstant.getStaticResourceUrl,
                    // and Picasso shows the placeholder until it loads.
                    Picasso.with(context).load(URLConstant.getStaticResourceUrl(item.clientUser.headImageUrl)).placeholder(R.mipmap.default_header_user_big).into(((ItemViewHolder) holder).ci_user_header);
                    // Registrations of type "3" get a white card and every other type the
                    // blue_select colour; both branches set a colour so a recycled card never
                    // keeps the previous row's background. The queue text that follows pads single
                    // digits: registrationNumber 7 with timeType 1 gives "B07", two tabs and 上午,
                    // while 12 with any other timeType gives "B12" and 下午; a referral of 0 leaves
                    // tv_recommend empty.
                    if (item.registration.registrationerType.equals("3")) {
                        ((ItemViewHolder) holder).cv_content.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    } else {
                        ((ItemViewHolder) holder).cv_content.setCardBackgroundColor(context.getResources().getColor(R.color.blue_select));
                    }

                    ((ItemViewHolder) holder).tv_appointment_number.setText("B" + (item.registration.registrationNumber < 10 ? ("0" + item.registration.registrationNumber) : item.registration.registrationNumber) + "\t\t" + (item.registration.timeType == 1 ? "上午" : "下午"));
                    ((ItemViewHolder) holder).tv_user_name.setText(item.clientUser.realName);
                    ((ItemViewHolder) holder).tv_user_age.setText(item.clientUser.age + context.getString(R.string.tv_year_old));
                    ((ItemViewHolder) holder).tv_recommend.setText(item.referral == 0 ? "" : context.getString(R.string.doctor_recommend));
                    ((ItemViewHolder) holder).tv_user_sex.setText(item.clientUser.sex);
                    ((ItemViewHolder) holder).cv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The registration id goes under intent_register_id to the details
                            // screen opened by uiControler; the listener captures this row's item,
                            // so each tap uses the registration the card currently shows.
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_register_id", item.registration.id);
                            uiControler.jumpToRegisterInfoActivity(bundle);
                        }
                    });
                }
            }
        }
    }

    /**
     * Appointment rows use view type 0; onCreateViewHolder treats any value other than 257 as an
     * appointment card.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position holds the load-more footer
        if ((position + 1) == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }

    /**
     * Holder for the no-appointment prompt card, whose cv_content receives the click in
     * onBindViewHolder.
     */
    class ItemViewSettingHolder extends RecyclerView.ViewHolder {

        private CardView cv_content;
        public ImageView ci_user_header;
        public TextView tv_content;

        public ItemViewSettingHolder(View itemView) {
            super(itemView);
            cv_content = (CardView) itemView.findViewById(R.id.cv_content);
            ci_user_header = (ImageView) itemView.findViewById(R.id.ci_user_header);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for an appointment card; it caches the card and its avatar and text views so binding
     * only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private CardView cv_content;
        public CircleImageView ci_user_header;
        public TextView tv_user_name;
        public TextView tv_appointment_number;
        public TextView tv_user_sex;
        public TextView tv_user_age;
        public TextView tv_recommend;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cv_content = (CardView) itemView.findViewById(R.id.cv_content);
            ci_user_header = (CircleImageView) itemView.findViewById(R.id.ci_user_header);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_appointment_number = (TextView) itemView.findViewById(R.id.tv_appointment_number);
            tv_user_sex = (TextView) itemView.findViewById(R.id.tv_user_sex);
            tv_user_age = (TextView) itemView.findViewById(R.id.tv_user_age);
            tv_recommend = (TextView) itemView.findViewById(R.id.tv_recommend);
        }
    }
}
