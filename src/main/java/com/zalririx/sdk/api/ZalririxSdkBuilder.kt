/*
 * Gathers the settings needed to create the SDK and turns them into the ZalririxSdkParameters
 * passed to SdkFactory.create. The setters change the builder in place and return nothing, so they
 * are called one by one, usually inside an init block such as the one zalririxSdkBuilder applies.
 * build checks the required values and fills in defaults for the base URL and custom headers. If a
 * required value is missing, it throws IllegalStateException for the first one it finds.
 */
package com.zalririx.sdk.api

import android.content.Context

import com.zalririx.sdk.api.http.AuthorizationStyle
import com.zalririx.sdk.internal.SdkFactory
import com.zalririx.sdk.internal.SharedPreferencesProvider
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.CustomHeaders
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * context and the preferences provider.
 */
data class ZalririxSdkBuilder
constructor(
    private var context: Context? = null,
    private var appDomain: AppDomain? = null,
    private var appName: AppName? = null,
    private var apiBaseUrl: ApiBaseUrl? = null,
    private var authorizationStyle: AuthorizationStyle? = null,
    private val customHeaders: CustomHeaders? = null,
    private val sharedPreferencesProvider: SharedPreferencesProvider,
    private var quickStartStationLookup: Boolean = true
) {

    fun context(context: Context) { this.context = context }
    fun appDomain(appDomain: AppDomain) { this.appDomain = appDomain }
    fun appName(appName: AppName) { this.appName = appName }
    fun apiBaseUrl(apiBaseUrl: ApiBaseUrl) { this.apiBaseUrl = apiBaseUrl }
    fun authorizationStyle(authorizationStyle: AuthorizationStyle) { this.authorizationStyle = authorizationStyle }
    fun quickStartStationLookup(quickStartStationLookup: Boolean) { this.quickStartStationLookup = quickStartStationLookup }

    fun build(): ZalririxSdk {
        val appDomain = this.appDomain ?: throw IllegalStateException("Missing App Domain")
        val appName = this.appName ?: throw IllegalStateException("Missing App Name")

        // When no ApiBaseUrl was set, a fixed default base URL string is used instead.
        val baseUrl = this.apiBaseUrl?.url?.toString() ?: "https://api.zalririx.com/"

        // customHeaders has no setter, so it can only be supplied through the constructor. Without
        // it, an empty map is sent.
        val customHeaders = this.customHeaders?.customHeaders?.toMap() ?: mapOf()
        val authorizationStyle = this.authorizationStyle ?: throw IllegalStateException("Missing authorizationStyle")

        val sdkParameters = ZalririxSdkParameters(
            appDomain,
            appName,
            baseUrl,
            customHeaders,
            authorizationStyle,
            quickStartStationLookup
        )

        // The checks run in the order appDomain, appName, authorizationStyle, then context. So a
        // builder that lacks both appName and context fails with "Missing App Name".
        return SdkFactory.create(context ?: throw IllegalStateException("Missing context"), sdkParameters)
    }

    companion object
}
