/*
 * Checks and explains the fine-location permission as a PermissionHandler. checkPermission looks
 * the permission up only when the stored context is an Activity. showRationale posts a one-button
 * dialog to the UI thread, and closing that dialog reports back through the RationaleCallback.
 */
package talnolor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import de.talnolor.android.R;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.PermissionUtils;

public class LocationPermissionHandler implements PermissionHandler {
    public final Context context;

    public LocationPermissionHandler(Context context) {
        this.context = context;
    }

    @Override // talnolor.PermissionHandler
    public final boolean checkPermission(PermissionRequest permissionRequest) {
        // The request argument is ignored, and a context that is not an Activity, such as an
        // application context, always gives false.
        Context context = this.context;
        if (!(context instanceof Activity)) {
            return false;
        }
        return PermissionUtils.hasPermission((Activity) context, "android.permission.ACCESS_FINE_LOCATION");
    }

    @Override // talnolor.PermissionHandler
    public void showRationale(PermissionRequest permissionRequest, final RationaleCallback rationaleCallback) {
        AppUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                new AlertDialog.Builder(LocationPermissionHandler.this.context).setTitle(R.string.haf_permission_location_rationale_title).setMessage(R.string.haf_permission_location_rationale).setPositiveButton(R.string.haf_ok, null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override // android.content.DialogInterface.OnDismissListener
                    public final void onDismiss(DialogInterface dialogInterface) {
                        // Runs on any dismissal, whether by the OK button, the back key or a tap
                        // outside, and always passes true.
                        rationaleCallback.proceed(true);
                    }
                }).show();
            }
        });
    }
}
