/*
 * Lets a doctor search a user's health diary notes, either by typing free text or by tapping a
 * diary-type tag. View setup reads the user id, prepares the list and asks DiaryPresenter for the
 * diary types; showDiaryTypes then turns them into tappable tags in fgl_type. A tag tap or the
 * search button sends buildParams(1) to the presenter, and showDiaryNotes fills or extends the
 * RecyclerView. selectedType is the shared switch between the two modes: typing non-empty text
 * clears it, and tapping a tag clears the text and sets it.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.diary.adapter.DiaryListAdapter;
import com.solrolin.doctor.ui.diary.presenter.DiaryPresenter;
import com.solrolin.doctor.ui.diary.view.DiaryView;
import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.ListDividerDecoration;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.search_health_diary_activity)
public class SearchHealthDiaryActivityMvp extends BaseActivity implements DiaryView {


    @ViewById
    EditText et_search_content;

    @ViewById

    RecyclerView rv_content;

    @ViewById
    FixGridLayout fgl_type;

    @ViewById
    RelativeLayout rl_none_data;

    private List<HealthDiaryEntity> diaryList;        //数据列表
    private DiaryListAdapter adapter;            //数据列表适配器
    private DiaryPresenter presenter;
    /**
     * Empty means text search; otherwise it holds the label of the tapped tag, which
     * buildParams(1) reads to pick the query mode.
     */
    private String selectedType = "";
    /**
     * Labels for the tag row, in the same order as the views added to fgl_type; it is only ever
     * appended to, never cleared.
     */
    private List<String> typeNames;
    /**
     * Taken from the launching intent's "USER_ID" extra; it is null if the extra is missing, and
     * it is sent as-is with every note query.
     */
    private String userId;

    @AfterViews
    void init() {
        et_search_content.setHint(getString(R.string.search));
        userId = getIntent().getStringExtra("USER_ID");
        mUser = SPUtils.getUserInfo(context);
        // The activity passes itself as the DiaryView, so showDiaryTypes and showDiaryNotes are
        // the callbacks for this presenter's requests.
        presenter = new DiaryPresenter(this);
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(
                new ListDividerDecoration(context, 0, 30, getResources().getColor(R.color.tv_bg_gray_s2)));
        diaryList = new ArrayList<>();
        typeNames = new ArrayList<>();
        // Only the type list is requested at startup; no notes are loaded until a tag is tapped or
        // a search is made.
        presenter.loadDiaryTypes(buildParams(2));
    }


    /**
     * Whitespace-only input such as "   " trims to empty and sends no request.
     */
    @Click(R.id.tv_right)
    void onSearchClick() {
        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
            presenter.loadDiaryNotes(buildParams(1));
        }
    }

    /**
     * Non-empty text switches back to text mode: it clears selectedType and puts every tag back to
     * the unselected background. Empty text, including the clear done by a tag tap, leaves the
     * selection alone.
     */
    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable title) {
        if (!TextUtils.isEmpty(title.toString().trim())) {
            selectedType = "";
            for (int i = 0; i < fgl_type.getChildCount(); i++) {
                fgl_type.getChildAt(i).setBackgroundResource(R.drawable.tv_gray_bg_3);
                // Padding is set again after each background change because a new background
                // drawable can replace the view's padding.
                fgl_type.getChildAt(i).setPadding(40, 10, 40, 10);
            }
        }
    }

    @Click(R.id.rl_left)
    void back() {
        finish();
    }

    /**
     * Id 1 builds a paged note query for userId, and id 2 builds the request for diary types. Any
     * other id returns null.
     */
    HashMap<String, Object> buildParams(int id) {
        HashMap<String, Object> params = new HashMap<>();
        switch (id) {
            case 1:
                params.put("userId", userId);
                params.put("userType", "type_doc");
                params.put("page", pageNum);
                params.put("pageSize", pageRows);
                // Text mode. For example, input " cough " with no tag selected gives searchText
                // "cough" and contextType "type_text", together with the page fields.
                if (TextUtils.isEmpty(selectedType)) {
                    params.put("searchText", et_search_content.getText().toString().trim());
                    params.put("contextType", "type_text");
                } else if ("语音".equals(selectedType)) {
                    params.put("type", "");
                    params.put("searchText", "");
                    params.put("contextType", "type_voice");
                } else {
                    params.put("type", selectedType);
                }

                LogUtils.e(params);
                return params;
            case 2:
                params.put("tableName", "client_user_health_note");
                params.put("fieldName", "type");
                return params;
        }
        return null;
    }

    /**
     * Adds every type's descName and then one extra label from R.string.record at the end. Because
     * typeNames is never cleared, each call adds to the labels already there, and addTypeViews
     * adds views for all of them again.
     */
    @Override
    public void showDiaryTypes(List<DiaryTypeEntity> list) {
        for (DiaryTypeEntity entity : list) {
            typeNames.add(entity.getDescName());
        }
        typeNames.add(getString(R.string.record));
        addTypeViews();
    }

    /**
     * 为每个日记类型添加一个可点击的标签
     */
    void addTypeViews() {
        // Each label gets one TextView, and its tag is set to the label text.
        for (int i = 0; i < typeNames.size(); i++) {
            TextView textView = new TextView(context);

            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            textView.setBackgroundResource(R.drawable.tv_gray_bg_3);
            textView.setTextColor(getResources().getColor(R.color.gray_dark_v2));
            textView.setPadding(40, 10, 40, 10);
            textView.setText(typeNames.get(i));
            textView.setTextSize(16);
            textView.setTag(typeNames.get(i));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is cleared first. The watcher sees empty text and does not reset
                    // the selection, so the selectedType set below survives and the query runs in
                    // type mode.
                    et_search_content.setText("");
                    for (int i = 0; i < fgl_type.getChildCount(); i++) {
                        fgl_type.getChildAt(i).setBackgroundResource(R.drawable.tv_gray_bg_3);
                        fgl_type.getChildAt(i).setPadding(40, 10, 40, 10);
                    }
                    // Only the tapped view gets the selected background, after all tags have been
                    // reset, so at most one tag looks selected.
                    v.setBackgroundResource(R.drawable.blue_bg_btn_cr3);
                    v.setPadding(40, 10, 40, 10);
                    selectedType = textView.getText().toString();
                    presenter.loadDiaryNotes(buildParams(1));
                }
            });

            fgl_type.addView(textView);
        }
    }

    /**
     * An empty or null page shows rl_none_data and returns before diaryList or the adapter are
     * touched.
     */
    @Override
    public void showDiaryNotes(BasePagerListEntityV2<HealthDiaryEntity> list) {
        if (list.getMessage().getList() == null || list.getMessage().getList().size() < 1 ) {
            rl_none_data.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_none_data.setVisibility(View.GONE);
        }
        // When pageNum is 1, the list is rebuilt and a new adapter is attached. Any other page is
        // appended to diaryList and handed to the current adapter together with the hasNextPage
        // flag.
        if (pageNum == 1) {
            diaryList.clear();
            diaryList.addAll(list.getMessage().getList());
            adapter = new DiaryListAdapter(context, diaryList, list.getMessage().isHasNextPage());
            rv_content.setAdapter(adapter);
        } else {
            diaryList.addAll(list.getMessage().getList());
            adapter.addToList(diaryList, list.getMessage().isHasNextPage());
            adapter.notifyDataSetChanged();
        }

    }
}
