package com.miravex.rmv30.data.services.cibo

/**
 * Specifies the level of detail required for a journey result.
 */
enum class JourneyResultDetailLevel {

    /**
     * Retrieves only journey information without fetching any price details.
     */
    JourneyOnly,

    /**
     * Retrieves both journey information and the corresponding price details.
     */
    JourneyAndPrice
}
