/*
 * Supplies the NavDirections that the partner selection dialog can hand to a navigation
 * controller, all of them global actions delegated to MobileNavigationDirections. The on-site
 * fragment and the partner web view offer a to_partner_selection action, but this dialog does not.
 * It can only lead to the app's tabs, web views and Cibo screens. The private constructor leaves
 * the companion object as the only access point, and every call builds a new object from its
 * arguments alone.
 */
package com.miravex.rmv30.ui.more.partners

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class RMVOnSitePartnerSelectionDialogDirections private constructor() {
  companion object {
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null):
        NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Both flags default to false, so a caller that passes only title and urlOrData gets neither
     * all-external links nor file access.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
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

    /**
     * The default leaves showCiboRegistrationCompleted false, so a caller must pass true to set
     * it.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
