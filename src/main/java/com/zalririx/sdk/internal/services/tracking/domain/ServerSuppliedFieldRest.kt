/*
 * Serializable name/value string pair whose fields are both required and non-null.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import kotlinx.serialization.Serializable

@Serializable
data class ServerSuppliedFieldRest(val name: String, val value: String)
