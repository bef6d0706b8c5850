/*
 * Shows a doctor-advice (prescription) chat message as a card that lists its drugs in a nested
 * RecyclerView. bindContentView gives that list a fresh DrugsAdapter for each message. The adapter
 * shows at most four rows, with the fourth turned into an ellipsis row, and it hides prices for
 * special patients. A tap on the card or on any row reaches toDetail, directly or through the
 * DocAdviceCallBack. toDetail opens the prescription detail screen through an implicit action
 * intent.
 */
package com.velnezo.doctor_im.im_helper.session.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentaria.util.NumberUtilsV2;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.DocAdviceAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

public class MsgViewHolderDocAdvice extends MsgViewHolderBase {
    private RelativeLayout rl_doc_advice;
    private TextView tv_to_detail, tv_type;
    private RecyclerView rv_content;
    private LinearLayout ll_content;

    public MsgViewHolderDocAdvice(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        DocAdviceAttachment adviceAttachment = (DocAdviceAttachment) message.getAttachment();
        // With a null or empty drug list, any adapter on rv_content is cleared.
        if (adviceAttachment.getDrugs() != null && adviceAttachment.getDrugs().size() > 0) {
            // A new layout manager and adapter are set on every bind because this holder is reused
            // across messages, and the adapter carries this message's drug list and click target.
            rv_content.setLayoutManager(new LinearLayoutManager(context));
            // A getSpecitalPatient value of 1 sets specialPatient to true, which hides each row's
            // price. Any other value shows the prices.
            rv_content.setAdapter(new DrugsAdapter(adviceAttachment.getDrugs(), adviceAttachment.getSpecitalPatient() == 1, new DocAdviceCallBack() {
                @Override
                public void DocCallBack() {
                    toDetail(adviceAttachment);
                }
            }));
        } else {
            rv_content.setAdapter(null);
        }
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDetail(adviceAttachment);
            }
        });
    }

    /**
     * Opens the detail screen by action name, passing the attachment's drugs id as ORDER_ID and a
     * fixed PAGE_TYPE of 103. If no activity handles the action, startActivity throws
     * ActivityNotFoundException.
     */
    private void toDetail(DocAdviceAttachment adviceAttachment) {
        Intent intent;
        Bundle bundle;
        //处方单
        intent = new Intent("ui.familydoctorquestion.view.activity.fdqadviceorderactivity");
        bundle = new Bundle();
        bundle.putSerializable("ORDER_ID", adviceAttachment.getDrugsId());
        bundle.putSerializable("PAGE_TYPE", 103);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_msg_view_doc_advice_item;
    }

    @Override
    protected void inflateContentView() {
        // Only the doctor-advice section and its "to detail" label are switched on; the icon and
        // type text are fixed for this card kind.
        rv_content = (RecyclerView) findViewById(R.id.rv_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_doc_advice = (RelativeLayout) findViewById(R.id.rl_doc_advice);
        rl_doc_advice.setVisibility(View.VISIBLE);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_to_detail = (TextView) findViewById(R.id.tv_to_detail);
        tv_to_detail.setVisibility(View.VISIBLE);
        tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.lt_icon_yzjy, 0, 0, 0);
        tv_type.setText(R.string.doc_advice);
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Lists the drugs of one advice message. It keeps the list it is given and reads list.size()
     * when counting and binding rows.
     */
    class DrugsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<DocAdviceAttachment.Drugs> list;
        private DocAdviceCallBack callBack;
        private boolean specialPatient;

        public DrugsAdapter(List<DocAdviceAttachment.Drugs> list, boolean specialPatient, DocAdviceCallBack callBack) {
            this.list = list;
            this.specialPatient = specialPatient;
            this.callBack = callBack;
        }

        @Override
        public int getItemCount() {
            // Caps the rows at four. For example, 2 drugs give 2 rows, while 4 or 7 drugs give 4
            // rows, where the row at position 3 is replaced by the ellipsis row in
            // onBindViewHolder.
            return list.size() > 3  ? 4 : list.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            if (holder instanceof ItemViewHolder) {
                DocAdviceAttachment.Drugs drugs = list.get(position);
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // Visibility is reset to VISIBLE on each bind because a recycled row may have been
                // the ellipsis row, which hides these views.
                viewHolder.tv_drug_info.setVisibility(View.VISIBLE);
                viewHolder.tv_count.setVisibility(View.VISIBLE);
                // Long text is cut to keep rows short. An 8-character drug name shows its first 6
                // characters plus "...", and a specification over 10 characters keeps its first
                // 10.
                viewHolder.tv_name.setText(drugs.getDrugName().length() > 6 ? drugs.getDrugName().substring(0, 6) + "..." : (drugs.getDrugName()));
                viewHolder.tv_drug_info.setText(drugs.getDrugSpecification().length() > 10 ? drugs.getDrugSpecification().substring(0, 10) + "..." : (drugs.getDrugSpecification()));
                viewHolder.tv_count.setText("x" + (drugs.getDrugCount() ));
                // The stored drug price is divided by 100.0 through NumberUtilsV2.div before it is
                // shown with the yuan sign.
                viewHolder.tv_price.setText("¥" + (NumberUtilsV2.div(drugs.getDrugPrice(), 100.0, 2)));
                viewHolder.tv_price.setVisibility(specialPatient ? View.GONE : View.VISIBLE);
                // With more than three drugs, the fourth row overrides the values just set: it
                // shows only a dotted name and an empty price, standing for the remaining drugs.
                if (list.size() > 3 && position == 3) {
                    viewHolder.tv_drug_info.setVisibility(View.GONE);
                    viewHolder.tv_count.setVisibility(View.GONE);
                    viewHolder.tv_name.setText("······");
                    viewHolder.tv_price.setText("");
                }
                // Every row forwards its click to the callback, so tapping any drug opens the same
                // detail screen as tapping the card.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callBack != null) {
                            callBack.DocCallBack();
                        }
                    }
                });

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with a null parent, so layout_ attributes on the root of
            // im_doc_advice_item are not applied to it.
            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.im_doc_advice_item, null);
            return new ItemViewHolder(itemView);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            private TextView tv_name;
            private TextView tv_drug_info;
            private TextView tv_count;
            private TextView tv_price;

            public ItemViewHolder(View v) {
                super(v);
                tv_name = (TextView) v.findViewById(R.id.tv_name);
                tv_drug_info = (TextView) v.findViewById(R.id.tv_drug_info);
                tv_count = (TextView) v.findViewById(R.id.tv_count);
                tv_price = (TextView) v.findViewById(R.id.tv_price);
            }
        }
    }

    /**
     * Lets DrugsAdapter send row clicks back to the holder, which answers by calling toDetail for
     * the bound attachment.
     */
    interface DocAdviceCallBack {
        void DocCallBack();
    }

}
