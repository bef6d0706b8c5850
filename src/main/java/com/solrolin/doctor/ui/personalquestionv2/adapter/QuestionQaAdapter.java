/*
 * Shows a question's conversation as patient and doctor entries, with a footer at the end.
 * getItemViewType picks each row's type by matching the entry's getComeFrom value against
 * FROM_PATIENT and FROM_DOCTOR, and onCreateViewHolder inflates the layout for that type.
 * updateList puts a fetched page in front of the current entries, while updateListForSingle
 * appends one entry at the end. Patient rows load the asker's avatar from a URL, while doctor rows
 * all show the same local image.
 */
package com.solrolin.doctor.ui.personalquestionv2.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.personalquestionv2.entity.QuesAnswer;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 问题详情
 */
public class QuestionQaAdapter extends BaseRecyclerViewAdapter<QuesAnswer>{
    /**
     * These are compared with getComeFrom in getItemViewType. An entry with any other value gets
     * view type 0.
     */
    public static final String FROM_PATIENT = "clientUser";
    public static final String FROM_DOCTOR = "hospitalUser";

    private static final int TYPE_PATIENT = 1;
    private static final int TYPE_DOCTOR = 2;
    private boolean isMyQuestion = false;
    private String pqtUserSex;

    public QuestionQaAdapter(Context context, List<QuesAnswer> list, boolean hasNext) {
        super(context, list, hasNext);
        this.isMyQuestion = isMyQuestion;
        this.pqtUserSex = pqtUserSex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case TYPE_PATIENT:
                holder = new PatientItemViewHolder(LayoutInflater.from(context).inflate(R.layout.interrogation_qa_user_item, null));
                break;
            case TYPE_DOCTOR:
                holder = new DoctorItemViewHolder(LayoutInflater.from(context).inflate(R.layout.interrogation_qa_doctor_item, null));
                break;
            case 257:
                holder = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null));
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * 添加对话
     * @param mlist
     * @param hasNext 是否还有下一页
     */
    @Override
    public void updateList(List<QuesAnswer> mlist, boolean hasNext){
        // Prepends rather than appends. With entries [c, d] and a page [a, b], the list becomes
        // [a, b, c, d], so a fetched page lands above the entries already shown. A null page only
        // updates hasNext. No change notification is sent here, so the caller must notify the
        // RecyclerView before the new rows appear.
        this.hasNext = hasNext;
        if(mlist!=null){
            list.addAll(0, mlist);
        }
    }

    /**
     * 追问单条
     * @param mobj
     */
    public void updateListForSingle(QuesAnswer mobj){
        // Adds the entry at the end, below all existing entries. It also sends no change
        // notification.
        list.add(mobj);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder!=null){
            if(holder instanceof PatientItemViewHolder){
                //患者提问
                QuesAnswer bean = list.get(position);
                ((PatientItemViewHolder) holder).tv_time.setText(
                        context.getString(R.string.tv_my_ques_pqt_) + "\t" + bean.getCreateTime());
                // URLConstant expands the patient's stored avatar path into a full URL, with
                // default_header as the placeholder.
                Glide.with(context).load(URLConstant.getStaticResourceUrl(bean.getHeadImageUrl())).asBitmap().placeholder(R.mipmap.default_header)
                        .into(((PatientItemViewHolder) holder).ci_user_header);
                ((PatientItemViewHolder) holder).tv_patient_pqt.setText(bean.getContent());
            }else if(holder instanceof DoctorItemViewHolder){
                // Doctor rows load this fixed mipmap through Glide, so every reply shows the same
                // image whatever the entry holds.
                int resid = R.mipmap.zxwz_btn_me;
                //医生回答
                QuesAnswer bean = list.get(position);
                Glide.with(context).load(resid).asBitmap().placeholder(R.mipmap.default_header)
                        .into(((DoctorItemViewHolder) holder).ci_doc_header);
                ((DoctorItemViewHolder) holder).tv_time.setText(String.format(context.getString(R.string.tv_doctor_reply), bean.getCreateTime()));
                ((DoctorItemViewHolder) holder).tv_doc_reply.setText(bean.getContent());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. Every earlier position reads the list at the same index
        // to pick the patient or doctor type.
        if(position+1==getItemCount()){
            return 257;
        }else{
            if(FROM_PATIENT.equals(list.get(position).getComeFrom())){
                return TYPE_PATIENT;
            }else if(FROM_DOCTOR.equals(list.get(position).getComeFrom())){
                return TYPE_DOCTOR;
            }else{
                return 0;
            }
        }
    }
    /**
     * 追问
     */
    class PatientItemViewHolder extends  RecyclerView.ViewHolder{
        //头像，时间，提问内容
        CircleImageView ci_user_header;
        /**
         * Bound to the tv_my_ques_pqt_ label, then a tab, then the entry's creation time.
         */
        TextView tv_time;
        TextView tv_patient_pqt;

        public PatientItemViewHolder(View itemView) {
            super(itemView);
            ci_user_header = (CircleImageView) itemView.findViewById(R.id.ci_user_header);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_patient_pqt = (TextView) itemView.findViewById(R.id.tv_patient_pqt);
        }
    }
    /**
     * 回答
     */
    class DoctorItemViewHolder extends RecyclerView.ViewHolder{
        //头像,时间,回答内容
        CircleImageView ci_doc_header;
        /**
         * Filled from the tv_doctor_reply format string with the entry's creation time.
         */
        TextView tv_time;
        TextView tv_doc_reply;

        public DoctorItemViewHolder(View itemView) {
            super(itemView);
            ci_doc_header = (CircleImageView) itemView.findViewById(R.id.ci_doc_header);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_doc_reply = (TextView) itemView.findViewById(R.id.tv_doc_reply);
        }
    }

}
