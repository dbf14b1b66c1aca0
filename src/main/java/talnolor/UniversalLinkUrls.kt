/*
 * Wraps a Context and offers static helpers. One helper fills a share state with export text and
 * emits it as a success. The other builds a universal-link URL that selects a map location.
 */
package talnolor

import android.content.Context
import android.net.Uri
import de.talnolor.data.ExportText
import de.talnolor.data.Location
import de.talnolor.hci.model.HciResult
import kotlinx.coroutines.flow.FlowCollector

class UniversalLinkUrls(@JvmField val context: Context) {

    companion object {
        @JvmStatic
        fun getContext(urls: UniversalLinkUrls): Context = urls.context

        @JvmStatic
        suspend fun emitExportText(
            urls: UniversalLinkUrls,
            request: ShareRequest,
            result: HciResult,
            state: ShareState,
            collector: FlowCollector<ResultState<ShareState>>
        ) {
            val text: ExportText? = request.exporter?.build(result)
            // If there is no exporter, or it returns no text, the subject and the text both become
            // empty strings rather than null.
            state.subject = text?.subject ?: ""
            state.text = text?.text ?: ""
            collector.emit(ResultState.success(state))
        }

        @JvmStatic
        fun buildSelectUrl(
            urls: UniversalLinkUrls,
            location: Location
        ): String {
            // The configured base URI gets four query parameters appended in order, giving
            // base?ulVersion=1.2&context=Map&method=select&locationId=<remoteId>; Uri.Builder
            // encodes each value.
            return Uri.parse(
                AppConfig.instance
                    .get("RMV_UNIVERSAL_BASE_URI")
            )
                .buildUpon()
                .appendQueryParameter(
                    "ulVersion",
                    "1.2"
                )
                .appendQueryParameter(
                    "context",
                    "Map"
                )
                .appendQueryParameter(
                    "method",
                    "select"
                )
                .appendQueryParameter(
                    "locationId",
                    location.remoteId
                )
                .build()
                .toString()
        }
    }
}
