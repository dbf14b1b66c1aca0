package talnolor

import android.content.Context
import de.talnolor.utils.AppUtils

/**
 * The store page the review prompt falls back to when the in-app review flow cannot start.
 */
object SmartRating {
    /** Opens this app's page in the Play Store app, or on the web when there is no store app. */
    @JvmStatic
    fun openGooglePlayPage(context: Context) {
        AppUtils.openPlayStoreForApp(context, context.packageName, true)
    }
}
