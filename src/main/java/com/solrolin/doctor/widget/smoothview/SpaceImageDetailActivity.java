/*
 * Shows a full-screen ImageView while ImageManager loads the URL into it. When the intent carries
 * a thumbnail size, the view starts at scale zero, pivoted on the thumbnail's centre, and grows to
 * full size over 300 ms.
 */
package com.solrolin.doctor.widget.smoothview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rentaria.util.ImageManager;

/**
 * Shows one picture ("images", its URL) full screen on black; a tap closes it. The thumbnail's
 * place and size ("locationX", "locationY", "width", "height") are where it grows from.
 */
public class SpaceImageDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        int width = getIntent().getIntExtra("width", 0);
        int height = getIntent().getIntExtra("height", 0);
        // Without a positive width and height the picture appears at once, unanimated.
        if (width > 0 && height > 0) {
            // Pivot is the thumbnail's left edge plus half its width. For example, locationX 100
            // and width 200 give pivot x 200.
            imageView.setPivotX(getIntent().getIntExtra("locationX", 0) + width / 2f);
            imageView.setPivotY(getIntent().getIntExtra("locationY", 0) + height / 2f);
            imageView.setScaleX(0f);
            imageView.setScaleY(0f);
            imageView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
        // Loading does not wait for the animation; both run together.
        ImageManager.loadImageDetail(this, getIntent().getStringExtra("images"), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
