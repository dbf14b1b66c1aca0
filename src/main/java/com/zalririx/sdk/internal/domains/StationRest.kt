/*
 * Serializable station record that implements Station by returning its constructor properties.
 * Location and community ids are marked Contextual, so decoding needs serializers for them
 * registered in the serializers module.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 *`location` is represented as a GeoJSON point.
 */
@Serializable
internal data class StationRest(
    val id: String,
    val name: String,
    @Contextual val location: GeoJsonPoint,
    val communities: List<@Contextual CommunityId>,
) : Station {
    override fun id(): String = id

    override fun name(): String = name

    override fun location(): GeoJsonPoint = location

    override fun communities(): List<CommunityId> = communities

    /**
     * Mixes the same four properties that the data-class equals compares, using the usual
     * multiply-by-31 scheme, so equal stations always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + communities.hashCode()
        return result
    }
}
