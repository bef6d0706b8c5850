package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * A waiting dialog shown and dismissed on the main thread, built on first show.
 */
public class DialogController {
    final Context context;
    final boolean cancelable;
    ManagedDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DialogController(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void show() {
        handler.post(new ShowDialogTask(this));
    }

    public void dismiss() {
        handler.post(new DismissDialogTask(this));
    }

    /** The dialog: a spinner. */
    class ManagedDialog extends Dialog {
        ManagedDialog(Context context) {
            super(context);
            setContentView(new ProgressBar(context));
        }
    }
}
