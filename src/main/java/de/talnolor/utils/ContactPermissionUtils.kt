package de.talnolor.utils

import android.Manifest
import android.content.Context
import talnolor.BitmapStorageProvider

class ContactPermissionUtils {
    companion object {
        const val CONTACTS_PERMISSION_APP_START_COUNT =
            "contacts_permission_app_start_count"

        /**
         * If the user already gave contact permission, no permission is required
         */
        fun needsContactPermission(context: Context) =
            PermissionUtils.requiresPermission(context, Manifest.permission.READ_CONTACTS)
                    && !AppUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)

        fun setUserClosedPermissionInfo(closedByUser: Boolean) {
            val firststart = BitmapStorageProvider.getMap("firststart")
            // A false call stores the close date the first time; once a date exists, a further
            // false call sets the permanent flag instead. A true call always refreshes the date.
            if (firststart.get("contacts_permission_dialog_closed_by_user_date") != null && !closedByUser) {
                firststart.put("contacts_permission_dialog_closed_by_user", "1")
            } else {
                firststart.put(
                    "contacts_permission_dialog_closed_by_user_date",
                    System.currentTimeMillis().toString()
                )
            }
        }

        /**
         * Returns whether the app starts should be counted or not
         */
        fun shouldCountAppStarts(context: Context): Boolean {
            // Is permission requested at all
            if (!needsContactPermission(context)) {
                return false
            }

            val firststart = BitmapStorageProvider.getMap("firststart")

            val closedByUser =
                "1".equals(firststart.get("contacts_permission_dialog_closed_by_user"))

            val closedDate = firststart.get("contacts_permission_dialog_closed_by_user_date")

            // Starts are counted only between the first recorded close and the permanent flag
            // being set.
            return !closedByUser
                    && closedDate != null

        }

        /**
         * Returns true if several checks are passing like startCount >= 10 and one month
         */
        fun shouldShowContactPermissionView(): Boolean {
            val firststart = BitmapStorageProvider.getMap("firststart")

            val userClosedSinceLong =
                "1".equals(firststart.get("contacts_permission_dialog_closed_by_user"))

            if (userClosedSinceLong) {
                return false
            }

            // Number of counted app starts
            val startCount =
                firststart.get(CONTACTS_PERMISSION_APP_START_COUNT)?.toInt() ?: -1

            // Time the user closed the permission dialog
            val closedDate =
                firststart.get("contacts_permission_dialog_closed_by_user_date")?.toLong() ?: -1L

            // One month
            val moreThanOneMonth = System.currentTimeMillis() - closedDate > 30L * 24 * 60 * 60 * 1000

            val neverClosedManually = closedDate == -1L

            // && binds tighter than ||, so the start count only matters once a close date exists.
            val showView = !userClosedSinceLong &&
                    // Check if the dialog was never closed or was closed more than one month ago and startCount >= 10
                    (neverClosedManually || moreThanOneMonth && startCount >= 10)

            return showView
        }
    }
}
