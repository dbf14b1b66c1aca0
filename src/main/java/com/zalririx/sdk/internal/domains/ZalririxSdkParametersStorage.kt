/*
 * Keeps the SDK's parameters, so the SDK can be created again without the app, e.g. by the
 * tracking service or a worker.
 */
package com.zalririx.sdk.internal.domains

internal interface ZalririxSdkParametersStorage {
    fun load(): ZalririxSdkParameters

    fun save(parameters: ZalririxSdkParameters)
}
