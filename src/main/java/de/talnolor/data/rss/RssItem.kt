/*
 * One entry of an RSS channel, a row of the rss database's `item` table. An item counts as visited once it has a read
 * date, and as empty when it has neither title nor description (RssRepository drops those after parsing).
 */
package de.talnolor.data.rss

import android.content.Context
import android.text.format.DateUtils

data class RssItem @JvmOverloads constructor(
    var id: String = "",
    var channelId: String = "",
    var title: String = "",
    var link: String = "",
    var description: String = "",
    var publishDate: Long = 0,
    var category: String = "",
    var readDate: Long? = null,
    var image: RssImage? = null
) {
    val isVisited: Boolean
        get() = readDate != null

    val isEmpty: Boolean
        get() = title.isEmpty() && description.isEmpty()

    /** The publish date and time, in the device's locale and clock format. */
    fun formatPublishDate(context: Context): String =
        DateUtils.formatDateTime(context, publishDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
}
