/*
 * A priority task that shows the what's-new dialog at most once per configured WHATS_NEW_ID. It
 * checks the feature flag, builds the URL by inserting the app version name and resolving it, and
 * stops if no URL results. The ids already handled are kept in the firststart storage map under
 * whatsNewShown. execute suspends until the dialog is dismissed or the coroutine is cancelled.
 */
package talnolor

import android.text.TextUtils
import de.talnolor.tracking.Webbug
import de.talnolor.utils.AppUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WhatsNewAction(val showAlways: Boolean) : AbstractPriorityTask(Priority.WHATS_NEW) {

    override suspend fun execute(context: ComponentContext) {
        if (!AppConfig2.instance.getBoolean("WHATS_NEW_ENABLED", false)) {
            return
        }
        var url = AppConfig2.instance.getString("WHATS_NEW_URL")
        val versionName = AppUtils.getAppVersionName(false)
        // Substitution happens only when both the URL and the version name are non-empty;
        // otherwise the raw URL is kept, and an empty one ends the task below.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(versionName)) {
            val urlWithVersionName: String = url.replace("<VERSION_NAME>", versionName)
            url = UrlBuilder.resolveUrl(AppConfig.instance.context, urlWithVersionName)
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        val storage = BitmapStorageProvider.instance.getMap("firststart")

        val STORED_WHATSNEW_ID_KEY = "whatsNewShown"
        val showOnce = !showAlways
        if (showOnce) {
            // The id is written before the dialog opens, so a dialog that is cancelled still
            // counts as shown for this id.
            if (storage.containsKey(STORED_WHATSNEW_ID_KEY) && storage.get(STORED_WHATSNEW_ID_KEY) == AppConfig2.instance.getString("WHATS_NEW_ID")) {
                return
            }
            storage.put(STORED_WHATSNEW_ID_KEY, AppConfig2.instance.getString("WHATS_NEW_ID"))
        } else {
            // With showAlways set, only the current id is recorded and the dialog is not shown.
            storage.put(STORED_WHATSNEW_ID_KEY, AppConfig2.instance.getString("WHATS_NEW_ID"))
            return
        }
        // Suspends until the dialog is dismissed
        suspendCancellableCoroutine<Unit> { continuation ->
            AppUtils.runOnUiThread {
                val dialog = WhatsNewDialog(context)
                Webbug.trackScreen(context, "whatsnew")
                dialog.dialog.setOnDismissListener {
                    dialog.dialog.dismiss()
                    // Resumes the suspended execute once the dialog closes.
                    continuation.resume(Unit)
                }
                dialog.dialog.show()
                // Cancelling the coroutine closes a dialog that is still open.
                continuation.invokeOnCancellation { dialog.dialog.dismiss() }
            }
        }
    }
}
