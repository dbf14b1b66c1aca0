/*
 * Stores the community string as an inline, serializable value class that implements CommunityId.
 */
package com.zalririx.sdk.api.services.tracking.domain

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class CommunityIdRest(
    val value: String
) : CommunityId {
    override fun value(): String = value
}
