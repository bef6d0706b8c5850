/*
 * Full-screen image viewer that shows either remote image paths or local drawable resource ids,
 * one page per image, inside a ViewFlipper. The caller supplies the lists, a 1-based starting
 * position and a delete flag through Intent extras. init builds every page up front and skips
 * forward to the starting page. A horizontal fling pages the flipper and refreshes the
 * "position/total" title, and a single tap shows or hides the header. Both the back button and the
 * hardware back key end in closeActivity, which hands the lists back as the activity result.
 */
package com.solrolin.doctor.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.image_look_activity)
public class ImageLookActivity extends BaseActivity {

    @ViewById
    LinearLayout ll_header;
    @ViewById
    ImageView iv_right;
    @ViewById
    TextView tv_title;
    @ViewById
    ViewFlipper vf_content;

    /**
     * Set when the caller passes path strings; when it is null or empty, the resource-id list is
     * used instead.
     */
    private List<String> images;
    private List<Integer> imagesIds;
    /**
     * Sent back under INTENT_DELETED_IMAGE_INDEX alongside the path list when the viewer closes.
     */
    private List<Integer> indexs = new ArrayList<Integer>();
    private GestureDetector detector;
    private boolean canDelete = false;
    private int index = 0;

    /**
     * Intent and result keys shared with callers. INTENT_IMAGE_INDEX is 1-based.
     */
    public static final String INTENT_IMAGE_SRC = "intent_image_src";
    public static final String INTENT_IMAGE_RESOURCEID = "intent_image_resourceid";
    public static final String INTENT_IMAGE_INDEX = "intent_image_index";
    public static final String INTENT_IMAGE_CAN_DELETE = "intent_image_can_delete";
    public static final String INTENT_DELETED_IMAGE_INDEX = "intent_deleted_image_index";

    @AfterViews
    void init() {
        images = (List<String>) getIntent().getSerializableExtra(INTENT_IMAGE_SRC);

        // String paths take priority. Only a null or empty path list falls through to the
        // resource-id extra.
        if (images != null && images.size() != 0){
            if (images != null) {
                if (images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        // Every page is created eagerly, so n images produce n child views before
                        // anything is shown.
                        vf_content.addView(getImageView(images.get(i)));
                    }
                }
            }
        }else {
            imagesIds = (List<Integer>) getIntent().getSerializableExtra(INTENT_IMAGE_RESOURCEID);
            for (int i = 0;i < imagesIds.size();i++){
                vf_content.addView(getImageView(imagesIds.get(i)));
            }
        }

        canDelete = getIntent().getBooleanExtra(INTENT_IMAGE_CAN_DELETE, false);
        if(!canDelete) {
            iv_right.setVisibility(View.GONE);
        }
        // The default of 1 means the first image. For example, index 3 makes the loop below call
        // showNext twice, landing on child 2, and the title reads "3/n".
        index = getIntent().getIntExtra(INTENT_IMAGE_INDEX,1);


        if(images != null) {
            tv_title.setText(index + "" + "/" + images.size());
        }else if(imagesIds != null) {
            tv_title.setText(index + "" + "/"+ imagesIds.size());
        }

        // The listener reads the animation fields only when a fling happens. They are assigned a
        // few lines below, so they are set by the time any touch arrives.
        detector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap toggles the header between visible and gone and records the new
                // state in isHidden.
                if(isHidden) {
                    ll_header.setVisibility(View.VISIBLE);
                    isHidden = false;
                }else {
                    ll_header.setVisibility(View.GONE);
                    isHidden = true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // A horizontal drag of more than 120 pixels counts as a page change. A
                // right-to-left swipe (start x minus end x > 120) moves to the next image, and a
                // left-to-right swipe (< -120) moves to the previous one.
                if(e1.getX()-e2.getX()>120){

                    vf_content.setInAnimation(leftInAnimation);
                    vf_content.setOutAnimation(leftOutAnimation);
                    // ViewAnimator wraps around, so going past the last child returns to child 0.
                    // The title is rebuilt from getDisplayedChild() + 1 to stay 1-based.
                    vf_content.showNext();
                    if(images != null) {
                        tv_title.setText(vf_content.getDisplayedChild() + 1 + "/"
                                + images.size());
                    }else if(imagesIds != null){
                        tv_title.setText(vf_content.getDisplayedChild() + 1 + "/"
                                + imagesIds.size());
                    }
                    return true;
                }else if(e1.getX()-e2.getX()<-120){

                    vf_content.setInAnimation(rightInAnimation);
                    vf_content.setOutAnimation(rightOutAnimation);
                    vf_content.showPrevious();
                    if(images != null) {
                        tv_title.setText(vf_content.getDisplayedChild() + 1 + "/"
                                + images.size());
                    }else if(imagesIds != null){
                        tv_title.setText(vf_content.getDisplayedChild() + 1 + "/"
                                + imagesIds.size());
                    }
                    return true;
                }
                return false;
            }
        });


        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.img_left_in);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.img_left_out);

        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.img_right_in);
        rightOutAnimation =AnimationUtils.loadAnimation(this, R.anim.img_right_out);

        // Advances to the requested start page. This runs after all pages have been added, so the
        // child count is already final.
        for (int i = 1;i < index;i++){
            vf_content.showNext();
        }
    }


    Animation rightOutAnimation;
    Animation rightInAnimation;
    Animation leftOutAnimation;
    Animation leftInAnimation;

    @Click(R.id.iv_back_bt)
    void backBtnClickable() {
        closeActivity();
    }

    /**
     * Remote or file paths are loaded asynchronously by Glide into a new, unsized ImageView.
     */
    private ImageView getImageView(String path) {
        ImageView imageView = new ImageView(this);
        Glide.with(context).load(path).into(imageView);
        return imageView;
    }

    private ImageView getImageView(int resourceId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(resourceId);
        return imageView;
    }

    private boolean isHidden = false;

    /**
     * Packs a result for the caller. In path mode it returns the paths and the deleted-index list;
     * otherwise it returns only the resource ids. The result is always RESULT_OK, and the activity
     * is then finished through appManager.
     */
    private void closeActivity() {
        Intent intent = new Intent();
        bundle = new Bundle();
        if(images != null) {
            bundle.putSerializable(INTENT_IMAGE_SRC, (Serializable) images);
            bundle.putSerializable(INTENT_DELETED_IMAGE_INDEX, (Serializable) indexs);
        }else {
            bundle.putSerializable(INTENT_IMAGE_RESOURCEID, (Serializable) imagesIds);
        }
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through closeActivity so the caller receives the same result
        // as with the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are routed only to the gesture detector, which drives
        // both paging and the header toggle.
        return detector.onTouchEvent(event);
    }
}
