/*
 * Wraps a user authorization string, serialized under the key "token"; only create builds it, and
 * blank values are rejected.
 */
package com.zalririx.sdk.api.domains.user

import kotlin.jvm.JvmStatic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAuthorizationToken private constructor(
    @SerialName("token") private val value: String
) : ZalririxAuthorizationToken {
    init {
        requireNotNull(value)
        // Whitespace-only input like "  " also fails, with IllegalArgumentException.
        require(value.isNotBlank()) { "Argument should not be empty" }
    }

    override fun value() = value

    companion object {
        @JvmStatic
        fun create(value: String) = UserAuthorizationToken(value)
    }
}
