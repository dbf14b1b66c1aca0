/*
 * Translates the SDK's checkout reason into the app's own checkout reason, one name for one name,
 * so the SDK type stays out of the journey result model.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.models.cibo.CiboJourneyResult
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason

/**
 * Maps [JourneyCheckoutReason] to [CiboJourneyResult.CheckoutReason].
 */
class JourneyCheckoutReasonToCiboJourneyResultCheckoutReasonMapper {

    /**
     * Each SDK reason maps to the value of the same name, for example USER_ACTION to USER_ACTION.
     * Because the when has no else branch, a reason added to the SDK stops compilation here until
     * it is mapped.
     */
    fun map(reason: JourneyCheckoutReason): CiboJourneyResult.CheckoutReason {
        return when (reason) {
            JourneyCheckoutReason.BE_OUT -> CiboJourneyResult.CheckoutReason.BE_OUT
            JourneyCheckoutReason.TRACKING_IDLE -> CiboJourneyResult.CheckoutReason.TRACKING_IDLE
            JourneyCheckoutReason.USER_ACTION -> CiboJourneyResult.CheckoutReason.USER_ACTION
            JourneyCheckoutReason.BACKEND_AUTO_CLOSE -> CiboJourneyResult.CheckoutReason.BACKEND_AUTO_CLOSE
            JourneyCheckoutReason.BACKEND_ZOMBIE_CLOSE -> CiboJourneyResult.CheckoutReason.BACKEND_ZOMBIE_CLOSE
            JourneyCheckoutReason.UNKNOWN -> CiboJourneyResult.CheckoutReason.UNKNOWN
        }
    }
}
