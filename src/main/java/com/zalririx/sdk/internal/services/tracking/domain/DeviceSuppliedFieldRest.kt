/*
 * A field of a dynamic travel token that the device fills in when it renders the token.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.Serializable

@Serializable
data class DeviceSuppliedFieldRest(val name: String)
