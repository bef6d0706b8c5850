/*
 * Binds one row layout for several friend-list screens, with the mode fixed by the type passed to
 * the constructor. In every mode except TYPE_WAIT_AGREE the rows are FriendVo items, and
 * initSelectOrRecommendView syncs each row's selection state on bind and on checkbox clicks.
 * Selection goes to one of two places, chosen by whether oscListener is set: this adapter's
 * selectItems plus the listener callback, or the hosting IMAddOrSelectFriendMainActivity. In
 * TYPE_WAIT_AGREE mode the rows are WaitAddFriendVo items, and initWaitAddView styles the button
 * from each item's status. Navigation goes through the base class's uiControler or a freshly built
 * AppRouter.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddFriendActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMDoctorInfoActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendWaitAgreeActivity;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.WaitAddFriendVo;
import com.rentaria.util.ImageManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.List;

import utils.SPUtils;

/**
 * The inherited list is untyped. Its elements must be FriendVo in every mode except
 * TYPE_WAIT_AGREE, where they must be WaitAddFriendVo, or the casts in the init methods throw
 * ClassCastException.
 */
public class IMAddItemAdapter extends BaseRecyclerViewAdapter {

    //首次选择列表
    public static final int TYPE_SELECT_FOR_ADD_FRIEND = 0x0001;

    //添加好友
    public static final int TYPE_ADD = 0x0002;

    //推荐好友
    public static final int TYPE_RECOMMEND = 3;
    //等待验证
    public static final int TYPE_WAIT_AGREE = 0x0004;
    //加入团队时 选择好友
    public static final int TYPE_SELECT_FOR_TEAM = 0x0005;
    //判断是否是正式的列表（带 IM字母排序的列表）
    private boolean isConstant;


    /**
     * Set during binding, not from list order, so it holds the first-letter value of whichever
     * FriendVo row was bound last when isConstant is true. For example, after scrolling back up it
     * comes from an upper row.
     */
    private String lastName;
    /**
     * Assigned only by the six-argument constructor. It is called from the delete click only when
     * the context is an IMAddFriendActivity.
     */
    private CheckDeListener checkDeListener;

    /**
     * Whether this is null decides where selections are recorded: non-null means selectItems plus
     * this callback, null means the hosting activity's lists.
     */
    public OnSelectChangeListener oscListener;

    /**
     * An ArrayList, so add does not check for an existing equal entry, and remove drops only the
     * first entry equal to the argument.
     */
    private List<FriendVo> selectItems = new ArrayList<>();

    /**
     * Fixed at construction. It picks the per-row widget visibility and which init method binds
     * the row. A value outside the five constants makes onBindViewHolder leave the row untouched.
     */
    private int type;


    public interface OnSelectChangeListener {
        void onChange(FriendVo friendVo, boolean isSelect);
    }

    /**
     * Lets callers edit the listener-mode selection store directly, alongside the edits made by
     * binding and checkbox clicks.
     */
    public void addSelectItems(FriendVo friendVo) {
        selectItems.add(friendVo);
    }

    public void deleteSelectItems(FriendVo friendVo) {
        selectItems.remove(friendVo);
    }


    /**
     * Variant without a delete listener. checkDeListener stays null.
     */
    public IMAddItemAdapter(Context context, List list, boolean isFullScreenShow, int type, boolean isConstant) {
        super(context, list, isFullScreenShow);
        this.type = type;
        this.isConstant = isConstant;
    }

