/*
 * Shows drug categories as chips where a tap selects one and tapping the selected chip again
 * clears it. selectedIndex tracks the selected row, while each DrugType carries its own selected
 * flag that binding reads to pick colours. A selection is reported to DrugTypeListener from
 * onBindViewHolder when the tap's notifyItemChanged rebinds the row, whereas a deselection is
 * reported straight from the click; reportedIndex keeps one selection from being reported twice.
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
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;

import java.util.List;

public class DrugTypeAdapter extends BaseRecyclerViewAdapter<DrugType> {
    /**
     * Index of the selected row, or -1 for none; the click handler keeps it in step with the
     * items' selected flags.
     */
    private int selectedIndex=-1;
    /**
     * Index last reported as selected, or -1; binding compares against it so rebinds don't repeat
     * the callback.
     */
    private int reportedIndex=-1;

    public DrugTypeAdapter(Context context, List<DrugType> list, boolean hasBottom, DrugTypeListener listener) {
        super(context, list, hasBottom);
        // If several items arrive selected, the last one becomes selectedIndex; an item selected
        // here is reported on its first bind, since reportedIndex starts at -1.
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelected()){
                selectedIndex=i;
            }
        }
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
        if (holder instanceof DrugTypeViewHolder) {
            final DrugType item = list.get(position);
            if (item != null) {

                DrugTypeViewHolder commonHolder = (DrugTypeViewHolder) holder;
                commonHolder.typeView.setText(item.getDrugCategoryName().trim());
                if (item.isSelected()){
                    commonHolder.typeView.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));
                    commonHolder.typeView.setBackgroundResource(R.drawable.btn_bg_blue_pressed_big_v3);
                    // The "selected" callback fires from binding, not from the click. A tap marks
                    // the item, and notifyItemChanged rebinds it, which calls here. It fires once
                    // per selection; later rebinds of that row stay silent.
                    if (listener!=null && reportedIndex!=position){
                        reportedIndex=position;
                        listener.onTypeSelected(item,true);
                    }
                }else {
                    commonHolder.typeView.setBackgroundResource(R.drawable.btn_bg_gray_null_big_v3);
                    commonHolder.typeView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s6));
                }
                commonHolder.typeView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Three cases: with no selection this row is selected; with another row
                        // selected that row is cleared and this one selected, rebinding both;
                        // tapping the selected row clears it. E.g. with row 2 selected, tapping
                        // row 5 rebinds 2 and 5, and the rebind of 5 reports it because
                        // reportedIndex is still 2.
                        if (selectedIndex == -1){
                            selectedIndex=position;
                            list.get(selectedIndex).setSelected(true);
                            notifyItemChanged(selectedIndex);
                        }else if (selectedIndex != position) {
                            list.get(selectedIndex).setSelected(false);
                            notifyItemChanged(selectedIndex);
                            selectedIndex=position;
                            list.get(selectedIndex).setSelected(true);
                            notifyItemChanged(selectedIndex);
                        }else if (selectedIndex == position) {
                            list.get(selectedIndex).setSelected(false);
                            notifyItemChanged(selectedIndex);
                            selectedIndex = -1;
                            // Both indices reset, so the next selection of any row, this one
                            // included, is reported again.
                            reportedIndex = -1;
                            if (listener!=null){
                                listener.onTypeSelected(item,false);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fdq_doc_advice_type, null);
        // Inflated with no parent, the root gets none of its XML layout params, so wrap-content
        // params are set here to size each chip to its text.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DrugTypeViewHolder(itemView);
    }

    class DrugTypeViewHolder extends RecyclerView.ViewHolder {
        private TextView typeView;
        public DrugTypeViewHolder(View view) {
            super(view);
            typeView = (TextView) view.findViewById(R.id.tv_type);
        }
    }
    private DrugTypeListener listener;
    /**
     * selected is true for a new selection and false when the selected chip is tapped again.
     */
    public interface DrugTypeListener {
        void onTypeSelected(DrugType type, boolean selected);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
