/*
 * Binds the to_examine_activity_v4 layout to the parent activity's fields, attaches click
 * listeners, and then calls the parent's init(). Control runs from onCreate, which registers the
 * activity with its own notifier while that notifier is current, to setContentView, whose
 * overrides fire the notifier and so reach onViewChanged. Clicks are routed by view group. The
 * three tv_*_c labels go to onHintClick and the four profile fields to onFieldClick. Eighteen
 * image views go to onPhotoClick: six pictures, six iv_1 to iv_6 icons and six reset icons. The
 * button goes to onSubmitClick and iv_back to onBackClick. Every handler that takes a view
 * receives the clicked view, so the view is how it tells its sources apart.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass that binds the layout's views and click handlers.
 */
public final class ToExamineActivityV4_
    extends ToExamineActivityV4
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity instance has its own notifier. All three setContentView overrides fire it, so
     * replacing the content binds every field again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Until the previous notifier is restored, calls to registerOnViewChangedListener attach
        // to this instance's notifier rather than to a shared or earlier one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to come before any setContentView call, or the first inflation would
        // fire a notifier with no listener, and the fields would stay null.
        init_(savedInstanceState);
        // The parent's onCreate runs before the layout is inflated, so none of the bound fields
        // are set yet while it executes.
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so the override does not outlive this creation step.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation fires onViewChanged, which binds the fields and then calls init().
        setContentView(R.layout.to_examine_activity_v4);
    }

    /**
     * Registers with the notifier that is current at call time, which onCreate has just made
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The framework attaches the view first so the lookups in onViewChanged search the new
     * content.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * As with the other overloads, binding is redone after the content is attached. The params
     * only affect layout.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The override used from onCreate. It also runs for any later call with a layout id, and then
     * rebinds and calls init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Assigns each parent field from the view with the matching id. An id missing from the layout
     * gives null, so that field is null and its listener is skipped. A type mismatch throws
     * ClassCastException at the cast.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.supe_srl));
        formLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_normal));
        progressLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.line_check));
        zyFirstHint = ((TextView) hasViews.internalFindViewById(R.id.tv_1));
        zyLastHint = ((TextView) hasViews.internalFindViewById(R.id.tv_2));
        zgFirstHint = ((TextView) hasViews.internalFindViewById(R.id.tv_3));
        zgSecondHint = ((TextView) hasViews.internalFindViewById(R.id.tv_4));
        idFrontHint = ((TextView) hasViews.internalFindViewById(R.id.tv_5));
        idBackHint = ((TextView) hasViews.internalFindViewById(R.id.tv_6));
        reasonText = ((TextView) hasViews.internalFindViewById(R.id.tv_status_detail));
        zyFirstDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_zyz_reset_1));
        zyLastDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_zyz_reset_2));
        zgFirstDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_zgz_reset_1));
        zgSecondDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_zgz_reset_2));
        idFrontDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_id_reset_1));
        idBackDone = ((ImageView) hasViews.internalFindViewById(R.id.iv_id_reset_2));
        loadingImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_gif));
        statusIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_status));
        zyFirstPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_zyz_pic1));
        zyLastPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_zyz_pic2));
        zgFirstPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_zgz_pic1));
        zgSecondPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_zgz_pic2));
        idFrontPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_id_pic1));
        idBackPic = ((ImageView) hasViews.internalFindViewById(R.id.iv_id_pic2));
        // These six labels are bound by id. Only tv_zyz_c, tv_zgz_c and tv_id_c get a listener
        // below. The tv_*_n views in zyBlock, zgUploadedMark and idPendingMark have none.
        zyBlock = ((TextView) hasViews.internalFindViewById(R.id.tv_zyz_n));
        zyUploadedMark = ((TextView) hasViews.internalFindViewById(R.id.tv_zyz_c));
        zgUploadedMark = ((TextView) hasViews.internalFindViewById(R.id.tv_zgz_n));
        zyPendingMark = ((TextView) hasViews.internalFindViewById(R.id.tv_zgz_c));
        idPendingMark = ((TextView) hasViews.internalFindViewById(R.id.tv_id_n));
        zgPendingMark = ((TextView) hasViews.internalFindViewById(R.id.tv_id_c));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_check_status));
        // Both inputs are bound as EditText. The view with id et_phone goes into accountText as a
        // TextView, so this code attaches no listener to it.
        realNameEdit = ((EditText) hasViews.internalFindViewById(R.id.et_real_name));
        idCardEdit = ((EditText) hasViews.internalFindViewById(R.id.et_id_card));
        sexText = ((TextView) hasViews.internalFindViewById(R.id.tv_sex));
        hospitalText = ((TextView) hasViews.internalFindViewById(R.id.tv_hospital));
        departmentText = ((TextView) hasViews.internalFindViewById(R.id.tv_department));
        jobTitleText = ((TextView) hasViews.internalFindViewById(R.id.tv_job));
        accountText = ((TextView) hasViews.internalFindViewById(R.id.et_phone));
        zyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zyz));
        zgLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zgz));
        idLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_id));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        // The six icons and the back view are kept only in locals, not in any field, so after this
        // method they can be reached only through their listeners or findViewById.
        View view1 = hasViews.internalFindViewById(R.id.iv_1);
        View view2 = hasViews.internalFindViewById(R.id.iv_2);
        View view3 = hasViews.internalFindViewById(R.id.iv_3);
        View view4 = hasViews.internalFindViewById(R.id.iv_4);
        View view5 = hasViews.internalFindViewById(R.id.iv_5);
        View view6 = hasViews.internalFindViewById(R.id.iv_6);
        View viewBack = hasViews.internalFindViewById(R.id.iv_back);
        // The three tv_*_c labels share onHintClick. It gets the tapped label, so for example a
        // tap on tv_zgz_c arrives with that view, which is stored in zyPendingMark.
        if (zyUploadedMark!= null) {
            zyUploadedMark.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onHintClick(view);
                }

            }
            );
        }
        if (zyPendingMark!= null) {
            zyPendingMark.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onHintClick(view);
                }

            }
            );
        }
        if (zgPendingMark!= null) {
            zgPendingMark.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onHintClick(view);
                }

            }
            );
        }
        // Sex, hospital, department and job title share onFieldClick. The four views are plain
        // TextViews, so values change only through that handler, not by typing.
        if (sexText!= null) {
            sexText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onFieldClick(view);
                }

            }
            );
        }
        if (hospitalText!= null) {
            hospitalText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onFieldClick(view);
                }

            }
            );
        }
        if (departmentText!= null) {
            departmentText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onFieldClick(view);
                }

            }
            );
        }
        if (jobTitleText!= null) {
            jobTitleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onFieldClick(view);
                }

            }
            );
        }
        // The six certificate and ID pictures go to onPhotoClick. Two more groups of six below go
        // to the same handler, 18 views in all, and the view passed is the only thing that tells
        // them apart.
        if (zyFirstPic!= null) {
            zyFirstPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zyLastPic!= null) {
            zyLastPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zgFirstPic!= null) {
            zgFirstPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zgSecondPic!= null) {
            zgSecondPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (idFrontPic!= null) {
            idFrontPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (idBackPic!= null) {
            idBackPic.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        // The unnamed iv_1 to iv_6 icons also go to onPhotoClick. For these the handler receives a
        // view that no field of this class refers to.
        if (view1 != null) {
            view1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (view2 != null) {
            view2 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (view3 != null) {
            view3 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (view4 != null) {
            view4 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (view5 != null) {
            view5 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (view6 != null) {
            view6 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        // The reset icons, iv_zyz_reset_1 through iv_id_reset_2, go to onPhotoClick as well, with
        // the icon as the argument, not its picture.
        if (zyFirstDone!= null) {
            zyFirstDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zyLastDone!= null) {
            zyLastDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zgFirstDone!= null) {
            zgFirstDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (zgSecondDone!= null) {
            zgSecondDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (idFrontDone!= null) {
            idFrontDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        if (idBackDone!= null) {
            idBackDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onPhotoClick(view);
                }

            }
            );
        }
        // onSubmitClick takes no view, so this listener does not hand the button to it.
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onSubmitClick();
                }

            }
            );
        }
        // Back is wired only when iv_back exists in the layout; viewBack is not stored anywhere
        // else.
        if (viewBack!= null) {
            viewBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ToExamineActivityV4_.this.onBackClick();
                }

            }
            );
        }
        // Runs last, after every field and listener is set. onViewChanged runs on the UI thread,
        // so no queued click is handled before init() finishes.
        init();
    }

    /**
     * Gives onViewChanged its lookup through HasViews by delegating to the activity's
     * findViewById, which searches the current content.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
