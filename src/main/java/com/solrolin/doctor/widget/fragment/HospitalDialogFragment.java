/*
 * Asks the user to confirm a hospital name, shown on a button, through a dialog fragment with
 * confirm and cancel actions. getInstance stores the name in the arguments and onCreate reads it
 * back. onCreateView wires cancel to dismiss, and wires confirm to run the optional callback and
 * then dismiss.
 */
package com.solrolin.doctor.widget.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solrolin.doctor.R;

public class HospitalDialogFragment extends DialogFragment {

    /**
     * Static, so it always refers to the fragment from the latest getInstance call.
     */
    private static HospitalDialogFragment instance;

    /**
     * Set through setListener; it may stay null, in which case confirm only dismisses.
     */
    private ConfirmCallback listener;

    private String hospitalName;

    public static HospitalDialogFragment getInstance(String hospitalName){
        Bundle bundle = new Bundle();
        bundle.putString("hospital", hospitalName);
        instance = new HospitalDialogFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments from getInstance; otherwise getArguments() is null here.
        hospitalName = getArguments().getString("hospital");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_hospital_dialog, container, false);
        TextView sure = view.findViewById(R.id.tv_sure);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        Button content = view.findViewById(R.id.btn_content);
        content.setText(hospitalName);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not restored after recreation until setListener is called again.
                if (listener != null) {
                    listener.onConfirm();
                }
                // Dismisses after the callback, so the callback runs while the dialog is still
                // shown.
                dismiss();
            }
        });


        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity(), R.style.CommodityDialog);
        // Both outside taps and the back key cancel it, without calling the callback.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Can be called before or after showing, because the sure button reads the field only when
     * tapped.
     */
    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

}
