/*
 * Exception type for check-in and pass-creation failures. Besides constructors matching Exception,
 * one constructor builds its message from the CheckInParams, so the failure records what was
 * requested.
 */
package com.miravex.rmv30.data.services.cibo

import com.zalririx.sdk.api.services.tracking.domain.CheckInParams

open class CheckInException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
    /**
     * The message is each parameter as "name: value", comma-separated, with the cause kept.
     */
    constructor(checkInParams: CheckInParams, cause: Throwable) : super(
        "travellers: ${checkInParams.travellers}, " +
                "communityId: ${checkInParams.communityId}, " +
                "beOutEnabled: ${checkInParams.beOutEnabled}, " +
                "ticketSettings: ${checkInParams.ticketSettings}, " +
                "selectedStartStation: ${checkInParams.selectedStartStation}, " +
                "externalData: ${checkInParams.externalData}", cause
    )
}
