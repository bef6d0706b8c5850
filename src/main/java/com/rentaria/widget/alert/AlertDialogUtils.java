/*
 * Builds and shows single- and multi-choice alert dialogs over either plain strings or
 * AlertEntityVo items, and remembers each dialog's choice under a caller-supplied alert id. A
 * caller sets items or vos, and optionally a title, button text and callbacks, then calls
 * createSingleDialog or createMultiDialog with an id. The item click listener writes the choice
 * into the per-id maps, and the positive button reads them back for every callback that is set.
 * Item sources, button text and callbacks are instance fields shared by all ids, so they must be
 * set before each create call.
 */
package com.rentaria.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.rentaria.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Keeps the selection state of several dialogs, keyed by alert id, so one instance can show
 * different dialogs and restore each one's previous choice. Every create call builds its dialog
 * and then starts a new builder, so the next dialog keeps no list mode or title of the last one.
 */
public class AlertDialogUtils {
    /**
     * createType is set to the STR or VO value by whichever of the items or vos setters ran last,
     * and it decides which maps the click listeners update. chooseType takes the CHOOSE values
     * from the create methods.
     */
    private static final int TYPE_CREATE_STR   = 1;
    private static final int TYPE_CHOOSE_SINGLE = 2;
    private static final int TYPE_CREATE_VO     = 3;
    private static final int TYPE_CHOOSE_MULTI  = 4;
    private String         positiveButtonText;
    /**
     * Labels shown in the dialog. In vo mode they are built from vos, so index i here matches
     * vos.get(i).
     */
    private String[]       items;
    private List<AlertEntityVo> vos;
    private Context            context;
    /**
     * Per-alert-id state. selectedVos, selectedStrs and lastSelectPositons hold multi-choice
     * picks, and selectText, selectVo and lastSelectPosition hold the single-choice pick. No code
     * here removes entries, so they last as long as the instance.
     */
    private Map<String, List<AlertEntityVo>> selectedVos        = new HashMap<>();
    private Map<String, List<String>>        selectedStrs       = new HashMap<>();
    private Map<String, List<String>>        lastSelectPositons = new HashMap<>();
    private Map<String, String>              selectText         = new HashMap<>();
    private Map<String, AlertEntityVo>       selectVo           = new HashMap<>();
    private Map<String, Integer>             lastSelectPosition = new HashMap<>();

    /**
     * Setters return this builder so callers can add a title or other options, which apply only to
     * the next create call.
     */
    private AlertDialog.Builder    builder;
    private AlertDialog  alertDialog;
    private int         createType, chooseType;
    private ADStrsClickCall strsCall;
    private ADClickCall     strCall;
    private ADVosClickCall  vosCall;
    private ADVoClickCall   voCall;

    public interface ADClickCall {
        void pbBtnCall(String selectedText);
    }

    public interface ADStrsClickCall {
        void pbBtnCall(List<String> selectedText);
    }

    public interface ADVoClickCall {
        void pbBtnCall(AlertEntityVo selectVo);
    }

    public interface ADVosClickCall {
        void pbBtnCall(List<AlertEntityVo> selectVos);
    }

