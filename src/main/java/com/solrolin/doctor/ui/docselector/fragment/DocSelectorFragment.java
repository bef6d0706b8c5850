/*
 * Shows one of four lists in the same recycler view, chosen by an integer type: a menu (221),
 * doctor search results (222), hospitals (223) or the sections of one hospital (224). The factory
 * methods put the type, search text, hospital id and menu list into the arguments. After the views
 * are bound, init reads those arguments, creates the presenter and starts the load for that type.
 * The presenter answers through onDoctors, onHospitals, onSections or onDoctorPage, which install
 * or extend adapters. Search events arriving on the RxBus reload the sections or the search
 * results, and only the search type loads further pages.
 */
package com.solrolin.doctor.ui.docselector.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.controller.adapter.DoctorAdapter;
import com.solrolin.doctor.ui.controller.adapter.HospAdapter;
import com.solrolin.doctor.ui.controller.adapter.MenuAdapter;
import com.solrolin.doctor.ui.controller.adapter.SectionAdapter;
import com.solrolin.doctor.ui.docselector.callback.DoctorSelectView;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.MenuVo;
import com.solrolin.doctor.ui.docselector.entity.SearchEventVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.solrolin.doctor.ui.docselector.presenter.DocSelectorPresenter;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.base_recycle_view_fragment)
public class DocSelectorFragment extends BaseFragment implements DoctorSelectView {
    @ViewById(R.id.sw_refresh)
    SwipeRefreshLayout refreshLayout;
    @ViewById(R.id.rv_content)
    RecyclerView recyclerView;
    @ViewById(R.id.tv_no_data)
    TextView emptyView;
    private MenuAdapter menuAdapter;
    private HospAdapter hospitalAdapter;
    private DocSelectorPresenter presenter;
    private SectionAdapter sectionAdapter;//科室适配器
    private DoctorAdapter doctorAdapter;//医生适配器
    /**
     * init always overwrites this from the arguments, so the default only holds before views are
     * bound.
     */
    private int createType = 223;//页面类型  默认 仅包含选择医院类型
    private String searchText;
    /**
     * Used for section loads and handed to the section adapter; in type 224 a search event
     * replaces it.
     */
    private String hospId;
    private ArrayList<MenuVo> menuVos;//菜单列表

    /**
     * The search text is sent as the first query when the view is ready.
     */
    public static DocSelectorFragment newSearchInstance(String searchText) {
        return newInstance(222, null, searchText, null);
    }

    public static DocSelectorFragment newMenuInstance(ArrayList<MenuVo> menuVos) {
        return newInstance(221, null, null, menuVos);
    }

    /**
     * The type is passed through unchanged, so this factory can build any of the four kinds with a
     * hospital id attached.
     */
    public static DocSelectorFragment newInstanceWithHosp(int type, String hospId) {
        return newInstance(type, hospId, null, null);
    }

    /**
     * 获取需要的新的buddlerFrangment
     *
     * @param hospType 创建类型  221 ：仅包含菜单模块 222：仅包含搜索结果 223：仅包含选择医院 224：仅包含选择科室
     */
    public static DocSelectorFragment newInstanceOfType(int hospType) {
        return newInstance(hospType, null, null, null);
    }

    /**
     * 获取需要的新的buddlerFrangment
     *
     * @param hospType 创建类型  221 ：仅包含菜单模块 222：仅包含搜索结果 223：仅包含选择医院 224：仅包含选择科室
     */
    public static DocSelectorFragment newInstance(int hospType, String hospId, String searchText, ArrayList<MenuVo> menuVos) {
        // Returns the DocSelectorFragmentViews subclass, which binds the three view fields and
        // calls init; a plain instance of this class would never run init.
        DocSelectorFragment docSelectorFragment = new DocSelectorFragmentViews();
        Bundle bundler = new Bundle();
        bundler.putInt("intent_create_type", hospType);
        // Empty search text or an empty hospital id is left out of the bundle, so init reads it
        // back as null.
        if (!TextUtils.isEmpty(searchText))
            bundler.putString("intent_search_text", searchText);
        if (!TextUtils.isEmpty(hospId))
            bundler.putString("intent_hosp_id", hospId);
        if (menuVos != null){
            bundler.putSerializable("intent_menu_vos", menuVos);
        }

        docSelectorFragment.setArguments(bundler);
        return docSelectorFragment;
    }


