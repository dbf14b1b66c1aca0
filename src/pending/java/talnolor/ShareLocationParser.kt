/*
 * Turns an HCI result into the ExportText of a shared location. A null or empty service result
 * list throws RequestException with RESPONSE_EMPTY. Any entry that is not OK throws with its
 * converted error, or "unknown error" if none can be converted.
 */
package talnolor

import de.talnolor.data.ExportText
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.ResultCode
import de.talnolor.hci.model.ShareLocationResult

class ShareLocationParser : AbstractJSONResponseParser() {

    override fun toExportText(result: HCIResult): ExportText {
        if (result.svcResultList.isNullOrEmpty()) {
            throw RequestException(
                RequestError(
                    RequestError.ErrorCode.RESPONSE_EMPTY,
                    ""
                )
            )
        } else {
            result.svcResultList.find { it.error != ResultCode.OK }?.let {
                throw RequestException(
                    HciConverters.toRequestError(result, it.error) ?: RequestError("unknown error")
                )
            }
        }

        // Only the first entry's first text is used; a different result type, null texts or an
        // empty text list all end in IllegalArgumentException.
        return (result.svcResultList[0].result as? ShareLocationResult)?.texts?.firstOrNull()
            ?.let {
                ExportText(it.subject, it.text)
            } ?: throw IllegalArgumentException("Expected HCIServiceResult_ShareLocation")
    }
}
