/*
 * Shows ECG reading comments in a RecyclerView, one row per ECGRecordReads entry, each with an
 * avatar image, a name line and the comment text. Every row uses one layout and one holder type.
 * The list and context come from BaseRecyclerViewAdapter and are read directly on each bind.
 */
package com.solrolin.doctor.ui.ecg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGRecordReads;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

public class EcgCommentAdapter extends BaseRecyclerViewAdapter<ECGRecordReads> {

    public EcgCommentAdapter(Context context, List<ECGRecordReads> list, boolean hasFooter) {
        super(context, list, hasFooter);
    }

    @Override
    public int getItemCount() {
        // Row count is just the list size, and a null list yields zero rows instead of failing.
        return (list == null ? 0 : list.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML root's layout params, so full-width and
        // wrap-height params are set by hand on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_detail_comment_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;
        if (holder instanceof CommentHolder) {
            final CommentHolder hd = (CommentHolder) holder;
            ECGRecordReads comment = list.get(position);
            // The avatar URL is built from the entry's remark field through
            // ApiConstants.getStaticResourceUrl, and "UNKNOW" is passed as the loader's last
            // argument.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(comment.getRemark()), hd.docHeader, "UNKNOW");
            hd.comment.setText(comment.getContent());
            // The name line is the sharding value followed by a fixed label suffix.
            hd.docName.setText(comment.getSharding() + "医生解读：");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a single view type every holder is a CommentHolder, so the instanceof check in
        // onBindViewHolder passes for each row this adapter creates.
        return 0;
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        ImageView docHeader;
        TextView docName;
        TextView comment;

        public CommentHolder(View itemView) {
            super(itemView);
            docHeader = itemView.findViewById(R.id.iv_doc_header);
            docName = itemView.findViewById(R.id.tv_doc_name);
            comment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
