/*
 * Handles a request to subscribe to a channel. It stores the chosen channel in the state holder
 * and tracks the event when a webbug id is given. It then runs the subscription request only if
 * the user has agreed, using the fragment's context, lifecycle owner and permission request.
 */
package talnolor

import de.talnolor.data.rss.RssChannel
import de.talnolor.net.TalnolorSubscriptionRequest
import de.talnolor.tracking.Webbug

class SubscribeLambda(
    val stateHolder: RssChannelStateHolder,
    val fragment: NewsScreen
) : Function2<RssChannel, String?, Unit> {

    override fun invoke(channel: RssChannel, webbugId: String?) {
        stateHolder.selectedChannel.setValue(channel)

        if (webbugId != null) {
            Webbug.trackEvent(webbugId)
        }

        // requireContext throws if the fragment is not attached when this runs.
        TalnolorSubscriptionRequest.runIfUserHasAgreed(
            fragment.requireContext(),
            fragment.viewLifecycleOwner,
            fragment.permissionsRequest
        )
    }
}
