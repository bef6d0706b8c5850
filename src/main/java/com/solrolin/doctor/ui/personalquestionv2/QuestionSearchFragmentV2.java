/*
 * Sets up a search result list fragment that receives its keyword through fragment arguments. init
 * reads the keyword, creates the request helper, attaches pull-to-refresh and sets up a vertical
 * list with dividers. Pull-to-refresh resets pageNum to 1, and scrolling to the bottom advances it
 * while hasNext is true.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.RecycleViewDivider;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import utils.RecyclerViewUtils;

/**
 * 在线问医生
 */
@EFragment(R.layout.interrogation_search_activity)
public class QuestionSearchFragmentV2 extends BaseFragment {

    @ViewById
    SwipeRefreshLayout sw_refresh;//刷新
    @ViewById
    RecyclerView rv_content;

    private String keyWord;

    /**
     * This is an instance method, so a caller needs an existing fragment to make a new one. The
     * keyword is stored in the arguments Bundle, which the fragment keeps when it is recreated.
     */
    public QuestionSearchFragmentV2 getInstance(String keyWord) {
        QuestionSearchFragmentV2 qsf = new QuestionSearchFragmentV2_();
        Bundle args = new Bundle();
        args.putSerializable("keyWord", keyWord);
        qsf.setArguments(args);
        return qsf;
    }

    @AfterViews
    void init() {
        // Depends on arguments set by getInstance; a fragment created without them gets null from
        // getArguments() here.
        keyWord = getArguments().getString("keyWord");
        vRequest = new VRequest(context, TAG);
        //刷新
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only sets pageNum back to 1.
                pageNum = 1;
            }
        });
        initRecycleView();
    }

    private void initRecycleView() {
        rv_content.setLayoutManager(new LinearLayoutManager(context));
        rv_content.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL));
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (RecyclerViewUtils.onBottom(recyclerView)) {
                    // Each onScrolled call at the bottom with hasNext true adds one to pageNum.
                    if (hasNext) {
                        pageNum++;
                    }
                }
            }
        });
    }
}
