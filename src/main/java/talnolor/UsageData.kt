package talnolor

import de.talnolor.spf.service.UsageClientMessage
import de.talnolor.spf.service.UsageState

/**
 * What a booking's status line shows: the provider's message (which takes the place of the state text), the usage
 * state, the state data that tells the provider's sub-state or price, and the duration.
 */
data class UsageData(
    val message: UsageClientMessage?,
    val state: UsageState?,
    val price: String?,
    val duration: String?,
)
