/*
 * Updates one RSS channel's feed, forcing a refresh if asked, then runs the finish callback if one
 * is given.
 */
package talnolor

import android.content.Context
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssFeedUpdater

class RssChannelUpdater(
    val channel: RssChannel,
    val context: Context,
    val forceRefresh: Boolean,
    val onFinished: Runnable?
) {

    suspend fun update() {
        RssFeedUpdater.update(context, channel, forceRefresh)
        onFinished?.run()
    }
}
