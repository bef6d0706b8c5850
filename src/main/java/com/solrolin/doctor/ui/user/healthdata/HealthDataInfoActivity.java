/*
 * Shows one user's records in three pages of a view pager, switched by three radio-button tabs.
 * init runs after the annotated views are bound: it builds the three page fragments, attaches them
 * to a pager adapter, sets the title from the user-name extra and keeps the user-id extra for
 * getUserId_2. Tab order, fragment order and pager index must stay aligned: rb_1 shows page 0,
 * rb_2 page 1 and rb_3 page 2.
 */
package com.solrolin.doctor.ui.user.healthdata;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.CustomViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.health_data_info_activity)
public class HealthDataInfoActivity extends BaseFragmentActivity{

    /**
     * Intent extra keys a caller sets before starting this screen: the name becomes the title text
     * and the id is stored for getUserId_2.
     */
    public static final String INTENT_USER_NAME = "intent_user_name";
    public static final String INTENT_USER_ID = "intent_user_id";
    /**
     * Filled once in init; the pager adapter hands out these same instances by index, so list
     * order fixes which page each tab shows.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fm ;
    @ViewById
    TextView tv_title;
    @ViewById
    CustomViewPager vp_content;
    @ViewById
    RadioButton rb_1,rb_2,rb_3;
    private String userId;

    @AfterViews
    void init(){

        vRequest = new VRequest(context, TAG);
        fragments.add(HealthDataInfoFragment.getInstance(1));
        fragments.add(HealthDataInfoFragment.getInstance(2));
        fragments.add(HealthDataInfoFragment.getInstance(3));
        fm = getSupportFragmentManager();
        vp_content.setOffscreenPageLimit(0);
        // getItem is asked only for positions the fragment manager has not already attached, and
        // getCount of three fixes the pages at 0 to 2.
        vp_content.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        tv_title.setText(getIntent().getStringExtra(INTENT_USER_NAME));
        // getStringExtra returns null when an extra is absent, so both the title and userId can be
        // null.
        userId = getIntent().getStringExtra(INTENT_USER_ID);
    }

    @Click(R.id.backBtn)
    void backBtnClickable(){
        appManager.finishActivity();
    }
    /**
     * Each branch gives the clicked tab the blue underline drawable, resets the other two to the
     * gray frame, then shows the page with the same index; nothing in this class updates the tabs
     * when the pager changes page.
     */
    @Click({R.id.rb_1,R.id.rb_2,R.id.rb_3})
    void checkChange(View view){
        switch (view.getId()){
            case R.id.rb_1:
                rb_1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.blue_line_5));
                rb_2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                rb_3.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_2:
                rb_2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.blue_line_5));
                rb_1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                rb_3.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                vp_content.setCurrentItem(1);
                break;
            case R.id.rb_3:
                rb_3.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.blue_line_5));
                rb_2.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                rb_1.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(R.drawable.gray_b1_frame));
                vp_content.setCurrentItem(2);
                break;
        }
    }

    /**
     * Returns the id read in init; it is null before init runs or when the caller sent no id
     * extra.
     */
    public String getUserId_2() {
        return userId;
    }
}
