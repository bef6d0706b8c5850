/*
 * Lists doctors that can be invited, showing avatar, name, job title, and hospital with section.
 * Invited doctors show a status label in place of the add button. Tapping the add button hands
 * that doctor to the listener given at construction. The divider under the last row is hidden so
 * the list has no trailing line.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

public class InvitedDocAdapter extends BaseRecyclerViewAdapter<AppServiceDoc> {

    private OnDocSelectListener selectListener;

    /**
     * The listener may be null; then taps on the add button do nothing.
     */
    public InvitedDocAdapter(Context context, List<AppServiceDoc> list, boolean changeAnim, OnDocSelectListener onDocSelectListener) {
        super(context, list, changeAnim);
        this.selectListener = onDocSelectListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A null holder is ignored; any other holder that is not a DocViewHolder is left unbound.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof DocViewHolder) {
            final AppServiceDoc doc = list.get(position);
            // A null entry gets no texts, image or click handler, but still passes through the
            // divider step below.
            if (doc != null) {
                // Both views are set in each branch because holders are reused and would otherwise
                // keep the previous row's visibility.
                if (doc.isInvited()) {
                    ((DocViewHolder) viewHolder).docStatusView.setVisibility(View.VISIBLE);
                    ((DocViewHolder) viewHolder).addButton.setVisibility(View.GONE);
                } else {
                    ((DocViewHolder) viewHolder).docStatusView.setVisibility(View.GONE);
                    ((DocViewHolder) viewHolder).addButton.setVisibility(View.VISIBLE);
                }

                // The doctor's sex is passed to the image loader along with the resolved avatar
                // URL; hospital and section are shown together, separated by a tab.
                ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(doc.getHeadImg()), ((DocViewHolder) viewHolder).docAvatarView, doc.getDocSex());
                ((DocViewHolder) viewHolder).docNameView.setText(doc.getName());
                ((DocViewHolder) viewHolder).docJobView.setText(doc.getJpbTitle());
                ((DocViewHolder) viewHolder).hospitalView.setText(doc.getHospital() + "\t" + doc.getSection());

                ((DocViewHolder) viewHolder).addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The doctor captured at bind time is reported, so the callback gets this
                        // row's entry even after scrolling.
                        if (selectListener != null) {
                            selectListener.onDocSelect(doc);
                        }
                    }
                });
            }

            //设置最后一个item下面的divider为gone
            if (position == list.size() - 1) {
                ((DocViewHolder) viewHolder).dividerView.setVisibility(View.GONE);
            } else {
                ((DocViewHolder) viewHolder).dividerView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call creates a new DocViewHolder, since all rows share view type 0.
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_invite_doc_item, null);
        return new DocViewHolder(view);
    }


    class DocViewHolder extends RecyclerView.ViewHolder {

        private ImageView docAvatarView, addButton;
        private TextView docNameView, hospitalView, docStatusView, docJobView;
        private View dividerView;


        /**
         * Looks up every child view once so binding does not repeat the searches.
         */
        public DocViewHolder(View itemView) {
            super(itemView);

            docAvatarView = (ImageView) itemView.findViewById(R.id.cv_doc);
            docNameView = (TextView) itemView.findViewById(R.id.tv_doc_name);
            hospitalView = itemView.findViewById(R.id.tv_hosp);
            docStatusView = itemView.findViewById(R.id.tv_status);
            docJobView = itemView.findViewById(R.id.tv_doc_job);
            dividerView = itemView.findViewById(R.id.view_devide);
            addButton = itemView.findViewById(R.id.iv_add);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Receives the doctor whose add button was tapped.
     */
    public interface OnDocSelectListener {
        void onDocSelect(AppServiceDoc doc);
    }
}
