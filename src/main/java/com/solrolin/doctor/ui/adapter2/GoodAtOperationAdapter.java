/*
 * Shows a selectable list of operation names and keeps the chosen names in selectedNames. Names
 * given at construction are copied to pendingNames and applied lazily: each time a row is bound,
 * it consumes one matching pending name and marks its OperationInfo selected. A tap toggles the
 * row through updateSelection, then tells a hosting GoodAtOperationActivity to add or remove the
 * matching tag view. hasNext is fixed to false.
 */
package com.solrolin.doctor.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.OperationInfo;
import com.solrolin.doctor.ui.mymvp.view.activity.GoodAtOperationActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class GoodAtOperationAdapter extends BaseRecyclerViewAdapter<OperationInfo> {
    /**
     * A list passed in is kept by reference, so the caller sees every add and remove.
     * getSelectedNames returns this same list.
     */
    private ArrayList<String> selectedNames;
    // names still to be marked as selected when their rows are first bound
    private ArrayList<String> pendingNames = new ArrayList<String>();

    public GoodAtOperationAdapter(Context context, List<OperationInfo> list,ArrayList<String> selectedNames) {
        super(context, list, false);
        if (selectedNames == null) {
            this.selectedNames = new ArrayList<String>();
        } else {
            this.selectedNames = selectedNames;
        }
        // Copies the names, so consuming pending entries never changes selectedNames.
        pendingNames.addAll(this.selectedNames);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses a single view type, so holders are shared across rows. Each bind therefore resets
        // the icon, the text and the click listener.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof OperationViewHolder) {
            final OperationInfo info = list.get(position);
            // Removes only the first match per bind. For example, with pending names ["A","B"],
            // binding the row named "B" leaves ["A"] and marks that row. Later binds of the same
            // row rely on info.isSelected alone.
            for (ListIterator<String> i = pendingNames.listIterator(); i.hasNext(); ) {
                String pendingName = i.next();
                if (pendingName.equals(info.getName())) {
                    i.remove();
                    info.isSelected = true;
                    break;
                }
            }
            OperationViewHolder operationHolder = (OperationViewHolder) holder;
            operationHolder.statusIcon.setVisibility(info.isSelected ? View.VISIBLE : View.INVISIBLE);
            operationHolder.messageText.setText(info.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read at tap time, and updateSelection keeps it in step with
                    // selectedNames.
                    if (info.isSelected) {
                        updateSelection(info.getName(), false);
                        if (context instanceof GoodAtOperationActivity) {
                            ((GoodAtOperationActivity) context).removeTagView(info.getName());
                        }
                    }else {
                        updateSelection(info.getName(), true);
                        if (context instanceof GoodAtOperationActivity) {
                            ((GoodAtOperationActivity) context).addTagView(info.getName());
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent. No LayoutParams are set here, so the RecyclerView supplies
        // its default ones.
        View view = inflater.inflate(R.layout.select_item_1, null);
        return new OperationViewHolder(view);
    }

    class OperationViewHolder extends RecyclerView.ViewHolder {
        private TextView messageText;
        private ImageView statusIcon;

        public OperationViewHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.tv_message);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    public void updateSelection(String name,boolean checked){
        if (checked) {
            // add does not check for duplicates, and remove drops only the first equal entry.
            selectedNames.add(name);
        } else {
            selectedNames.remove(name);
        }
        // Only the first entry with that name is updated. notifyItemChanged rebinds it so its
        // status icon shows the new flag.
        for (int i = 0;i < list.size();i ++) {
            OperationInfo info = list.get(i);
            if (name.equals(info.getName())){
                info.isSelected = checked;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public List<String> getSelectedNames(){
        return selectedNames;
    }
}
