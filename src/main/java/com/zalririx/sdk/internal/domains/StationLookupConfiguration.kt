/*
 * Station lookup settings with an optional list of beacon UUIDs, serialized contextually.
 */
package com.zalririx.sdk.internal.domains

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
internal data class StationLookupConfiguration(val beaconUuids: List<@Contextual UUID>?)
