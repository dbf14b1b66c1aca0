/*
 * What RssRepository posts on its event bus while it loads the channel list.
 */
package de.talnolor.data.rss

import talnolor.RssChannelWithItems

sealed class RssState {
    object RssLoading : RssState()

    class RssLoaded(val channels: List<RssChannelWithItems>) : RssState()

    class RssError(val message: String) : RssState()
}
