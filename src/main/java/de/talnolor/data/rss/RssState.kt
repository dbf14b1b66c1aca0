/*
 * What RssRepository posts on its event bus while it loads the channel list.
 */
package de.talnolor.data.rss

import talnolor.RssChannelWithItems

sealed class RssState {
    object RssLoading : RssState()

    class RssLoaded(val channels: List<RssChannelWithItems>) : RssState()

    /** [channelId] names the channel that failed; null when the error concerns the whole feed list. */
    class RssError(val message: String, val channelId: String? = null) : RssState()
}
