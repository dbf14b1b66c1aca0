/*
 * Creates the SDK instance and keeps it: there is one per process until it is torn down. Creating
 * again returns the instance, with the given parameters applied to it. Without parameters the SDK
 * is created from those stored by the last build.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.internal.domains.SharedPreferencesZalririxSdkParametersStorage
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal object SdkFactory {
    @Volatile
    private var current: ZalririxSdkImpl? = null

    val instance: ZalririxSdk
        get() = current ?: throw IllegalStateException("ZalririxSdk is not built yet; build it with ZalririxSdkBuilder")

    @Synchronized
    fun create(context: Context, parameters: ZalririxSdkParameters?): ZalririxSdk {
        current?.let { existing ->
            if (parameters != null) existing.updateParameters(parameters)
            return existing
        }
        val appContext = context.applicationContext
        val storage = SharedPreferencesZalririxSdkParametersStorage(
            appContext.getSharedPreferences(PARAMETERS_PREFERENCES, Context.MODE_PRIVATE)
        )
        val sdkParameters = parameters ?: storage.load()
        storage.save(sdkParameters)
        return ZalririxSdkImpl(ZalririxSdkComponentImpl(appContext, sdkParameters, storage)).also { current = it }
    }

    private const val PARAMETERS_PREFERENCES = "com.zalririx.sdk.parameters"

    @Synchronized
    fun clear() {
        current = null
    }
}
