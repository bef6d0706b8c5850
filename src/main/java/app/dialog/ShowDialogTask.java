/*
 * Runnable that lazily builds the owner's managed dialog, then shows it unless it is already
 * showing, swallowing exceptions.
 */
package app.dialog;

final class ShowDialogTask implements Runnable {
    final DialogController owner;

    ShowDialogTask(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Create the dialog lazily on first show.
        if (this.owner.dialog == null) {
            this.owner.dialog = this.owner.new ManagedDialog(owner.context);
            // The cancelable flag is applied only at creation, so later changes to the owner's
            // flag miss an existing dialog.
            this.owner.dialog.setCancelable(owner.cancelable);
        }
        try {
            if (!this.owner.dialog.isShowing()) {
                this.owner.dialog.show();
            }
        } catch (Exception ignored) {
        }
    }
}
