/*
 * Records an acceptance as a time, version and md5. kotlinx.serialization writes it under fixed
 * keys, with acceptedAt going through InstantSerializer. The private constructor leaves create as
 * the public factory.
 */
package com.zalririx.sdk.api.domains.user

import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.internal.InstantSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmStatic

@Serializable
data class AcceptedGtcs private constructor(
    @SerialName("acceptedAt")
    @Serializable(with = InstantSerializer::class)
    val acceptedAt: Instant,
    @SerialName("version")
    val version: String,
    @SerialName("md5")
    val md5: String,
) {
    fun acceptedAt(): Instant = acceptedAt

    fun version(): String = version

    fun md5(): String = md5

    companion object {
        /**
         * JvmStatic lets Java call create as a static method on AcceptedGtcs.
         */
        @JvmStatic
        fun create(acceptedAt: Instant, version: String, md5: String): AcceptedGtcs =
            AcceptedGtcs(acceptedAt = acceptedAt, version = version, md5 = md5)
    }
}
