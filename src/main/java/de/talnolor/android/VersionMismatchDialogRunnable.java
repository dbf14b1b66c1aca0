/*
 * Shows an error dialog telling the user of a version mismatch, titled with the error caption.
 */
package de.talnolor.android;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;

public final class VersionMismatchDialogRunnable implements Runnable {
    public final Activity activity;

    public VersionMismatchDialogRunnable(ComponentActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this.activity).setTitle(activity.getString(R.string.haf_error_caption)).setMessage(activity.getString(R.string.haf_universal_link_version_mismatch)).setPositiveButton(activity.getString(R.string.haf_ok), null).create().show();
    }
}
