/*
 * Confirmation screen for sending friend requests. It shows the friends passed in the intent
 * extra, takes a verification remark, and submits through AddFriendPresenter. When more than three
 * friends are selected, the list starts collapsed to the first three, and a show-all control
 * expands it. Entries reported by the adapter through checkedItem are removed from the selection,
 * and the count label is updated. The presenter's addFriendSingle and addFriends callbacks close
 * the selection screen and this one, then open AppRouter.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMAddItemAdapter;
import com.solrolin.doctor.ui.doctor_im.presenter.AddFriendPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddfrendView;
import com.rentaria.base.entityv1.FriendVo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_add_friend_activity)
public class IMAddFriendActivity extends BaseActivity implements IMAddfrendView, IMAddItemAdapter.CheckDeListener {

    @ViewById
    TextView tv_title, tv_select_num, tv_show_all;

    @ViewById
    RecyclerView rcv_content;

    @ViewById
    EditText et_validate_msg;

    /**
     * Intent extra key under which a serializable List<FriendVo> is expected.
     */
    public static final String INTENT_SELECT_FRIEND = "intent_select_friend";

    private IMAddItemAdapter addItemAdapter;
    /**
     * Current selection; replaced as a whole by changeSelectItems and shrunk by checkedItem.
     */
    private List<FriendVo> selectItems;
    private AddFriendPresenter addPresenter;


    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * 提交按钮的点击
     */
    @Click(R.id.btn_commit)
    void commitBtnClickbale() {
        // The guards run in order: at least one friend, then a non-empty remark. Each failure
        // shows a toast and stops.
        if (selectItems.size() <= 0) {
            toast.shortToast(R.string.tv_please_choice_friends_you_want_to_add);
            return;
        }

        // Only length 0 fails; a remark of spaces passes because the text is not trimmed.
        if (et_validate_msg.getText().toString().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_the_remark);
            return;
        }

        // Two or more friends go through the batch call and exactly one through the single call;
        // for example, 3 selected uses addFriends.
        if (selectItems.size() > 1) {
            addPresenter.addFriends(et_validate_msg.getText().toString(), selectItems);
        } else {
            addPresenter.addFriendSingle(et_validate_msg.getText().toString(), selectItems.get(0));
        }
    }

    @AfterViews
    void init() {
        addPresenter = new AddFriendPresenter(context, this);
        tv_title.setText(R.string.commit_add_friend);
        // A missing extra yields null, which is replaced by an empty list so the later size()
        // calls do not throw.
        selectItems = (List<FriendVo>) getIntent().getSerializableExtra(INTENT_SELECT_FRIEND);

        if (selectItems == null) {
            selectItems = new ArrayList<>();
        }

        // Show-all appears only above three items, matching the truncation in initRcvAdapter.
        tv_show_all.setVisibility(selectItems.size() > 3 ? View.VISIBLE : View.GONE);

        changeSelectItems(selectItems);
        initRcvAdapter();
    }

    @Click(R.id.tv_show_all)
    void showAll() {
        initRcvAdapter();
        tv_show_all.setVisibility(View.GONE);
    }

    /**
     * The first call builds the adapter; later calls, from showAll, refill the existing adapter
     * instead.
     */
    private void initRcvAdapter() {
        List<FriendVo> tempList = new ArrayList<>();
        // For example, with 5 selected, tempList holds items 0 to 2 and the adapter is created
        // with the truncation flag true. With 3 or fewer, the full list is passed and the flag is
        // false.
        if (selectItems.size() > 3) {
            tempList.add(selectItems.get(0));
            tempList.add(selectItems.get(1));
            tempList.add(selectItems.get(2));
        }

        // A new layout manager is set on every call, including the refill path.
        rcv_content.setLayoutManager(new LinearLayoutManager(context));
        if (addItemAdapter == null) {
            addItemAdapter = new IMAddItemAdapter(context, selectItems.size() > 3 ? tempList : selectItems, selectItems.size() > 3, IMAddItemAdapter.TYPE_ADD,
                    false, this);
            rcv_content.setAdapter(addItemAdapter);
        } else {
            // The refill replaces the truncated rows with every selected item.
            addItemAdapter.clearList();
            addItemAdapter.addToList(selectItems, false);
            addItemAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 更改选中数据
     */
    public void changeSelectItems(List<FriendVo> selectItems) {
        this.selectItems = selectItems;
        // The count label reads the new list's size, so the list must be non-null.
        tv_select_num.setText(String.format(getString(R.string.select_num), selectItems.size()));
    }

    @Override
    public void addFriendSingle() {
        // 关闭选择界面
        appManager.finishActivity(IMAddOrSelectFriendMainActivity_.class);
        // After the selection screen, this screen is finished too, and then an AppRouter built
        // from this activity is opened.
        appManager.finishActivity(IMAddFriendActivity.this);
        AppRouter appRouter = new AppRouter(this);
        appRouter.open();
    }

    @Override
    public void addFriends() {
        // Same close-and-route sequence as addFriendSingle.
        appManager.finishActivity(IMAddOrSelectFriendMainActivity_.class);
        appManager.finishActivity(IMAddFriendActivity.this);
        AppRouter appRouter = new AppRouter(this);
        appRouter.open();
    }

    @Override
    public void checkedItem(FriendVo friendVo) {
        // Removal matches by FriendVo.equals; the count label is then recomputed from the smaller
        // selection.
        selectItems.remove(friendVo);
        tv_select_num.setText(String.format(getString(R.string.select_num), selectItems.size()));
    }
}
