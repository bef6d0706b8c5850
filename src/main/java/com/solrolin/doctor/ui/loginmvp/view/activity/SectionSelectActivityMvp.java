/*
 * Shows a department list to pick from and returns the pick to the caller. init reads the hospital
 * name and id from the intent, sets up the list and asks SectionPresenter to load departments.
 * onSections builds a two-level tree from the flat result and hands it to SectionAdapter.
 * finishWithSection puts the chosen department and the hospital into the launching intent, sets
 * RESULT_OK and closes the screen.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.select.SectionAdapter;
import com.solrolin.doctor.ui.loginmvp.entity.SectionListInfo;
import com.solrolin.doctor.ui.loginmvp.presenter.SectionPresenter;
import com.solrolin.doctor.ui.callback2.SectionListCallback;
import com.solrolin.doctor.widget.RecycleViewScroll;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.section_select_activity_mvp)
public class SectionSelectActivityMvp extends BaseActivity implements SectionListCallback {

    private SectionPresenter sectionPresenter;
    private SectionAdapter sectionAdapter;
    private String hospitalName, hospitalId;

    /**
     * 将科室列表转换为树状结构
     */
    private List<SectionListInfo> buildSectionTree(List<SectionListInfo> beans) {
        // Items with a null or empty parentId become roots; every other item is attached to the
        // root whose id equals its parentId. Only two levels result: A(id 1), B(parent 1) and
        // C(parent 9) give [A with children [B]], and C appears nowhere.
        List<SectionListInfo> tmpTree = new ArrayList<>();
        List<SectionListInfo> childTree = new ArrayList<>();
        for (SectionListInfo bean : beans) {
            if (bean.getParentId() != null && !bean.getParentId().equals("")) {
                childTree.add(bean);
            } else {
                tmpTree.add(bean);
            }
        }
        for (SectionListInfo parent : tmpTree) {
            List<SectionListInfo> second = new ArrayList<>();
            for (SectionListInfo child : childTree) {
                if (child.getParentId().equals(parent.getId())) {
                    second.add(child);
                }
            }
            // Every root gets a new list, empty when no child matches, in place of whatever it
            // held.
            parent.setSectList(second);
        }
        return tmpTree;
    }

    /**
     * 选择完毕并返回上一页面,会传递已选择的科室名、科室id、医院名、医院id
     */
    public void finishWithSection(String name, String id) {
        // A null or empty name does nothing and leaves the screen open.
        if (TextUtils.isEmpty(name)){
            return;
        }
        // The intent that started this activity carries the result, so its existing extras go back
        // along with the four keys below.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("SECTION_NAME", name);
        bundle.putSerializable("SECTION_ID", id);
        // Null hospital values become empty strings so the caller always finds both keys.
        bundle.putSerializable("HOSPITAL_NAME", hospitalName == null ? "" : hospitalName);
        bundle.putSerializable("HOSPITAL_ID", hospitalId == null ? "" : hospitalId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_left)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init(){
        hospitalName = getIntent().getStringExtra("HOSPITAL_NAME");
        hospitalId = getIntent().getStringExtra("HOSPITAL_ID");
        // The back icon is hidden and the left text shown in its place; the left text's click goes
        // to backBtnClickable.
        backIcon.setVisibility(View.GONE);
        leftText.setVisibility(View.VISIBLE);
        sectionPresenter = new SectionPresenter(context, this);
        titleText.setText(R.string.t_department);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        // The list arrives in onSections.
        sectionPresenter.loadSections();
    }

    @Override
    public void onSections(List<SectionListInfo> list) {
        // Each arriving list gets a new adapter, replacing any earlier one.
        sectionAdapter = new SectionAdapter(context, buildSectionTree(list), false);
        contentList.setAdapter(sectionAdapter);
    }

    @ViewById
    RecycleViewScroll contentList;
    @ViewById
    TextView titleText, leftText;
    @ViewById
    ImageView backIcon;
}
