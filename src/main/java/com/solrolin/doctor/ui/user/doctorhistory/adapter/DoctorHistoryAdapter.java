/*
 * Binds a list of visit-history records to RecyclerView rows, with a loading footer at the last
 * position. getItemViewType picks either the footer or the item type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills each item row from the record at that
 * position and shows or hides three indicator icons from its boolean flags. Tapping a row puts
 * that record's id into a Bundle under "intent_history_id" and hands the Bundle to uiControler to
 * open the detail screen.
 */
package com.solrolin.doctor.ui.user.doctorhistory.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.user.doctorhistory.entity.DoctorHistory;

import java.util.List;

import utils.DateUtils;

public class DoctorHistoryAdapter extends BaseRecyclerViewAdapter<DoctorHistory> {
    private static final int TYPE_ITEM_1 = 1;
    public DoctorHistoryAdapter(Context context, List<DoctorHistory> list, boolean hasNext) {
        super(context, list, hasNext);
    }
    /**
     * Only the final position is the footer. With getItemCount() of 5, position 4 yields 257 and
     * positions 0 to 3 yield TYPE_ITEM_1, so the footer row never reads from list.
     */
    @Override
    public int getItemViewType(int position) {
        // the last position is the footer (view type 257)
        return (position + 1) == getItemCount() ? 257 : TYPE_ITEM_1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // Footer holders stop here, so list.get below is only reached for item rows.
        if(holder == null || !(holder instanceof ItemViewHolder)){
            return;
        }
        DoctorHistory doctorHistory = list.get(position);
        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous row left on it.
        if (!doctorHistory.illnessDescir){
            ((ItemViewHolder)holder).iv_1.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder)holder).iv_1.setVisibility(View.VISIBLE);
        }
        if (!doctorHistory.diagnosis){
            ((ItemViewHolder)holder).iv_2.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder)holder).iv_2.setVisibility(View.VISIBLE);
        }
        if (!doctorHistory.file){
            ((ItemViewHolder)holder).iv_3.setVisibility(View.GONE);
        } else {
            ((ItemViewHolder)holder).iv_3.setVisibility(View.VISIBLE);
        }
        ((ItemViewHolder)holder).tv_medical_user.setText(doctorHistory.clientUserName);
        ((ItemViewHolder)holder).tv_medical_doctor.setText(doctorHistory.doctorName+"  "+doctorHistory.doctorJobTitle);
        ((ItemViewHolder)holder).tv_medical_address.setText(doctorHistory.hospitalName);
        // An empty or null date writes an empty string, so a recycled row does not keep showing
        // the previous row's time.
        if (!TextUtils.isEmpty(doctorHistory.recordDate)){
            ((ItemViewHolder)holder).tv_medical_time.setText(DateUtils.formatTimeToYWAP(doctorHistory.recordDate));
        } else {
            ((ItemViewHolder)holder).tv_medical_time.setText("");
        }
        ((ItemViewHolder)holder).view.setOnClickListener(new ContentItemClick(doctorHistory));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        View view = null;
        switch (viewType) {
            case TYPE_ITEM_1:
                // Inflating with a null parent drops the layout's own root params, so full-width,
                // wrap-height params are set explicitly.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_center_medical_record_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                recyclerViewHolder = new ItemViewHolder(view);
                break;

            case 257:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                recyclerViewHolder = new FooterViewHolder(view);
                break;
            // Any other view type leaves the holder null.
            default:
                break;
        }
        return recyclerViewHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tv_medical_time;
        private TextView tv_medical_user;
        private TextView tv_medical_doctor;
        private TextView tv_medical_address;
        private ImageView iv_1;
        private ImageView iv_2;
        private ImageView iv_3;
        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_medical_time = (TextView) view.findViewById(R.id.tv_medical_time);
            tv_medical_user = (TextView) view.findViewById(R.id.tv_medical_user);
            tv_medical_doctor = (TextView) view.findViewById(R.id.tv_medical_doctor);
            tv_medical_address = (TextView) view.findViewById(R.id.tv_medical_address);
            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            iv_3 = (ImageView) view.findViewById(R.id.iv_3);
        }
    }
    /**
     * Holds the record captured at bind time, and onClick passes that record's id rather than the
     * row position.
     */
    class ContentItemClick implements View.OnClickListener{
        private DoctorHistory item;
        public ContentItemClick(DoctorHistory item){
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_history_id",this.item.id);
            uiControler.jumpToUserDoctorHistoryInformationActivity(bundle);
        }
    };
}
