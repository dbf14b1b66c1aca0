/*
 * Builds an AlertDialog from a prepared builder and shows it, first storing the dialog in the
 * handler's progressDialog field, which replaces any dialog kept there before.
 */
package de.talnolor.android;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogShowRunnable implements Runnable {
    public final UniversalLinkHandler dialogHolder;
    public final AlertDialog.Builder dialogBuilder;

    public AlertDialogShowRunnable(UniversalLinkHandler universalLinkHandler, AlertDialog.Builder builder) {
        this.dialogHolder = universalLinkHandler;
        this.dialogBuilder = builder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        UniversalLinkHandler universalLinkHandler = this.dialogHolder;
        AlertDialog.Builder builder = this.dialogBuilder;
        universalLinkHandler.progressDialog = builder.create();
        // show() is a UI call, so this runnable has to run on the main thread.
        universalLinkHandler.progressDialog.show();
    }
}
