/*
 * Hosts the doctor's two question lists as tabs in a swipeable pager with a sliding tab strip.
 * Once views are bound, init builds one fragment per entry of title_name, matching each title by
 * its text. It then hands the titles, this activity and the fragments to the tab layout, which
 * ties them to the pager by position. The search box records its latest text in keyWord, and the
 * back button closes the screen through appManager.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 在线问医生
 */
@EActivity(R.layout.activity_personalquestion)
public class PersonalQuestionActivityV2 extends BaseFragmentActivity {

    /**
     * These titles are both the tab labels and the keys matched in init, and their order here is
     * the tab order. A title that matches neither branch in init adds no fragment, so titles and
     * fragments must stay the same length.
     */
    private String[] title_name = {"私人问题", "广场问题"};

    private ArrayList<Fragment> fragment_list = new ArrayList<>();

    @ViewById
    ImageView iv_back;

    @ViewById
    TextView tv_right;

    @ViewById
    SlidingTabLayout sit_personalqusetion;

    @ViewById
    ViewPager vp_personalquestion;

    //首页搜索
    @ViewById
    RelativeLayout question_search_list;
    @ViewById
    RelativeLayout question_list;
    @ViewById
    EditText et_search_content;

    private String keyWord;
    /**
     * Static flag shared across the package; PersonalQuestionFragmentV2 sets it to true each time
     * its views are bound.
     */
    public static boolean from = true; //true是从问题列表，false过来的是问题搜索列表

    @AfterViews
    void init() {
        et_search_content.setHint(R.string.string_search_edittext);

        // Fills fragment_list in the same order as title_name, because the tab layout pairs titles
        // and fragments by index. For example, index 0 "私人问题" gets the personal list and index 1
        // gets the square list.
        for (String title : title_name) {
            if (title.equals("私人问题")) {
                fragment_list.add(PersonalQuestionFragmentV2_.getInstance());

            } else if (title.equals("广场问题")) {
                fragment_list.add(SquareQuestionFragmentV2_.getInstance());
            }
        }
        sit_personalqusetion.setTabSpaceEqual(true);
        sit_personalqusetion.setTextSelectColor(getResources().getColor(R.color.blue_color_v2));
        sit_personalqusetion.setTextUnselectColor(getResources().getColor(R.color.gray_dark_v2));
        sit_personalqusetion.setTabPadding(0);
        // fragment_list must already be filled at this point. Passing this lets the tab layout
        // build the pager's adapter from the activity's fragment manager.
        sit_personalqusetion.setViewPager(vp_personalquestion, title_name, this, fragment_list);
    }

    /**
     * 返回
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterTextChange(R.id.et_search_content)
    void searchContentChanged(Editable editable) {
        // Runs after every edit and keeps only the latest text; clearing the box sets keyWord to
        // an empty string.
        keyWord = editable.toString();
    }
}
