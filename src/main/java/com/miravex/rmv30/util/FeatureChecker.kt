/*
 * Fails fast when the Cibo flag from AppConfig is on but the manifest lacks the tracking service.
 * It finds out by reading the app's own package info and matching the service class name.
 */
package com.miravex.rmv30.util

import android.content.Context
import android.content.pm.PackageManager
import com.miravex.rmv30.AppConfig
import timber.log.Timber

/** Generic utility object for performing checks what features are enabled */
data object FeatureChecker {

    /**
     * Checks if the TrackingServiceImpl is declared in the AndroidManifest.xml.
     */
    private fun isTrackingServiceDeclared(context: Context): Boolean {
        try {
            // GET_SERVICES is required; without it the services field stays unset and the service
            // is never found.
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SERVICES
            )
            // services is null when no services are declared, and the comparison with true turns
            // that into false.
            return packageInfo.services?.any {
                it.name == "com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl"
            } == true
        } catch (e: PackageManager.NameNotFoundException) {
            // If the app's own package cannot be found, this is logged and the service is treated
            // as not declared.
            Timber.d(e)
        }
        return false
    }

    private fun isCiboFeatureEnabled(): Boolean = AppConfig.isCiboEnabled

    /**
     * Checks if both the feature flag for Cibo is enabled and the respective TrackingServiceImpl is
     * declared in the AndroidManifest.xml.
     *
     * @throws IllegalStateException if the Cibo feature is enabled but the TrackingServiceImpl is not declared.
     */
    @Throws(IllegalStateException::class)
    fun checkCiboFeatureAndService(context: Context) {
        // The package lookup runs only when the flag is on, because && stops early.
        if (isCiboFeatureEnabled() && !isTrackingServiceDeclared(context)) {
            throw IllegalStateException("Cibo feature is enabled but TrackingServiceImpl is not declared in the AndroidManifest.xml")
        }
    }
}
