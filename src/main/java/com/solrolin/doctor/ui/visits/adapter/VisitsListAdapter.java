/*
 * Renders a doctor's appointment list in a RecyclerView. Each AppointmentInfo is drawn as a card,
 * and the last adapter position is kept for a refresh footer. getItemViewType marks that position
 * with type 257, onCreateViewHolder picks the footer or card layout from it, and onBindViewHolder
 * fills only card holders from the inherited list and context. The constructor's type decides
 * whether status icons and medical-record labels are drawn, and a card hides its date header when
 * the previous entry has the same trimmed date. Tapping the phone icon places a call, and tapping
 * the card passes the appointment id to the inherited uiControler.
 */
package com.solrolin.doctor.ui.visits.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.visits.VisitsCardFragment;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.widget.dialogv2.ToastDialogV2;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VisitsListAdapter extends BaseRecyclerViewAdapter<AppointmentInfo> {
    /**
     * Display mode fixed at construction; only VisitsCardFragment.TYPE_ALL turns on the status
     * switch in onBindViewHolder.
     */
    private int type;

    public VisitsListAdapter(Context context, List<AppointmentInfo> list, boolean hasNext, int type) {
        super(context, list, hasNext);
        this.type = type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 257: footer view type
        return viewType == 257 ?
                new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.refresh_footer,null)) :
                new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.visits_list_item,null));
    }

    /**
     * Holders are recycled, so each bind resets the views that depend on the appointment. Footer
     * holders fall through untouched, so list.get is never called for the footer position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final AppointmentInfo ai = list.get(position);
            ((ItemViewHolder)holder).tv_user_name.setText(ai.getAppUserName() + "");
            ((ItemViewHolder)holder).tv_user_info.setText(ai.getAppUserSex() + "\t" + ai.getAppUserAge() + "岁\t" + ai.getIllness());
            ((ItemViewHolder)holder).tv_illness_information.setText(ai.getDescription() + "");
            ((ItemViewHolder)holder).tv_num.setText(ai.getNo());
            ((ItemViewHolder)holder).tv_time_type.setText(ai.getAmOrPm() == 1 ? R.string.am : R.string.pm);
            ((ItemViewHolder)holder).tv_doctor_time.setText(ai.getDate());
            // The head image path becomes a full static-resource URL and is loaded as a bitmap,
            // with the default header shown until it arrives.
            Glide.with(context)
                    .load(URLConstant.getStaticResourceUrl(ai.getAppUserHeadImg()))
                    .asBitmap()
                    .placeholder(R.mipmap.default_header)
                    .into(((ItemViewHolder)holder).ci_user_header);
            // Outside TYPE_ALL mode no status view is touched. The upload label and its icon are
            // cleared first because only the four record statuses below set them; without the
            // reset, a recycled card would keep an earlier item's label.
            if (type == VisitsCardFragment.TYPE_ALL) {
                ((ItemViewHolder) holder).tv_mr_upload_status.setText("");
                ((ItemViewHolder) holder).tv_mr_upload_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                switch (ai.getStatus()) {
                    case WAITING_FOR_TREATMENT:
                        ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mzyy_djz);
                        break;
                    case NOT_FINISHED:
                        ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mzyy_wjs);
                        break;
                    // Finished and reviewed visits without a record share the done icon and get
                    // the not-uploaded label in blue, with its icon on the left.
                    case COMPLETE_TREATMENT_NO_MEDICAL_RECORDS:
                    case COMMENT_NO_MEDICAL_RECORDS:
                        ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mzyy_ybl);
                        ((ItemViewHolder) holder).tv_mr_upload_status.setText(R.string.tv_mr_no_upload);
                        ((ItemViewHolder) holder).tv_mr_upload_status.setTextColor(context.getResources().getColor(R.color.blue_color_v2));
                        ((ItemViewHolder) holder).tv_mr_upload_status.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.mzyy_bingli_no), null, null, null);
                        break;
                    // The same two cases with a record get the uploaded label in light gray and
                    // the matching icon.
                    case COMPLETE_TREATMENT_HAVE_MEDICAL_RECORDS:
                    case COMMENT_HAVE_MEDICAL_RECORDS:
                        ((ItemViewHolder) holder).iv_status.setImageResource(R.mipmap.mzyy_ybl);
                        ((ItemViewHolder) holder).tv_mr_upload_status.setText(R.string.tv_mr_has_upload);
                        ((ItemViewHolder) holder).tv_mr_upload_status.setTextColor(context.getResources().getColor(R.color.gray_light_1_v2));
                        ((ItemViewHolder) holder).tv_mr_upload_status.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.mzyy_bingli_yes), null, null, null);
                        break;
                }
            }
            // The date header appears only on the first card of a run of equal dates. For trimmed
            // dates A, A, B at positions 0, 1 and 2, it shows at 0 and 2 and is hidden at 1;
            // position 0 always shows it because there is no previous entry.
            if (position > 0 && list.get(position-1).getDate().trim().equals(ai.getDate().trim())) {
                ((ItemViewHolder)holder).tv_time.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder)holder).tv_time.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).tv_time.setText(ai.getDate());
            }
            ((ItemViewHolder)holder).iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone;
                    // The app user's phone takes priority; the user phone is used only when that
                    // one is null or empty.
                    if (TextUtils.isEmpty(ai.getAppUserPhone())) {
                        phone = ai.getUserPhone();
                    } else {
                        phone = ai.getAppUserPhone();
                    }
                    if (!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent();
                        // ACTION_CALL dials at once instead of opening the dialer, and Android
                        // requires the CALL_PHONE permission for it.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        context.startActivity(intent);
                    }else {
                        // With no number in either field, a toast dialog reports it and no call is
                        // started.
                        new ToastDialogV2.Builder()
                                .setContext(context)
                                .setMessage("未找到电话号码")
                                .create().show();
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only the appointment id travels in the bundle, under the key patient_info;
                    // the detail screen is opened through the base class's uiControler.
                    bundle.putSerializable("patient_info", ai.getAppId());
                    uiControler.jumpToAppointmentDetailActivityV2(bundle);
                }
            });


        }
    }


    @Override
    public int getItemViewType(int position) {
        // The last position always gets 257, the value onCreateViewHolder tests for the footer;
        // every other position is type 0, an appointment card.
        return position + 1 == getItemCount() ? 257 : 0;
    }


    /**
     * Looks up the card's child views once per inflated layout, so binding reuses them without
     * repeated findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_time;
        private TextView tv_user_name;
        private TextView tv_user_info;
        private TextView tv_illness_information;
        private TextView tv_doctor_time;
        private CircleImageView ci_user_header;
        private TextView tv_num;
        private TextView tv_time_type;
        private ImageView iv_call;
        private ImageView iv_status;
        private TextView tv_mr_upload_status;


        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_mr_upload_status = (TextView) itemView.findViewById(R.id.tv_mr_upload_status);
            tv_user_info = (TextView) itemView.findViewById(R.id.tv_user_info);
            tv_doctor_time = (TextView) itemView.findViewById(R.id.tv_doctor_time);
            tv_illness_information = (TextView) itemView.findViewById(R.id.tv_illness_information);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_time_type = (TextView) itemView.findViewById(R.id.tv_time_type);
            ci_user_header = (CircleImageView) itemView.findViewById(R.id.ci_user_header);
            iv_call = (ImageView) itemView.findViewById(R.id.iv_call);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }
}
