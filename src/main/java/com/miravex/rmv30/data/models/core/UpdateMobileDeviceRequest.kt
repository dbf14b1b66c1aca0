package com.miravex.rmv30.data.models.core

import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Request to update a mobile device.
 */
@JsonClass(generateAdapter = true)
data class UpdateMobileDeviceRequest(
    val accountId: Int,
    val appVersion: String,
    val lastLoginDate: Date,
    val deviceType: String = "ANDROID"
)
