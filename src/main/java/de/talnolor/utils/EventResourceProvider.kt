package de.talnolor.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.Event
import de.talnolor.data.request.events.EventGroup
import talnolor.ConfigStore

/**
 * The icon of an event: the drawable its icon id names ("haf_" + icon id, as other resource providers name
 * theirs), else the icon of its category's filter ("haf_filter_event_" + category), else the icon of other
 * events.
 */
class EventResourceProvider(private val context: Context) {

    /** The configured event groups, the filters of the events overview. */
    val groups: LiveData<Collection<EventGroup>> by lazy {
        ConfigStore.getEventGroupConfigLiveData(context).map { it?.eventGroups.orEmpty().filterIsInstance<EventGroup>() }
    }

    /** The drawable id of [getFilterIcon] of [group]. */
    fun getFilterIconResId(group: EventGroup): Int = filterIconResId(context, group)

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

    companion object {
        /**
         * The icon of an event group's filter button: the drawable its icon names, else the filter icon of its
         * id ("haf_filter_event_" + id), else the icon of other events.
         */
        @JvmStatic
        fun getFilterIcon(context: Context, group: EventGroup): Drawable? =
            ContextCompat.getDrawable(context, filterIconResId(context, group))

        private fun filterIconResId(context: Context, group: EventGroup): Int {
            var resId = group.icon?.let { GraphicUtils.getDrawableResByName(context, "haf_$it") } ?: 0
            if (resId == 0) {
                resId = group.id?.let { GraphicUtils.getDrawableResByName(context, "haf_filter_event_${it.lowercase()}") } ?: 0
            }
            if (resId == 0) {
                resId = R.drawable.haf_filter_event_other
            }
            return resId
        }
    }
}
