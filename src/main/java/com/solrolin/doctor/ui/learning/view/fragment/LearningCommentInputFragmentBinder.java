/*
 * Wires the parent fragment's views and listeners. onCreate swaps in this instance's notifier
 * while registering itself, and onCreateView inflates the layout if the base returns no view.
 * onViewCreated then notifies, which runs onViewChanged: it looks up every view by id, attaches
 * listeners and finally calls init. onDestroyView nulls the root and each view field, so later
 * calls in the parent see null views.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningCommentInputFragmentBinder extends LearningCommentInputFragment implements HasViews, OnViewChangedListener {

  /**
   * Root view set in onCreateView and cleared in onDestroyView; internalFindViewById returns null
   * while it is null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (contentView_== null ? null : (T) contentView_.findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in init_ goes to it, then restores the
    // previous notifier after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Falls back to inflating the layout itself when the base class returns no view.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.learning_detail_comment_input_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the root and every bound view so the parent's null checks see the views are gone.
    contentView_ = null;
    detailPanel = null;
    commentPanel = null;
    releasePanel = null;
    inputD = null;
    inputC = null;
    commentInput = null;
    replyButton = null;
    collectButton = null;
    sendDiamondsButton = null;
    commentCountView = null;
    anonymousCheckBox = null;
    releaseButton = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Field names differ from the ids; for example detailPanel comes from rl_detail_panel and
    // commentInput from et_input.
    detailPanel = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_detail_panel);
    commentPanel = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_comment_panel);
    releasePanel = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_release_panel);
    inputD = (EditText) hasViews.internalFindViewById(R.id.et_input_d);
    inputC = (EditText) hasViews.internalFindViewById(R.id.et_input_c);
    commentInput = (EditText) hasViews.internalFindViewById(R.id.et_input);
    replyButton = (ImageButton) hasViews.internalFindViewById(R.id.ib_hf);
    collectButton = (ImageButton) hasViews.internalFindViewById(R.id.ib_sc);
    sendDiamondsButton = (ImageButton) hasViews.internalFindViewById(R.id.ib_szs);
    commentCountView = (TextView) hasViews.internalFindViewById(R.id.tv_msg_count);
    anonymousCheckBox = (CheckBox) hasViews.internalFindViewById(R.id.cb_anonymous);
    releaseButton = (TextView) hasViews.internalFindViewById(R.id.tv_release);
    // Each listener is attached only if its view exists in the layout, and each one forwards to
    // the parent's handler.
    if (replyButton != null) {
      replyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.onCommentClick();
        }
      });
    }
    if (inputD != null) {
      inputD.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.showCommentInput();
        }
      });
    }
    if (inputC != null) {
      inputC.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.showCommentInput();
        }
      });
    }
    if (releaseButton != null) {
      releaseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.onReleaseClick();
        }
      });
    }
    if (collectButton != null) {
      collectButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.onCollectClick();
        }
      });
    }
    if (sendDiamondsButton != null) {
      sendDiamondsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
          LearningCommentInputFragmentBinder.this.onSendDiamondsClick();
        }
      });
    }
    if (commentInput != null) {
      // Forwards both focus gain and loss; the parent acts only on loss.
      commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(android.view.View view, boolean focused) {
          LearningCommentInputFragmentBinder.this.onInputFocusChange(focused);
        }
      });
    }
    // init runs after every field and listener is set, because it reads the views and buttons at
    // once.
    init();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged once the base has finished setting up the view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

}
