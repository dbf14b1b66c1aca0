/*
 * Emits a loading state, requests a shareable trip for the connection, then passes the response
 * and a mode-specific export helper on to emitExportText together with this collector.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.hci.model.HCIResult
import kotlinx.coroutines.flow.FlowCollector
import talnolor.UniversalLinkUrls.Companion.emitExportText

suspend fun FlowCollector<ResultState<ShareState>>.exportConnection(
    exportMode: ExportMode,
    connection: Connection,
    universalLinkUrls: UniversalLinkUrls
) {
    emit(ResultState.loading())

    // Only MAIL and CALENDAR get a helper; any other mode throws IllegalArgumentException, after
    // loading has already been emitted.
    val exportHelper = when (exportMode) {
        ExportMode.MAIL -> MailExportHelper(connection)
        ExportMode.CALENDAR -> CalendarExportHelper(connection)
        else -> throw IllegalArgumentException("ExportMode $exportMode not supported")
    }

    val requestFactory = TripShareRequest(universalLinkUrls.context)
    // The factory is kept because emitExportText needs it again along with the response.
    val request = requestFactory.createShareTripRequest(connection, exportMode)

    // The cast throws ClassCastException if execute returns anything other than an HCIResult.
    val exportResponse = HciClient(universalLinkUrls.context).execute(request) as HCIResult
    emitExportText(universalLinkUrls, requestFactory, exportResponse, exportHelper, this)
}
