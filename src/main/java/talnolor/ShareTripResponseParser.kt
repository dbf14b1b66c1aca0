/*
 * Turns an HCI result into export text for sharing a trip. It rejects a result with no service
 * results, throws on the first service error it meets, then reads the subject and text of the
 * first text in the first service result.
 */
package talnolor

import de.talnolor.data.ExportText
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HCIServiceError
import de.talnolor.hci.model.HCIServiceResult_ShareTrip

/**
 * Parser for a ShareTrip response.
 * Parses an HCIServiceResult_ShareTrip response
 */
class ShareTripResponseParser : HciResultParser() {
    override fun parse(result: HCIResult): ExportText {
        
        when {
            // A null list and an empty list both count as an empty response.
            result.serviceResults.isNullOrEmpty() -> {
                throw RequestException(
                    RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, "")
                )
            }
            
            else -> {
                // Every service result is checked, so an error in a later one still fails the
                // parse; without a mapping from HciErrors, a generic unknown error is thrown.
                result.serviceResults!!.forEach { serviceResult ->
                    if (serviceResult.error != HCIServiceError.OK) {
                        throw RequestException(
                            HciErrors.toRequestError(
                                result,
                                serviceResult.error
                            ) ?: RequestError("unknown error")
                        )
                    }
                }
            
                val r = result.serviceResults[0].result as? HCIServiceResult_ShareTrip
            
                // A first result of another type, or with no texts, ends in
                // IllegalArgumentException rather than RequestException.
                return r?.texts?.firstOrNull()?.let {
                    ExportText(it.subject, it.text)
                } ?: throw IllegalArgumentException("Expected HCIServiceResult_ShareTrip")
            }
        }
    }
}
