/*
 * Supplies the two fixed function rows shown above the contact list, a team entry and a new-friend
 * entry, and routes taps on them through AppRouter. provide() hands out both shared instances,
 * handle() and the view holder tell them apart by reference, and the view holder fetches the
 * pending-friend count through IMFriendWaitPresenter and writes it into the row label.
 */
package com.solrolin.doctor.ui.doctor_im.customization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.presenter.IMFriendWaitPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMFriendWaitView;
import com.rentaria.base.entityv1.WaitAddFriendVo;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录功能项（我的团队、新朋友）
 */
public final class FriendFuncItem extends AbsContactItem {

    /**
     * Both rows are singletons compared with ==, so only these exact instances are recognised; a
     * freshly built FriendFuncItem matches neither branch anywhere in this class.
     */
    static final FriendFuncItem NORMAL_TEAM = new FriendFuncItem();
    static final FriendFuncItem NEW_FRIEND_LIST = new FriendFuncItem();

    /**
     * Any item other than the two singletons falls through both checks and causes no navigation.
     */
    public static void handle(Context context, AbsContactItem item) {
        if (item == NORMAL_TEAM) {
            new AppRouter(context).openMyTeam();
        } else if (item == NEW_FRIEND_LIST) {
            new AppRouter(context).openNewFriendList();
        }
    }

    /**
     * Builds a new list on each call, with the team row first and the new-friend row second.
     */
    public static List<AbsContactItem> provide() {
        List<AbsContactItem> items = new ArrayList<>();
        items.add(NORMAL_TEAM);
        items.add(NEW_FRIEND_LIST);
        return items;
    }

    /**
     * Every instance reports type 0 and no group, so identity is the only thing separating the two
     * rows.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String belongsGroup() {
        return null;
    }

    //******************************* view holder **************************************************

    public static final class FuncViewHolder extends AbsContactViewHolder<FriendFuncItem> implements IMFriendWaitView {
        private TextView funcName;
        private ImageView image;
        private IMFriendWaitPresenter waitPresenter;

        @Override
        public View inflate(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.im_func_contacts_item, null);
            image = (ImageView) view.findViewById(R.id.img_head);
            funcName = (TextView) view.findViewById(R.id.tv_item_text);
            return view;
        }

        @Override
        public void refresh(ContactDataAdapter adapter, int position, FriendFuncItem item) {
            if (item == NORMAL_TEAM) {
                funcName.setText(R.string.tv_my_team);
                image.setImageResource(R.mipmap.ymq_icon_wdql);
            } else if (item == NEW_FRIEND_LIST) {
                funcName.setText(R.string.tv_new_friend);
                image.setImageResource(R.mipmap.ymq_icon_xpy);
                // A new presenter and a new count request are made on every refresh of this row;
                // the label set just above stays until getNewCount replaces it.
                waitPresenter = new IMFriendWaitPresenter(adapter.getContext(), this);
                waitPresenter.getNewCount();
            }
        }

        @Override
        public void getNewCount(Integer count) {
            // tv_new_friend is used here as a format string with the count as its argument, so the
            // count fills any format specifier the resource holds; refresh sets the same resource
            // unformatted before the count arrives.
            funcName.setText(String.format(context.getString(R.string.tv_new_friend), count));
        }

        /**
         * The list and agree callbacks stay empty because this holder only asks the presenter for
         * the count.
         */
        @Override
        public void getNewFriendList(List<WaitAddFriendVo> mlist, boolean hasMore) {
        }

        @Override
        public void agreeAddFriend(WaitAddFriendVo refreshVo, int position) {
        }
    }
}
