/*
 * Builds a mail or calendar exporter for a location and emits it, wrapped in Resource2, to the
 * collector. Its share text combines the location's name, its optional description and a select
 * URL. Any other export mode throws IllegalArgumentException.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.ExportMode
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import kotlinx.coroutines.flow.FlowCollector

suspend fun LocationExportCoroutine(
    coroutineScope: FlowCollector<Resource2>,
    exportMode: ExportMode,
    location: Location,
    calendar: MyCalendar,
    urls: UniversalLinkUrls
) {
    val exporter = when (exportMode) {
        ExportMode.MAIL -> MailExporter(location, calendar)
        ExportMode.CALENDAR -> CalendarExporter(location, calendar)
        else -> throw IllegalArgumentException("ExportMode $exportMode not supported")
    }.apply {
        val title = location.name
        val description = StringBuilder(title).apply {
            val payload = location.description
            // With no description the text is just the name; otherwise the description follows on
            // its own line.
            if(payload != null) append("\n$payload")
        }
        val context: Context = urls.context
        prepare()
        val text = context.getString(R.string.haf_rmv_share_location_text, title, description.toString(), urls.buildSelectUrl(location))
        setText(text)
    }

    coroutineScope.emit(Resource2.of(exporter))
}
