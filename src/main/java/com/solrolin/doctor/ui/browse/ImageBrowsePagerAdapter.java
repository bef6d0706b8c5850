/*
 * Supplies the pages of a ViewPager that shows a list of image URLs, one zoomable PhotoView per
 * page with an index label. instantiateItem inflates a page, loads its image, adds it to the
 * container and returns the page view itself as the key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. Tapping the photo closes the hosting activity.
 */
package com.solrolin.doctor.ui.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.ImageBrowseActivtiy;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowsePagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    private Context context;
    private final LayoutInflater inflater;
    /**
     * When true, each entry is loaded as given; when false, it is resolved through
     * ApiConstants.getStaticResourceUrl first.
     */
    private boolean absoluteUrl=false;

    public ImageBrowsePagerAdapter(Context context, List<String> imageUrls, boolean absoluteUrl) {
        this.imageUrls = imageUrls;
        this.context=context;
        this.absoluteUrl=absoluteUrl;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = inflater.inflate(R.layout.image_browse_item, null);
        PhotoView pv = rootView.findViewById(R.id.pv_image);
        TextView tvIndex =  rootView.findViewById(R.id.tv_index);
        if(absoluteUrl){
            ImageManager.loadImageDetail(context, imageUrls.get(position), pv, R.mipmap.defalt_img_small);
        }else{
            ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(imageUrls.get(position)), pv, R.mipmap.defalt_img_small);
        }
        // One-based label: position 0 of 3 images shows 1/3.
        tvIndex.setText((position+1)+"/"+ imageUrls.size());
        // The tap casts context to ImageBrowseActivtiy, so this adapter must be built with that
        // activity as its context.
        pv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                ((ImageBrowseActivtiy) context).finish();
            }

                        // Taps outside the photo do nothing.
                        public void onOutsidePhotoTap() {

            }
        });
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
