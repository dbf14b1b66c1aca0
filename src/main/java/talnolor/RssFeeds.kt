package talnolor

import java.io.Serializable

/** The news feeds the home screen's news tabs show. */
object RssFeeds {
    /**
     * One tab's feed, handed to its page in the page's arguments (or a single news module's feed): the channel shown
     * (none, empty, until the configuration names one) and the caption's string resource (0 when the configured
     * caption names no string).
     */
    class RssFeedConfig : Serializable {
        var channelId: String = ""
        var captionResId = 0
    }
}
