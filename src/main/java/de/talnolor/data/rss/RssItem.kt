/*
 * One entry of an RSS channel, a row of the rss database's `item` table. An item counts as visited once it has a read
 * date, and as empty when it has neither title nor description (RssRepository drops those after parsing).
 */
package de.talnolor.data.rss

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue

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
) : java.io.Serializable {
    val isVisited: Boolean
        get() = readDate != null

    val isEmpty: Boolean
        get() = title.isEmpty() && description.isEmpty()

    /** The publish date and time, in the device's locale and clock format. */
    fun formatPublishDate(context: Context): String =
        DateUtils.formatDateTime(context, publishDate, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)

    /** The description as an HTML page, its text in the theme's primary text colour. */
    fun getDescriptionAsHtml(context: Context): String {
        val value = TypedValue()
        val color = if (context.theme.resolveAttribute(android.R.attr.textColorPrimary, value, true)) {
            if (value.resourceId != 0) context.getColorStateList(value.resourceId).defaultColor else value.data
        } else 0xFF000000.toInt()
        val css = String.format("#%06X", color and 0xFFFFFF)
        return "<html><head><meta charset=\"UTF-8\"><style>body{color:$css;}</style></head><body>$description</body></html>"
    }
}
