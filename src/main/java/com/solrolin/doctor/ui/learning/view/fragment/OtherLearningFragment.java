/*
 * Shows a paged list of articles for the id passed as other_id, filtered by a creation type also
 * passed in the arguments. init reads both values, asks ArticleListPresenter for page 1 and
 * subscribes to OtherLearningEvent on the shared RxBus. Each event requests the next page for a
 * type chosen by the event's position. The presenter answers through showArticles, which builds a
 * fresh adapter via setupList on page 1 and appends to the existing adapter on later pages.
 * pageNum, pageRows, hasNext, context and gson are inherited and shared across these paths.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.learning.dynamicvideo.LearningListAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.solrolin.doctor.ui.learning.entity.OtherLearningEvent;
import com.solrolin.doctor.ui.learning.view.contract.ArticleListView;
import com.solrolin.doctor.ui.learning.presenter.ArticleListPresenter;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.rxbus.RxBus;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Instances must be OtherLearningFragmentImpl, created through newInstance, since that subclass
 * binds recyclerView and emptyLayout and then calls init.
 */
@EFragment(R.layout.other_learning_fragment)
public class OtherLearningFragment extends BaseFragment implements ArticleListView {
    @ViewById
    RecyclerView recyclerView;

    @ViewById
    LinearLayout emptyLayout;
    /**
     * Type filter taken from the arguments; it is used for the first page, reloads and the adapter
     * mode, but not for pages requested by events.
     */
    private int createType;
    private String otherId;
    public LearningListAdapter adapter;
    private List<ListDetailEntity> list = new ArrayList<>();
    private ArticleListPresenter presenter;


