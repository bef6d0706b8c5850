/*
 * Extends QuestionMainActivity and binds views and listeners once the content view exists.
 * onCreate makes this instance's notifier the current one, registers the activity as its listener
 * in init_, runs the parent onCreate, restores the previous notifier, and then sets the layout.
 * Each setContentView overload fires the notifier, which calls onViewChanged. That method looks
 * views up by id, assigns the parent's view fields, and attaches click, tab, and search-text
 * listeners. It finishes by calling init(), so init() always sees the fields already assigned.
 */
package com.solrolin.doctor.ui.question_im.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionMainActivity_
  extends QuestionMainActivity
  implements HasViews, OnViewChangedListener
{
  
  /**
   * Owned by this activity. Listeners registered while it is the current notifier are recorded on
   * it, and the setContentView overloads fire it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this notifier as the current one and returns the old one, so the
    // registration in init_ lands here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // The parent onCreate runs while this notifier is still current. The old notifier is put back
    // only afterwards.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set last, so view binding and init() happen only after the parent's onCreate
    // has finished.
    setContentView(R.layout.question_main_activity_v2);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the view hierarchy exists triggers onViewChanged. Calling setContentView
    // again binds the fields to the new views.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a caller expecting the wrong view type fails with ClassCastException at its
    // assignment.
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // These fields end up null if the layout lacks the id. Only the local views below are
    // null-checked.
    swipeRefresh = hasViews.internalFindViewById(R.id.srl_content);
    searchEditText = hasViews.internalFindViewById(R.id.et_search_content);
    recordTextView = hasViews.internalFindViewById(R.id.tv_question_doctor_record);
    emptyView = hasViews.internalFindViewById(R.id.tv_null);
    recyclerView = hasViews.internalFindViewById(R.id.rv_content);
    View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
    View view_ll_load_failed = hasViews.internalFindViewById(R.id.ll_load_failed);
    View view_tv_record = hasViews.internalFindViewById(R.id.tv_record);
    CompoundButton view_rb_all = hasViews.internalFindViewById(R.id.rb_all);
    CompoundButton view_rb_my = hasViews.internalFindViewById(R.id.rb_my);
    // A layout without this id just gets no listener instead of failing.
    if (view_iv_back!= null) {
      view_iv_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          QuestionMainActivity_.this.backBtnClickable();
        }

      }
      );
    }
    if (view_ll_load_failed!= null) {
      view_ll_load_failed.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          QuestionMainActivity_.this.reloadFirstPage();
        }

      }
      );
    }
    if (view_tv_record!= null) {
      view_tv_record.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View view) {
          QuestionMainActivity_.this.onRecordClick();
        }

      }
      );
    }
    if (view_rb_all!= null) {
      // onTabChecked gets every state change of either tab, including isChecked false. It must
      // tell them apart by the button and the flag.
      view_rb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          QuestionMainActivity_.this.onTabChecked(compoundButton, isChecked);
        }

      }
      );
    }
    if (view_rb_my!= null) {
      view_rb_my.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          QuestionMainActivity_.this.onTabChecked(compoundButton, isChecked);
        }

      }
      );
    }
    // Same id as searchEditText, looked up again as a TextView to attach the watcher.
    TextView view_et_search_content = ((TextView) hasViews.internalFindViewById(R.id.et_search_content));
    if (view_et_search_content!= null) {
      view_et_search_content.addTextChangedListener(new TextWatcher() {


      // Only this callback forwards. It receives the whole edited text after each change.
      public void afterTextChanged(Editable p1) {
QuestionMainActivity_.this.onSearchTextChanged(p1);
}


      public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
}


      public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
}
}
);
      }
    // Runs last, after all fields and listeners exist.
    init();
    }

  }
