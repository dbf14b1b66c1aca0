/*
 * The SDK's object graph, as ZalririxSdkImpl receives it.
 */
package com.zalririx.sdk.internal

interface ZalririxSdkComponent {
    fun provideTearDown(): TearDown

    fun provideZalririxTelemetryWriter(): TelemetryWriter
}
