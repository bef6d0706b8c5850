/*
 * Runnable that dismisses the owner's dialog if one has been created, swallowing any exception the
 * dismiss call throws.
 */
package app.dialog;

final class DismissDialogTask implements Runnable {
    final DialogController owner;

    DismissDialogTask(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.dialog != null) {
            try {
                this.owner.dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }
}
