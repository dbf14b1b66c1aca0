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

    /** The description as an HTML page, in the theme's text and background colours. */
    fun getDescriptionAsHtml(context: Context): String {
        val text = themeColor(context, android.R.attr.textColorPrimary, 0xFF000000.toInt())
        val background = themeColor(context, android.R.attr.colorBackground, 0xFFFFFFFF.toInt())
        return "<html><head><meta charset=\"UTF-8\"><style>body{color:$text;background-color:$background;}</style></head>" +
            "<body>$description</body></html>"
    }

    private fun themeColor(context: Context, attr: Int, fallback: Int): String {
        val value = TypedValue()
        val color = if (!context.theme.resolveAttribute(attr, value, true)) fallback
            else if (value.resourceId != 0) context.getColorStateList(value.resourceId).defaultColor
            else value.data
        return String.format("#%06X", color and 0xFFFFFF)
    }
}
