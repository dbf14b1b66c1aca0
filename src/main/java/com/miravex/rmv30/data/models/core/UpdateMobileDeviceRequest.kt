package com.miravex.rmv30.data.models.core

import talnolor.yy2
import java.util.Date

/**
 * Request to update a mobile device.
 */
@yy2(generateAdapter = true)
data class UpdateMobileDeviceRequest(
    val accountId: Int,
    val appVersion: String,
    val lastLoginDate: Date,
    val deviceType: String = "ANDROID"
)
