package talnolor

import de.talnolor.utils.AppUtils
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows the simple opt-in dialog when the configured `SIMPLE_OPT_IN_DIALOG_ID` is greater than 0 and greater than
 * the last confirmed dialog id.
 */
class SimpleOptInDialogHandler : AbstractPriorityTask(Priority.OPT_IN) {
    override suspend fun execute(componentContext: ComponentContext) {
        val currentDialogId = AppConfig2.instance.getInt("SIMPLE_OPT_IN_DIALOG_ID", 0)
        val mapStorage = BitmapStorageProvider.getMap("DIALOG_ID_STORAGE")
        // With nothing stored, Int.MIN_VALUE lets any positive id count as new. A stored
        // non-numeric string makes toInt throw.
        val lastConfirmedDialogId = mapStorage["LAST_CONFIRMED_ID"]?.toInt() ?: Int.MIN_VALUE

        // An id of 0 or less disables the dialog. With configured 3, stored 2 shows it and stored
        // 3 skips it.
        if (currentDialogId > 0 && currentDialogId > lastConfirmedDialogId) {
            // execute stays suspended until OptInDialogRunnable resumes or cancels this
            // continuation.
            suspendCancellableCoroutine { continuation ->
                AppUtils.runOnUiThread(OptInDialogRunnable(componentContext, continuation, this))
            }
        }
    }

    companion object {
        /**
         * Stores the currently configured dialog id as the last confirmed one.
         */
        fun markCurrentIdConfirmed() {
            val mapStorage = BitmapStorageProvider.getMap("DIALOG_ID_STORAGE")

            // Reads the id configured at the time of the call, not when the dialog was shown.
            mapStorage.put("LAST_CONFIRMED_ID", "${AppConfig2.instance.getInt("SIMPLE_OPT_IN_DIALOG_ID", 0)}")
        }
    }
}
