/*
 * Lets a user search a drug catalog, optionally filtered by category, put quantities into a cart,
 * and either pass the cart to a send screen or reuse past advice records. Action code 136 lists
 * catalog pages through searchDrugsByCategory and showDrugList, and 137 lists past advice through
 * searchDrugs and showDrugAdviceList, both in the same RecyclerView. switchMode stashes the
 * catalog list and search text when entering 137, and the two back handlers restore them.
 * cartDrugs is the shared state: updateCart merges counts into it and refreshes the badge and
 * confirm button, while list loads and restores copy cart counts onto rows. Advice actions pass
 * through showConfirmDialog to the presenter, whose replies return through the DrugView callbacks.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.adapter.DocAdviceAdapter;
import com.solrolin.doctor.ui.adapter.DrugSearchAdapter;
import com.solrolin.doctor.ui.adapter.DrugSelectAdapter;
import com.solrolin.doctor.ui.adapter.DrugTypeAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.DrugPresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DrugView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugEvent;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugParams;
import com.solrolin.doctor.ui.learning.util.KeyboardHeightHelper;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;
import com.rentaria.widget.ToastDialogV2;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Implements DrugView so that DrugPresenter can push catalog pages, categories, advice records and
 * submit results back into this screen.
 */
@EActivity(R.layout.fdq_search_drug_activity)
public class FDQSeachDrugActivity extends BaseActivity implements DrugView {

    /**
     * Badge with the total quantity across the cart, hidden whenever that total is zero.
     */
    @ViewById
    TextView countText;
    @ViewById
    TextView titleText;
    @ViewById
    TextView rightText;
    @ViewById
    RecyclerView drugRecycler;
    @ViewById
    RecyclerView typeRecycler;
    @ViewById
    RelativeLayout emptyLayout;
    @ViewById
    RelativeLayout typeFilterLayout;
    @ViewById
    RelativeLayout typeFilterMask;
    /**
     * Disabled in init, and only ever told to stop refreshing, so pull-to-refresh never starts a
     * load.
     */
    @ViewById
    SwipeRefreshLayout refreshLayout;
    @ViewById
    ImageView clearImage;
    @ViewById
    EditText searchEdit;
    @ViewById
    Button confirmButton;
    /**
     * Its checked state is sent as 1 or 0 under DOC_ADVICE_MENTE when submitAdvice opens the send
     * screen.
     */
    @ViewById
    CheckBox menteCheckBox;


    /**
     * Catalog adapter, rebuilt when page 1 arrives and when returning from history mode, and
     * appended to for later pages.
     */
    private DrugSearchAdapter drugListAdapter;
    /**
     * Adapter for past advice records shown while viewMode is 137; rebuilt when historyPage is 1.
     */
    private DocAdviceAdapter docAdviceAdapter;
    /**
     * Holds the cart popup's DrugSelectAdapter; stays null until the popup has been shown with a
     * non-empty cart, and onClearClick does nothing until then.
     */
    private DrugSelectAdapter drugSearchAdapter;

    /**
     * At most four display copies of the submitted drugs, kept so showDrugMessage can serialize
     * them into the result.
     */
    private List<DrugInfo> selectedDrugs;
    /**
     * Id and count pairs that go into the FDQDrugParams request.
     */
    private List<DrugInfo> paramDrugs;

    /**
     * Latest text of the search box, shared by both modes' first-page queries and by load-more.
     */
    private String keyword;
    private DrugPresenter presenter;

    /**
     * The cart, unique by drug id; updateCart can add the very DrugInfo object it receives, so a
     * cart entry may be the same object as a list row.
     */
    public ArrayList<DrugInfo> cartDrugs;
    private DrugTypeAdapter drugTypeAdapter;
    /**
     * Empty string means no category filter; set or cleared by the category adapter callback.
     */
    private String typeId = "";
    private String questionId;
    private String adviceTid;
    private String userId;
    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ToastDialogV2 toastDialog;
    /**
     * Set by onSendClick from the advice record's getMente() being "1", and read by
     * showDrugMessage when building the result.
     */
    private boolean isMente;