    @AfterViews
    void init() {
        // getArguments must be non-null, so the fragment has to be built through newInstance; a
        // missing type reads as 0 and a missing other_id becomes an empty string.
        createType = getArguments().getInt("intent_create_type");
        otherId = getArguments().getString("other_id","");
        presenter = new ArticleListPresenter(context, this);
        // Requests page 1 with the argument type; showArticles builds the list only if pageNum is
        // 1 when the response arrives.
        presenter.loadOtherArticles(1, pageRows, createType, otherId);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 0, 20, getResources().getColor(R.color.tv_bg_gray_s2)));
        // Subscribed last so the presenter exists before any event can ask for another page.
        subscribeToEvents();
    }

    public static OtherLearningFragment newInstance(int createType,String otherId) {
        // The argument keys written below must match the ones init reads.
        OtherLearningFragment otherLearningFragment = new OtherLearningFragmentImpl();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_create_type", createType);
        bundle.putString("other_id", otherId);
        otherLearningFragment.setArguments(bundle);
        return otherLearningFragment;
    }

    // Loads the next page for the tab position carried by the event.
    private void subscribeToEvents() {
        // Every subscribed fragment receives each event posted to the default bus; the
        // subscription is kept in the inherited mSubscription.
        mSubscription = RxBus.getDefault().toObservable(OtherLearningEvent.class).subscribe(new Action1<OtherLearningEvent>() {
            @Override
            public void call(OtherLearningEvent event) {
                // Once the latest response reported hasNext false, events neither advance the page
                // nor send a request.
                if (hasNext) {
                    // pageNum is advanced before the request so that showArticles sees a value
                    // above 1 and appends; for example, after page 1 an event at position 1 asks
                    // for page 2 with type 2.
                    pageNum = pageNum + 1;
                    // Positions outside 0 to 4 match no case, so no request is sent.
                    switch (event.getPosition()) {
                        case 0:
                            presenter.loadOtherArticles(pageNum, pageRows, 4, otherId);
                            break;
                        case 1:
                            presenter.loadOtherArticles(pageNum, pageRows, 2, otherId);
                            break;
                        case 2:
                            presenter.loadOtherArticles(pageNum, pageRows, 1, otherId);
                            break;
                        case 3:
                            presenter.loadOtherArticles(pageNum, pageRows, 7, otherId);
                            break;
                        case 4:
                            presenter.loadOtherArticles(pageNum, pageRows, 9, otherId);
                            break;
                    }
                }
            }
        });
    }


    // Parses the JSON image lists of non-video entries, then binds a new adapter.
    public void setupList(List<ListDetailEntity> list) {
        // The parameter shadows the list field; only the passed list is modified and handed to the
        // adapter.
        for (int i = 0; i < list.size(); i++) {
            ListDetailEntity detailEntity = list.get(i);
            // Entries whose context type is empty or exactly Video keep their images and titles
            // untouched.
            if (!TextUtils.isEmpty(list.get(i).getContextTypeId()) &&
                    !list.get(i).getContextTypeId().equals("Video") ) {
                ArrayList<LearningDetailMediaImage> listImage = null;
                // File paths are parsed as JSON only when they contain both [{ and }], so a plain
                // path such as photo.jpg yields an empty image list; malformed JSON between those
                // markers makes gson throw out of this method.
                if (!TextUtils.isEmpty(detailEntity.getFilePath())
                        && detailEntity.getFilePath().contains("[{")
                        && detailEntity.getFilePath().contains("}]")) {
                    listImage = gson.fromJson(detailEntity.getFilePath(), new TypeToken<List<LearningDetailMediaImage>>() {
                    }.getType());
                }
                // A null parse result, such as from the JSON literal null, becomes an empty list
                // so the adapter never receives null.
                if (listImage == null) {
                    listImage = new ArrayList<>();
                }

                ArrayList<LearningDetailMediaImage> listTitle = null;
                // The title check only requires [{ to be present, a looser test than the one used
                // for file paths.
                if (!TextUtils.isEmpty(detailEntity.getArticleTitleImg()) && detailEntity.getArticleTitleImg().contains("[{")) {
                    listTitle = gson.fromJson(detailEntity.getArticleTitleImg(), new TypeToken<ArrayList<LearningDetailMediaImage>>() {
                    }.getType());
                }
                if (listTitle == null) {
                    listTitle = new ArrayList<>();
                }
                list.get(i).setImages(listImage);
                list.get(i).setTitles(listTitle);
            }
        }
        // The adapter's last argument follows createType: 5 gives 6, 9 gives 8, anything else
        // gives 11117; each call replaces the previous adapter along with its items.
        if (createType == 5) {
            adapter = new LearningListAdapter(context, list, hasNext, 6);
            recyclerView.setAdapter(adapter);
        } else if (createType == 9) {
            adapter = new LearningListAdapter(context, list, hasNext, 8);
            recyclerView.setAdapter(adapter);
        } else {
            adapter = new LearningListAdapter(context, list, hasNext, 11117);
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void showCollections(List<ListDetailEntity> list, boolean hasNext) {

    }

    @Override
    public void showPurchaseRecords(List<ListDetailEntity> list, boolean hasNext) {

    }

    @Override
    public void showArticles(List<ListDetailEntity> list, boolean hasNext) {
        // A null list shows the empty layout on any page, while an empty but non-null list hides
        // it.
        if (list == null) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // Stored before setupList, which passes hasNext to the new adapter, and read by the event
        // handler to decide whether to load more.
        this.hasNext = hasNext;
        if (pageNum == 1) {
            if (list == null) {
                // With no data on the first page, the recycler's child views are cleared instead
                // of building an adapter.
                recyclerView.removeAllViews();
            } else {
                setupList(list);
            }
        } else {
            this.hasNext = hasNext;
            // Relies on an adapter already built by an earlier page 1 response.
            adapter.addToList(list, hasNext);
            adapter.notifyDataSetChanged();
        }
    }

    public void reloadData() {
        // Resetting pageNum makes the response rebuild the adapter through setupList instead of
        // appending, and a reload uses the argument type rather than an event's.
        pageNum = 1;
        presenter.loadOtherArticles(1, pageRows, createType,otherId);
    }
}
