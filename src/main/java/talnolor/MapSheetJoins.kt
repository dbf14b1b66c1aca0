package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import de.talnolor.android.R
import de.talnolor.data.ExportMode
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/*
 * What the map's sheets (LocationBottomSheet, RmvCurrentPositionHandler) name.
 */

/**
 * The source of a position search's fixes. The default one is the location service that
 * [de.talnolor.positioning.LocationServiceFactory] picks for the device, the service the search is handed to.
 */
class DefaultLocationProvider

/**
 * Builds the share of a location (the location sheet's share button): its name, its description and the app link
 * that selects it on the map. Only mail and calendar shares exist for a location.
 */
class LocationExportRepository(private val context: Context) {

    /** Where [export] runs. */
    val dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun export(mode: ExportMode, location: Location, calendar: MyCalendar?): Resource2<ShareData> = runCatching {
        require(mode == ExportMode.MAIL || mode == ExportMode.CALENDAR) { "ExportMode $mode not supported" }
        val title = location.name
        val description = StringBuilder(title).apply {
            location.description?.let { append("\n$it") }
        }
        val link = UniversalLinkUrls.buildSelectUrl(UniversalLinkUrls(context), location)
        ShareData(context.getString(R.string.haf_rmv_share_location_text, title, description.toString(), link), title)
    }.fold(
        onSuccess = { Resource2.success(it) },
        onFailure = { Resource2.error(it.message) },
    )
}
