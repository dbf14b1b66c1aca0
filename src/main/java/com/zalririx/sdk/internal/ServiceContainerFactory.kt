/*
 * The services of the running SDK instance; when the process runs without the app having built
 * the SDK (a worker or the service after a restart), the SDK is created from its stored parameters.
 */
package com.zalririx.sdk.internal

import android.content.Context

internal object ServiceContainerFactory {
    fun create(context: Context): ServiceContainer {
        val sdk = SdkFactory.create(context, null) as ZalririxSdkImpl
        return (sdk.getZalririxSdkComponent() as ZalririxSdkComponentImpl).serviceContainer
    }
}