    /**
     * This constructor leaves createType at 0 and items null. Until setItems or setVos runs, click
     * listeners record only positions, and createMultiDialog cannot size its array.
     */
    public AlertDialogUtils(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogUtils(Context context, String[] items) {
        this(context);
        this.items = items;
        this.createType = TYPE_CREATE_STR;
    }

    public AlertDialogUtils(Context context, List<AlertEntityVo> vos) {
        this(context);
        this.vos = vos;
        this.createType = TYPE_CREATE_VO;
        // Entries with null or empty showText are removed from the caller's list itself, which
        // keeps vos and items index-aligned. For example, [A "a", B "", C "c"] becomes vos [A, C]
        // and items ["a", "c"], so tapping index 1 picks C.
        if (vos != null) {
            for (ListIterator<AlertEntityVo> ite = vos.listIterator(); ite.hasNext(); ) {
                AlertEntityVo vo = ite.next();
                if (TextUtils.isEmpty(vo.getShowText())) {
                    ite.remove();
                }
            }
            items = new String[vos.size()];
            for (int ix = 0; ix < vos.size(); ix++)
                items[ix] = vos.get(ix).getShowText();
        }
    }

    /**
     * Applies the same filtering and label building as the list constructor.
     */
    public AlertDialog.Builder setVos(List<AlertEntityVo> vos) {
        this.vos = vos;
        this.createType = TYPE_CREATE_VO;
        if (vos != null) {
            for (ListIterator<AlertEntityVo> ite = vos.listIterator(); ite.hasNext(); ) {
                AlertEntityVo vo = ite.next();
                if (TextUtils.isEmpty(vo.getShowText())) {
                    ite.remove();
                }
            }
            items = new String[vos.size()];
            for (int ix = 0; ix < vos.size(); ix++)
                items[ix] = vos.get(ix).getShowText();
        }
        return builder;
    }

    public AlertDialog.Builder setItems(String[] items) {
        this.items = items;
        this.createType = TYPE_CREATE_STR;
        return builder;
    }

    public AlertDialog.Builder setButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return builder;
    }

    /**
     * Resolves the resource string immediately through the stored context.
     */
    public AlertDialog.Builder setButtonText(@StringRes int resId) {
        this.positiveButtonText = context.getString(resId);
        return builder;
    }

    public AlertDialog.Builder setStrCall(ADClickCall strCall) {
        this.strCall = strCall;
        return builder;
    }

    public AlertDialog.Builder setStrsCall(ADStrsClickCall strsCall) {
        this.strsCall = strsCall;
        return builder;
    }

    public AlertDialog.Builder setVoCall(ADVoClickCall voCall) {
        this.voCall = voCall;
        return builder;
    }

    public AlertDialog.Builder setVosCall(ADVosClickCall vosCall) {
        this.vosCall = vosCall;
        return builder;
    }

    public AlertDialog.Builder setTitle(String title) {
        builder.setTitle(title);
        return builder;
    }

    public AlertDialog.Builder setTitle(@StringRes int resId) {
        builder.setTitle(resId);
        return builder;
    }

