/*
 * Feeds a RecyclerView with registrations first and messages after them, in one flat position
 * range whose length is the sum of both list sizes. getItemViewType picks the row kind from the
 * position and the showOpenMore flag. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it, turning a position into a message index by subtracting the
 * registration count. When there are two or more registrations, only the first is shown in full
 * and the rest become zero-size rows until its open-more row is tapped, which clears the flag and
 * rebinds everything.
 */
package com.solrolin.doctor.ui.homev2.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.homev2.entity.Message;
import com.solrolin.doctor.ui.homev2.entity.Registration;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 首页开放预约的adapter
 */
public class HomeListAdapter extends BaseRecyclerViewAdapter {

    /**
     * True only while the list is collapsed: the constructor sets it when there are at least two
     * registrations, and the open-more click clears it for good. Both getItemViewType and
     * onBindViewHolder read it, so any change to it must be followed by a full rebind.
     */
    private boolean showOpenMore = false;//显示开放更多，默认不显示

    /**
     * Registrations occupy positions 0 to size-1; either list may be null, and getItemCount counts
     * a null list as empty.
     */
    private List<Registration> registrationList;
    private List<Message> messageList;
    /**
     * These serve as view-type values, not message codes; onCreateViewHolder switches on them,
     * alongside 0 for a collapsed blank row and 257 for the footer.
     */
    private static final int MESSAGE_TYPE_1 = 308;//预约
    private static final int MESSAGE_TYPE_2 = 309;//消息


    /**
     * The base adapter gets a null list; this adapter keeps its own two lists and reads them
     * directly. Example: three registrations start collapsed, one registration does not.
     */
    public HomeListAdapter(Context context, List<Registration> registrationList, List<Message> messageList) {
        super(context, null, false);
        this.registrationList = registrationList;
        if (null != registrationList && registrationList.size() > 1) showOpenMore = true;
        this.messageList = messageList;

    }


    @Override
    public int getItemCount() {
        return (registrationList == null ? 0 : registrationList.size()) + (messageList == null ? 0 : messageList.size());
    }

    /**
     * Dispatches on the holder's class; a registration holder's position is used directly as the
     * registration index, so registrations must come first in the position range.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        } else if (holder instanceof RegistrationViewHolder) {
            // Declared final because the click listeners below capture it.
            final Registration rt = registrationList.get(position);

            Picasso.with(context).load(URLConstant.getStaticResourceUrl(rt.getHeadImageUrl())).placeholder(R.mipmap.default_header_user_big).into(((RegistrationViewHolder) holder).ci_patient_header);
            ((RegistrationViewHolder) holder).tv_patient_name.setText(rt.getRealName());//患者名字
            ((RegistrationViewHolder) holder).tv_patient_info.setText(rt.getSex() + "\t" + rt.getAge() + "岁" + "\t" + (rt.getHaveIllnesses() == null ? "" : ("null".equals(rt.getHaveIllnesses()) ? "" : rt.getHaveIllnesses())));
            ((RegistrationViewHolder) holder).tv_disease_content.setText(context.getString(R.string.tv_disease_information_v2) + rt.getIllnessDescir());
            ((RegistrationViewHolder) holder).tv_time_type.setText(Html.fromHtml(String.format(context.getString(R.string.registration_number), "B" + rt.getRegistrationNumber(), rt.getTimeType())));
            ((RegistrationViewHolder) holder).tv_registration_time.setText(rt.getTime());
            switch (rt.getUseStatus()) { //使用状态：4：已退号 5:未报到 10:已就诊
                case 4:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_canceled);
                    break;
                case 5:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_weidao);
                    break;
                case 10:
                    ((RegistrationViewHolder) holder).iv_status.setImageResource(R.mipmap.ysb_yijiuzhen);
                    break;
            }
            ((RegistrationViewHolder) holder).iv_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty covers both null and empty, so either case shows the toast
                    // instead of dialing.
                    if (!TextUtils.isEmpty(rt.getLinkphone())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + rt.getLinkphone()));
                        context.startActivity(intent);
                    }else{
                        Toast.makeText(context,"未找到电话号码！",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Each registration holder sets the open-more row's visibility either way, since a
            // recycled holder may carry the earlier state; with three registrations the text is
            // formatted with 2, the number hidden behind the first.
            if (showOpenMore) {
                ((RegistrationViewHolder) holder).rl_open_more.setVisibility(View.VISIBLE);
                ((RegistrationViewHolder) holder).tv_open_more.setText(String.format(context.getString(R.string.registration_open_more),registrationList.size() -1));
            } else {
                ((RegistrationViewHolder) holder).rl_open_more.setVisibility(View.GONE);
            }
            ((RegistrationViewHolder) holder).rl_open_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag and notifying a full data change makes getItemViewType
                    // return MESSAGE_TYPE_1 for every registration, so the blank rows are rebuilt
                    // as full registration rows and the open-more row is hidden.
                    showOpenMore = false;
                    notifyDataSetChanged();
                }
            });
            ((RegistrationViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The registration id is passed under the key intent_register_id to the base
                    // class's uiControler jump method.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_register_id", rt.getId());
                    uiControler.jumpToRegisterInfoActivity(bundle);
                }
            });

        } else if (holder instanceof SysMsgViewHolder) {
            // Example: with three registrations and two messages, positions 3 and 4 map to message
            // indexes 0 and 1; with no registration list the position is the index.
            Message msg = messageList.get(registrationList != null ? position - registrationList.size() : position);
            ((SysMsgViewHolder) holder).tv_msg_content.setText(msg.getMessageContent());
            ((SysMsgViewHolder) holder).tv_msg_title.setText(msg.getMessageTypeName());
            ((SysMsgViewHolder) holder).tv_time.setText(msg.getMessageTime());
        }
    }

    /**
     * Example: collapsed with three registrations and two messages gives types 308, 0, 0, 309,
     * 309; expanded gives 308, 308, 308, 309, 309.
     */
    @Override
    public int getItemViewType(int position) {
        if (registrationList != null && position < registrationList.size()) {
            // 折叠时除第一条外的预约以空白项显示
            return showOpenMore && position > 0 ? 0 : MESSAGE_TYPE_1;
        } else if ((null != messageList && null != registrationList && position < messageList.size() + registrationList.size()) || (null != messageList && null == registrationList && position < messageList.size()))
            return MESSAGE_TYPE_2;
        // Positions past the end of both lists get type 257, which onCreateViewHolder turns into a
        // footer holder.
        return 257;
    }

