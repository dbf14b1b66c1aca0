package de.talnolor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import de.talnolor.android.R
import de.talnolor.data.Event

/**
 * The icon of an event: the drawable its icon id names ("haf_" + icon id, as other resource providers name
 * theirs), else the icon of its category's filter ("haf_filter_event_" + category), else the icon of other
 * events.
 */
class EventResourceProvider(private val context: Context) {

    fun getIcon(event: Event): Drawable? {
        var resId = event.iconId?.let { GraphicUtils.getDrawableResByName(context, "haf_$it") } ?: 0
        if (resId == 0) {
            resId = GraphicUtils.getDrawableResByName(context, "haf_filter_event_${event.category.lowercase()}")
        }
        if (resId == 0) {
            resId = R.drawable.haf_filter_event_other
        }
        return ContextCompat.getDrawable(context, resId)
    }
}
