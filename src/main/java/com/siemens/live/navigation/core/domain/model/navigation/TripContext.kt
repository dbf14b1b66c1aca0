package com.siemens.live.navigation.core.domain.model.navigation

/**
 * Trip context containing information about the current trip being navigated.
 */
data class TripContext(
    val reconstructionId: String,
    val checksum: String?
)
