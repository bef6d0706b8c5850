package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuesTeam;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.velnezo.doctor_im.im_helper.session.extension.AppServiceAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.DocAdviceAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.SyeMsgChament;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists recent chat sessions for question teams. Each row shows the time, a message preview, the
 * unread count and order details read from the team's server extension.
 */
public class RecentContactAdapter2 extends BaseRecyclerViewAdapter<RecentContact> {

    private ToastDialogV2 toastDialog;

    public RecentContactAdapter2(Context context, List<RecentContact> list, boolean hasLoadMore) {
        super(context, list, hasLoadMore);
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) return;
        if(holder instanceof RecentContactHolder) {
            if(list == null) return;
            // The position is used directly as the list index, since there is no header or footer
            // offset and getItemViewType always returns 0.
            final RecentContact recentContact = list.get(position);
            if (recentContact == null) {
                return;
            }
            ((RecentContactHolder) holder).timeText.setText(DateUtils.timeAgoV2(recentContact.getTime()));
            // The three custom attachment types show a fixed label. Any other message shows its
            // content as is.
            if(recentContact.getAttachment() instanceof AppServiceAttachment){
                ((RecentContactHolder) holder).msgText.setText("预约服务");
            }else if(recentContact.getAttachment() instanceof DocAdviceAttachment){
                ((RecentContactHolder) holder).msgText.setText("医嘱建议");
            }else if(recentContact.getAttachment() instanceof SyeMsgChament){
                ((RecentContactHolder) holder).msgText.setText("系统消息");
            }else {
                ((RecentContactHolder) holder).msgText.setText( recentContact.getContent());
            }

            // GONE is set explicitly because recycled holders can still show a badge from a
            // previous row.
            if(recentContact.getUnreadCount() > 0){
                ((RecentContactHolder) holder).unreadBadge.setVisibility(View.VISIBLE);
                ((RecentContactHolder) holder).unreadBadge.setText(recentContact.getUnreadCount() + "");
            } else {
                ((RecentContactHolder) holder).unreadBadge.setVisibility(View.GONE);
            }

            // Name, order details and click listeners are only bound when the contact id resolves
            // to a cached team.
            Team team = TeamDataCache.getInstance().getTeamById(recentContact.getContactId());
            if(team != null) {
                // The title and avatar come from the team creator's profile, with the team name as
                // the fallback.
                loadPeerInfo(team.getCreator(), team.getName(), ((RecentContactHolder) holder).nameText, ((RecentContactHolder) holder).avatar);
                if(!TextUtils.isEmpty(team.getExtServer())){
                    // The extension is JSON parsed into QuesTeam, and Gson throws on malformed
                    // JSON. An empty value skips order binding.
                    QuesTeam st = new Gson().fromJson(team.getExtServer(), QuesTeam.class);
                    if(st != null){
                        ((RecentContactHolder) holder).orderNumText.setText(String.format(context.getString(R.string.tv_question_order_str), st.getOrderNo()));
                        ((RecentContactHolder) holder).statusText.setText(st.getStatusStr());
                        // Deletion is only offered for order status 6 or 10
                        switch (st.getStatus()) {
                            case 6:
                            case 10:
                                ((RecentContactHolder) holder).deleteButton.setVisibility(View.VISIBLE);
                                break;
                            default:
                                ((RecentContactHolder) holder).deleteButton.setVisibility(View.GONE);
                                break;
                        }

                        final QuesTeam finalSt = st;
                        ((RecentContactHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The unread count is cleared before opening the chat, so the
                                // badge is gone when the list is shown again.
                                NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                                // This is static state on the fragment class, so it applies beyond
                                // this adapter.
                                RecentContactsFragment.setRecentContactType(17);
                                // The chat is opened with the question id and submitter id taken
                                // from the team extension, not from the session.
                                IMIntentEntity imIntentEntity = new IMIntentEntity("TEAM_TYPE_QUESTION", finalSt.getQuestionId(), finalSt.getSubmitUserId());
                                NimUIKit.startChatting(context, recentContact.getContactId(), imIntentEntity);
                            }
                        });
                    }
                }

                ((RecentContactHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(recentContact);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent drops the root layout params from the XML, so full width is
        // set on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_msg_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecentContactHolder(view);
    }

    /**
     * Fetches one profile asynchronously and writes the title when the callback arrives. On an
     * empty result, failure or exception the title falls back to teamMinorName.
     */
    private void loadPeerInfo(String account, final String teamMinorName, final TextView teamTitle, final ImageView teamIcon) {

        List<String> requestList = new ArrayList<>();
        requestList.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(requestList).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if(param != null && param.size() > 0){
                    String gender = "";
                    if (param.get(0).getGenderEnum() == GenderEnum.MALE) {
                        gender = "男";
                    } else if (param.get(0).getGenderEnum() == GenderEnum.FEMALE) {
                        gender = "女";
                    }

                    String age = "";
                    // Age is appended only when a birthday is present and the computed age is not
                    // 0. The birthday is parsed with FORMAT_SHORT.
                    if(! (TextUtils.isEmpty(param.get(0).getBirthday()) || DateUtils.getAge(DateUtils.parse(param.get(0).getBirthday(), DateUtils.FORMAT_SHORT)) == 0))
                        age = DateUtils.getAge(DateUtils.parse(param.get(0).getBirthday(), DateUtils.FORMAT_SHORT)) + "岁";

                    // Gender and age follow the name after two tabs, for example "name\t\t男35岁".
                    // With neither of them, only the name is shown.
                    teamTitle.setText(param.get(0).getName() + ((!TextUtils.isEmpty(gender + age)) ? ("\t\t" + gender + age) : ""));

                    // The placeholder avatar is picked by gender, and every value other than MALE,
                    // including unknown, uses the "女" one.
                    ImageManager.loadUrlImageUser(context, param.get(0).getAvatar(), teamIcon, param.get(0).getGenderEnum() == GenderEnum.MALE ? "男" : "女");
                } else {
                    teamTitle.setText(teamMinorName);
                }
            }

            @Override
            public void onFailed(int code) {
                teamTitle.setText(teamMinorName);
            }

            @Override
            public void onException(Throwable exception) {
                teamTitle.setText(teamMinorName);
            }
        });
    }

    private void showDeleteDialog(final RecentContact recentContact) {
        // The dialog is kept in a field so both button listeners can dismiss it.
        toastDialog = new ToastDialogV2.Builder().setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(context.getString(R.string.tv_you_sure_to_delete_this_msg))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(toastDialog.isShowing()) toastDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The session is removed from the SDK's recent list and from this
                        // adapter's list, then all rows are redrawn.
                        NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                        list.remove(recentContact);
                        notifyDataSetChanged();
                        if(toastDialog.isShowing()) toastDialog.dismiss();
                    }
                })
                .create();
        if(toastDialog != null && !toastDialog.isShowing()) toastDialog.show();
    }

    class RecentContactHolder extends RecyclerView.ViewHolder{

        private TextView unreadBadge, nameText, msgText, timeText;
        private ImageView avatar;
        private RelativeLayout itemLayout,orderInfoLayout;
        private TextView orderNumText,statusText;
        private Button deleteButton;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        public RecentContactHolder(View view){
            super(view);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
            avatar = ((ImageView) view.findViewById(R.id.iv_header));
            unreadBadge = ((TextView) view.findViewById(R.id.tv_unread));
            nameText = ((TextView) view.findViewById(R.id.tv_name));
            msgText = ((TextView) view.findViewById(R.id.tv_msg));
            timeText = ((TextView) view.findViewById(R.id.tv_time));
            itemLayout = ((RelativeLayout) view.findViewById(R.id.rl_item));
            orderInfoLayout = ((RelativeLayout) view.findViewById(R.id.rl_order_info));
            orderNumText = view.findViewById(R.id.tv_order_num);
            statusText = view.findViewById(R.id.tv_status);
        }
    }
}