    /**
     * true shows the refresh layout holding the list, false hides it and shows the no-data text
     * instead.
     */
    private void setEmptyState(boolean showContent) {
        if (showContent) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    @AfterViews
    void init(){
        Bundle mBundle = getArguments();
        // The factories always set arguments; a fragment built without them gets null here and
        // this call throws.
        createType = mBundle.getInt("intent_create_type");
        searchText = mBundle.getString("intent_search_text");
        hospId = mBundle.getString("intent_hosp_id");
        menuVos = (ArrayList<MenuVo>) mBundle.getSerializable("intent_menu_vos");
        // Created only here, so getPresenter and the adapters that use it see null until the views
        // are bound.
        presenter = new DocSelectorPresenter(context, this);
        bindSearchEvents();
        /*初始化下拉刷新*/
        initSwipeRefresh(refreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
        /*初始化加载更多*/
        initRecycleView(recyclerView, new LoadMore() {
            @Override
            public void loadMore() {
                // Only search results page. Example: if pageNum is 1 and hasNext is true, pageNum
                // becomes 2 and page 2 is requested, so onDoctors appends instead of replacing.
                if (hasNext && createType == 222) {
                    pageNum += 1;
                    BaseSubscriber.closeCurrentLoadingDialog();
                    presenter.searchHospitals(searchText, pageNum);
                }

            }
        });
        //初始化完成
        refreshLayout.setRefreshing(false);
        switch (createType) {
            case 221://仅包含菜单
                showMenu();
                break;
            case 223://仅包含选择医院
                // Always asks for the first page; loadMore never requests more hospitals.
                presenter.loadHospitals(1);
                break;
            case 224://仅包含选择科室
                presenter.loadSections(hospId);
                break;
            case 222://仅包含搜索结果
                BaseSubscriber.closeCurrentLoadingDialog();
                // Uses whatever pageNum currently holds rather than forcing 1.
                presenter.searchHospitals(searchText, pageNum);
                break;
            default:
                break;
        }
    }

    private void bindSearchEvents() {
        // Keeps the subscription in the base class's mSubscription field. Events only act for
        // types 224 and 222.
        mSubscription = RxBus.getDefault().toObservable(SearchEventVo.class).subscribe(new Action1<SearchEventVo>() {
            @Override
            public void call(SearchEventVo searchEventVo) {
                switch (createType) {
                    case 224://科室列表
                        // The assignment stores the new hospital id before the load, so onSections
                        // hands the section adapter the id that was actually loaded.
                        presenter.loadSections(hospId = searchEventVo.getHospId());
                        break;
                    case 222://搜索结果界面
                        // Resetting to 1 makes onDoctors replace the adapter rather than append to
                        // the old query's results.
                        pageNum = 1;
                        BaseSubscriber.closeCurrentLoadingDialog();
                        presenter.searchHospitals(searchText = searchEventVo.getSearchText(), pageNum);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public DocSelectorPresenter getPresenter() {
        return presenter;
    }


    public void showMenu() {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        menuAdapter = new MenuAdapter(context, menuVos, false);
        recyclerView.setAdapter(menuAdapter);
    }


    @Override
    public void onDoctors(boolean success, List<DoctorInfo> doctorInfos, boolean hasNext) {
        // The empty view shows on failure or on an empty first page. Example: success with pageNum
        // 2 and an empty list keeps the existing rows visible.
        setEmptyState(!(pageNum == 1 && doctorInfos != null && doctorInfos.size() == 0) && success);
        if (pageNum == 1) {
            // The new hasNext is stored in the inherited field so loadMore knows whether to fetch
            // again.
            doctorAdapter = new DoctorAdapter(context, doctorInfos, this.hasNext = hasNext);
            recyclerView.setAdapter(doctorAdapter);
        } else {
            // Later pages are appended to the adapter that page 1 created.
            doctorAdapter.addToList(doctorInfos, this.hasNext = hasNext);
            doctorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHospitals(boolean success, List<HospVo> hospVos, boolean hasNext) {
        // Only success is checked here, so an empty successful hospital list still shows the list
        // area.
        setEmptyState(success);
        if (pageNum == 1) {
            hospitalAdapter = new HospAdapter(context, hospVos, this.hasNext = hasNext);
            recyclerView.setAdapter(hospitalAdapter);
        } else {
            hospitalAdapter.addToList(hospVos, this.hasNext = hasNext);
        }

    }

    @Override
    public void onSections(boolean success, List<SectionInfo> sections, boolean hasNext) {
        setEmptyState(success);
        // Each section result builds a new adapter. The adapter gets this fragment as its view
        // callback and the current hospital id.
        sectionAdapter = new SectionAdapter(context, sections, this.hasNext = hasNext);
        sectionAdapter.setPresenter(this);
        sectionAdapter.setCircleId(hospId);
        recyclerView.setAdapter(sectionAdapter);
    }

    @Override
    public void onDoctorPage(boolean success, String sectionId, List<DoctorInfo> doctors, boolean hasNext) {
        // Needs sectionAdapter to exist, so sections must have loaded first. A failed load arrives
        // with a null section id and null doctors, which also triggers the toast.
        sectionAdapter.setSectionAdapter(sectionId, new DoctorAdapter(context, doctors, hasNext));
        if (doctors == null || doctors.size() <= 0) {
            toast.shortToast("该科室暂无医生加入");
        }

    }

}
