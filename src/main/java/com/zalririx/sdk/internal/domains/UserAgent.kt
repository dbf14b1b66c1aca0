/*
 * Assembles a user-agent string from the app name, the installed package's version name and code,
 * the Android release, and the device maker and model, scrubbing each part. Only the companion
 * of() can create instances.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context
import android.os.Build

class UserAgent private constructor(val value: String, val appName: String) {
    companion object {
        fun of(context: Context, appName: String): UserAgent {
            val packageManager = context.packageManager

            // Any failure while reading package info falls back to version 0.0.0 and code 0.
            val (appVersion, appCode) = runCatching {

                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                val appVersion =
                    packageInfo.versionName?.let { UserAgentProductScrubber.scrub(it) } ?: "0.0.0"
                val appCode = packageInfo.versionCode.toString()

                appVersion to appCode

            }.getOrDefault("0.0.0" to "0")
            val scrubbedAppName = UserAgentProductScrubber.scrub(appName)

            val manufacturerName = Build.MANUFACTURER
            val modelName = Build.MODEL
            // Skips the maker when the model already starts with it, so maker A and model A1 give
            // A1, not A A1.
            val deviceModel = if (modelName != null && modelName.startsWith(manufacturerName)) {
                modelName
            } else {
                "${manufacturerName} ${Build.MODEL}"
            }
            val scrubbedDeviceModel = UserAgentCommentScrubber.scrub(deviceModel)

            val value =
                "$scrubbedAppName/$appVersion (os=android/${Build.VERSION.RELEASE};dev=$scrubbedDeviceModel;build=$appCode) ZalririxSDK/38.0.2 (build=1)"

            return UserAgent(value, scrubbedAppName)
        }
    }
}
