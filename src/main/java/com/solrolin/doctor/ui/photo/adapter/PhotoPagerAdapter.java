/*
 * Pager adapter that builds one zoomable PhotoView page per image URL in its constructor and
 * starts each image load at once. It then hands the same prebuilt views to the ViewPager as pages
 * come and go, so an empty list gives a count of zero and a duplicate URL gets its own page.
 */
package com.solrolin.doctor.ui.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solrolin.doctor.R;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private List<View> views;

    public PhotoPagerAdapter(Context context,List<String> imageUrlList){
        imageUrls = imageUrlList;
        views = new ArrayList<>();
        for (String str : imageUrls){
            View view = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.pv_img);
            // Each URL passes through getStaticResourceUrl before loading, with lszd_morenpicture
            // given to the loader as the placeholder image.
            ImageManager.loadImageDetail( context, ApiConstants.getStaticResourceUrl(str),imageView, R.mipmap.lszd_morenpicture);
            views.add(view);
        }
    }

    @Override
    public int getCount() {
        if(views != null){
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in views, so instantiateItem can add the same instance again when the
        // page returns.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself serves as the page key, which isViewFromObject checks by identity.
        container.addView(views.get(position));
        return views.get(position);
    }
}
