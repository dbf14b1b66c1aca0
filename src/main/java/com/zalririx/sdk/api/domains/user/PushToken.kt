/*
 * Serializable push token whose platform defaults to "fcm" and, through EncodeDefault, is still
 * written out when left at that default.
 */
package com.zalririx.sdk.api.domains.user

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class PushToken @JvmOverloads constructor(
    val token: String,
    @EncodeDefault val platform: String = "fcm"
)
