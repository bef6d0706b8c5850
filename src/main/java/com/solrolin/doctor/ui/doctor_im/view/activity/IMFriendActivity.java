/*
 * Shows the doctor's contact list in this screen's ll_content container and lets the search box
 * filter it. init sets the title, the add-friend icon and the search field, then attaches a
 * ContactsFragment whose extra function rows, row views and row clicks all come from
 * FriendFuncItem. Text typed into et_search is sent to that fragment's adapter as a query, and
 * clearing the box reloads the full list. The add icon opens the add-friend screen and closes this
 * one.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.doctor_im.customization.FriendFuncItem;
import com.velnezo.doctor_im.uikit.fragment.ContactsFragment;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;

import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_friend_activity)
public class IMFriendActivity extends BaseFragmentActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_right;
    @ViewById
    LinearLayout ll_search;
    @ViewById
    EditText et_search;

    /**
     * Kept so the search handler can reach the adapter; it stays null until addContactFragment
     * runs from init, which is why onSearchTextChanged checks it first.
     */
    private ContactsFragment fragment;

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_constant);
        iv_right.setImageResource(R.mipmap.ymq_icon_tj);
        iv_right.setVisibility(View.VISIBLE);


        ll_search.setVisibility(View.VISIBLE);
        et_search.setFocusable(true);
        et_search.setEnabled(true);
        et_search.setFocusableInTouchMode(true);
        et_search.setHint(R.string.im_search_friend);
        addContactFragment();
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * 添加通讯录好友列表
     */
    private void addContactFragment() {
        // CREATE_TYPE is static, so it is set before the fragment is built and applies to every
        // ContactsFragment that reads it afterwards.
        ContactsFragment.CREATE_TYPE = 1;
        fragment = new ContactsFragment();
        fragment.setContainerId(R.id.ll_content);
        // The instance returned by addFragment is stored instead of the one just built, so later
        // calls reach the fragment that is actually attached.
        fragment = (ContactsFragment) addFragment(fragment);

        fragment.setContactsCustomization(new ContactsCustomization() {
            @Override
            public List<AbsContactItem> onGetFuncItems() {
                return FriendFuncItem.provide();
            }

            @Override
            public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
                return FriendFuncItem.FuncViewHolder.class;
            }

            @Override
            public void onFuncItemClick(AbsContactItem item) {
                FriendFuncItem.handle(IMFriendActivity.this, item);
            }
        });
    }

    @Click(R.id.iv_right)
    void toAddFriendBtnClickable() {
        uiControler.openAddFriend();
        // This screen is finished as soon as the add-friend screen opens, so going back from there
        // does not return here.
        appManager.finishActivity(this);
    }

    @AfterTextChange(R.id.et_search)
    void onSearchTextChanged(Editable s) {
        if (fragment != null) {
            // An empty box, for example after deleting the last character, reloads the whole list
            // instead of querying with an empty string.
            if (!TextUtils.isEmpty(s.toString())) {
                fragment.getAdapter().query(s.toString());
            } else {
                fragment.getAdapter().load(true);
            }
        }
    }
}
