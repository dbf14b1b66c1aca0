/*
 * Supplies the navigation actions that the privacy settings screen can follow, each as a
 * NavDirections object for a NavController. Only the web-view action is built here, as a private
 * data class that packs its own arguments into a Bundle. Every other factory forwards to
 * MobileNavigationDirections, so the shared top-level actions keep a single definition. The
 * constructor is private, so instances come only from the companion's factories.
 */
package com.miravex.rmv30.ui.more.privacy

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class PrivacySettingsFragmentDirections private constructor() {
  /**
   * As a data class, two ToWebView values with equal arguments compare equal. The destination
   * reads each property back from the Bundle under the same string key used in the getter below.
   */
  private data class ToWebView(
    val title: String,
    val urlOrData: String,
    val baseUrl: String? = null,
    val allLinksExternal: Boolean = false,
    val allowFileAccess: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.to_web_view

    /**
     * Builds a new Bundle on every read, so changing a returned Bundle never alters this object. A
     * null baseUrl is written as a null string entry rather than left out. Both Booleans are
     * always written, and they are false when the caller omits them.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("urlOrData", this.urlOrData)
        result.putString("baseUrl", this.baseUrl)
        result.putBoolean("allLinksExternal", this.allLinksExternal)
        result.putBoolean("allowFileAccess", this.allowFileAccess)
        return result
      }
  }

  companion object {
    /**
     * Unlike toWebViewFragment below, this uses the screen's own R.id.to_web_view action rather
     * than the shared one.
     */
    fun toWebView(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = ToWebView(title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)

    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections =
        MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    /**
     * Calling toTabTickets() with no arguments opens the MY tab with a null universalLink.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? =
        null): NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
