/*
 * Lets the user edit their list of frequently used departments. init triggers a load of the user's
 * saved departments. showSectionList shows them as tags in the grid, copies them into
 * savedSections and then asks for all departments, which showSectionListInfo arranges as a
 * two-level tree for the list. toggleSection keeps the grid and savedSections in step, matching
 * entries by department id. Tapping finish sends savedSections as JSON, and the success callback
 * marks DiscussionListActivity for refresh and closes the screen.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.discuss.adapter.SectionListAdapter;
import com.solrolin.doctor.ui.discuss.presenter.SectionSavePresenter;
import com.solrolin.doctor.ui.discuss.contract.SectionListView;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionListInfo;
import com.solrolin.doctor.ui.illnessdiscuss.entity.SectionSave;
import com.solrolin.doctor.widget.FixGridLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

/**
 * 科室列表(展示常用科室列表)
 */
@EActivity(R.layout.section_edit_activity)
public class SectionEditActivity extends BaseActivity implements SectionListView {
    @ViewById
    FixGridLayout sectionGridLayout;
    @ViewById
    TextView titleText;
    @ViewById
    TextView finishText;
    @ViewById
    RecyclerView sectionRecycler;
    //科室adapter
    private SectionListAdapter sectionAdapter;
    //初始化获取到的科室列表
    public List<SectionInfo> sectionInfos;
    private SectionSavePresenter presenter;
    private LayoutInflater inflater;
    /**
     * Working copy of the selection that saveSections serializes; it starts from the user's saved
     * departments and changes with each toggleSection call.
     */
    public List<SectionSave> savedSections = new ArrayList<>();

    /**
     * 转换科室成树状
     */
    private List<SectionListInfo> buildSectionTree(List<SectionListInfo> list) {
        // Items with a null or empty parentId are roots; every other item is a child. Each root
        // gets a list that starts with a made-up entry, "全部" plus the root name, carrying the
        // root's id, followed by its children in input order. Example: A (no parent), B (parent A)
        // and C (empty parent) give [A: 全部A, B] and [C: 全部C]. An item whose parent is itself a
        // child, or matches no root, is left out. The roots are changed in place through
        // setSectList.
        List<SectionListInfo> sectListInfos = new ArrayList<>();
        List<SectionListInfo> sectionTree = new ArrayList<>();
        for (SectionListInfo info : list) {
            if (info.getParentId() == null || info.getParentId().equals("")) {
                sectListInfos.add(info);
            } else {
                sectionTree.add(info);
            }
        }
        for (SectionListInfo listInfo : sectListInfos) {
            //第一级科室列表
            List<SectionListInfo> childList = new ArrayList<>();
            SectionListInfo topInfo = new SectionListInfo(listInfo.getId(), "全部"+listInfo.getName());
            childList.add(topInfo);
            for (SectionListInfo sectionInfo : sectionTree) {
                // getParentId cannot be null here, since null and empty parents were sorted into
                // the roots above.
                if (sectionInfo.getParentId().equals(listInfo.getId())) {
                    childList.add(sectionInfo);
                }
            }
            listInfo.setSectList(childList);
        }
        return sectListInfos;
    }

    /**
     * 加载科室列表
     */
    private void loadSectionList() {
        // Asks for the user's saved departments with type_user; this needs mUser, which init sets
        // first. The answer comes to showSectionList.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("type", "type_user");
        presenter.loadFollowSectionPage(params);
    }

    /**
     * 保存常用科室
     */
    private void saveSections() {
        // Sends the whole current selection, not a diff, as a JSON array of SectionSave built with
        // the inherited gson.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("sectionJson", gson.toJson(savedSections));
        presenter.saveSections(params);
    }

    @Click(R.id.tv_right)
    void onSaveClick() {
        saveSections();
    }

