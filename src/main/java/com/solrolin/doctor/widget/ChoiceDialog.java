package com.solrolin.doctor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled multi-choice list (e.g. the weekdays a reminder repeats on). The confirm button hands
 * the checked items, in list order, to the listener; the listener dismisses the dialog.
 */
public class ChoiceDialog {

    public interface ChoiceListener {
        void onChoiceSelected(List<ChoiceItem> choiceItems);
    }

    /** A checked entry: its text and its position in the list. */
    public static class ChoiceItem {
        private final String name;
        private final int index;

        public ChoiceItem(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }
    }

    /** Builds the dialog; the caller shows it. */
    public static Dialog show(Context context, final String[] items, String title, final ChoiceListener listener) {
        final boolean[] checked = new boolean[items.length];
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<ChoiceItem> choiceItems = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (checked[i]) {
                                choiceItems.add(new ChoiceItem(items[i], i));
                            }
                        }
                        if (listener != null) {
                            listener.onChoiceSelected(choiceItems);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
