/*
 * Gives the user's stored push channel a new id and sends it with a subscription update. It then
 * saves and activates the returned channel, hides the keyboard and refreshes the view. On failure
 * it shows the error message and returns early without hiding or refreshing. When no channel is
 * found, only the hide and refresh run.
 */
package talnolor

import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.notification.registration.PushRegistrationHandler
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils

internal suspend fun RegionChannelsScreen.pushSubscription(id: String?) {
    val companion = PushRegistrationHandler.Companion
    val channel = PushChannelBuilder.findChannel(companion.getInstance().getUserId(context))
    channel?.let {
        try {
            // The id is set on the found channel object before it is sent.
            it.id = id
            val updated = TalnolorSubscriptionRequest.updateChannel(requireContext(), companion.getInstance().getUserId(context), it, true)
            PushChannelBuilder.saveChannel(companion.getInstance().getUserId(context), updated)
            PushChannelBuilder.activateChannel(context, updated)
        } catch (e: Exception) {
            UiUtils.showToast(context, e.message)
            return
        }
    }
    AppUtils.hideKeyboard(requireContext(), inputView)
    refreshView()
}
