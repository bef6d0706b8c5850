/*
 * Supplies the function rows at the top of the add or select friend screen and turns a tap on one
 * into a fragment switch on IMAddOrSelectFriendMainActivity. handle() maps each singleton row to a
 * type code from 1 to 4, and setFragment() stores that code on the activity, puts it in a Bundle
 * under INTENT_SELECT_TYPE and picks the matching title before calling changeFragment. The view
 * holder picks each row's label and icon with the same reference checks.
 */
package com.solrolin.doctor.ui.doctor_im.customization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加/选择好友页的功能项
 */
public final class SelectFriendFuncItem extends AbsContactItem {

    /**
     * Rows are identified by reference, so the code each maps to in handle() is fixed by which
     * constant it is: MY_HOSP 1, RELATIVE_HOSP 2, PATIENT 3, PHONE_CONTACT 4.
     */
    static final SelectFriendFuncItem MY_HOSP = new SelectFriendFuncItem();
    static final SelectFriendFuncItem RELATIVE_HOSP = new SelectFriendFuncItem();
    static final SelectFriendFuncItem PATIENT = new SelectFriendFuncItem();
    static final SelectFriendFuncItem PHONE_CONTACT = new SelectFriendFuncItem();

    /**
     * An item matching none of the four constants does nothing, leaving selectType and the current
     * fragment unchanged.
     */
    public static void handle(IMAddOrSelectFriendMainActivity context, AbsContactItem item) {

        if (item == MY_HOSP) {
            setFragment(context, 1);
        } else if (item == RELATIVE_HOSP) {
            setFragment(context, 2);
        } else if (item == PATIENT) {
            setFragment(context, 3);
        } else if (item == PHONE_CONTACT) {
            setFragment(context, 4);
        }
    }

    /**
     * The list holds MY_HOSP, RELATIVE_HOSP and PATIENT in that order; PHONE_CONTACT is not added
     * here, so it reaches handle() or refresh() only if another list supplies it.
     */
    public static List<AbsContactItem> provide() {
        List<AbsContactItem> items = new ArrayList<>();
        items.add(MY_HOSP);
        items.add(RELATIVE_HOSP);
        items.add(PATIENT);
        return items;
    }

    private static void setFragment(IMAddOrSelectFriendMainActivity context, int type) {
        String title = "";
        Bundle bundle = new Bundle();
        // selectType is assigned before changeFragment runs, so the activity field and the bundle
        // carry the same code when the fragment is switched.
        context.selectType = type;
        bundle.putInt("INTENT_SELECT_TYPE", type);
        // Code 0 and any code outside 1 to 4 fall to the empty title; for example PATIENT passes
        // 3, giving the title tv_my_patients, which differs from the row's own label tv_tghztj.
        switch (type) {
            default:
            case 0:
                title = "";
                break;
            case 1:
                title = context.getString(R.string.tv_byts);
                break;
            case 2:
                title = context.getString(R.string.tv_glyyts);
                break;
            case 3:
                title = context.getString(R.string.tv_my_patients);
                break;
            case 4:
                title = context.getString(R.string.tv_txl);
                break;
        }
        context.changeFragment(bundle, title);
    }

    /**
     * All rows share type 0 and no group, so identity is the only thing telling them apart.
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

    public static final class FuncViewHolder extends AbsContactViewHolder<SelectFriendFuncItem> {
        private TextView funcName;
        private ImageView image;

        @Override
        public View inflate(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.im_func_contacts_item, null);
            image = (ImageView) view.findViewById(R.id.img_head);
            funcName = (TextView) view.findViewById(R.id.tv_item_text);
            return view;
        }

        @Override
        public void refresh(ContactDataAdapter adapter, int position, SelectFriendFuncItem item) {

            // An item that is none of the four constants leaves the reused views with whatever
            // label and icon they last showed.
            if (item == MY_HOSP) {
                funcName.setText(R.string.tv_byts);
                image.setImageResource(R.mipmap.ymq_icon_byts);
            } else if (item == RELATIVE_HOSP) {
                funcName.setText(R.string.tv_glyyts);
                image.setImageResource(R.mipmap.ymq_icon_glyyts);
            } else if (item == PATIENT) {
                funcName.setText(R.string.tv_tghztj);
                image.setImageResource(R.mipmap.ymq_icon_tghztj);
            } else if (item == PHONE_CONTACT) {
                funcName.setText(R.string.tv_sjlxr);
                image.setImageResource(R.mipmap.ymq_icon_sjlxr);
            }
        }

    }
}
