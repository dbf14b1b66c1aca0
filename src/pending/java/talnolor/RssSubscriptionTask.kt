/*
 * Records a tracking event saying whether a news-alarm subscription was added or deleted. It then
 * sets the channel's subscription state in the repository and returns that call's result.
 */
package talnolor

import android.content.Context
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssChannelRepository
import de.talnolor.tracking.Webbug

internal class RssSubscriptionTask (val context: Context, val channel: RssChannel, val subscribed: Boolean) {


    suspend fun run(): Any {
        Webbug.trackEvent(
            if (subscribed) "subscription-added"
            else "subscription-deleted",
            Webbug.Param("type", "newsalarm")
        )
        return RssChannelRepository.setChannelSubscribed(context, channel, subscribed)
    }
}
