/*
 * Shows images full screen in one of two modes, chosen from the launching intent. With no
 * "image_url" extra it pages through the serialized "imageList", starting at "imageIndex".
 * Otherwise it hides the pager and loads that single URL into a PhotoView, and a tap on the photo
 * closes the activity. The @ViewById fields are bound by ImageBrowseActivtiy_ before init() runs.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.browse.ImageBrowsePagerAdapter;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.widget.MultiTouchViewPager;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

@EActivity(R.layout.image_browse_activity)
public class ImageBrowseActivtiy extends BaseActivity {
    @ViewById
    MultiTouchViewPager viewPager;

    private List<String> imageList;
    private ImageBrowsePagerAdapter adapter;
    private String imageUrl;

    @ViewById
    PhotoView photoView;

    @AfterViews
    void init(){
        showOrHideBar(false);
        imageList= (List<String>) getIntent().getSerializableExtra("imageList");
        imageUrl=getIntent().getStringExtra("image_url");
        showOrHideBar(false);
        boolean fromNetEase= getIntent().getBooleanExtra("come_netease", false);
        // TextUtils.isEmpty treats both a missing extra (null) and "" as no single image, which
        // selects pager mode. For example, an imageIndex of 2 opens on the third entry of
        // imageList.
        if (TextUtils.isEmpty(imageUrl)){
            viewPager.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            int imageIndex=getIntent().getIntExtra("imageIndex", 0);
            adapter = new ImageBrowsePagerAdapter(this,imageList,fromNetEase);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(imageIndex);
        }else{
            LogUtils.e(TAG, "init: "+imageUrl );
            viewPager.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            // When "come_netease" is true the URL is loaded as given. Otherwise it is first passed
            // through ApiConstants.getStaticResourceUrl.
            if (fromNetEase){
                ImageManager.loadImageDetail(context,imageUrl,photoView, R.mipmap.defalt_img_small);

            }else{

                ImageManager.loadImageDetail(context,ApiConstants.getStaticResourceUrl(imageUrl),photoView, R.mipmap.defalt_img_small);

            }

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the image closes the viewer through the app manager.
                    ImageBrowseActivtiy.this.appManager.finishActivity(ImageBrowseActivtiy.this);
                }

                                public void onOutsidePhotoTap() {

                }
            });
        }
    }
}
