package talnolor

import android.content.Context
import androidx.lifecycle.viewModelScope
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.ExportMode
import de.talnolor.hci.model.HCIRequest
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.ResultCode
import de.talnolor.utils.AppUtils
import de.talnolor.utils.livedata.setEvent
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/*
 * What the connection's export (ExportConnectionCoroutine, its share request HciShareClient and the answer's parser
 * ShareTripResponseParser) and the options' result handler (ConnectionActionHandlers) call.
 */

/** A parser of a server answer ([ShareTripResponseParser]). */
abstract class HciResultParser {
    abstract fun parse(result: HCIResult): Any?
}

/** The request error for a service result's error code, as the parsers call it. */
object HciErrors {
    @JvmStatic
    fun toRequestError(result: HCIResult?, error: ResultCode?) = HciConverters.toRequestError(result, error)
}

/**
 * The share request of a connection: [createShareTripRequest] builds it for the server, and the answer is read by
 * the share client's parser.
 */
class TripShareRequest private constructor(private val client: HciShareClient) :
    ShareRequest(ShareExporter { client.requestHelper.parse(it) }) {

    constructor(context: Context) : this(
        HciShareClient(
            AppUtils.getHciVersion(),
            context.getString(R.string.haf_config_language_key3),
            HciRequestFactory.createAuthentication(),
            HciRequestFactory.createConfiguration(),
            HciRequestFactory.createClient(context)
        )
    )

    fun createShareTripRequest(connection: Connection, mode: ExportMode): HCIRequest =
        client.createShareTripRequest(connection, mode)
}

/**
 * Exports the connection whose options are shown ([ConnectionMapViewModel.connectionLiveData]) in [exportMode]: the
 * server writes the text, and [ConnectionMapViewModel.exportResult] gets LOADING, then the export (SUCCESS) or
 * ERROR with the failure's message. Nothing happens without a connection.
 */
fun ConnectionMapViewModel.exportConnection(exportMode: ExportMode) {
    val connection = connectionLiveData.value ?: return
    viewModelScope.launch {
        exportResult.setEvent(Resource2.loading(null))
        val export = runCatching {
            var helper: ExportHelper? = null
            flow { exportConnection(exportMode, connection, UniversalLinkUrls(application)) }.collect {
                if (it.isSuccess) helper = it.value as ExportHelper
            }
            helper
        }
        val helper = export.getOrNull()
        exportResult.setEvent(
            if (helper != null) Resource2.success(helper) else Resource2.error(export.exceptionOrNull()?.message)
        )
    }
}
