/*
 * Classifies the road a route segment runs on, grouped by vehicle access, with UNKNOWN as the
 * fallback.
 */
package com.siemens.live.navigation.core.domain.model.trip

enum class RoadType {
    /**
     * Declared first, so its ordinal is 0.
     */
    UNKNOWN,

    //public roads with vehicle access
    MOTORWAY,
    HIGHWAY,
    TRUNK_ROAD,
    TRUNK_ROAD_4_LANES,
    TRUNK_ROAD_2_LANES,
    COUNTRY_ROAD,
    COUNTY_ROAD,
    CITY_ROAD,

    //public roads with restricted vehicle access
    RESIDENTIAL_ROAD,
    BLOCKED_ROAD,

    //pedestrian only areas
    COMBINED_CYCLE_AND_WALKWAY,
    CYCLEWAY,
    WALKWAY,

    //others
    FERRY
}
