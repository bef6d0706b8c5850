/*
 * Shows a full-screen popup where the user either picks one reason from a list or types their own,
 * then hands the chosen text to a callback on confirm. State lives in two static fields: the
 * current reason, which list selection and typing both overwrite, and the open window, which the
 * click handlers read at click time. Each call to show resets the reason and replaces the stored
 * window, so only the most recent popup is reachable through those fields.
 */
package com.solrolin.doctor.ui.appointmentservice.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.SingleEntity;
import com.solrolin.doctor.ui.appservice.adapter.SingleSelectAdapter;

import java.util.Iterator;
import java.util.List;

import utils.ToastUtils;

public class ReasonPickerPopup {
    /**
     * Holds the reason that confirm will deliver; null or empty means nothing has been chosen yet,
     * and confirm is then refused.
     */
    private static String reason;
    private static PopupWindow popupWindow;

    public interface OnReasonSelectedListener {
        void onReasonSelected(String reason);
    }

    /**
     * Builds and shows the popup only when data has at least one entry; with null or empty data
     * nothing is inflated or shown and the listener is never called. listener must be non-null,
     * since confirm calls it directly.
     */
    public static void show(final Context context, final String title, final List<SingleEntity> data, View parentView, final OnReasonSelectedListener listener) {
        // Clears any reason left over from an earlier popup so it cannot be confirmed without a
        // new choice.
        reason = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.app_service_pupwindow, null);
        RecyclerView recyclerView = popView.findViewById(R.id.rv_data);
        TextView tvTitle = popView.findViewById(R.id.tv_title);
        final EditText etReason = popView.findViewById(R.id.et_reason);
        Button btnCancel = popView.findViewById(R.id.btn_cancel);
        Button btnConfig = popView.findViewById(R.id.btn_config);
        if (data != null && data.size() > 0) {
            tvTitle.setText(title);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            final SingleSelectAdapter selectAdapter = new SingleSelectAdapter(context, data, false, new SingleSelectAdapter.OnSelectListener() {
                @Override
                public void onSelect(SingleEntity singleEntity) {
                    if (singleEntity != null) {
                        // The reason is set before the text is cleared; clearing fires
                        // afterTextChanged with empty text, which its length check skips, so the
                        // list title survives.
                        reason = singleEntity.getTitle();
                        etReason.setText("");
                    }
                }
            });
            recyclerView.setAdapter(selectAdapter);
            etReason.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only text with a non-space character counts, and the stored reason keeps the
                    // untrimmed text: typing " cold " stores " cold ", while typing only spaces
                    // leaves the previous reason in place.
                    if (s.toString().trim().length() > 0) {
                        reason = s.toString();
                        if (selectAdapter != null) {
                            // typed text replaces any selection from the list
                            for (Iterator<SingleEntity> iterator = selectAdapter.list.iterator(); iterator.hasNext(); ) {
                                SingleEntity entity = iterator.next();
                                entity.setSelected(false);
                            }
                            selectAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            btnConfig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no reason, a toast asks the user to choose one and the popup stays
                    // open.
                    if (TextUtils.isEmpty(reason)) {
                        ToastUtils.getInstance(context).shortToast("请选择原因");
                        return;
                    }
                    // The callback runs before dismissal, with the reason held at click time.
                    listener.onReasonSelected(reason);
                    popupWindow.dismiss();
                }
            });
            // Because the window fills the screen, tapping the root outside any clickable child
            // closes it.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // The field is assigned here, after the handlers that use it are built; they only read
            // it when clicked, which cannot happen before showAtLocation.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            setupPopupWindow(popupWindow);
            popupWindow.setAnimationStyle(R.style.style_pupwindow_anim);
            popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Focusable lets the EditText receive keyboard input; a non-null background is what lets
     * PopupWindow handle outside touches and the back key on older platform versions.
     */
    private static void setupPopupWindow(final PopupWindow popupWindow) {
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed only while the window is not focusable; in every
                // other case returning false lets the popup's default touch handling run.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE
                        && !popupWindow.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
    }
}
