/*
 * Lists PatientIdCard entries as rows, each with an avatar, a name and a tag, using one view type
 * and one holder class. onBindViewHolder fills each row from its entry. The avatar path is
 * resolved through ApiConstants and loaded along with the patient's gender, and the tag appears
 * only when the entry reports isAdd.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

public class PatientAddAdapter extends BaseRecyclerViewAdapter<PatientIdCard> {


    public PatientAddAdapter(Context context, List<PatientIdCard> list, boolean isHeader) {
        super(context, list, isHeader);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            final PatientIdCard vo = (PatientIdCard) list.get(position);
            // A null entry leaves the holder's views unchanged.
            if (vo != null) {
                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(vo.getHeadImgUrl()), ((ItemViewHolder) holder).img_head, vo.getGender());
                ((ItemViewHolder) holder).tv_name.setText(vo.getName());
                // Visibility is set in both branches because holders are recycled, so a row must
                // not keep the tag state of the entry it showed before.
                if(vo.isAdd()){
                    ((ItemViewHolder) holder).tv_tag.setVisibility(View.VISIBLE);
                }else {
                    ((ItemViewHolder) holder).tv_tag.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so onCreateViewHolder only ever builds ItemViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.patient_add_item, null));
        return holder;
    }

    /**
     * Caches the avatar, name and tag views found in patient_add_item.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_head;
        private TextView tv_name,tv_tag;

        public ItemViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
        }
    }
}
