/*
 * Shows service types as a row of buttons. The selection is kept both in the entities' selected
 * flags and in selectedPosition. A click clears the old entity's flag, sets the new one and
 * redraws both. Binding a selected entity draws it in the pressed style and reports it to
 * OnTypeSelectListener, so the listener fires whenever the selected row is bound, on first display
 * and after each change, not only on clicks.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceTypeEntity;

import java.util.List;

public class ServiceTypeAdapter extends BaseRecyclerViewAdapter<AppServiceTypeEntity>{
    private OnTypeSelectListener listener;
    /**
     * Index in list of the selected type; set from the data in the constructor and moved by
     * clicks.
     */
    private int selectedPosition = -1;

    public ServiceTypeAdapter(Context context, List<AppServiceTypeEntity> data,
                                boolean isWarning, OnTypeSelectListener listener) {
        super(context, data, isWarning);
        // The scan keeps overwriting, so if several entries arrive flagged, the last one becomes
        // selectedPosition and the earlier ones keep their flags.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        // No callback fires in the constructor; the first onSelected comes from binding the
        // selected row.
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ServiceTypeViewHolder) {
            AppServiceTypeEntity entity = list.get(position);
            if (entity != null) {
                ServiceTypeViewHolder typeViewHolder = (ServiceTypeViewHolder) holder;
                typeViewHolder.nameText.setText(entity.getName());
                // onSelected runs every time the selected row is drawn, so the same entity can be
                // reported several times, for example on first display and again when it is
                // scrolled back into view.
                if (entity.isSelected()) {
                    typeViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));
                    typeViewHolder.nameText.setBackgroundResource(R.drawable.btn_bg_blue_pressed_big_v3);
                    if (listener != null) {
                        listener.onSelected(entity);
                    }
                } else {
                    typeViewHolder.nameText.setBackgroundResource(R.drawable.btn_bg_gray_null_big_v3);
                    typeViewHolder.nameText.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                }

                typeViewHolder.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the type that is already selected does nothing, so a selection
                        // can be moved but not cleared.
                        if (selectedPosition != position) {
                            // -1 means no type was selected yet
                            if (selectedPosition >= 0) {
                                list.get(selectedPosition).setSelected(false);
                                // Both the old and the new rows are redrawn; redrawing the new one
                                // is what calls onSelected for it.
                                notifyItemChanged(selectedPosition);
                            }
                            selectedPosition = position;
                            list.get(selectedPosition).setSelected(true);
                            notifyItemChanged(selectedPosition);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_appservice_type, null);
        // Both width and height wrap, so each type button is only as wide as its name.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new ServiceTypeViewHolder(view);
    }

    class ServiceTypeViewHolder extends RecyclerView.ViewHolder
    {
        private TextView nameText;

        public ServiceTypeViewHolder(View itemView)
        {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_type);

        }
    }



    /**
     * Called with the selected row's entity each time that row binds.
     */
    public interface OnTypeSelectListener{
        void onSelected(AppServiceTypeEntity entity);
    }


    /**
     * There is one view type, so every type button uses fdq_appservice_type.
     */
    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }
}
