/*
 * Holds the view types and row holder for a list of search results, each a question, with a footer
 * row. onCreateViewHolder inflates interrogation_list_item_v2 for TYPE_ITEM_1 and refresh_footer
 * for 257, and sets full-width, wrap-content params on both. Its ItemViewHolder adds the
 * ci_new_from and tv_search_from views to the fields found in the other question adapters'
 * holders.
 */
package com.solrolin.doctor.ui.personalquestionv2.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.personalquestionv2.entity.Question;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 搜索结果Adapter
 */
public class QuestionSearchAdapter extends BaseRecyclerViewAdapter<Question> {

    private static final int TYPE_ITEM_1 = 1;
    private String keyWord;

    /**
     * Because it is static, one value is shared by every instance and by any class that reads it.
     * It starts as true.
     */
    public static boolean isPersonal = true;

    /**
     * @param hasNext 是否有下一页
     */
    public QuestionSearchAdapter(Context context, List<Question> data, boolean hasNext) {
        // data and hasNext are handed unchanged to the base adapter.
        super(context, data, hasNext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_ITEM_1:
                // The layout is inflated with a null parent, so the XML layout params are lost and
                // the width and height are set explicitly here.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interrogation_list_item_v2, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ItemViewHolder(view);
                break;
            case 257:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(view);
                break;
            default:break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Finds each row view once per holder. ci_new_from and tv_search_from have no counterpart in
     * the PersonalQuestionAdapter holder, and tv_time reads id tv_creattime.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        private CircleImageView ci_user_header;
        private TextView tv_ques_content;
        private TextView tv_ques_look_count;
        private TextView tv_ques_useful_count;
        private TextView tv_user_name;
        private TextView tv_time;
        private CircleImageView ci_new_from;
        private TextView tv_search_from;

        public ItemViewHolder(View convertView) {
            super(convertView);
            this.ci_user_header = (CircleImageView) convertView.findViewById(R.id.ci_user_header);
            this.ci_new_from = (CircleImageView) convertView.findViewById(R.id.ci_new_from);
            this.tv_ques_content = (TextView) convertView.findViewById(R.id.tv_ques_content);
            this.tv_ques_look_count = (TextView) convertView.findViewById(R.id.tv_ques_look_count);
            this.tv_ques_useful_count = (TextView) convertView.findViewById(R.id.tv_ques_useful_count);
            this.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
            this.tv_time = (TextView) convertView.findViewById(R.id.tv_creattime);
            this.tv_search_from = (TextView) convertView.findViewById(R.id.tv_search_from);
        }
    }

}