    /**
     * Each view type maps to one holder; an unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case MESSAGE_TYPE_1:
                vh = new RegistrationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_registration_item, null));
                break;
            case MESSAGE_TYPE_2:
                vh = new SysMsgViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sys_msg_item, null));
                break;
            case 257:
                vh = new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null));
                break;
            // Collapsed registrations get a bare 0-by-0 View so they take no space;
            // RecyclerView.ViewHolder is abstract, so an anonymous subclass wraps it.
            case 0:
                View view = new View(context);
                view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                vh = new RecyclerView.ViewHolder(view) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
                break;
            default:
                vh = null;
                break;
        }
        return vh;
    }

    /**
     * 开放预约item的viewHolder
     */
    class RegistrationViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private CircleImageView ci_patient_header;
        private TextView tv_time_type;
        private TextView tv_patient_name;
        private TextView tv_registration_time;
        private TextView tv_patient_info;
        private TextView tv_disease_content;
        private TextView tv_open_more;
        private ImageView iv_call;
        private ImageView iv_status;
        private RelativeLayout rl_open_more;

        /**
         * Looks up every child view once so binding can reuse the references across recycling.
         */
        public RegistrationViewHolder(View view) {
            super(view);
            this.view = view;
            ci_patient_header = (CircleImageView) view.findViewById(R.id.ci_patient_header);
            tv_time_type = (TextView) view.findViewById(R.id.tv_time_type);
            tv_patient_name = (TextView) view.findViewById(R.id.tv_patient_name);
            tv_registration_time = (TextView) view.findViewById(R.id.tv_registration_time);
            tv_patient_info = (TextView) view.findViewById(R.id.tv_patient_info);
            tv_disease_content = (TextView) view.findViewById(R.id.tv_disease_content);
            tv_open_more = (TextView) view.findViewById(R.id.tv_open_more);
            iv_call = (ImageView) view.findViewById(R.id.iv_call);
            iv_status = (ImageView) view.findViewById(R.id.iv_status);
            rl_open_more = (RelativeLayout) view.findViewById(R.id.rl_open_more);
        }

    }

    /**
     * 系统消息item的viewHolder
     */
    class SysMsgViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView tv_msg_title;
        private TextView tv_time;
        private TextView tv_msg_content;

        /**
         * Same lookup, for the message row's title, time and content views.
         */
        public SysMsgViewHolder(View view) {
            super(view);
            this.view = view;
            tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_msg_content = (TextView) view.findViewById(R.id.tv_msg_content);
        }
    }
}
