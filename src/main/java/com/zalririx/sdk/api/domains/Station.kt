/*
 * A station a user can check in at: its id, name, position and the communities serving it.
 */
package com.zalririx.sdk.api.domains

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

interface Station {
    fun id(): String
    fun name(): String
    fun location(): GeoJsonPoint
    fun communities(): List<CommunityId>
}
