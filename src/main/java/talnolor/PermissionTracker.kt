/*
 * Sends one analytics event each for the location, camera and contacts permissions, with a state
 * parameter of on or off, but only while the app-wide tracking flag is set. It runs as a
 * normal-priority task. execute reads the permissions this package declares and checks each
 * matching one against its current grant.
 */
package talnolor

import android.Manifest
import android.content.pm.PackageManager
import de.talnolor.app.AppState
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils

class PermissionTracker : AbstractPriorityTask(Priority.NORMAL) {
    override suspend fun execute(context: ComponentContext) {
        val appState = AppState.getInstance()
        // With tracking disabled, nothing is read from the package manager and no event is sent.
        if (appState.isTrackingEnabled) {
            try {
                // These are the permissions the manifest requests, not the ones granted, so a
                // permission the app never declares never gets an event. If the package lookup
                // throws NameNotFoundException, no event at all is sent.
                val reqPerms = context.packageManager.getPackageInfo(
                    context.packageName, PackageManager.GET_PERMISSIONS
                ).requestedPermissions
                // Keeps the location event to at most one per run even if ACCESS_FINE_LOCATION
                // appears twice. Camera and contacts have no such guard, so a repeated entry for
                // either sends a repeated event.
                var onceLocation = false
                for (reqPerm in reqPerms) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION == reqPerm && !onceLocation) {
                        onceLocation = true
                        Webbug.trackEvent(
                            "permission-location",
                            Webbug.Param(
                                "state",
                                if (AppUtils.hasPermission(context, reqPerm)) "on" else "off"
                            )
                        )
                    }
                    if (Manifest.permission.CAMERA == reqPerm) {
                        Webbug.trackEvent(
                            "permission-camera",
                            Webbug.Param(
                                "state",
                                if (AppUtils.hasPermission(context, reqPerm)) "on" else "off"
                            )
                        )
                    }
                    if (Manifest.permission.READ_CONTACTS == reqPerm) {
                        Webbug.trackEvent(
                            "permission-contacts",
                            Webbug.Param(
                                "state",
                                if (AppUtils.hasPermission(context, reqPerm)) "on" else "off"
                            )
                        )
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
    }
}