    /**
     * On press, every non-null callback receives the value stored under alertId. That value is
     * null when the map has no entry, for example strsCall when no box has been ticked yet for
     * that id.
     */
    private AlertDialog.Builder initPositiveButton(final String alertId) {
        LogUtils.e(alertId, "initPositiveButton: ");
        builder.setPositiveButton(positiveButtonText,
                  new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          if (strCall != null)
                              strCall.pbBtnCall(selectText.get(alertId));
                          if (strsCall != null)
                              strsCall.pbBtnCall(selectedStrs.get(alertId));
                          if (voCall != null)
                              voCall.pbBtnCall(selectVo.get(alertId));
                          if (vosCall != null)
                              vosCall.pbBtnCall(selectedVos.get(alertId));
                      }
                  });
        return builder;
    }

    public void createMultiDialog(final String alertId) {
        // Requires items to be non-null; its length sizes the checked-state array.
        boolean[] all_items_select = new boolean[items.length];
        // Checked positions are kept as strings per alert id
        final List<String> selectPositions;
        // Reuses the stored list, so boxes ticked the last time this id was shown start checked. A
        // new list is stored only after the first click.
        if (lastSelectPositons.get(alertId) == null)
            selectPositions = new ArrayList<String>();
        else
            selectPositions = lastSelectPositons.get(alertId);


        if (selectPositions != null && selectPositions.size() > 0) {
            // Stored positions must be below items.length. For example, ["0", "2"] with three
            // items gives {true, false, true}.
            for (String select : selectPositions)
                all_items_select[Integer.valueOf(select)] = true;
        }
        chooseType = TYPE_CHOOSE_MULTI;
        builder.setMultiChoiceItems(items, all_items_select, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    selectPositions.add(String.valueOf(which));
                    switch (createType) {
                        case TYPE_CREATE_VO:
                            List<AlertEntityVo> selectVos = selectedVos.get(alertId);
                            if (selectVos == null)
                                selectVos = new ArrayList<>();
                            // Relies on vos and items being index-aligned.
                            selectVos.add(vos.get(which));
                            selectedVos.put(alertId, selectVos);
                            break;

                        case TYPE_CREATE_STR:
                            List<String> selectStr = selectedStrs.get(alertId);
                            if (selectStr == null)
                                selectStr = new ArrayList<>();
                            selectStr.add(items[which]);
                            selectedStrs.put(alertId, selectStr);
                            break;

                        default:
                            break;
                    }

                }
                else {
                    // Because the argument is a String, this removes by equality rather than by
                    // index, so which = 2 removes "2".
                    selectPositions.remove(String.valueOf(which));
                    switch (createType) {
                        case TYPE_CREATE_VO:
                            List<AlertEntityVo> selectVos = selectedVos.get(alertId);
                            if (selectVos == null)
                                selectVos = new ArrayList<>();
                            for (Iterator<AlertEntityVo> ite = selectVos.iterator(); ite.hasNext(); ) {
                                AlertEntityVo vo = ite.next();
                                // Matches by businessId, so every picked vo sharing that id is
                                // dropped, not just one.
                                if (vo.getBusinessId().equals(vos.get(which).getBusinessId())) {
                                    ite.remove();
                                }
                            }
                            selectedVos.put(alertId, selectVos);
                            break;

                        case TYPE_CREATE_STR:
                            List<String> selectStr = selectedStrs.get(alertId);
                            if (selectStr == null)
                                selectStr = new ArrayList<>();
                            // Removes only the first equal string if labels repeat.
                            selectStr.remove(items[which]);
                            selectedStrs.put(alertId, selectStr);
                            break;

                        default:
                            break;
                    }
                }
                // Stores the list after every click so the next showing of this id restores the
                // ticks.
                lastSelectPositons.put(alertId, selectPositions);
            }
        });
        initPositiveButton(alertId);
        // The dialog is built from the current builder before the builder is replaced, so the
        // shown dialog keeps this call's settings.
        alertDialog = builder.create();
        builder = new AlertDialog.Builder(context);
        alertDialog.show();
    }

    public void createSingleDialog(final String alertId) {

        chooseType = TYPE_CHOOSE_SINGLE;
        // With no stored text, this defaults to the first item (null for null or empty items).
        // That matches the preselected index 0, so pressing the button without tapping returns the
        // first item.
        String selectTextTemp = TextUtils.isEmpty(selectText.get(alertId)) ?
                items != null && items.length > 0 ? items[0] : null :
                selectText.get(alertId);
        // Likewise defaults to vos.get(0) when no vo is stored for this id and vos is non-empty.
        AlertEntityVo selectVo = null;
        if (this.selectVo.get(alertId) == null) {
            if (vos != null && vos.size() > 0) {
                selectVo = vos.get(0);
            }
        }
        else
            selectVo = this.selectVo.get(alertId);

        // The defaults are stored before showing, so the positive button has values even if the
        // user never taps.
        selectText.put(alertId, selectTextTemp);
        this.selectVo.put(alertId, selectVo);

        Integer index = lastSelectPosition.get(alertId);

        // Restores the last tapped position for this id, or preselects 0.
        builder.setSingleChoiceItems(items, index != null ? index : 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lastSelectPosition.put(alertId, which);
                // With createType 0, no case matches and only the position is recorded.
                switch (createType) {
                    case TYPE_CREATE_STR:
                        selectText.put(alertId, items[which]);
                        break;

                    case TYPE_CREATE_VO:
                        selectText.put(alertId, items[which]);
                        AlertDialogUtils.this.selectVo.put(alertId, vos.get(which));
                        break;
                }
            }
        });

        initPositiveButton(alertId);
        alertDialog = builder.create();
        builder = new AlertDialog.Builder(context);
        alertDialog.show();
    }

    /**
     * Returns null for an id whose multi-choice dialog has never been clicked.
     */
    public List<String> getLastSelectPositons(String alertId) {
        return lastSelectPositons.get(alertId);
    }

    public boolean isShowing() {
        // Returns false before any dialog is created. It reflects only the most recently created
        // dialog.
        return alertDialog == null ? false : alertDialog.isShowing();
    }

}
