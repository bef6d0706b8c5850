/*
 * Shows the doctor's advice records in pages through AdvicePresenter and AdviceAdapter. init
 * requests page 1. Pull-to-refresh starts again at page 1, and scrolling to the end asks for the
 * next page while hasNext is set, using the inherited pageNum and pageRows. showAdviceList builds
 * a new adapter for page 1 and appends later pages to it. A row's delete goes to
 * presenter.hideAdvice, and onAdviceRemoved drops the removed entity from the shown list without a
 * reload.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter.AdviceAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctorquestion.callback.DocAdviceView;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.AdvicePresenter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The doctor's advice records (My tab "tv_advice_recode"): paged, a row opens its order detail,
 * delete hides the record for the doctor.
 */
@EActivity(R.layout.fdq_advice_recode_activity)
public class FDQAdviceRecodeActivity extends BaseActivity implements DocAdviceView {
    @ViewById
    TextView titleView;
    @ViewById
    RecyclerView contentRecycler;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    SwipeRefreshLayout refreshLayout;

    private AdvicePresenter presenter;
    private AdviceAdapter adapter;

    @AfterViews
    void init() {
        presenter = new AdvicePresenter(context, this);
        titleView.setText(R.string.tv_advice_recode);
        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes showAdviceList replace the adapter, which drops deleted or stale
                // rows.
                pageNum = 1;
                presenter.loadAdviceList(pageNum, pageRows);
            }
        });
        initRecycleView(contentRecycler, new LoadMore() {
            @Override
            public void loadMore() {
                // Nothing is requested once the last page has arrived.
                if (hasNext) {
                    pageNum++;
                    presenter.loadAdviceList(pageNum, pageRows);
                }
            }
        });
        pageNum = 1;
        presenter.loadAdviceList(pageNum, pageRows);
    }

    @Click(R.id.iv_back)
    void onBackClick() {
        appManager.finishActivity(this);
    }

    @Override
    public void showAdviceList(Integer total, List<DocAdviceEntity> list, boolean hasNext) {
        refreshLayout.setRefreshing(false);
        this.hasNext = hasNext;
        // Page 1, or no adapter yet, builds a fresh adapter with the delete callback, and other
        // pages are appended. For example, 20 rows plus a page of 5 makes 25.
        if (pageNum == 1 || adapter == null) {
            adapter = new AdviceAdapter(context, list, hasNext, new AdviceAdapter.OnAdviceDeleteListener() {
                @Override
                public void onDelete(DocAdviceEntity entity) {
                    presenter.hideAdvice(entity);
                }
            });
            contentRecycler.setAdapter(adapter);
        } else {
            adapter.addToList(list, hasNext);
            adapter.notifyDataSetChanged();
        }
        // Based on the whole list, so an empty later page keeps the existing rows on screen.
        noDataLayout.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAdviceRemoved(DocAdviceEntity entity) {
        if (adapter != null) {
            // List.remove matches by equals, so the entity must be the one shown or equal to it.
            // If nothing matches, the list stays as it is.
            adapter.getList().remove(entity);
            adapter.notifyDataSetChanged();
            // Deleting the last row brings up the empty layout.
            noDataLayout.setVisibility(adapter.getList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showAdviceEntity(DocAdviceEntity entity) {
    }

    @Override
    public void showAdviceInfo(DocAdviceInfo info) {
    }
}
