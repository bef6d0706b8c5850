/*
 * Runs the screen for picking contacts, either to add friends or to choose members when a team is
 * created or extended. The intent's type decides the layout. In add-friend mode it shows a menu
 * and recommended contacts loaded through the presenter. In the team modes it embeds a contacts
 * list whose check events feed the selection. Every selection change goes through
 * addSelectFriendLists or removeSelectFriendLists into a static list shared with other code, and
 * setSelectCount enables the bottom button. Pressing that button hands the list to the next screen
 * or returns it as the activity result, depending on the type.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMAddItemAdapter;
import com.solrolin.doctor.ui.doctor_im.customization.SelectFriendFuncItem;
import com.solrolin.doctor.ui.doctor_im.presenter.IMAddOrSelectFriendPresenter;
import com.solrolin.doctor.ui.doctor_im.uientity.AddOrSelectMenuItem;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.AddMenuFragment;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.IMAddOrSelectFriendSelectFragment;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddOrSelectFriendView;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;
import com.velnezo.doctor_im.entity.FriendEvent;
import com.velnezo.doctor_im.uikit.fragment.ContactsFragment;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_add_friend_main_activity)
public class IMAddOrSelectFriendMainActivity extends BaseFragmentActivity implements IMAddOrSelectFriendView {

  public static final String INTENT_SELECT_TYPE = "intent_select_type";
  public static final int TYPE_CREATE_TEAM = 1;
  public static final int TYPE_ADD_FRIEND = 2;
  public static final int TYPE_CREATE_TEAM_ADD_AGAIN = 4;
  public static final String INTENT_SELECT_ITEMS = "INTENT_SELECT_ITEMS ";
  public static final String RESULT_SELECT_FRIEND = "result_select_friend";

  /**
   * Static, so the last opened instance's mode is what getType and later clicks see.
   */
  public static int type;
  private IMAddItemAdapter mAdapter;
  private IMAddItemAdapter addAdapter;
  private IMAddOrSelectFriendSelectFragment showingFragment;
  private IMAddOrSelectFriendPresenter addOrSelectFriendPresenter;
  public int selectType;

  /**
   * Shared by every instance and reachable through the static accessors; init overwrites it with
   * the intent extra, so it becomes null when no extra is passed.
   */
  private static ArrayList<FriendVo> selectFriendLists = new ArrayList<>();
  private ContactsFragment fragment;

  @ViewById
  Button btn_add_friend;
  @ViewById
  public TextView tv_title;
  @ViewById
  public TextView tv_select_type;
  @ViewById
  public TextView tv_select_num;
  @ViewById
  public TextView tv_recommend_text;
  @ViewById
  RecyclerView rcv_recommend_friend;
  @ViewById
  FrameLayout fl_menu;
  @ViewById
  RecyclerView rcv_content;
  @ViewById
  FrameLayout fl_content;
  @ViewById
  RelativeLayout rl_chat;
  @ViewById
  ScrollView scr_top;
  @ViewById
  LinearLayout ll_select_type;

  @AfterViews
  void init() {
    addOrSelectFriendPresenter = new IMAddOrSelectFriendPresenter(context, this);
    // The tag acts as the button's enabled flag, and addFriendBtnClickable casts it to boolean, so
    // it must be set before any click; it starts false until setSelectCount sees a positive count.
    btn_add_friend.setTag(false);

    // A page size of 10000 with the inherited page number makes the recommend request ask for up
    // to that many rows in one call.
    pageRows = 10000;
    type = getIntent().getIntExtra(INTENT_SELECT_TYPE, TYPE_ADD_FRIEND);
    // Items passed in are posted on the bus, so listeners can mark them as already chosen, and the
    // count and button state are updated to match.
    selectFriendLists = (ArrayList<FriendVo>) getIntent().getSerializableExtra(INTENT_SELECT_ITEMS);
    if (selectFriendLists != null) {
      setSelectCount(selectFriendLists.size());
      RxBus.getDefault().post(new FriendEvent(selectFriendLists));
    }
    rcv_recommend_friend.setLayoutManager(new LinearLayoutManager(context));
    rcv_content.setLayoutManager(new LinearLayoutManager(context));
    switch (type) {
      case TYPE_CREATE_TEAM://创建群
        ll_select_type.setVisibility(View.GONE);
        tv_title.setText(R.string.tv_choice_word_team_member);
        rl_chat.setVisibility(View.VISIBLE);
        btn_add_friend.setText(R.string.tv_start_word_team);
        addContactFragment();
        break;
      case TYPE_ADD_FRIEND://添加好友
        tv_title.setText(R.string.add_friends);
        addMenu();
        addOrSelectFriendPresenter.getRecommendContact(pageRows, pageNum);
        rl_chat.setVisibility(View.GONE);
        break;
      case TYPE_CREATE_TEAM_ADD_AGAIN:
        ll_select_type.setVisibility(View.GONE);
        tv_title.setText(R.string.tv_choice_word_team_member);
        rl_chat.setVisibility(View.VISIBLE);
        btn_add_friend.setText(R.string.confirm);
        addContactFragment();
        break;
    }
  }

  private void addMenu() {
    List<AddOrSelectMenuItem> items = new ArrayList<>();
    // Each of the three menu items stores its number (1, 2 or 3) both in selectType and in the
    // bundle key the select fragment reads, then swaps that fragment in with a title.
    items.add(new AddOrSelectMenuItem(R.mipmap.ymq_icon_byts, getString(R.string.tv_byts), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bundle = new Bundle();
        selectType = 1;
        bundle.putInt("INTENT_SELECT_TYPE", 1);
        changeFragment(bundle, getString(R.string.tv_byts));
      }
    }));
    items.add(new AddOrSelectMenuItem(R.mipmap.ymq_icon_glyyts, getString(R.string.tv_glyyts), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bundle = new Bundle();
        selectType = 2;
        bundle.putInt("INTENT_SELECT_TYPE", 2);
        changeFragment(bundle, getString(R.string.tv_glyyts));
      }
    }));
    items.add(new AddOrSelectMenuItem(R.mipmap.ymq_icon_tghztj, getString(R.string.tv_tghztj), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        bundle = new Bundle();
        selectType = 3;
        bundle.putInt("INTENT_SELECT_TYPE", 3);
        // The third item uses the tv_my_patients string as the title, not its own menu label.
        changeFragment(bundle, getString(R.string.tv_my_patients));
      }
    }));
    TFragment fragment = AddMenuFragment.start(items);
    fragment.setContainerId(R.id.fl_menu);
    addFragment(fragment);
  }

  private void addContactFragment() {
    // Both statics on ContactsFragment are set before the fragment is built and added, so the new
    // list uses create type 3 and reports checks to this listener.
    ContactsFragment.CREATE_TYPE = 3;
    ContactsFragment.osc = new ContactsFragment.OnItemSelectChange() {
      @Override
      public void itemSelectChange(boolean isChecked, NimUserInfo userInfo) {
        // The user's extension JSON is parsed into IMAI; if it parses to null the check is
        // ignored. Otherwise the account id is copied in before converting to a FriendVo.
        String ext = userInfo.getExtension();
        IMAI imai = gson.fromJson(ext, IMAI.class);
        if (imai != null) {
          imai.setAccountId(userInfo.getAccount());
          LogUtils.e(TAG, "itemSelectChange: " + imai.getUserId() + isChecked);
          if (isChecked) {
            addSelectFriendLists(FriendVo.nimUserExtToFv(imai));
          } else {
            removeSelectFriendLists(FriendVo.nimUserExtToFv(imai));
          }
        }
      }
    };
    fragment = new ContactsFragment();
    fragment.setContainerId(R.id.rl_frame);
    // The reference is replaced with what addFragment returns, and later calls such as getAdapter
    // in keyBackClick go through that returned instance.
    fragment = (ContactsFragment) addFragment(fragment);
    fragment.setContactsCustomization(new ContactsCustomization() {
      @Override
      public List<AbsContactItem> onGetFuncItems() {
        return SelectFriendFuncItem.provide();
      }

      @Override
      public Class<? extends AbsContactViewHolder<? extends AbsContactItem>> onGetFuncViewHolderClass() {
        return SelectFriendFuncItem.FuncViewHolder.class;
      }

      @Override
      public void onFuncItemClick(AbsContactItem item) {
        SelectFriendFuncItem.handle(IMAddOrSelectFriendMainActivity.this, item);
      }
    });
  }

  @Click(R.id.btn_add_friend)
  void addFriendBtnClickable() {
    // A false tag (no selection) makes the click do nothing. Each branch also checks the list
    // again, so a null or empty list shows a prompt instead of moving on.
    if (!((boolean) btn_add_friend.getTag())) {
      return;
    }
    switch (type) {
      case TYPE_CREATE_TEAM://创建群
        if (selectFriendLists == null || selectFriendLists.size() <= 0) {
          toast.shortToast(R.string.p_select_create_team_need_add_user);
          return;
        }
        bundle = new Bundle();
        bundle.putSerializable("intent_select_friend", selectFriendLists);
        uiControler.openTeamCreate(bundle);
        // Team creation receives the list and this screen closes. In add-friend mode the next
        // screen opens and this one stays in the stack.
        appManager.finishActivity(this);
        break;
      case TYPE_ADD_FRIEND://添加好友
        if (selectFriendLists == null || selectFriendLists.size() == 0) {
          toast.shortToast(R.string.p_select_need_add_friend);
          return;
        }
        bundle = new Bundle();
        bundle.putSerializable("intent_select_friend", selectFriendLists);
        uiControler.toAddFriend(bundle);
        break;
      case TYPE_CREATE_TEAM_ADD_AGAIN:
        if (selectFriendLists == null || selectFriendLists.size() <= 0) {
          toast.shortToast(R.string.p_select_create_team_need_add_user);
          return;
        }
        // For adding members again, the list goes back to the caller under RESULT_SELECT_FRIEND
        // with RESULT_OK, then the activity finishes.
        Intent intent = new Intent();
        bundle = new Bundle();
        bundle.putSerializable(RESULT_SELECT_FRIEND, selectFriendLists);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
        break;
    }
  }

  @Click(R.id.iv_back)
  void backBtnClickable() {
    keyBackClick(KeyEvent.KEYCODE_BACK);
  }

  @Override
  public void getRecommendContact(List<FriendVo> friendVos, boolean hasNext, Integer total) {
    // Only a positive total hides the placeholder text, so a total of 0 leaves it showing.
    if (total > 0) {
      tv_recommend_text.setVisibility(View.GONE);
    }
    // Page 1 builds a new adapter. Later pages append to the existing one, which assumes page 1
    // came first and mAdapter is set.
    if (pageNum == 1) {
      this.hasNext = hasNext;
      mAdapter = new IMAddItemAdapter(context, friendVos, hasNext, IMAddItemAdapter.TYPE_RECOMMEND, false);
    } else {
      this.hasNext = hasNext;
      mAdapter.addToList(friendVos, hasNext);
    }
    rcv_recommend_friend.setAdapter(mAdapter);
  }

  public void changeFragment(Bundle bundle, String title) {
    tv_title.setText(title);
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    // The fragment is kept in showingFragment, and keyBackClick uses that reference to close it.
    showingFragment = IMAddOrSelectFriendSelectFragment.create(bundle);
    transaction.replace(R.id.fl_content, showingFragment);
    transaction.commit();
  }

  public boolean isNumeric(String str) {
    Pattern pattern = Pattern.compile("[0-9]*");
    // matches() tests the whole string, so a value like "12a" fails while "0123" passes.
    return pattern.matcher(str).matches();
  }

  /**
   * Back is handled one layer at a time: visible search results close first, then an open select
   * fragment, and only then the activity. Every path returns false.
   */
  private boolean keyBackClick(int keyCode) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (rcv_content.getVisibility() == View.VISIBLE) {
        rcv_content.setVisibility(View.GONE);
        scr_top.setVisibility(View.VISIBLE);
        return false;
      }
      if (showingFragment != null) {
        if (fragment != null) {
          // Closing a select fragment reloads the embedded contacts list, if there is one, so
          // choices made in the fragment show up there.
          fragment.getAdapter().load(true);
        }
        switch (type) {
          case TYPE_CREATE_TEAM://创建群
            tv_title.setText(R.string.select_team_members);
            break;
          case TYPE_ADD_FRIEND://添加好友
            tv_title.setText(R.string.add_friends);
            break;
          case TYPE_CREATE_TEAM_ADD_AGAIN:
            tv_title.setText(R.string.select_team_members);
            break;
        }
        // The container's views are cleared without a fragment transaction, and clearing
        // showingFragment makes the next back press finish the activity.
        fl_content.removeAllViews();
        showingFragment = null;
        return false;
      }
      appManager.finishActivity();
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    return keyBackClick(keyCode);
  }

  /**
   * Creates the list on demand, so callers get a non-null list even after init stored null.
   */
  public static ArrayList<FriendVo> getSelectFriendLists() {
    if (selectFriendLists == null) {
      selectFriendLists = new ArrayList<>();
    }
    return selectFriendLists;
  }

  public static void clearSelectFriendLists() {
    if (selectFriendLists != null) {
      selectFriendLists.clear();
    }
  }

  public int getType() {
    return type;
  }

  public void addSelectFriendLists(FriendVo friendVo) {
    if (selectFriendLists == null) {
      selectFriendLists = new ArrayList<>();
    }
    for (FriendVo vo : selectFriendLists) {
      // Entries are compared by user id, so a friend already in the list is skipped. For example,
      // checking the same user twice leaves the size at 1 and the count unchanged.
      if (vo.getUserId().equals(friendVo.getUserId())) {
        return;
      }
    }
    // Marks the incoming object as selected before it is stored, so item views reading isSelected
    // see it.
    friendVo.isSelected = true;
    selectFriendLists.add(friendVo);
    setSelectCount(selectFriendLists.size());
  }

  public void removeSelectFriendLists(FriendVo friendVo) {
    if (selectFriendLists == null) {
      selectFriendLists = new ArrayList<>();
    }
    ListIterator<FriendVo> it = selectFriendLists.listIterator();
    while (it.hasNext()) {
      // Only the first entry with a matching user id is removed. The count is refreshed even when
      // nothing matched.
      if (it.next().getUserId().equals(friendVo.getUserId())) {
        it.remove();
        break;
      }
    }
    setSelectCount(selectFriendLists.size());
  }

  public void setSelectCount(int count) {
    // Example: a count of 2 turns the button blue and sets the tag to true; a count of 0 turns it
    // gray and sets it to false, so clicks are ignored. The label shows the count through the
    // select_num format.
    if (count > 0) {
      btn_add_friend.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
      btn_add_friend.setTag(true);
    } else {
      btn_add_friend.setBackgroundResource(R.drawable.gray_model_bg_circle3);
      btn_add_friend.setTag(false);
    }
    tv_select_num.setText(String.format(getString(R.string.select_num), count));
  }

}