    public IMAddItemAdapter(Context context, List list, boolean isFullScreenShow, int type, boolean isConstant, CheckDeListener checkDeListener) {
        super(context, list, isFullScreenShow);
        this.type = type;
        this.isConstant = isConstant;
        this.checkDeListener = checkDeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Always one view type. The mode applies to the whole adapter through type, not to
        // individual rows.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the inherited list, so that list must be non-null before
        // the RecyclerView asks for it.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_add_friend_item, null);
        ItemViewHolder itemView = new ItemViewHolder(view);
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Skips binding when there is no holder.
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof ItemViewHolder) {
            // Sets the checkbox, delete-icon and add-button visibility for the mode first.
            // initSelectOrRecommendView may then override it, for example by showing the button
            // and hiding the checkbox for an existing friend.
            switch (type) {
                case TYPE_SELECT_FOR_ADD_FRIEND://首次选择
                    ((ItemViewHolder) viewHolder).cb_selected.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).iv_delete.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).btn_add.setVisibility(View.GONE);
                    initSelectOrRecommendView((ItemViewHolder) viewHolder, position);
                    break;
                case TYPE_RECOMMEND://推荐好友
                    ((ItemViewHolder) viewHolder).cb_selected.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).iv_delete.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).btn_add.setVisibility(View.VISIBLE);
                    initSelectOrRecommendView((ItemViewHolder) viewHolder, position);
                    break;
                case TYPE_WAIT_AGREE://等待同意
                    ((ItemViewHolder) viewHolder).cb_selected.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).iv_delete.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).btn_add.setVisibility(View.VISIBLE);
                    initWaitAddView((ItemViewHolder) viewHolder, position);
                    break;
                case TYPE_ADD:
                    ((ItemViewHolder) viewHolder).cb_selected.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).iv_delete.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).btn_add.setVisibility(View.GONE);
                    initSelectOrRecommendView((ItemViewHolder) viewHolder, position);
                    break;
                case TYPE_SELECT_FOR_TEAM:
                    ((ItemViewHolder) viewHolder).cb_selected.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) viewHolder).iv_delete.setVisibility(View.GONE);
                    ((ItemViewHolder) viewHolder).btn_add.setVisibility(View.GONE);
                    initSelectOrRecommendView((ItemViewHolder) viewHolder, position);
                    break;
            }

        }

    }

    /**
     * Runs on every bind, so the selection sync, the listener callback and lastName update each
     * time a row scrolls into view, not only on user action.
     */
    private void initSelectOrRecommendView(final ItemViewHolder holder, final int position) {
        final FriendVo fv = (FriendVo) list.get(position);

        // Mirrors the model's selected flag into the active store. In listener mode, a selected
        // row bound twice is added to selectItems twice.
        if (fv.isSelected()) {
            if (oscListener != null) {
                selectItems.add(fv);
            } else {
                if (context instanceof IMAddOrSelectFriendMainActivity) {
                    ((IMAddOrSelectFriendMainActivity) context).addSelectFriendLists(fv);
                }
            }

        } else {
            if (oscListener != null) {
                selectItems.remove(fv);
            } else {
                if (context instanceof IMAddOrSelectFriendMainActivity) {
                    ((IMAddOrSelectFriendMainActivity) context).removeSelectFriendLists(fv);
                }
            }
        }
        // Fires on bind as well as on clicks, so listeners receive repeated notifications for the
        // same row.
        if (oscListener != null) {
            oscListener.onChange(fv, fv.isSelected());
        }

        if (isConstant) {
            lastName = fv.getFirstLetterOfName();
        }

        // The tag line is shown only by initWaitAddView. Rows here always hide it.
        holder.tv_tag.setVisibility(View.GONE);
        ImageManager.loadUrlImageDoc(this.context, ApiConstants.getStaticResourceUrl(fv.getHeadImg()), holder.img_head, "");
        ArrayList<FriendVo> selectFriends = null;

        // Reads the previously chosen friends from a static list: the activity's when no listener
        // is set, the fragment's otherwise.
        if (oscListener == null) {
            if (context instanceof IMAddOrSelectFriendMainActivity) {
                selectFriends = IMAddOrSelectFriendMainActivity.getSelectFriendLists();
            }
        } else {
            selectFriends = IMAddOrSelectFriendSelectFragment.getSelectFriendLists();
        }
        if (selectFriends != null) {
            for (FriendVo selectFriendVo : selectFriends) {
                // Matches by userId, so a different FriendVo instance for the same user is marked
                // selected. This happens after the sync above, so a row marked here reaches the
                // store only on its next bind.
                if (fv.getUserId().equals(selectFriendVo.getUserId())) {
                    fv.setSelected(true);
                    break;
                }
            }
        }

        holder.tv_name.setText(fv.getName());


        // Clears the text explicitly so a recycled holder does not keep the previous row's job
        // title.
        if (!TextUtils.isEmpty(fv.getJobTitle())) {
            holder.tv_job.setText(fv.getJobTitle());
        } else {
            holder.tv_job.setText("");
        }
        if (!TextUtils.isEmpty(fv.getHospName())) {
            // Hospital and section are joined with a tab. Without a hospital name, the account is
            // shown instead.
            holder.tv_hosp_info.setText(fv.getHospName() + "\t" + fv.getSection());
        } else {
            holder.tv_hosp_info.setText(fv.getAccount());
        }

        // Wraps this single friend in a list under "intent_select_friend" for the add-friend
        // screen. The existing-friend branch below removes this listener again.
        holder.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FriendVo> list = new ArrayList<>();
                list.add(fv);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intent_select_friend", list);
                uiControler.toAddFriend(bundle);
            }
        });

        //还有选择添加好友类型为显示添加
        if (type == TYPE_SELECT_FOR_ADD_FRIEND || type == TYPE_RECOMMEND) {
            //好友关系显示
            if (NIMClient.getService(FriendService.class).isMyFriend(fv.getAccountId())) {
                // An existing friend gets a plain grey "already added" label with no background or
                // click action, and the checkbox is hidden even in the selection mode.
                holder.btn_add.setVisibility(View.VISIBLE);
                holder.cb_selected.setVisibility(View.GONE);
                holder.btn_add.setText(R.string.already_add);
                holder.btn_add.setBackgroundResource(0);
                holder.btn_add.setTextColor(context.getResources().getColor(R.color.gray_light_2_v2));
                holder.btn_add.setOnClickListener(null);
            } else {
                // Restores the text, background and colours captured in the holder constructor,
                // because a recycled holder may still show the already-added look from another
                // row.
                holder.btn_add.setText(holder.addText);
                holder.btn_add.setBackground(holder.addBackground);
                holder.btn_add.setTextColor(holder.addTextColors);
            }
        } else if (type == TYPE_SELECT_FOR_TEAM) {
            // Team selection uses only the checkbox, whatever the friend status.
            holder.btn_add.setVisibility(View.GONE);
            holder.cb_selected.setVisibility(View.VISIBLE);
        }

        if (isConstant) {
            // When isConstant is true and the row's isFF is set, the upper-cased first character
            // of getFirstLetterOfName appears as a letter header; for example "abc" shows "A".
            // When isConstant is false, tv_tip visibility is never changed here.
            if (fv.isFF()) {
                holder.tv_tip.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(fv.getFirstLetterOfName())) {
                    holder.tv_tip.setText(fv.getFirstLetterOfName().substring(0, 1).toUpperCase());
                }
            } else {
                holder.tv_tip.setVisibility(View.GONE);
            }
        }


        //通过模型属性控制选中
        holder.cb_selected.setChecked(fv.isSelected());
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked reports
        // the new state. The FriendVo's selected flag is not changed here. On a later bind the row
        // stays checked only if its flag is set or the static list read above holds a matching
        // userId.
        holder.cb_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cb_selected.isChecked()) {
                    holder.cb_selected.setChecked(true);
                    if (oscListener != null) {
                        selectItems.add(fv);
                    } else {
                        if (context instanceof IMAddOrSelectFriendMainActivity) {
                            ((IMAddOrSelectFriendMainActivity) context).addSelectFriendLists(fv);
                        }
                    }
                    if (oscListener != null) {
                        oscListener.onChange(fv, true);
                    }
                } else {
                    holder.cb_selected.setChecked(false);
                    if (oscListener != null) {
                        selectItems.remove(fv);
                    } else {
                        if (context instanceof IMAddOrSelectFriendMainActivity) {
                            ((IMAddOrSelectFriendMainActivity) context).removeSelectFriendLists(fv);
                        }
                    }
                    if (oscListener != null) {
                        oscListener.onChange(fv, false);
                    }
                }
            }
        });


        // Removes by the position captured at bind time. notifyDataSetChanged then rebinds every
        // row, so each click listener is re-created with the current position.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                if (context instanceof IMAddFriendActivity) {
                    checkDeListener.checkedItem(fv);
                }
                notifyDataSetChanged();
            }
        });
        //跳转到个人名片
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The friend-info screen is told whether the account is already a friend, checked
            // through the NIM FriendService at click time rather than at bind time.
            @Override
            public void onClick(View v) {
                //通过账户来判断信息
                Bundle bundle = new Bundle();
                //处于好友状态的直接跳转详情
                bundle.putSerializable(IMDoctorInfoActivity.INTENT_FROM_TYPE, NIMClient.getService(FriendService.class).isMyFriend(fv.getAccountId()) ? IMDoctorInfoActivity.INTENT_TYPE_FROM_FRIEND : IMDoctorInfoActivity.INTENT_TYPE_FROM_ADD);
                bundle.putSerializable("intent_im_account", fv.getAccountId());
                uiControler.toFriendInfo(bundle);
            }
        });


    }

    /**
     * Button style and action follow the request status 1 to 4. Any other status leaves the button
     * as a recycled holder last had it.
     */
    private void initWaitAddView(final ItemViewHolder holder, final int position) {
        final WaitAddFriendVo wfv = (WaitAddFriendVo) list.get(position);
        int status = wfv.getStatus();
        switch (status) {
            case 1:
                holder.btn_add.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                holder.btn_add.setText(R.string.im_add_to_friend_too);
                holder.btn_add.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));

                holder.btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<FriendVo> list = new ArrayList<>();
                        // The add-friend screen takes FriendVo items, so the pending request is
                        // converted before being wrapped in the list.
                        list.add(FriendVo.waitAddFriendToFv(wfv));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("intent_select_friend", list);
                        uiControler.toAddFriend(bundle);
                    }
                });
                break;
            case 2://等待同意
                holder.btn_add.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                holder.btn_add.setText(R.string.agree);
                holder.btn_add.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));

                // Requires the context to be an IMFriendWaitAgreeActivity. Its presenter receives
                // the request, the current user's id from SPUtils and this row's position.
                holder.btn_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((IMFriendWaitAgreeActivity)context).waitPresenter.agreeAddFriend(wfv ,SPUtils.getUserInfo(context).userId ,position);
                    }
                });
                break;
            case 3://已添加
                // Statuses 3 and 4 are final. The click action is removed and the button becomes a
                // grey text label.
                holder.btn_add.setOnClickListener(null);
                holder.btn_add.setText(R.string.already_add);
                holder.btn_add.setBackgroundResource(0);
                holder.btn_add.setTextColor(context.getResources().getColor(R.color.gray_light_2_v2));
                break;
            case 4://已拒绝
                holder.btn_add.setOnClickListener(null);
                holder.btn_add.setText(R.string.already_refuse);
                holder.btn_add.setBackgroundResource(0);
                holder.btn_add.setTextColor(context.getResources().getColor(R.color.gray_light_2_v2));
                break;
        }

        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(wfv.getHeadImg()), holder.img_head, "");
        //显示标签
        holder.tv_tag.setVisibility(View.VISIBLE);

        holder.tv_name.setText(wfv.getName());
        if (!TextUtils.isEmpty(wfv.getJobTitle())) {
            holder.tv_job.setText(wfv.getJobTitle());
        } else {
            holder.tv_job.setText("");
        }
        // Unlike FriendVo rows, there is no account fallback here: the line is left empty.
        if (!TextUtils.isEmpty(wfv.getHospName())) {
            holder.tv_hosp_info.setText(wfv.getHospName() + "\t" + wfv.getSection());
        } else {
            holder.tv_hosp_info.setText("");
        }
        // The tag line shows the request date and its message, separated by a tab.
        holder.tv_tag.setText(wfv.getDate() + "\t" + wfv.getContent());

        //跳转到个人名片
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Re-reads the status at click time. Statuses 1 and 4 open the card as an add, 3 as a
            // friend, and 2 as being added, with the request remark passed as the validation
            // message.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                int status = wfv.getStatus();
                switch (status) {
                    case 1:
                        bundle.putSerializable(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_ADD);
                        break;
                    case 2: //等待同意
                        bundle.putSerializable(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_BE_ADDED);
                        bundle.putSerializable("intent_im_validate_msg", wfv.getRemark());
                        break;
                    case 3:
                        bundle.putSerializable(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_FRIEND);
                        break;
                    case 4:
                        bundle.putSerializable(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_ADD);
                        break;
                }
                bundle.putSerializable("intent_im_account", wfv.getAccountId());
                AppRouter appRouter = new AppRouter(context);
                appRouter.toFriendInfo(bundle);
            }
        });
    }

    /**
     * Caches the row's views once per holder so binding avoids repeated findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_head;
        private TextView tv_name;
        private TextView tv_job;
        private TextView tv_hosp_info;
        private TextView tv_tag;
        private CheckBox cb_selected;
        private Button btn_add;
        private ImageView iv_delete;
        private TextView tv_tip;
        private CharSequence addText;
        private Drawable addBackground;
        private ColorStateList addTextColors;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            img_head = (ImageView) itemView.findViewById(R.id.img_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_job = (TextView) itemView.findViewById(R.id.tv_job);
            tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            tv_hosp_info = (TextView) itemView.findViewById(R.id.tv_hosp_info);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            cb_selected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            btn_add = (Button) itemView.findViewById(R.id.btn_add);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            // Captures the layout's default button text, background and colours before any bind
            // changes them. initSelectOrRecommendView uses them to undo the already-added styling.
            addText = btn_add.getText();
            addBackground = btn_add.getBackground();
            addTextColors = btn_add.getTextColors();

        }
    }

    /**
     * Returns the first-letter value from the most recently bound FriendVo row. It is null until
     * such a row binds with isConstant set.
     */
    public String lastName() {
        return lastName;
    }

    /**
     * Notified with the removed FriendVo when a row is deleted inside IMAddFriendActivity.
     */
    public interface CheckDeListener {
        public void checkedItem(FriendVo friendVo);
    }

    /**
     * Call this before rows bind. Switching it later sends only subsequent selections to the new
     * store, and earlier ones stay where they were recorded.
     */
    public void setOscListener(OnSelectChangeListener oscListener) {
        this.oscListener = oscListener;
    }
}
