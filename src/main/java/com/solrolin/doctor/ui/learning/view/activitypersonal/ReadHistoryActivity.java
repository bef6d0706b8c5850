/*
 * Shows the stored article reading history in a list and lets the user select entries and delete
 * them, or clear everything. init() reads the intent's origin type, builds the list from
 * ReadHistoryHelper and subscribes to LearningReadHisRxPost events on RxBus. In edit mode those
 * events report items being checked or unchecked, and the subscriber keeps the histories selection
 * and the delete counter in step. onEditActionClick then deletes the selection or the whole store,
 * replaces the adapter with one built from what remains, and leaves edit mode through
 * updateEditMode.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.learning.adapter.ReadHistoryAdapter;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistory;
import com.solrolin.doctor.ui.learning.entity.ArticleReadHistoryVo;
import com.solrolin.doctor.ui.learning.entity.LearningReadHisRxPost;
import com.solrolin.doctor.ui.learning.helper.ReadHistoryHelper;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.LogUtils;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.read_history_activity)
public class ReadHistoryActivity extends BaseActivity {

    @ViewById(R.id.rcv_read_history)
    RecyclerView historyList;

    @ViewById(R.id.tv_right)
    TextView rightButton;

    @ViewById(R.id.tv_title)
    TextView titleView;

    @ViewById(R.id.tv_delete_all)
    TextView deleteAllView;

    @ViewById(R.id.tv_delete_num)
    TextView deleteNumView;

    @ViewById(R.id.rl_edit)
    RelativeLayout editLayout;

    @ViewById(R.id.ll_null)
    LinearLayout emptyLayout;

    private ReadHistoryAdapter adapter;
    private ReadHistoryHelper historyStore;

    /**
     * True while the edit bar is shown and the adapter is in selection mode; flipped by the
     * right-hand button and reset after a delete-all or a selection delete.
     */
    private boolean editMode;
    /**
     * Origin of the page from the intent, defaulting to 4 when the extra is absent; 2 and 4 pick
     * the title strings, and deleting a selection only happens for 4.
     */
    private int fromType;
    private int lastPostType;
    /**
     * Articles selected for deletion, at most one per articleId; filled and emptied by the RxBus
     * subscriber and cleared after a selection delete.
     */
    private List<ArticleReadHistory> histories = new ArrayList<>();

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        fromType = getIntent().getIntExtra("intent_from_type", 4);
        rightButton.setText(getString(R.string.edit));

        historyStore = new ReadHistoryHelper(context);
        historyList.setLayoutManager(new LinearLayoutManager(context));
        historyList.addItemDecoration(new ListDividerDecoration(context, 0, 3, getResources().getColor(R.color.tv_bg_gray_s2)));

        // The counter starts at zero because nothing is selected yet.
        deleteNumView.setText(String.format(getString(R.string.delete_num), 0));
        adapter = new ReadHistoryAdapter(context, historyStore.getHistoryList());

        LogUtils.e("-----------getList-------" + gson.toJson(historyStore.getHistoryList()));

        // The empty view is hidden only when the helper's list is non-empty, its first element,
        // read as an ArticleReadHistoryVo, has at least one article, and the adapter's list is
        // non-empty; any other case shows it.
        emptyLayout.setVisibility(historyStore.getHistoryList() != null && historyStore.getHistoryList().size() > 0
                && ((ArticleReadHistoryVo) historyStore.getHistoryList().get(0)).getArticles() != null
                && ((ArticleReadHistoryVo) historyStore.getHistoryList().get(0)).getArticles().size() > 0
                && adapter.getList() != null && adapter.getList().size() > 0 ? View.GONE : View.VISIBLE);
        historyList.setAdapter(adapter);

        titleView.setText(getString(R.string.read_history));

        // Subscribing last means selection events are handled only once the adapter and counter
        // exist.
        subscribeReadHistoryRx();
    }

    @Click({R.id.tv_delete_all, R.id.tv_delete_num, R.id.tv_right})
    void onEditActionClick(View view) {

        switch (view.getId()) {
            case R.id.tv_delete_all:
                // Clearing the store first matches the replacement adapter, which is built with a
                // null list instead of the old entries.
                historyStore.clearHistory();
                adapter = new ReadHistoryAdapter(context, null);
                historyList.setAdapter(adapter);

                if (adapter.getList() == null || adapter.getList().size() <= 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Leaving edit mode after the adapter swap means updateEditMode reaches the new
                // adapter, so it also starts outside selection mode.
                editMode = false;
                updateEditMode();

                deleteNumView.setText(String.format(getString(R.string.delete_num), 0));
                break;
            case R.id.tv_delete_num:
                // Only the reading-history origin deletes; for other origins the selection is kept
                // and only the counter text is reset below.
                if (fromType == 4) {
                    // The helper removes the selected entries, then a fresh adapter is built from
                    // its remaining list so the screen shows the post-delete state.
                    historyStore.deleteHistory(histories);
                    adapter = new ReadHistoryAdapter(context, historyStore.getHistoryList());
                    historyList.setAdapter(adapter);
                    if (adapter.getList() == null || adapter.getList().size() <= 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // Emptying the selection keeps it in line with the counter reset to 0 and
                    // drops entries for articles just deleted.
                    histories.clear();
                    editMode = false;
                    updateEditMode();
                }
                deleteNumView.setText(String.format(getString(R.string.delete_num), 0));
                break;
            case R.id.tv_right:
                // The right-hand button toggles; updateEditMode then switches its own label
                // between edit and cancel.
                editMode = !editMode;
                updateEditMode();
                break;
        }
    }

    /**
     * 更新编辑模式，显示编辑布局
     */
    private void updateEditMode() {
        // Applies editMode to the button label, title, bottom edit bar and adapter together so
        // they stay in step.
        if (editMode) {
            rightButton.setText(getString(R.string.cancel));
            // Titles change only for origins 2 and 4; any other fromType keeps the title already
            // shown.
            switch (fromType) {
                case 2:
                    titleView.setText(getString(R.string.edit_my_collection));
                    break;
                case 4:
                    titleView.setText(getString(R.string.edit_read_history));
                    break;
            }
            editLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setEditMode(true);
            }
        } else {
            rightButton.setText(getString(R.string.edit));
            switch (fromType) {
                case 2:
                    titleView.setText(getString(R.string.my_collection));
                    break;
                case 4:
                    titleView.setText(getString(R.string.read_history));
                    break;
            }
            editLayout.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setEditMode(false);
            }
        }
    }

    /**
     * 订阅编辑模式，选中文章后触发事件
     */
    private void subscribeReadHistoryRx() {
        // The subscription is kept in mSubscription, a field inherited from BaseActivity.
        mSubscription = RxBus.getDefault().toObservable(LearningReadHisRxPost.class)
                .subscribe(new Action1<LearningReadHisRxPost>() {
                    @Override
                    public void call(LearningReadHisRxPost learningRxPost) {
                        // Type 1100 carries one history entry and 1101 a list of entries; other
                        // types are ignored.
                        switch (learningRxPost.getPostType()) {
                            case 1100:
                                if (learningRxPost.isChecked()) {
                                    // num counts selected entries with a different articleId; it
                                    // equals the list size only when none match. Example: with A
                                    // and B selected, an event for B gives num 1 of 2 and nothing
                                    // is added, while one for C gives 2 of 2 and C is appended.
                                    int num = 0;
                                    for (ArticleReadHistory articleReadHistory : histories) {
                                        if (!articleReadHistory.getArticleId().equals(learningRxPost.getHistory().getArticleId())) {
                                            num++;
                                        }
                                    }
                                    if (num == histories.size()) {
                                        histories.add(learningRxPost.getHistory());
                                    }
                                } else {
                                    // Unchecking removes only the first entry with that articleId,
                                    // the only one the duplicate check lets in; the iterator
                                    // allows removal during the walk.
                                    for (Iterator<ArticleReadHistory> iterator = histories.iterator(); iterator.hasNext(); ) {
                                        ArticleReadHistory articleReadHistory = iterator.next();
                                        if (articleReadHistory.getArticleId().equals(learningRxPost.getHistory().getArticleId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                // The label shows the selection size after every single-item
                                // event.
                                deleteNumView.setText(String.format(getString(R.string.delete_num), histories == null ? 0 : histories.size()));
                                lastPostType = 1100;
                                break;
                            case 1101:
                                if (learningRxPost.isChecked()) {
                                    // Each incoming entry is checked against the selection as it
                                    // grows, so an articleId repeated within the same batch is
                                    // still added once.
                                    for (ArticleReadHistory articleReadHistory : learningRxPost.getHistories()) {
                                        int num = 0;
                                        for (Iterator<ArticleReadHistory> iterator = histories.iterator(); iterator.hasNext(); ) {
                                            ArticleReadHistory history = iterator.next();
                                            if (!history.getArticleId().equals(articleReadHistory.getArticleId())) {
                                                num++;
                                            }
                                        }
                                        if (num == histories.size()) {
                                            histories.add(articleReadHistory);
                                        }
                                    }
                                } else {
                                    // Unchecking a batch removes one matching selection entry per
                                    // incoming entry; incoming entries that are not selected
                                    // change nothing.
                                    for (ArticleReadHistory articleReadHistory : learningRxPost.getHistories()) {
                                        for (Iterator<ArticleReadHistory> iterator = histories.iterator(); iterator.hasNext(); ) {
                                            ArticleReadHistory history = iterator.next();
                                            if (history.getArticleId().equals(articleReadHistory.getArticleId())) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    }
                                }
                                deleteNumView.setText(String.format(getString(R.string.delete_num), histories == null ? 0 : histories.size()));
                                lastPostType = 1101;
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
