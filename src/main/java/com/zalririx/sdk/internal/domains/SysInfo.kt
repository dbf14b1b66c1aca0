/*
 * Collects app, OS, device and SDK details into one set of strings. The app name, version name and
 * device name pass through scrubbers before they are stored, while the OS and SDK fields are taken
 * as they are.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context
import android.os.Build

class SysInfo(
    val appName: String,
    val appVersionName: String,
    val appVersionCode: String,
    val osName: String,
    val osVersion: String,
    val deviceName: String,
    val sdkVersionName: String,
    val sdkVersionCode: String,
) {

    companion object {

        fun of(context: Context, appName: String): SysInfo {
            val packageManager = context.packageManager
            // If the package lookup throws, the pair falls back to "0.0.0" and "0". A null
            // versionName alone also becomes "0.0.0", while the code keeps its real value.
            val (appVersionName, appVersionCode) =
                kotlin.runCatching {
                    val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                    Pair(
                        packageInfo.versionName?.let { UserAgentProductScrubber.scrub(it) } ?: "0.0.0",
                        packageInfo.versionCode.toString(),
                    )
                }
                    .getOrDefault(Pair("0.0.0", "0"))

            val appNameSanitized = UserAgentProductScrubber.scrub(appName)

            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The manufacturer is prefixed only when the model does not already start with it, for
            // example "Acme" and "X1" give "Acme X1". The startsWith check is case-sensitive.
            val deviceName =
                if (model?.startsWith(manufacturer) == true) {
                    model
                } else {
                    "$manufacturer $model"
                }

            return SysInfo(
                appName = appNameSanitized,
                appVersionName = appVersionName,
                appVersionCode = appVersionCode,
                osName = "Android",
                osVersion = Build.VERSION.RELEASE,
                deviceName = UserAgentCommentScrubber.scrub(deviceName),
                sdkVersionName = "38.0.2",
                sdkVersionCode = "1",
            )
        }
    }
}