    @ViewById
    TextView noDataText;
    @ViewById
    TextView emptyHintText;
    @ViewById
    RecyclerView popupRecycler;
    @ViewById
    RelativeLayout popupLayout;
    @ViewById
    RelativeLayout popupContent;
    private int viewMode;//显示模式 136=药品，137使用过的药品，
    /**
     * Page counter for history mode, separate from pageNum so catalog paging can resume where it
     * stopped.
     */
    private int historyPage;
    /**
     * Snapshot of the catalog rows taken when entering history mode, restored by the back
     * handlers.
     */
    private List<DrugInfo> historyList;
    /**
     * hasNext of the catalog list at snapshot time, put back into hasNext when the snapshot is
     * restored.
     */
    private boolean savedHasNext;

    /**
     * Catalog-mode search text saved on entering history mode and written back into the box on
     * return.
     */
    private String savedKeyword = "";
    /**
     * Turned off while switchMode rewrites the search box, so that programmatic setText calls do
     * not start a search.
     */
    private boolean textWatchEnabled = true;


    /**
     * Hides the category filter bar and its mask while the soft keyboard is visible and shows them
     * again when it closes.
     */
    private void initKeyboardListener() {
        KeyboardHeightHelper helper = new KeyboardHeightHelper(this);
        helper.setKeyboardHeightListener(new KeyboardHeightHelper.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(boolean visible, int height) {
                if (visible) {
                    typeFilterLayout.setVisibility(View.GONE);
                    typeFilterMask.setVisibility(View.GONE);
                } else {
                    typeFilterLayout.setVisibility(View.VISIBLE);
                    typeFilterMask.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void subscribeDrugEvents() {
        // The subscription is stored in mSubscription, replacing whatever that field held before.
        mSubscription = RxBus.getDefault().toObservable(FDQDrugEvent.class).subscribe(new Action1<FDQDrugEvent>() {
            @Override
            public void call(FDQDrugEvent event) {
                // Sending finishes with the given result, a detail event opens the next screen
                // with just this one drug, and add and list events add or reduce a single drug in
                // the cart.
                if (event == null) return;
                switch (event.getType()) {
                    case FDQDrugEvent.DRUG_TYPE_SEND:
                        finishWithResult(event.getSelectId(), event.getSelectDrugStr(), event.getMente());
                        break;
                    case FDQDrugEvent.DRUG_TYPE_DETAIL:
                        // Returning here only leaves this event handler; the subscription stays
                        // active.
                        if (event.getDrugInfo() == null) return;
                        ArrayList<DrugInfo> drugs = new ArrayList<>();
                        drugs.add(event.getDrugInfo());
                        bundle = new Bundle();
                        bundle.putSerializable("druglist", drugs);
                        uiControler.goToDrugDetail(bundle);
                        break;
                    case FDQDrugEvent.DRUG_TYPE_ADD_DRUG://单个加入、减少
                    case FDQDrugEvent.DRUG_TYPE_UP_LIST:
                        // Both event types go through addDrug, which sets the cart count to the
                        // event's value rather than adding to it.
                        if (event.getDrugInfo() != null) addDrug(event.getDrugInfo());
                        break;
                }
            }
        });
    }

    /**
     * Empties the cart, but only when the popup adapter exists and lists something. It clears the
     * popup list, sets every catalog row back to zero, clears cartDrugs, hides the badge and
     * disables the confirm button.
     */
    @Click(2131298211)
    void onClearClick() {
        if (drugSearchAdapter != null && drugSearchAdapter.getList() != null && drugSearchAdapter.getList().size() > 0) {
            drugSearchAdapter.clearList();
            drugSearchAdapter.notifyDataSetChanged();
            emptyHintText.setVisibility(View.VISIBLE);
            if (drugListAdapter != null && drugListAdapter.getList() != null && drugListAdapter.getList().size() > 0) {
                for (DrugInfo info : drugListAdapter.getList()) {
                    info.setDrugCount(0);
                }
                drugListAdapter.notifyDataSetChanged();
            }
            cartDrugs.clear();
            countText.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.color.tv_bg_gray_s5);
            confirmButton.setClickable(false);
        }
    }

    @AfterViews
    void init() {
        // These three extras are only passed on, to the send screen in submitAdvice and into the
        // submit request in submitDrugParams.
        adviceTid = getIntent().getStringExtra("DOC_ADVICE_TID");
        questionId = getIntent().getStringExtra("DOC_ADVICE_QUESTIONID");
        userId = getIntent().getStringExtra("DOC_ADVICE_USERID");
        presenter = new DrugPresenter(context, this);
        //初始化数据
        confirmButton.setClickable(false);
        cartDrugs = new ArrayList<>();
        viewMode = 136;
        // switchMode is called with the flag-protected text reset, so setting the empty saved
        // keyword here does not trigger a search.
        refreshLayout.setEnabled(false);
        switchMode(viewMode);
        typeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        initRecycleView(drugRecycler, new LoadMore() {
            @Override
            public void loadMore() {
                // Load-more advances only the current mode's page counter and requests the next
                // page with the same keyword, plus typeId in catalog mode; nothing happens once
                // hasNext is false.
                if (hasNext) {
                    BaseSubscriber.closeCurrentLoadingDialog();
                    switch (viewMode) {
                        case 136:
                            pageNum++;
                            presenter.searchDrugsByCategory(keyword, pageNum, typeId);
                            break;
                        case 137:
                            historyPage++;
                            presenter.searchDrugs(keyword, historyPage);
                            break;
                    }
                }
            }
        });
        subscribeDrugEvents();
        BaseSubscriber.closeCurrentLoadingDialog();
        // First catalog page with typeId still empty, so every category is included; categories
        // load separately into showDrugTypes.
        presenter.searchDrugsByCategory(keyword, pageNum, typeId);
        presenter.loadDrugCategories();
        initKeyboardListener();
    }

    /**
     * 返回键：先关闭弹窗，历史记录模式下先返回药品列表
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open popup, then leaves history mode, and only otherwise finishes.
        // The early returns skip super.onKeyDown, so the default back handling does not run for
        // that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupLayout.getVisibility() == View.VISIBLE) {
                togglePopup(null, false);
                return false;
            }
            if (viewMode == 137) {//使用记录
                viewMode = 136;
                switchMode(viewMode);
                //返回记录页
                if (historyList != null && historyList.size() > 0) {
                    // Copies current cart counts onto matching snapshot rows by id. For example, a
                    // silent add in history mode that raised drug A from 1 to 3 makes row A show
                    // 3.
                    if (cartDrugs.size() > 0) {
                        for (DrugInfo advice : cartDrugs) {
                            for (DrugInfo selected : historyList) {
                                if (advice.getId().equals(selected.getId())) {
                                    selected.setDrugCount(advice.getDrugCount());
                                    break;
                                }
                            }
                        }
                    }
                    emptyLayout.setVisibility(View.GONE);
                    // hasNext is restored inside the constructor call, so load-more continues
                    // catalog paging from the unchanged pageNum.
                    drugListAdapter = new DrugSearchAdapter(context, historyList, hasNext = savedHasNext);
                    drugRecycler.setAdapter(drugListAdapter);
                    drugListAdapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
            // The activity is finished through appManager, and super.onKeyDown still runs
            // afterwards.
            appManager.finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Showing makes the layout visible at once and slides the content in; hiding plays the exit
     * animation and sets the layout GONE only when it ends, so it still counts as visible while it
     * animates.
     */
    private void togglePopup(List<DrugInfo> list, boolean show) {
        if (show) {
            popupLayout.setVisibility(View.VISIBLE);
            Animation animIn = AnimationUtils.loadAnimation(context, R.anim.bottom_in);
            popupContent.startAnimation(animIn);
            if (list != null && list.size() > 0) {
                emptyHintText.setVisibility(View.GONE);
                popupRecycler.setLayoutManager(new LinearLayoutManager(context));
                drugSearchAdapter = new DrugSelectAdapter(context, list, false, new DrugSelectAdapter.DrugCountListener() {
                    // onReduce and onAdd do the same thing: copy the popup's new count onto the
                    // matching catalog row and redraw only that row, then set the cart count
                    // through addDrug.
                    @Override
                    public void onReduce(DrugInfo drugInfo) {
                        //检查当前列表中有无，更新item
                        if (drugListAdapter != null && drugListAdapter.getList() != null && drugListAdapter.getList().size() > 0) {
                            for (int i = 0; i < drugListAdapter.getList().size(); i++) {
                                if (drugListAdapter.getList().get(i).getId().equals(drugInfo.getId())) {
                                    drugListAdapter.getList().get(i).setDrugCount(drugInfo.getDrugCount());
                                    drugListAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                        // A count that drops to zero removes the drug from the cart in updateCart.
                        addDrug(drugInfo);
                    }

                    @Override
                    public void onAdd(DrugInfo drugInfo) {
                        //检查当前列表中有无，更新item
                        if (drugListAdapter != null && drugListAdapter.getList() != null && drugListAdapter.getList().size() > 0) {
                            for (int i = 0; i < drugListAdapter.getList().size(); i++) {
                                if (drugListAdapter.getList().get(i).getId().equals(drugInfo.getId())) {
                                    drugListAdapter.getList().get(i).setDrugCount(drugInfo.getDrugCount());
                                    drugListAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                        addDrug(drugInfo);
                    }
                });
                popupRecycler.setAdapter(drugSearchAdapter);
            } else {
                emptyHintText.setVisibility(View.VISIBLE);
            }
        } else {
            Animation animOut = AnimationUtils.loadAnimation(context, R.anim.top_out);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only after the animation so the exit is visible; hiding earlier would
                    // cut it off.
                    popupLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            popupContent.startAnimation(animOut);
        }
    }

    /**
     * The parameter shadows the field of the same name; callers set the field first and then pass
     * it in.
     */
    private void switchMode(int viewMode) {
        textWatchEnabled = false;
        switch (viewMode) {
            case 136://搜索
                titleText.setText(R.string.tv_drug_list);
                rightText.setText(R.string.tv_histort_record);
                typeRecycler.setVisibility(View.VISIBLE);
                // Restores the catalog search text with the cursor at the end; with the flag off,
                // this does not search again.
                searchEdit.setText(savedKeyword);
                searchEdit.setSelection(savedKeyword.length());
                break;
            case 137://历史记录
                //暂存
                if (drugListAdapter != null && drugListAdapter.getList() != null && drugListAdapter.getList().size() > 0) {
                    // The snapshot is taken only when the catalog list has rows, and the adapter
                    // is then emptied so catalog rows do not remain before the history results
                    // arrive.
                    historyList = new ArrayList<>();
                    historyList.addAll(drugListAdapter.getList());
                    savedHasNext = hasNext;
                    drugListAdapter.clearList();
                    drugListAdapter.notifyDataSetChanged();
                }
                savedKeyword = searchEdit.getText().toString();//保存关键词
                titleText.setText(R.string.tv_histort_record);
                rightText.setText(R.string.tv_clear_drug_history);
                typeRecycler.setVisibility(View.GONE);
                // This setText still reaches onSearchTextChanged, which sets keyword to empty, but
                // the flag blocks the search, so the history query in onToolbarClick runs with an
                // empty keyword.
                searchEdit.setText("");
                break;
        }
        textWatchEnabled = true;
    }

    /**
     * Same history-mode restore as the back-key branch of onKeyDown, minus the popup check, so a
     * change to one should be matched in the other.
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        if (viewMode == 137) {//使用记录
            viewMode = 136;
            switchMode(viewMode);
            //返回记录页
            if (historyList != null && historyList.size() > 0) {
                if (cartDrugs.size() > 0) {
                    for (DrugInfo advice : cartDrugs) {
                        for (DrugInfo selected : historyList) {
                            if (advice.getId().equals(selected.getId())) {
                                selected.setDrugCount(advice.getDrugCount());
                                break;
                            }
                        }
                    }
                }
                emptyLayout.setVisibility(View.GONE);
                drugListAdapter = new DrugSearchAdapter(context, historyList, hasNext = savedHasNext);
                drugRecycler.setAdapter(drugListAdapter);
                drugListAdapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        appManager.finishActivity(this);
    }

    @CheckedChange(R.id.cb_mt)
    void onMenteChecked(boolean isCheck) {
        // Only checking shows the notice; unchecking is silent, and the box is read only when
        // sending.
        if (isCheck)
            toast.shortToast(R.string.tv_mente_will_free_for_drug);
    }

    /**
     * Non-silent update: the cart count becomes the given count.
     */
    private void addDrug(DrugInfo drugInfo) {
        updateCart(drugInfo, false);
    }


    /**
     * Merges one drug into the cart by id. Silent mode adds the count to an existing entry, and
     * the other mode replaces it. A count of zero or less removes an existing entry, and a new
     * drug is added only with a positive count, except when the cart is empty, where it is added
     * as is. Example: cart A=2; silent A=3 gives A=5, non-silent A=3 gives A=3, A=0 removes A. The
     * badge and confirm button are then recomputed.
     */
    private void updateCart(DrugInfo drugInfo, boolean isSilentAdd) {
        if (drugInfo == null) return;
        boolean isExist = false;
        if (cartDrugs.size() > 0) {
            for (int i = 0; i < cartDrugs.size(); i++) {
                if (cartDrugs.get(i).getId().equals(drugInfo.getId())) {//选中的id所在集合
                    isExist = true;
                    if (drugInfo.getDrugCount() > 0) {
                        if (isSilentAdd)
                            cartDrugs.get(i).setDrugCount(cartDrugs.get(i).getDrugCount() + drugInfo.getDrugCount());
                        else
                            cartDrugs.get(i).setDrugCount(drugInfo.getDrugCount());
                    } else {//移除
                        // Removing and then breaking straight away avoids skipping an element
                        // after the indexes shift.
                        cartDrugs.remove(i);
                    }
                    break;
                }
            }
            if (!isExist)//如果不存在，添加
            {
                if (drugInfo.getDrugCount() > 0)
                    cartDrugs.add(drugInfo);
            }

        } else cartDrugs.add(drugInfo);
        if (cartDrugs.size() > 0) {
            // The sum can be zero with a non-empty cart when a zero-count drug was added to an
            // empty cart, so the button is re-checked on the sum and not on the size.
            int sum = 0;
            for (int k = 0; k < cartDrugs.size(); k++) {
                sum += cartDrugs.get(k).getDrugCount();
            }
            confirmButton.setBackgroundResource(sum > 0 ? R.drawable.btn_bg__no_cron : R.color.tv_bg_gray_s5);
            confirmButton.setClickable(sum > 0);
            countText.setVisibility(sum > 0 ? View.VISIBLE : View.GONE);
            countText.setText(sum + "");
        } else {
            countText.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.color.tv_bg_gray_s5);
            confirmButton.setClickable(false);
        }
    }

    @Click(R.id.btn_send)
    void submitAdvice() {
        if (cartDrugs == null && cartDrugs.size() <= 0) return;
        // Hands the ids and the whole cart to the send screen; the popup is closed afterwards if
        // it is open.
        bundle = new Bundle();
        bundle.putSerializable("DOC_ADVICE_TID", adviceTid);
        bundle.putSerializable("DOC_ADVICE_QUESTIONID", questionId);
        bundle.putSerializable("DOC_ADVICE_USERID", userId);
        bundle.putSerializable("DRUG_LIST_STR", cartDrugs);
        bundle.putSerializable("DOC_ADVICE_MENTE", menteCheckBox.isChecked() ? 1 : 0);
        uiControler.goSendDrug(bundle);
        if (popupLayout.getVisibility() == View.VISIBLE) {
            togglePopup(null, false);
        }
    }

    /**
     * Builds the request from all drugs and keeps at most four display copies. For example, six
     * drugs give six id and count pairs but four entries in selectedDrugs. An empty or null list
     * only shows a toast and sends nothing.
     */
    private void submitDrugParams(List<DrugInfo> drugs, int mente) {
        if (drugs == null || drugs.size() < 1) {
            toast.shortToast("您还未选择药品，请先选择药品");
            return;
        }

        paramDrugs = new ArrayList<>();
        selectedDrugs = new ArrayList<>();
        for (DrugInfo drug : drugs) {
            paramDrugs.add(new DrugInfo(drug.getId(), drug.getDrugCount()));

            if (selectedDrugs != null && selectedDrugs.size() < 4)//限制最多取4条
                selectedDrugs.add(new DrugInfo(drug.getDrugCount(), drug.getDrugName(), drug.getDrugPrice(), drug.getDrugSpecification()));
        }
        FDQDrugParams params = new FDQDrugParams(userId, questionId, adviceTid, paramDrugs, mente);
        presenter.submitDrugAdvice(params);
    }


    @Override
    public void showDrugMessage(String msg) {
        // A non-empty message is used as the result id; an empty one leaves the screen open.
        if (!TextUtils.isEmpty(msg)) {
            finishWithResult(msg, gson.toJson(selectedDrugs), isMente ? 1 : 0);
        }
    }

    @Override
    public void showDrugTypes(List<DrugType> types) {
        // With no categories the type strip keeps no adapter. Selecting a category sets typeId,
        // deselecting clears it, and either way the catalog reloads from page 1.
        if (types != null && types.size() > 0) {
            drugTypeAdapter = new DrugTypeAdapter(context, types, false, new DrugTypeAdapter.DrugTypeListener() {
                @Override
                public void onTypeSelected(DrugType type, boolean isSelected) {
                    if (isSelected) {
                        typeId = type.getId();
                    } else {
                        typeId = "";
                    }
                    pageNum = 1;
                    presenter.searchDrugsByCategory(keyword, pageNum, typeId);
                }
            });
            typeRecycler.setAdapter(drugTypeAdapter);
        }
    }

    @Override
    public void showDrugAdviceList(Integer total, List<DocAdviceInfo> infos, boolean hasNext) {
        // The empty layout follows total, but empty infos return before the adapter is touched, so
        // earlier rows remain.
        refreshLayout.setRefreshing(false);
        if (total > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else emptyLayout.setVisibility(View.VISIBLE);

        if (infos == null || infos.size() <= 0)
            return;
        if (historyPage == 1) {//第一页
            docAdviceAdapter = new DocAdviceAdapter(context, infos, this.hasNext = hasNext, new DocAdviceAdapter.DocAdviceListener() {
                @Override
                public void onDeleteClick(DocAdviceInfo info, int position) {
                    // Action 2 deletes this single record through checkDrugDisabled with its list
                    // position.
                    showConfirmDialog(getString(R.string.tv_sure_delete_this_item), 2, info.getId(), position, null);
                }

                // Warns if any of the record's drugs is already in the cart. The inner loop breaks
                // on the first id match, and the outer loop stops once one is found. Example:
                // record [A,B] with cart [C,B] gives A no match and B a match, so the action 0
                // dialog appears. Confirming it still calls checkDrugStatus with action 6.
                @Override
                public void onAddClick(DocAdviceInfo info) {
                    if (info.getMedicalAdviceDrugList() != null && info.getMedicalAdviceDrugList().size() > 0) {
                        List<DrugInfo> drugInfos = new ArrayList<>();
                        for (DocAdviceInfo.DocAdviceDrug drug : info.getMedicalAdviceDrugList()) {
                            drugInfos.add(drug.getDrugInfos(drug.getDrugCount()));
                        }
                        if (drugInfos.size() > 0) {
                            //有可能已经被添加
                            boolean isContained = false;
                            for (DrugInfo each : drugInfos) {
                                if (cartDrugs != null && cartDrugs.size() > 0)
                                    for (DrugInfo cart : cartDrugs) {
                                        if (each.getId().equals(cart.getId())) {
                                            isContained = true;
                                            break;
                                        } else isContained = false;
                                    }
                                if (isContained) break;
                            }
                            if (isContained) {//提示加入失败
                                showConfirmDialog(getString(R.string.tv_some_drug_ishave), 0, info.getId(), 0, drugInfos);
                                return;
                            }
                            presenter.checkDrugStatus(info.getId(), 6, drugInfos, 0);
                        }
                    }
                }

                @Override
                public void onSendClick(DocAdviceInfo info) {
                    if (info.getMedicalAdviceDrugList() != null && info.getMedicalAdviceDrugList().size() > 0) {
                        List<DrugInfo> drugInfos = new ArrayList<>();
                        for (DocAdviceInfo.DocAdviceDrug drug : info.getMedicalAdviceDrugList()) {
                            drugInfos.add(drug.getDrugInfos(drug.getDrugCount()));
                        }
                        if (info.getMente().equals("1")) {
                            isMente = true;
                            showConfirmDialog(getString(R.string.tv_send_mente_advice_by_one_click),
                                    3, info.getId(), 0, drugInfos);
                        } else {
                            isMente = false;
                            showConfirmDialog(getString(R.string.tv_sure_send_advice), 4, info.getId(), 0, drugInfos);
                        }

                    }
                }
            });
            ((SimpleItemAnimator) drugRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            drugRecycler.setAdapter(docAdviceAdapter);
        } else {
            // Later pages are appended, and hasNext is stored for load-more in the same
            // expression.
            docAdviceAdapter.addToList(infos, this.hasNext = hasNext);
        }
        if (docAdviceAdapter != null) docAdviceAdapter.notifyDataSetChanged();
    }

    @AfterTextChange(R.id.et_search_drug)
    void onSearchTextChanged(Editable editable) {
        // keyword and the clear icon update on every change, even while the flag is off; only the
        // search is gated.
        keyword = editable.toString();
        clearImage.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        BaseSubscriber.closeCurrentLoadingDialog();
        if (textWatchEnabled) {
            switch (viewMode) {
                case 136:
                    // A new search always restarts the current mode's paging at 1.
                    pageNum = 1;
                    presenter.searchDrugsByCategory(keyword, pageNum, typeId);
                    break;
                case 137:
                    historyPage = 1;
                    presenter.searchDrugs(keyword, historyPage);
                    break;
            }
        }
    }

    @Override
    public void showDrugCount(int position) {
        // A position of 0 or more removes that one record. -1, which the clear-all action passes,
        // empties the list and shows the empty layout.
        if (position > -1) {
            docAdviceAdapter.getList().remove(docAdviceAdapter.getList().get(position));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            docAdviceAdapter.clearList();
        }
        docAdviceAdapter.notifyDataSetChanged();
    }

    @Click({2131298660, 2131297033, 2131297000, 2131297764, 2131297814})
    void onToolbarClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear://清空
                searchEdit.setText("");
                break;
            case R.id.iv_header:
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    togglePopup(null, false);
                    break;
                }
                // The popup lists cartDrugs itself, so its adapter works on the cart list.
                togglePopup(cartDrugs, true);
                break;
            case R.id.rl_show_pup:
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    togglePopup(null, false);
                }
                break;
            case R.id.tv_right:
                // In catalog mode this enters history mode and loads its first page; in history
                // mode the same view asks to clear all history, action 1.
                if (viewMode == 136) {
                    viewMode = 137;
                    switchMode(viewMode);
                    historyPage = 1;
                    presenter.searchDrugs(keyword, historyPage);
                    break;
                }
                showConfirmDialog(getString(R.string.tv_sure_clear_history), 1, null, 0, null);
                break;
        }
    }

    /**
     * Returns RESULT_OK with these extras, then finishes FDQSendDrugActivity_ through appManager
     * before finishing this screen.
     */
    public void finishWithResult(String result, String selectDrugs, int mente) {
        Intent intent = new Intent();
        bundle = new Bundle();
        bundle.putSerializable("DOC_ADVICE_DRUG_ID", result);
        bundle.putSerializable("DOC_ADVICE_QUESTIONID", selectDrugs);
        bundle.putSerializable("DOC_ADVICE_MENTE", mente);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        appManager.finishActivity(FDQSendDrugActivity_.class);//关闭之前的选择药品面
        //关闭搜索
        appManager.finishActivity(this);
    }

    @Override
    public void showDrugList(Integer total, List<DrugInfo> infos, boolean hasNext) {
        refreshLayout.setRefreshing(false);
        // Same empty-layout and early-return rules as showDrugAdviceList.
        if (total > 0)
            emptyLayout.setVisibility(View.GONE);
        else emptyLayout.setVisibility(View.VISIBLE);
        if (infos == null || infos.size() <= 0)
            return;
        // Carries cart counts onto the newly loaded rows by id. For example, if the cart has A=2
        // and page 2 contains A, that row shows 2 instead of its loaded count.
        if (cartDrugs.size() > 0) {//相应需补齐
            for (DrugInfo info : cartDrugs) {
                for (DrugInfo selected : infos) {
                    if (info.getId().equals(selected.getId())) {
                        selected.setDrugCount(info.getDrugCount());
                        break;
                    }
                }
            }
        }
        // Page 1 replaces the adapter, and later pages append; hasNext is stored for load-more
        // either way.
        if (pageNum == 1) {
            drugListAdapter = new DrugSearchAdapter(context, infos, this.hasNext = hasNext);
            ((SimpleItemAnimator) drugRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            drugRecycler.setAdapter(drugListAdapter);
        } else {
            drugListAdapter.addToList(infos, this.hasNext = hasNext);
        }
        if (drugListAdapter != null) drugListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDrugPage(boolean isSuccess, int action, List<DrugInfo> drugInfos, int isMente) {
        // When isSuccess is true, the single-button dialog shows with action 5 or 6, which has no
        // case in the dialog's main listener, so its button only dismisses it.
        if (isSuccess) {
            showConfirmDialog(getString(R.string.tv_some_drug_down), action, null, 0, null);
        } else {
            switch (action) {
                // Action 6 merges silently, so drugs already in the cart have the record's counts
                // added to theirs.
                case 6://加入药品
                    if (drugInfos != null && drugInfos.size() > 0) {
                        for (DrugInfo drugInfo : drugInfos)
                            updateCart(drugInfo, true);
                    }
                    break;
                case 5:
                    submitDrugParams(drugInfos, isMente);
                    break;
            }

        }
    }

    /**
     * Action codes: 0 adds a record after the duplicate warning, 1 clears all history, 2 deletes
     * one record, 3 and 4 send a record with mente 1 or 0. Any code above 4 gives a titled
     * single-button notice: title 5 reads as failed to send, title 6 as failed to add.
     */
    private void showConfirmDialog(String message, int action, String docAdviceDrugId, int position, List<DrugInfo> infos) {
        toastDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(action > 4 ? ToastDialogV2.TOAST_CONTAIN_TITLE : ToastDialogV2.TOAST_NOT_CONTAIN_TITLE)
                .setBtnStatus(action > 4 ? ToastDialogV2.TOAST_SINGLE_BTN : ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setTitle(action == 5 ? getString(R.string.tv_fail_to_send) : (action == 6 ? getString(R.string.tv_add_fail) : ""))
                .setMessage(message)
                .setMainBtnText(getString(action > 4 ? R.string.i_know : R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toastDialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each case calls the presenter, whose reply comes back through
                        // showDrugPage or showDrugCount; the dialog is dismissed after any button
                        // press.
                        switch (action) {
                            case 0:
                                presenter.checkDrugStatus(docAdviceDrugId, 6, infos, 0);
                                break;
                            case 1:
                                presenter.checkDrugDisabled("", -1);
                                break;
                            case 2:
                                presenter.checkDrugDisabled(docAdviceDrugId, position);
                                break;
                            case 3:
                                presenter.checkDrugStatus(docAdviceDrugId, 5, infos, 1);
                                break;
                            case 4://单个界面
                                presenter.checkDrugStatus(docAdviceDrugId, 5, infos, 0);
                                break;
                        }
                        toastDialog.dismiss();
                    }
                }).create();
        // The dialog was just built, so in practice this shows it whenever create returned one.
        if (toastDialog != null && !toastDialog.isShowing()) toastDialog.show();
    }
}
