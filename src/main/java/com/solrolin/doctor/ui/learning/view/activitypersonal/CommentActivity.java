/*
 * Hosts a tabbed list screen for a doctor's articles, collections or purchases, chosen by the
 * intent_from_type extra. init builds one CommentListFragment per tab, pairs each with an entry of
 * a title array and hands them to a ViewPager and a sliding tab bar; pull-to-refresh reloads
 * whichever fragment is on screen. In collection mode an edit toggle switches every fragment's
 * adapter into edit mode. RxBus events with type 1102 add or remove checked items, and the delete
 * button sends their collection ids to FollowPresenter2, whose onDeleteResult resets the state and
 * refreshes the current tab. A video player handed in through setVodPlayerView follows this
 * activity's lifecycle and back key.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.presenter.AccountPresenter;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.view.contract.FollowView;
import com.solrolin.doctor.ui.learning.presenter.FollowPresenter2;
import com.solrolin.doctor.ui.learning.view.fragment.CommentListFragment;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;
import com.flyco.tablayout.SlidingTabLayout;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.comment_activity)
public class CommentActivity extends BaseFragmentActivity implements FollowView {
    @ViewById(R.id.tv_right)
    TextView editButton;
    @ViewById(R.id.tv_title)
    TextView titleText;
    @ViewById(R.id.tv_delete_num)
    TextView deleteCountText;
    @ViewById(R.id.rl_edit)
    RelativeLayout editLayout;
    @ViewById(R.id.vp_comment)
    ViewPager viewPager;
    @ViewById(R.id.stl_comment)
    SlidingTabLayout tabLayout;
    @ViewById(R.id.srl_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Entries checked in edit mode; kept in step with the 1102 bus events and replaced by an empty
     * list after a delete completes.
     */
    private List<ListDetailEntity> selectedItems = new ArrayList<>();
    /**
     * The fragment last reloaded by pull-to-refresh; it starts as the first tab.
     */
    private CommentListFragment currentFragment;
    private String[] tabTitles;
    private FollowPresenter2 collectionPresenter;
    private ArrayList<CommentListFragment> fragments = new ArrayList<>();
    /**
     * Set only through setVodPlayerView and null until then, which is why every lifecycle use
     * checks for null.
     */
    private AliyunVodPlayerView vodPlayerView;
    private boolean editMode;
    private int fromType;

    /**
     * The subscription is stored in the inherited mSubscription field.
     */
    private void initRxBus() {
        mSubscription = RxBus.getDefault().toObservable(LearningReadHisRxPost.class)
                .subscribe(new Action1<LearningReadHisRxPost>() {
                    @Override
                    public void call(LearningReadHisRxPost post) {
                        // 1102: a collection item was checked or unchecked in edit mode
                        if (post.getPostType() == 1102) {
                            // An uncheck removes the first entry with the same article id;
                            // breaking right after the removal ends the loop before the list's
                            // iterator is used again. A check always appends, so checking the same
                            // article twice leaves two entries.
                            if (!post.isChecked()) {
                                for (ListDetailEntity entity : selectedItems) {
                                    if (entity.getArticleId().equals(post.getCollectionArticle().getArticleId())) {
                                        selectedItems.remove(entity);
                                        break;
                                    }
                                }
                            } else {
                                selectedItems.add(post.getCollectionArticle());
                            }
                            // Refreshes the counter label; for example, three checked items format
                            // delete_num with 3.
                            deleteCountText.setText(String.format(getString(R.string.delete_num), selectedItems == null ? 0 : selectedItems.size()));
                        }
                    }
                });
    }

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    @Override
    public void onDeleteResult(boolean refresh) {
        // After a delete: start a fresh selection, leave edit mode, zero the counter and refresh
        // only the tab currently shown.
        selectedItems = new ArrayList<>();
        editMode = false;
        updateEditMode();
        deleteCountText.setText(String.format(getString(R.string.delete_num), 0));
        fragments.get(tabLayout.getCurrentTab()).refresh();
    }

    @AfterViews
    void init() {
        collectionPresenter = new FollowPresenter2(this, null);
        // A missing extra falls back to 101, the article mode.
        fromType = getIntent().getIntExtra("intent_from_type", 101);
        editButton.setText(getString(R.string.edit));
        deleteCountText.setText(String.format(getString(R.string.delete_num), 0));
        String title = "";
        // Each case fills tabTitles and fragments in matching order, because getPageTitle indexes
        // the title array by pager position; the number passed to newInstance selects each tab's
        // list. Only the collection case (102) shows the edit button, so only that mode can enter
        // edit mode.
        switch (fromType) {
            case 101:
                tabTitles = getResources().getStringArray(R.array.my_article_tab);
                fragments.add(CommentListFragment.newInstance(4));
                fragments.add(CommentListFragment.newInstance(1));
                fragments.add(CommentListFragment.newInstance(2));
                fragments.add(CommentListFragment.newInstance(9));
                fragments.add(CommentListFragment.newInstance(7));
                editButton.setVisibility(View.INVISIBLE);
                title = getString(R.string.my_article);
                break;
            case 102:
                tabTitles = getResources().getStringArray(R.array.my_collect_tab);
                fragments.add(CommentListFragment.newInstance(3));
                fragments.add(CommentListFragment.newInstance(1));
                fragments.add(CommentListFragment.newInstance(2));
                fragments.add(CommentListFragment.newInstance(9));
                fragments.add(CommentListFragment.newInstance(7));
                editButton.setVisibility(View.VISIBLE);
                title = getString(R.string.my_collection);
                break;
            case 103:
                tabTitles = getResources().getStringArray(R.array.buy_record_tab);
                fragments.add(CommentListFragment.newInstance(1));
                fragments.add(CommentListFragment.newInstance(2));
                fragments.add(CommentListFragment.newInstance(9));
                fragments.add(CommentListFragment.newInstance(7));
                editButton.setVisibility(View.INVISIBLE);
                title = getString(R.string.buy_list);
                break;
            default:
                break;
        }
        currentFragment = fragments.get(0);
        titleText.setText(title);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The selected tab is read at refresh time, so switching tabs between refreshes
                // reloads the list actually shown.
                currentFragment = fragments.get(tabLayout.getCurrentTab());
                currentFragment.reload();
            }
        });
        // The limit equals the tab count, so pages are not torn down when scrolled away and each
        // fragment's adapter stays reachable by updateEditMode.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        // Subscribed last, after the counter view it writes to has been bound.
        initRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vodPlayerView != null) {
            vodPlayerView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press in full-screen mode only shrinks the player; returning without calling
        // super skips the default back handling, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //全屏转成小屏
            if (vodPlayerView != null && vodPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                vodPlayerView.changeScreenMode(AliyunScreenMode.Small);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayerView != null) {
            vodPlayerView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vodPlayerView != null) {
            vodPlayerView.onResume();
        }
        // Every resume closes the current loading dialog, then reloads account data for the
        // current user with user type type_doc.
        Map<String, Object> methodParam = new HashMap<>();
        methodParam.put("userId", mUser.userId);
        methodParam.put("userType", "type_doc");
        BaseSubscriber.closeCurrentLoadingDialog();
        new AccountPresenter(null).loadAccountData(methodParam);
    }

    /**
     * Switches the labels, the delete bar and every created fragment's adapter together; fragments
     * whose adapter is still null are skipped and keep their old mode. The titles set here are the
     * collection ones, which matches the only mode that shows the edit button.
     */
    private void updateEditMode() {
        if (editMode) {
            editButton.setText(getString(R.string.cancel));
            titleText.setText(getString(R.string.edit_my_collection));
            editLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).adapter != null) {
                    fragments.get(i).adapter.setEditMode(true);
                }
            }
        } else {
            editButton.setText(getString(R.string.edit));
            titleText.setText(getString(R.string.my_collection));
            editLayout.setVisibility(View.GONE);
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i).adapter != null) {
                    fragments.get(i).adapter.setEditMode(false);
                }
            }
        }
    }

    @Click({R.id.tv_right, R.id.tv_delete_num})
    void onEditClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                editMode = !editMode;
                updateEditMode();
                break;
            case R.id.tv_delete_num:
                // Builds a comma-joined id list with a trailing comma; for example, ids 5 and 8
                // give "5,8,", and an empty selection sends an empty string.
                String collectionIds = "";
                for (ListDetailEntity entity : selectedItems) {
                    collectionIds += entity.getCollectionId() + ",";
                }
                collectionPresenter.deleteCollection(collectionIds);
                // The counter shows 0 at once, before the presenter answers; selectedItems itself
                // is cleared only in onDeleteResult.
                deleteCountText.setText(String.format(getString(R.string.delete_num), 0));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void setDocInfo(BaseDocInfo baseDocInfo) {

    }

    /**
     * The only place the refresh spinner is turned off; onRefresh starts a reload but leaves the
     * spinner running.
     */
    public void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Registers the player so pause, resume, destroy and the back key reach it; its own back
     * control shrinks it to small mode instead of leaving the screen.
     */
    public void setVodPlayerView(AliyunVodPlayerView player) {
        vodPlayerView = player;
        player.setOnBackBtnClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                player.changeScreenMode(AliyunScreenMode.Small);
            }
        });
    }

    /**
     * Serves the shared fragments list directly, so tab count and order follow whatever init
     * added.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
         * pages are rebuilt instead of reused.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
