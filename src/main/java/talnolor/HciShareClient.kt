/*
 * Builds SHARE_TRIP requests for a connection, choosing the text format from the export mode. All
 * constructor arguments go to HciInterface, and requestHelper holds the parser for the share-trip
 * response.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIServiceMethod
import de.talnolor.hci.model.ProductMode
import de.talnolor.hci.model.ShareTripRequest
import de.talnolor.utils.HciInterfaceAuthentication
import de.talnolor.utils.HciInterfaceClient
import de.talnolor.utils.HciInterfaceConfiguration

class HciShareClient(
    version: String,
    language: String,
    authentication: HciInterfaceAuthentication,
    configuration: HciInterfaceConfiguration,
    client: HciInterfaceClient
) : HciInterface(version, language, authentication, configuration, client) {

    val requestHelper: ShareTripResponseParser =
        ShareTripResponseParser()

    fun createShareTripRequest(connection: Connection, mode: ExportMode): HCIRequest {
        val requestKey = connection.reconstructionKey
        // A connection without a reconstruction key cannot be shared; require throws
        // IllegalArgumentException before any request is built.
        require(requestKey != null) { "reconstruction key must not be null" }

        // SMS and CALENDAR get their own formats. MAIL and every other mode fall back to plain
        // TEXT.
        val format: ProductMode = when (mode) {
            ExportMode.SMS -> ProductMode.TEXT_SMS
            ExportMode.CALENDAR -> ProductMode.TEXT_CAL
            ExportMode.MAIL -> ProductMode.TEXT
            else -> ProductMode.TEXT
        }
        val formats: MutableList<ProductMode> = mutableListOf(format)

        // Only the reconstruction key and the one-element format list are set; the other options
        // stay null.
        val shareTripOpt =
            ShareTripRequest(requestKey, null, formats, null, null)

        return createRequest(shareTripOpt, HCIServiceMethod.SHARE_TRIP)
    }

}
