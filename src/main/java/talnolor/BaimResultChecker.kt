package talnolor

import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.ReconstructionContextConverterResult

/**
 * The answer to a conversion of a connection's context into its barrier-free (BAIM) form. TalnolorHciSession
 * keeps one (`sessionState`), and `TalnolorSubscriptionRequest.applyBaimReconstruction` asks
 * `BaimResultChecker.isBaimContextValid(response)`.
 */
class BaimResultChecker {
    companion object {
        /** True when the server answered without error and with a converted context. */
        @JvmStatic
        fun isBaimContextValid(response: HCIResult): Boolean {
            val frame = response.svcResultList.firstOrNull() ?: return false
            return HciConverters.toRequestError(response, frame.error) == null &&
                frame.result is ReconstructionContextConverterResult
        }
    }
}
