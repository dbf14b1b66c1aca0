/*
 * Defines the public SDK surface. Its accessors hand out the journey tracking, history, companion,
 * customer-care, transit-data and BeOut services, and it offers auth-state listeners and lifecycle
 * calls such as logout and tearDown. The companion object gives static entry points: the shared
 * instance from SdkFactory, the version strings and a global logging switch. Callers get an
 * instance from getInstance or from ZalririxSdkBuilder.build, then reach each feature through its
 * accessor.
 */
package com.zalririx.sdk.api

import com.zalririx.sdk.api.domains.StationLookupManagementError
import com.zalririx.sdk.api.domains.tracking.NotReadyResolution
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.Info
import com.zalririx.sdk.api.services.PositionResolvableExceptionListener
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.beout.BeOutService
import com.zalririx.sdk.api.services.companion.CompanionManager
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.api.services.http.ZalririxApiRequestBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking
import com.zalririx.sdk.internal.Logger
import com.zalririx.sdk.internal.LoggingInterceptorHolder
import com.zalririx.sdk.internal.SdkFactory
import com.zalririx.sdk.internal.domains.AppDomain

import okhttp3.logging.HttpLoggingInterceptor

interface ZalririxSdk {

  /**
   * Allows access to the SDK API used for journey tracking
   */
  fun journeyTracking(): JourneyTracking

  fun infoProvider(): Info

  /**
   * Gives access to the user's history.
   */
  fun historyProvider(): HistoricalDataProvider

  /**
   * Gives access to the users Companion Manager.
   */
  val companionManager: CompanionManager

  val customerCareProvider: CustomerCareProvider

  val requestBuilder: ZalririxApiRequestBuilder

  fun transitDataProvider(): TransitDataProvider
  /**
   * Gives the state at the time it is read; registerAuthListener delivers later changes.
   */
  val currentAuthState: AuthState
  val deviceId: String
  fun beOutService(): BeOutService

  val openIDConnectMigrationSupport: OpenIDConnectMigrationSupport


  /**
   * Enables or disables station lookup
   */
  fun setStationLookupEnabled(enabled: Boolean): StationLookupManagementError?

  @Throws(IllegalStateException::class)
  fun logout()

  /**
   * Because it suspends, it can only be called from a coroutine. It also declares
   * IllegalStateException for Java callers.
   */
  @Throws(IllegalStateException::class)
  suspend fun tearDown()

  fun handleRemoteNotification(data: Map<String, String>): Boolean

  @Throws(IllegalStateException::class)
  fun setDomainConfig(appDomain: AppDomain)

  /**
   * May return null, so callers must handle a missing debug description.
   */
  fun toDebugString(): String?
  fun notReadyResolutions(): List<NotReadyResolution>

  /**
   * ZalririxSdk Version number
   */
  @Deprecated(message = "use ZalririxSdk.versionName instead", replaceWith = ReplaceWith("ZalririxSdk.versionName"))
  val version: String

  /**
   * Adds a listener to the ZalririxSdk.AuthState
   */
  fun registerAuthListener(authListener: (AuthState) -> Unit)

  /**
   * Removes a listener
   */
  fun unregisterAuthListener(authListener: (AuthState) -> Unit)

  /**
   * Registers a listener that is notified about position requests
   * that failed with a resolvable exception.
   */
  fun setPositionResolvableExceptionListener(
    positionResolvableExceptionListener: PositionResolvableExceptionListener?
  )

  companion object {

    @JvmStatic
    fun getInstance(): ZalririxSdk = SdkFactory.instance

    /**
     * @return ZalririxSDK compatible name and version
     */
    @JvmStatic
    val versionName: String get() = "ZalririxSDK/$versionNumber"

    /**
     * @return ZalririxSDK version
     */
    @JvmStatic
    val versionNumber: String get() = "38.0.2"

    /**
     * Enables or disables logging
     */
    @JvmStatic
    fun setLoggingEnabled(enabled: Boolean) {
      // Switches both logging channels together: the SDK's own Logger and the shared OkHttp
      // logging interceptor.
      Logger.isEnabled = enabled
      LoggingInterceptorHolder.httpLoggingInterceptor.level =
        when (enabled) {
          // BODY logs request and response lines, headers and bodies; NONE turns the interceptor
          // off.
          true -> HttpLoggingInterceptor.Level.BODY
          else -> HttpLoggingInterceptor.Level.NONE
        }
    }
  }
}
