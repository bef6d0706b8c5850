/*
 * Generated subclass that binds the recording screen's views and click handlers. onCreate installs
 * its own view-change notifier around super.onCreate, registers itself, restores the previous
 * notifier and then sets the layout. Each setContentView override fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the views by id, wires the record and back clicks, and
 * calls init last, so setupRecorder runs only after the view fields are set.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.SectionProgressBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QiniuVideoactivity_
    extends QiniuVideoactivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around super.onCreate makes the registration in init_ land on this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored, but the override still notifies
        // onViewChangedNotifier_ directly, which triggers onViewChanged.
        setContentView(R.layout.activity_record);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null if its id is absent from the layout; only the two click targets
        // below are null-checked.
        previewSurface = ((GLSurfaceView) hasViews.internalFindViewById(R.id.preview));
        progressBar = ((SectionProgressBar) hasViews.internalFindViewById(R.id.record_progressbar));
        recordButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_record));
        deleteButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_delete));
        concatButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_concat));
        View view = hasViews.internalFindViewById(R.id.iv_screen_rotate_button);
        switchCameraButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_camera));
        switchFlashButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_flash));
        View _view_backBtn = hasViews.internalFindViewById(R.id.btn_back);
        // The record button is bound here to toggleRecord, mirroring the @Click annotation on that
        // method.
        if (recordButton!= null) {
            recordButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QiniuVideoactivity_.this.toggleRecord();
                }

            }
            );
        }
        if (_view_backBtn!= null) {
            _view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QiniuVideoactivity_.this.backBtnClickable();
                }

            }
            );
        }
        // init comes last so that every field it and setupRecorder use is already bound.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked, so a wrong view type fails at the caller's cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

}
