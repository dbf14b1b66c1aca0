/*
 * Builds a UserAgent by passing the context and the app name held in the SDK parameters to
 * UserAgent.of.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context

internal class UserAgentFactory {
    companion object {
        fun userAgent(context: Context, sdkParameters: ZalririxSdkParameters): UserAgent {
            return UserAgent.of(context, sdkParameters.appName.value)
        }
    }
}
