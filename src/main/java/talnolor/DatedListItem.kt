/*
 * An immutable list entry with a label, text, date, optional tag and icon, and a highlight flag.
 * The full constructor fills in a default label, the copy constructor can change the highlight,
 * and compareTo gives the list order.
 */
package talnolor

import android.app.Application
import android.graphics.drawable.Drawable
import de.talnolor.data.MyCalendar
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType

class DatedListItem : Comparable<DatedListItem> {
    @JvmField
    val label: String
    @JvmField
    val text: CharSequence
    @JvmField
    val tag: Any?
    @JvmField
    val date: MyCalendar
    @JvmField
    val highlighted: Boolean
    @JvmField
    val icon: Drawable?

    public constructor(
        context: Application,
        tag: Any?,
        label: String?,
        text: String,
        date: MyCalendar,
        highlighted: Boolean,
        icon: Drawable?
    ) {
        // With no label, one is built from the formatted date, a comma and the formatted time.
        this.label = label
            ?: (StringUtils.getNiceDate(context, date, true, DateFormatType.NORMAL) + ", " + StringUtils.getNiceTime(
                context,
                date
            ))
        this.text = text
        this.tag = tag
        this.date = date
        this.highlighted = highlighted
        this.icon = icon
    }

    public constructor(other: DatedListItem, highlightValue: Boolean?) {
        label = other.label
        text = other.text
        date = other.date
        // A null highlightValue keeps the source item's flag, and a non-null value replaces it.
        highlighted = highlightValue ?: other.highlighted
        icon = other.icon
        tag = other.tag
    }

    /**
     * Highlighted items sort before others, and within each group newer dates come first because
     * the comparison is reversed. For example, a highlighted item from Monday sorts before a plain
     * one from Friday, and two plain items sort Friday before Monday.
     */
    public override operator fun compareTo(other: DatedListItem): Int {
        return if (this.highlighted && !other.highlighted) {
            -1
        } else {
            if (!this.highlighted && other.highlighted) {
                1
            } else {
                other.date.compareTo(this.date)
            }
        }
    }
}
