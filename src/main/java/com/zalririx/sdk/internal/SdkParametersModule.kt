/*
 * The parameters the SDK was built with.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

internal class SdkParametersModule(val sdkParameters: ZalririxSdkParameters)
