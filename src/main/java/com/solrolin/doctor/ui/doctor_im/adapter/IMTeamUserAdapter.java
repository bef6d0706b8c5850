/*
 * Renders a team's member grid from a list of FriendVo entries, where two sentinel entries, with
 * user ids TYPE_ADD_ID and TYPE_DELETE_ID, act as add and remove buttons rather than people.
 * onBindViewHolder draws each row and wires its clicks. The remove sentinel flips a shared delete
 * mode that shows per-row delete icons, the add sentinel opens a friend chooser preloaded with the
 * current real members, and any other row opens a friend profile. When roleType is set,
 * setMemberType styles a role badge, and an owner can change a role through the dialog built in
 * initType, which writes the new role back into the FriendVo. Which activity hosts the adapter,
 * checked with instanceof on context, decides whether removals and role changes are handled here
 * or passed to that activity.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamCreateActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivityMvp;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.util.ArrayList;
import java.util.List;

import utils.SPUtils;

public class IMTeamUserAdapter extends BaseRecyclerViewAdapter<FriendVo> {

    /**
     * Logged-in user read in the constructor; its userId marks the viewer's own row, which is
     * labelled "我" and left out of the chooser preselection.
     */
    private Doctor mUser;
    /**
     * Delete mode, shared by all rows and flipped by tapping the TYPE_DELETE_ID entry; while it is
     * on, every row except the first and the two sentinels shows its delete icon.
     */
    private boolean isDelete = false;
    /**
     * Sentinel user ids: list entries carrying these are drawn as add and remove buttons, not as
     * members, and are skipped when members are collected for the friend chooser.
     */
    public static final String TYPE_ADD_ID = "555";
    public static final String TYPE_DELETE_ID = "666";
    /**
     * When true, member rows show a role badge; when false the badge is hidden.
     */
    private boolean roleType;
    /**
     * One dialog helper per adapter, reconfigured by initType on every badge tap.
     */
    private AlertDialogUtils dialogUtils;
    /**
     * Whether the viewer owns the team; only then can a badge be tapped to change a role, and it
     * also picks the owner-specific badge texts.
     */
    private boolean isOwner;
    /**
     * When false, no row-level click listener is ever set, so taps on avatars and on both
     * sentinels do nothing.
     */
    private boolean canClick = true;

    public IMTeamUserAdapter(Context context, List<FriendVo> list, boolean isHeader, boolean roleType, boolean isOwner) {
        // Rows are clickable by default.
        this(context, list, isHeader, roleType, isOwner, true);
    }

    /**
     * @param context
     * @param list          数据源
     * @param roleType      用户类型（成员，管理员、助手）
     * @param isOwner       是否为群主
     * @param canClick      是否可以点击
     * */
    public IMTeamUserAdapter(Context context, List<FriendVo> list, boolean isHeader
            , boolean roleType, boolean isOwner, boolean canClick) {
        super(context, list, isHeader);
        mUser = SPUtils.getUserInfo(context);
        this.roleType = roleType;
        this.isOwner = isOwner;
        this.canClick = canClick;
        dialogUtils = new AlertDialogUtils(context);
    }

    public IMTeamUserAdapter(Context context, List<FriendVo> list, boolean isHeader) {
        // Plain grid: no role badges, no owner rights, and clickable rows through the default of
        // the five-argument chain.
        this(context, list, isHeader, false, false);
    }
    public IMTeamUserAdapter(Context context, List<FriendVo> list, boolean isHeader, boolean canClick) {
        // Delegates with defaults and then overwrites canClick, because the delegated chain has
        // already set it to true.
        this(context, list, isHeader, false, false);
        this.canClick = canClick;
    }

    /**
     * Shows a single-choice dialog offering member or assistant for one row. On confirm, the
     * chosen business id is applied to the row's FriendVo and badge through setMemberType. If the
     * host is IMTeamInfoActivityMvp, the change is also passed on with the member's account and
     * user ids. A null choice does nothing.
     */
    private void initType(final String position, final TextView typeView,final FriendVo friendVo, final boolean isOwner) {
        List<AlertEntityVo> vos = new ArrayList<>();
        vos.add(new AlertEntityVo("type_member", "成员"));
        vos.add(new AlertEntityVo("type_assistant", "助手"));

        dialogUtils.setVos(vos);
        dialogUtils.setTitle(R.string.tv_member_position);
        dialogUtils.setButtonText(R.string.confirm);
        dialogUtils.setVoCall(new AlertDialogUtils.ADVoClickCall() {
            @Override
            public void pbBtnCall(AlertEntityVo vo) {
                if (vo != null) {
                    setMemberType(vo.getBusinessId(), friendVo, typeView, isOwner);
                    if (context instanceof IMTeamInfoActivityMvp) {//群主在修改群成员身份
                        ((IMTeamInfoActivityMvp)context).changeRoleType(
                                friendVo.getAccountId(), friendVo.getUserId(), vo.getBusinessId());
                    }
                }
            }
        });
        // The row position is handed to the dialog as a string.
        dialogUtils.createSingleDialog("" + position);
    }

    /**
     * Records the role on the FriendVo and restyles the badge to match. For example,
     * "type_assistant" with isOwner true gives tv_team_ass text with green c2 colour and
     * background, and with isOwner false it gives tv_ass_down. An unknown non-empty type is stored
     * but leaves the badge as it was.
     */
    private void setMemberType(String type, FriendVo friendVo, TextView tv_memver_type, boolean isOwner) {
        if (friendVo == null || tv_memver_type == null) {
            return;
        }
        // Stored before styling so that a later rebind of this row reads the new role from the
        // entry.
        friendVo.setRoleType(type);

        if (!TextUtils.isEmpty(type)) {//"type_admin"->群主，"type_member"->普通成员，"type_assistant"->群助手
            switch (type) {
                case "type_admin":
                    tv_memver_type.setText(R.string.tv_the_leader_of_team);
                    tv_memver_type.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c5));
                    tv_memver_type.setBackground(context.getResources().getDrawable(R.drawable.btn_c5_big_null_v3));
                    break;
                case "type_member":
                    if (isOwner) {//群主
                        tv_memver_type.setText(R.string.tv_team_member_down);
                    } else {
                        tv_memver_type.setText(R.string.tv_member_team);
                    }
                    tv_memver_type.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                    tv_memver_type.setBackground(context.getResources().getDrawable(R.drawable.btn_c1_big_null_v3));
                    break;
                case "type_assistant":
                    if (isOwner) {//群主
                        tv_memver_type.setText(R.string.tv_team_ass);
                    } else {
                        tv_memver_type.setText(R.string.tv_ass_down);
                    }
                    tv_memver_type.setTextColor(context.getResources().getColor(R.color.tv_bg_green_c2));
                    tv_memver_type.setBackground(context.getResources().getDrawable(R.drawable.btn_c2_big_null_v3));
                    break;
                default:
                    break;
            }
        } else {
            // For an empty role, the isOwner flag alone chooses between leader styling and the
            // member badge.
            if (isOwner) {//群主
                tv_memver_type.setText(R.string.tv_the_leader_of_team);
                tv_memver_type.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c5));
                tv_memver_type.setBackground(context.getResources().getDrawable(R.drawable.btn_c5_big_null_v3));
            } else {
                if (isOwner) {//群主
                    tv_memver_type.setText(R.string.tv_team_member_down);
                } else {
                    tv_memver_type.setText(R.string.tv_member_team);
                }
                tv_memver_type.setTextColor(context.getResources().getColor(R.color.tv_bg_blue_c1));
                tv_memver_type.setBackground(context.getResources().getDrawable(R.drawable.btn_c1_big_null_v3));
            }
        }
    }


    @Override
    public void addToList(List<FriendVo> list, boolean isPullUp) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count is the list size, with the sentinel entries included.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof ItemViewHolder) {
            final FriendVo vo = (FriendVo) list.get(position);
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The viewer's own row shows "我" instead of the stored name.
            itemViewHolder.tv_name.setText(mUser.userId.equals(vo.getUserId()) ? "我" : vo.getName());
            if (isDelete) {
                itemViewHolder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.iv_delete.setVisibility(View.GONE);
            }
            // The first row never shows a delete icon, even in delete mode.
            if (position == 0) {
                itemViewHolder.iv_delete.setVisibility(View.GONE);
            }
            // Switching on the user id separates the two sentinel buttons from real members;
            // sentinels get fixed icons and neither a badge nor a delete icon.
            switch (vo.getUserId()) {
                case TYPE_ADD_ID:
                    itemViewHolder.img_head.setImageResource(R.mipmap.btn_tj);
                    itemViewHolder.iv_delete.setVisibility(View.GONE);
                    itemViewHolder.tv_member_type.setVisibility(View.GONE);
                    break;
                case TYPE_DELETE_ID:
                    itemViewHolder.img_head.setImageResource(R.mipmap.btn_yc);
                    itemViewHolder.iv_delete.setVisibility(View.GONE);
                    itemViewHolder.tv_member_type.setVisibility(View.GONE);
                    break;
                default:
                    ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(vo.getHeadImg()), itemViewHolder.img_head,"");
                    if (roleType) {
                        itemViewHolder.tv_member_type.setVisibility(View.VISIBLE);
                        setMemberType(vo.getRoleType(), vo, itemViewHolder.tv_member_type, isOwner);
                    } else {
                        itemViewHolder.tv_member_type.setVisibility(View.GONE);
                    }
                    // Only an owner may change roles, and never on the first row. Otherwise the
                    // listener is cleared, because a recycled holder would still carry one set for
                    // an earlier row.
                    if (isOwner && position != 0) {
                        itemViewHolder.tv_member_type.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initType(position + "", itemViewHolder.tv_member_type, vo, isOwner);
                            }
                        });
                    }else{
                        itemViewHolder.tv_member_type.setOnClickListener(null);
                    }
                    break;
            }
            // On a team-info host, a delete tap hands that single member to the activity's
            // changeMembersFromNIM with true and leaves the list untouched here. On other hosts,
            // the entry is removed locally, the create screen is given the remaining list, and the
            // grid redraws.
            itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof IMTeamInfoActivity) {//群主在修改群成员
                        List<FriendVo> datas = new ArrayList<>();
                        datas.add(vo);
                        ((IMTeamInfoActivity)context).changeMembersFromNIM(datas, true);
                    }else if (context instanceof IMTeamInfoActivityMvp) {//群主在修改群成员
                        List<FriendVo> datas = new ArrayList<>();
                        datas.add(vo);
                        ((IMTeamInfoActivityMvp)context).changeMembersFromNIM(datas, true);
                    } else {
                        list.remove(vo);
                        if (context instanceof IMTeamCreateActivity) {
                            ((IMTeamCreateActivity) context).setSelectItemsAll(list);
                        } else if (context instanceof IMCreateIllnessTeamActivity) {
                            ((IMCreateIllnessTeamActivity) context).setSelectItemsAll(list);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            if (canClick) {//可点击
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        switch (vo.getUserId()) {
                            case TYPE_ADD_ID:
                                // Collects the real members other than the viewer as the chooser's
                                // preselection; the request code is 112 on both create screens and
                                // 113 on both team-info screens.
                                ArrayList<FriendVo> itemsAll = new ArrayList<>(list.size() - 3);
                                for (FriendVo vo : list) {
                                    if (!vo.getUserId().equals(TYPE_ADD_ID) && !vo.getUserId().equals(TYPE_DELETE_ID) && !vo.getUserId().equals(mUser.userId)) {
                                        itemsAll.add(vo);
                                    }
                                }
                                bundle.putSerializable("INTENT_SELECT_ITEMS ", itemsAll);
                                bundle.putSerializable("intent_select_type", 4);
                                if (context instanceof IMTeamCreateActivity) {
                                    uiControler.openFriendChooser(112, bundle);
                                } else if (context instanceof IMTeamInfoActivity || context instanceof IMTeamInfoActivityMvp) {
                                    uiControler.openFriendChooser(113, bundle);
                                } else if (context instanceof IMCreateIllnessTeamActivity) {
                                    uiControler.openFriendChooser(112, bundle);
                                }
                                break;
                            case TYPE_DELETE_ID:
                                // Toggling delete mode redraws every row, so all delete icons
                                // appear or vanish together.
                                isDelete = !isDelete;
                                notifyDataSetChanged();
                                break;
                            default:
                                // A member row opens the profile for that member's account id.
                                bundle.putSerializable("intent_im_account", vo.getAccountId());
                                uiControler.openFriendInfo(bundle);
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row, sentinel or member, uses ItemViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.im_team_user_item, null));
        return holder;
    }

    /**
     * Holds the avatar, name, role badge and delete icon views of one grid cell.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_head;
        private TextView tv_name, tv_member_type;
        private ImageView iv_delete;

        public ItemViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            tv_member_type = (TextView) view.findViewById(R.id.tv_member_type);
        }
    }
}
