/*
 * A RecyclerView adapter for a list of registrations. Each row shows the patient's avatar, name,
 * sex, age and illnesses, the disease description, the registration number with its time type, the
 * time and a status image. Positions past the end of the list get view type 257 and a
 * refresh-footer view with nothing bound to it. Each row's call button dials the patient's link
 * phone, and a tap on the row opens the registration's details by its id.
 */
package com.solrolin.doctor.ui.doctorv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homev2.entity.Registration;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RegistrationListAdapter extends BaseRecyclerViewAdapter<Registration> {



    public RegistrationListAdapter(Context context, List<Registration> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 257 marks the footer type that getItemViewType returns for positions past the end of the
        // list.
        if (viewType == 257) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null));
        } else {
            return new RegistrationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_registration_item, null));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof test skips footer holders, so their views are left as inflated.
        if (holder != null && holder instanceof RegistrationViewHolder) {
            final Registration rt = list.get(position);

            // A recycled row starts a new load into the same avatar view, and the placeholder
            // shows until that load finishes.
            Picasso.with(context).load(URLConstant.getStaticResourceUrl(rt.getHeadImageUrl()))
                    .placeholder(R.mipmap.default_header_user_big).into(((RegistrationViewHolder) holder).ci_patient_header);

            ((RegistrationViewHolder) holder).tv_patient_name.setText(rt.getRealName());
            ((RegistrationViewHolder) holder).tv_patient_info.setText(rt.getSex() + "\t" + rt.getAge() + "岁" + "\t"
                    + (rt.getHaveIllnesses() == null ? "" : "null".equals(rt.getHaveIllnesses()) ? "" : rt.getHaveIllnesses()));
            ((RegistrationViewHolder) holder).tv_disease_content.setText(context.getString(R.string.tv_disease_information_v2) + rt.getIllnessDescir());
            ((RegistrationViewHolder) holder).tv_time_type.setText(Html.fromHtml(String.format(context.getString(R.string.registration_number), "B" + rt.getRegistrationNumber(), rt.getTimeType())));
            ((RegistrationViewHolder) holder).tv_registration_time.setText(rt.getTime());
            // Statuses 4, 5 and 10 each set their own status image. Any other value clears
            // iv_status.
            switch (rt.getUseStatus()) {
                case 4:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_canceled);
                    break;
                case 5:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_weidao);
                    break;
                case 10:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_yijiuzhen);
                    break;
                default:
                    ((RegistrationViewHolder) holder).iv_status.setImageDrawable(null);

                    break;
            }
            ((RegistrationViewHolder) holder).iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(rt.getLinkphone())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + rt.getLinkphone()));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "未找到电话号码！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            ((RegistrationViewHolder) holder).rl_open_more.setVisibility(View.GONE);
            ((RegistrationViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The registration's id is the only thing passed to the details screen, under
                    // the key intent_register_id.
                    bundle.putSerializable("intent_register_id", rt.getId());
                    uiControler.jumpToRegisterInfoActivity(bundle);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every index inside the list is type 0; any index at or past its size is the footer type
        // 257.
        if (position < list.size()) {
            return 0;
        } else
            return 257;
    }

    /**
     * Caches the row's child views so that onBindViewHolder can set them without looking them up
     * again.
     */
    class RegistrationViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private CircleImageView ci_patient_header;
        private TextView tv_time_type;
        private TextView tv_patient_name;
        private TextView tv_registration_time;
        private TextView tv_patient_info;
        private TextView tv_disease_content;
        private TextView tv_open_more;
        private RelativeLayout rl_open_more;
        private ImageView iv_call;
        private ImageView iv_status;

        public RegistrationViewHolder(View view) {
            super(view);
            this.view = view;
            ci_patient_header = (CircleImageView) view.findViewById(R.id.ci_patient_header);
            tv_time_type = (TextView) view.findViewById(R.id.tv_time_type);
            tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
            tv_registration_time = (TextView) view.findViewById(R.id.tv_registration_time);
            tv_patient_info = (TextView) view.findViewById(R.id.tv_patient_info);
            tv_disease_content = (TextView) view.findViewById(R.id.tv_disease_content);
            tv_open_more = (TextView) view.findViewById(R.id.tv_open_more);
            iv_call = (ImageView)view.findViewById(R.id.iv_call);
            iv_status = (ImageView)view.findViewById(R.id.iv_status);
            rl_open_more = (RelativeLayout)view.findViewById(R.id.rl_open_more);
       }
    }
}
