/*
 * Binds a list of DocAdviceInfo records into rows, each with a nested drug list and delete, add
 * and send buttons. onCreateViewHolder inflates one layout, DocAdviceViewHolder caches its views,
 * and onBindViewHolder fills them and wires the clicks. Button taps go out through the
 * DocAdviceListener given to the constructor, while taps on a drug, or on a row that has drugs,
 * open the order detail page through openOrderPage. Each button kind shares one timestamp across
 * all rows, so the delete, add and send callbacks each fire at most once per second for the whole
 * list.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;

import java.util.List;

public class DocAdviceAdapter extends BaseRecyclerViewAdapter<DocAdviceInfo> {
    /**
     * Time of the last accepted delete tap, in epoch milliseconds; shared by every row, so a
     * delete tap on any row within 1000 ms of the previous accepted one is ignored.
     */
    private long lastDeleteClickTime = 0;
    /**
     * Same shared debounce timestamp, for the send buttons.
     */
    private long lastSendClickTime = 0;
    /**
     * Same shared debounce timestamp, for the add buttons.
     */
    private long lastAddClickTime = 0;

    /**
     * The listener may be null; each click handler checks it before calling out.
     */
    public DocAdviceAdapter(Context context, List<DocAdviceInfo> list, boolean hasBottom, DocAdviceListener listener) {
        super(context, list, hasBottom);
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
        if (holder instanceof DocAdviceViewHolder) {
            final DocAdviceInfo item = list.get(position);
            if (item != null) {
                DocAdviceViewHolder commonHolder = (DocAdviceViewHolder) holder;

                // The mente marker shows only when getMente() is exactly "1"; the same test is
                // passed to the nested DrugAdviceAdapter below as its last argument.
                commonHolder.menteView.setVisibility(item.getMente().equals("1")?View.VISIBLE:View.GONE);
                // A fresh layout manager and DrugAdviceAdapter are set on every bind, because the
                // holder may be recycled from a row with a different drug list; the row itself
                // becomes clickable only in this branch.
                if (item.getMedicalAdviceDrugList()!=null&&item.getMedicalAdviceDrugList().size()>0){
                    commonHolder.drugList.setVisibility(View.VISIBLE);
                    commonHolder.drugList.setLayoutManager(new LinearLayoutManager(context));
                    commonHolder.drugList.setAdapter(new DrugAdviceAdapter(context, item.getMedicalAdviceDrugList(), false, item.getId(), new DrugAdviceAdapter.OnDrugClickListener() {
                        @Override
                        public void onDrugClick(String orderId) {
                            openOrderPage(orderId);
                        }
                    },item.getMente().equals("1")));
                    // Tapping the row outside the nested list opens the order for this advice's
                    // own id.
                    holder.itemView.setOnClickListener(view -> {
                        openOrderPage(item.getId());
                    });
                }else {
                    commonHolder.drugList.setVisibility(View.GONE);
                    // Clearing the listener stops a recycled holder from keeping the order click
                    // of the row it last showed.
                    holder.itemView.setOnClickListener(null);
                }
                commonHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap counts only if more than 1000 ms passed since the last accepted
                        // delete on any row; e.g. taps 0 ms, 800 ms and 1100 ms after the field
                        // was last set fire once, are ignored, then fire again.
                        if ((System.currentTimeMillis() - lastDeleteClickTime) > 1000) {
                            lastDeleteClickTime = System.currentTimeMillis();
                            if (listener != null) {
                                // Delete also passes the position captured at bind time, so the
                                // listener can locate the row.
                                listener.onDeleteClick(item,position);
                            }
                        }
                    }
                });
                commonHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((System.currentTimeMillis() - lastAddClickTime) > 1000) {
                            lastAddClickTime = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onAddClick(item);
                            }
                        }
                    }
                });
                commonHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((System.currentTimeMillis() - lastSendClickTime) > 1000) {
                            lastSendClickTime = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onSendClick(item);
                            }
                        }
                    }
                });
                // Swallows clicks on the button bar so they don't reach the item
                commonHolder.buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fdq_doc_advice_history_item, null);
        return new DocAdviceViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per holder so binding doesn't search the view tree each time.
     */
    class DocAdviceViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView drugList;
        private TextView deleteButton;
        private TextView addButton;
        private TextView menteView;
        private TextView sendButton;
        private RelativeLayout buttonLayout;
        public DocAdviceViewHolder(View view) {
            super(view);
            addButton = (TextView) view.findViewById(R.id.tv_add);
            menteView = (TextView) view.findViewById(R.id.tv_mt);
            View divide = (View) view.findViewById(R.id.v_divide);
            deleteButton = (TextView) view.findViewById(R.id.tv_del);
            sendButton = (TextView) view.findViewById(R.id.tv_send);
            drugList = (RecyclerView) view.findViewById(R.id.rv_drug);
            buttonLayout = (RelativeLayout) view.findViewById(R.id.rl_btn);
        }
    }
    private DocAdviceListener listener;
    public interface DocAdviceListener {
        void onSendClick(DocAdviceInfo item);
        void onDeleteClick(DocAdviceInfo item,int position);
        void onAddClick(DocAdviceInfo item);
    }
    /**
     * Puts the order id under ORDER_ID and a PAGE_TYPE of 103 into a Bundle for
     * uiControler.goToOrderDetail; both the nested drug callback and the row click end here.
     */
    private void openOrderPage(String orderId){
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        bundle.putSerializable("PAGE_TYPE", 103);
        uiControler.goToOrderDetail(bundle);
    }
    /**
     * Every row uses the same layout, so one view type, 0, serves all positions.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
