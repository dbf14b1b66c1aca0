package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.hci.model.HCIResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ConnectionLoadState>.exportConnection(
    exportMode: ExportMode,
    connection: Connection,
    universalLinkUrls: UniversalLinkUrls
) {
    // LOADING is emitted first, even when the export mode is rejected below.
    emit(ConnectionLoadState.create(ConnectionLoadState.LOADING))

    val exportHelper = when (exportMode) {
        ExportMode.MAIL -> MailExportHelper(connection)
        ExportMode.CALENDAR -> CalendarExportHelper(connection)
        else -> throw IllegalArgumentException("ExportMode $exportMode not supported")
    }

    val requestFactory = RequestFactory.createTripConfig(universalLinkUrls.context)
    val request = requestFactory.createShareTripRequest(connection, exportMode)

    // A response that is not an HCIResult throws a ClassCastException.
    val exportResponse = HciClient(universalLinkUrls.context).execute(request) as HCIResult
    emitExportText(universalLinkUrls, requestFactory, exportResponse, exportHelper, this)
}
