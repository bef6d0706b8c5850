/*
 * Feeds a DrugSearchView from two sources: paged keyword search results from the network through
 * DrugController, and paged search history read from a local ORMLite table through SqlOpenHelper.
 * Network results arrive later through the subscriber callbacks. History is queried synchronously
 * on the calling thread and shown before loadSearchHistory returns. Both paths report failure by
 * passing null to the view rather than throwing.
 */
package com.solrolin.doctor.ui.drug.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.drugapi.DrugController;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.view.DrugSearchView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.drug_ormlite.base.SqlOpenHelper;
import utils.drug_ormlite.entity.DrugSearchHistory;

public class DrugSearchPresenter {

    private Context context;
    private DrugSearchView view;
    private DrugController network;
    private SqlOpenHelper dbHelper;

    public DrugSearchPresenter(Context context, DrugSearchView view) {
        this.context = context;
        this.view = view;
        network = new DrugController();
        dbHelper = SqlOpenHelper.getHelper(context);
    }

    /**
     * 从网络加载搜索结果（分页）
     *
     * @param keyWord     关键字
     */
    public void searchDrugs(int currentPage, int pageSize, String keyWord) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("keyWord", keyWord);
        parameter.put("pageSize", pageSize);
        parameter.put("page", currentPage);

        LogUtils.e("----------------------" + parameter);

        // Closes the loading dialog left by an earlier request before the new subscriber is
        // created for this search.
        BaseSubscriber.closeCurrentLoadingDialog();
        network.searchDrugs(new BaseSubscriber<BasePagerListEntityV2<DrugBySearch>>(context,
                new SubscriberOnNextListener<BasePagerListEntityV2<DrugBySearch>>() {
                    @Override
                    public void onNext(BasePagerListEntityV2<DrugBySearch> drugBySearchBasePagerListEntityV2) {
                        if (drugBySearchBasePagerListEntityV2 != null && drugBySearchBasePagerListEntityV2.getMessage() != null) {
                            // Passes the page's list together with isHasNextPage so the view can
                            // decide whether to ask for more; a missing response or message
                            // becomes (null, false).
                            view.showSearchResult(drugBySearchBasePagerListEntityV2.getMessage().getList(), drugBySearchBasePagerListEntityV2.getMessage().isHasNextPage());
                        } else {
                            view.showSearchResult(null, false);
                        }
                    }
                }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                view.showSearchResult(null, false);
            }
        }), ParamUtils.convertParam(parameter));

    }

    /**
     * 从数据库加载搜索历史数据（分页）
     */
    public void loadSearchHistory(int currentPage, int pageSize) {
        List<DrugSearchHistory> list = null;
        try {
            // Pages count from 1: page 3 with pageSize 10 gives offset (3 - 1) * 10 = 20 and limit
            // 10, so rows 21 to 30. orderBy("id", false) sorts by id descending, so the highest
            // ids come first. The product is computed as an int before the cast to long.
            list = dbHelper.getDshDao().queryBuilder()
                    .offset((long) ((currentPage - 1) * pageSize))
                    .limit((long) pageSize)
                    .orderBy("id", false)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the query threw, so the view always gets a callback; after an
            // SQLException the list is still null.
            view.showSearchHistory(list);
        }
    }

}
