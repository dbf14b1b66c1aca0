/*
 * Wraps a nullable list of entitlement metadata as one serializable object.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
data class MobileEntitlementMetaDataCollection(val metaData: List<MobileEntitlementMetaData>? = null) {
    /**
     * serializer() returns whatever reflectiveSerializer builds.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<MobileEntitlementMetaDataCollection> = de.talnolor.data.json.reflectiveSerializer() }
}
