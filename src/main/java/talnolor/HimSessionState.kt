package talnolor

import de.talnolor.data.Message
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.RequestException
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HimSearchResult

/**
 * Reads the answer of a HIM search ([HimSearchRequestFactory.himSessionState], `parse(response)`). An answer with an
 * error, or without a HIM search result, throws [RequestException], as the server-info answer does
 * (ServerInfoConfigs).
 */
class HimSessionState {

    fun parse(response: HCIResult): List<Message> {
        val frame = response.svcResultList.firstOrNull()
        val error = HciConverters.toRequestError(response, frame?.error)
        if (error != null) {
            throw RequestException(error)
        }
        val result = frame?.result as? HimSearchResult
            ?: throw RequestException(RequestError(RequestError.ErrorCode.RESPONSE_EMPTY, null))
        val common = result.common ?: return emptyList()
        return result.msgL.map { HciUtils.fillMessageBuilder(Message.Builder(), it, common).build() }
    }
}
