/*
 * Serializable holder for a list of beacon UUIDs; each UUID is contextual, so a serializer for it
 * must be registered in the serializers module.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
internal data class BeaconScanning(val uuids: List<@Contextual UUID>)
