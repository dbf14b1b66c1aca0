/*
 * Persists SDK parameters in Android SharedPreferences and rebuilds them on load. save writes each
 * field under a companion key, encoding headers and the authorization style as JSON, and load
 * reads them back with defaults for optional values. The authorization style has no default, so
 * load needs an earlier save.
 */
package com.zalririx.sdk.internal.domains

import android.content.SharedPreferences
import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.internal.AuthorizationStyleSerializer
import com.zalririx.sdk.internal.SerializationJson

internal class SharedPreferencesZalririxSdkParametersStorage(private val sharedPreferences: SharedPreferences) : ZalririxSdkParametersStorage {
    override fun load(): ZalririxSdkParameters {
        try {
            val zalririxServerUrl =
                sharedPreferences.getString(ZALRIRIX_SDK_API_URL, null) ?: "https://api.mobility-sdk.example/"
            return ZalririxSdkParameters(
                AppDomain.of(sharedPreferences.getString(ZALRIRIX_APP_DOMAIN, "") ?: ""),
                AppName.of(sharedPreferences.getString(ZALRIRIX_APP_NAME, "") ?: ""),
                zalririxServerUrl,
                sharedPreferences.getString(ZALRIRIX_SDK_CUSTOM_HEADERS, null)?.let {
                    // A missing key, or JSON that decodes to null, yields the headers of a default
                    // CustomHeaders.
                    SerializationJson.json.decodeFromString<CustomHeaders?>(it)
                }?.customHeaders
                    ?: CustomHeaders().customHeaders,
                sharedPreferences.getString(ZALRIRIX_SDK_AUTHENTICATION_STYLE, null)?.let {
                    // The authorization style is mandatory, so a missing key throws and the catch
                    // below wipes everything.
                    SerializationJson.json.decodeFromString(AuthorizationStyleSerializer, it)
                } ?: throw IllegalStateException("No authentication style found"),
                sharedPreferences.getBoolean(ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP, true)
            )
        } catch (exception: Exception) {
            // Any load failure clears every stored value synchronously before rethrowing, so later
            // loads fail on the missing authorization style until save runs again.
            sharedPreferences.edit().clear().commit()
            throw exception
        }
    }

    override fun save(parameters: ZalririxSdkParameters) {
        with(sharedPreferences.edit()) {
            putString(ZALRIRIX_APP_NAME, parameters.appName.value)
            putString(ZALRIRIX_APP_DOMAIN, parameters.appDomain.value)
            putString(ZALRIRIX_SDK_API_URL, parameters.zalririxServerUrl)

            // For a rotating style, its initial token's headers replace customHeaders, so a later
            // load returns them as customHeaders.
            val headersToStore =
                (parameters.authorizationStyle as? RotatingAuthorizationStyle)?.initialTokenAndHeaders?.headers
                    ?: parameters.customHeaders
            putString(ZALRIRIX_SDK_CUSTOM_HEADERS, SerializationJson.json.encodeToString(CustomHeaders(headersToStore)))
            putString(ZALRIRIX_SDK_AUTHENTICATION_STYLE, SerializationJson.json.encodeToString(AuthorizationStyleSerializer, parameters.authorizationStyle))
            putBoolean(ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP, parameters.quickStartStationLookup)
            // apply updates the in-memory values at once and writes to disk in the background.
            apply()
        }

    }

    /**
     * load and save share these keys, so changing a value orphans previously stored data.
     */
    companion object {
        const val ZALRIRIX_SDK_API_URL = "ZALRIRIX_SDK_API_URL"
        const val ZALRIRIX_SDK_CUSTOM_HEADERS = "ZALRIRIX_SDK_CUSTOM_HEADERS"
        const val ZALRIRIX_SDK_AUTHENTICATION_STYLE = "ZALRIRIX_SDK_AUTHENTICATION_STYLE"
        const val ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP = "ZALRIRIX_SDK_QUICKSTART_STATION_LOOKUP"
        const val ZALRIRIX_APP_DOMAIN = "ZALRIRIX_SDK_APP_DOMAIN"
        const val ZALRIRIX_APP_NAME = "ZALRIRIX_SDK_APP_NAME"
    }
}
