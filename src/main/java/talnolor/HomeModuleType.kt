package talnolor

import androidx.annotation.StringRes
import de.talnolor.android.R
import de.talnolor.resources.Text

/**
 * The kinds of home-screen module, one per module view, named as their layouts are; a configured module name
 * (`HOME_MODULE`) is the name of its kind. The single news feeds are `RSS_0` to `RSS_3`, as the news tabs name them
 * (`HOME_MODULE_RSS_TABS`).
 */
enum class HomeModuleType(@StringRes val captionResId: Int = 0) {
    TAKEME(R.string.haf_hint_target),
    MAP,
    CUSTOMERLINK,
    NEARBY_DEPARTURES(R.string.haf_nearby_stations),
    FAVORITE_CONNECTIONS(R.string.haf_nav_title_favorites),
    CONNECTIONREQUEST(R.string.haf_nav_title_planner),
    PLANNEDCONNECTIONS(R.string.haf_nav_title_saved_connections),
    ONE_FIELD_SEARCH,
    SIMPLE_SEARCH,
    TICKETLINK_LIST(R.string.haf_nav_title_tickets),
    ACTIVE_CONNECTION,
    SHORTCUTS,
    RSS_TABS(R.string.haf_nav_title_news),
    RSS_0,
    RSS_1,
    RSS_2,
    RSS_3,
    NEARBY_POI(R.string.haf_location_poi_nearby),
    EOS_TICKETS(R.string.haf_nav_title_tickets),
}

/** The kind of this module: the kind its configured name names, or null for a name no kind has. */
val HomeModuleEntry.type: HomeModuleType?
    get() = HomeModuleType.entries.firstOrNull { it.name.equals(id, ignoreCase = true) }

/** The module's heading: its kind's caption, or none. */
val HomeModuleEntry.caption: Text
    get() = type?.captionResId?.takeIf { it != 0 }?.let { Text.FromResource(it) } ?: Text.Empty

/** The name a press on the module is tracked under (`homescreen-module-pressed`). */
val HomeModuleEntry.trackingName: String
    get() = id.lowercase()
