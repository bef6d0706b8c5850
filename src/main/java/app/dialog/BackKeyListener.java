package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    BackKeyListener() {
    }

    // Consumes the back key so the dialog cannot be dismissed with it.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Other keys return false and keep their default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