    /**
     * 点击事件(更新常用科室)
     */
    public void toggleSection(SectionListInfo sectionInfo) {
        // isChecked holds the new state: false removes the department, true adds it. Removal
        // deletes only the first matching entry from savedSections and the first grid tag with
        // that id. The break right after remove also stops the for-each before its iterator is
        // used again.
        if (!sectionInfo.isChecked()) {
            for (SectionSave info : savedSections) {
                if (info.getSectId().equals(sectionInfo.getId())) {
                    savedSections.remove(info);
                    break;
                }
            }
            for (int i = 0; i < sectionGridLayout.getChildCount(); i++) {
                // Relies on every grid child carrying a tag; both places that add children set the
                // department id as the tag.
                if (sectionGridLayout.getChildAt(i).getTag().toString().equals(sectionInfo.getId())) {
                    sectionGridLayout.removeViewAt(i);
                    break;
                }
            }
        } else {
            View textView = inflater.inflate(R.layout.tv_section_name, null);
            ((TextView) (textView.findViewById(R.id.tv_name))).setText(sectionInfo.getName());
            textView.setTag(sectionInfo.getId());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            savedSections.add(new SectionSave(sectionInfo.getId(), sectionInfo.getName()));
            sectionGridLayout.addView(textView);
        }
        // The grid is hidden whenever its last tag is removed and shown again once one is added.
        if (sectionGridLayout.getChildCount() > 0) {
            sectionGridLayout.setVisibility(View.VISIBLE);
        } else {
            sectionGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 将选中的科室添加到常用科室上方
     */
    private void showSelectedSections(List<SectionInfo> list) {
        // Null or empty input hides the grid; otherwise one tag per department is added, tagged
        // with its id so toggleSection can find it later.
        if (list != null && list.size() > 0) {
            sectionGridLayout.setVisibility(View.VISIBLE);
            for (SectionInfo info : list) {
                View textView = inflater.inflate(R.layout.tv_section_name, null);
                ((TextView) (textView.findViewById(R.id.tv_name))).setText(info.getSectionName());
                textView.setTag(info.getSectionId());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                sectionGridLayout.addView(textView);
            }
        } else {
            sectionGridLayout.setVisibility(View.GONE);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // mUser and inflater must be set before any load, since loadSectionList reads mUser.userId
        // and the callbacks inflate tags.
        presenter = new SectionSavePresenter(context, this);
        titleText.setText(R.string.tv_edit_by_type);
        finishText.setText(R.string.tv_finish);
        mUser = SPUtils.getUserInfo(context);
        finishText.setTextSize(16f);
        inflater = LayoutInflater.from(context);
        sectionRecycler.setLayoutManager(new LinearLayoutManager(context));
        //加载科室列表
        loadSectionList();
    }

    @Override
    public void showSectionList(List<SectionInfo> list) {
        // loadAllSections runs whether or not the user has saved departments, so the full list
        // still appears when none are saved. Saved ones are shown and copied into savedSections
        // first.
        if (list != null && list.size() > 0) {
            sectionInfos = list;
            /*初始化赋值savedSections*/
            for (SectionInfo info : list) {
                savedSections.add(new SectionSave(info.getSectionId(), info.getSectionName()));
            }
            //展示常用科室列表
            showSelectedSections(list);
        }
        //加载科室列表信息
        presenter.loadAllSections();
    }

    @Override
    public void showSectionsEmpty() {
        //保存科室成功
        toast.shortToast(R.string.tv_save_success);
        // Reached after a save succeeds, as the toast shows; the static flag is set before this
        // screen closes.
        DiscussionListActivity.needRefresh = true;
        appManager.finishActivity();
    }

    @Override
    public void showSectionListInfo(List<SectionListInfo> infos) {
        // With null or empty data no adapter is set and the list stays blank; otherwise the flat
        // list is first turned into the tree.
        if (infos != null && infos.size() > 0) {
            sectionAdapter = new SectionListAdapter(context, buildSectionTree(infos), false);
            sectionRecycler.setAdapter(sectionAdapter);
        }
    }
}
