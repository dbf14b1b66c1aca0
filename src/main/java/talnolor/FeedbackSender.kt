package talnolor

import android.content.Context
import de.talnolor.utils.AppUtils

/**
 * The settings' feedback entry: the app's store page, where the user rates it (as the smart review's rate button
 * does).
 */
class FeedbackSender(private val context: Context?) {

    fun sendFeedback(context: Context?) {
        val target = context ?: this.context ?: return
        AppUtils.openPlayStoreForApp(target, target.packageName, true)
    }
}
