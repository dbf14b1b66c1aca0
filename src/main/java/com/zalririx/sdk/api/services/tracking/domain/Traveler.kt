/*
 * A traveller of a tracked journey and the passes that travel with them.
 */
package com.zalririx.sdk.api.services.tracking.domain

import com.zalririx.sdk.api.domains.pass.PassInfo
import com.zalririx.sdk.api.domains.user.ClassLevel

sealed interface Traveler {
    val passes: List<PassInfo>

    interface User : Traveler {
        val classLevel: ClassLevel
    }

    interface Bike : Traveler {
        val id: String
        val requiresAdditionalCheck: Boolean
    }

    interface OneTime : Traveler {
        val id: String
        val externalType: String
        val requiresAdditionalCheck: Boolean
    }
}
