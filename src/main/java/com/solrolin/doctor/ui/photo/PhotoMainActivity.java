/*
 * Full-screen image viewer: once its views are bound, it reads a list of image URLs and a start
 * index from the launching Intent and shows the images as swipeable pages from that index.
 */
package com.solrolin.doctor.ui.photo;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.photo.adapter.PhotoPagerAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.photo_view_main_activity)
public class PhotoMainActivity extends BaseActivity {
    @ViewById(R.id.tv_title)
    TextView title;
    @ViewById(R.id.vp_content)
    ViewPager viewPager;
    private List<String> imageUrlList;
    private PhotoPagerAdapter adapter;
    private int currentPosition = 0;

    @Click(R.id.iv_back)
    void backBtnClickable(){ appManager.finishActivity(); }

    @AfterViews
    void init(){
        showOrHideBar(false);
        title.setText(R.string.tv_photo_show);
        imageUrlList = getIntent().getStringArrayListExtra("INTENT_IMAGE_URL_LIST");
        // Defaults to the first page when the extra is absent.
        currentPosition = getIntent().getIntExtra("INTENT_CURRENT_POSITION",0);

        adapter = new PhotoPagerAdapter(context,imageUrlList);
        viewPager.setAdapter(adapter);

        // Must follow setAdapter, because ViewPager ignores setCurrentItem while it has no adapter
        // with pages. An index past the end is clamped, so an index of 5 with three images shows
        // the third.
        viewPager.setCurrentItem(currentPosition);
    }
}
