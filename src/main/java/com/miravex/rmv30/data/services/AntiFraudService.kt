/*
 * Computes one device identifier when the singleton is built by hashing the Android secure ID with
 * MD5 and keeping it as lowercase hex, so every injection shares the same 32-character value.
 */
package com.miravex.rmv30.data.services

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import okio.ByteString.Companion.encodeUtf8

@Singleton
class AntiFraudService @Inject constructor(@ApplicationContext context: Context) {
    val deviceId: String

    init {
        @SuppressLint("HardwareIds")
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        deviceId = androidId.encodeUtf8().md5().hex()
    }
}
