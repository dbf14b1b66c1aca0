/*
 * Supplies the NavDirections for leaving the buy screen. Each function passes its arguments
 * unchanged to the matching global action in MobileNavigationDirections, so destinations and
 * argument handling stay in one shared place. Callers pass the returned object to a NavController.
 * The defaults declared here apply whenever a caller leaves out an argument.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor blocks instances, so the class is used only through its companion
 * functions.
 */
class SparPassBuyFragmentDirections private constructor() {
  companion object {

    /**
     * All four parameters default to null, so toTabInformation() with no arguments opens the
     * information tab with no preselected connection, subscription or link.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections =
        MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    /**
     * Leaving out tab selects TicketsViewModel.Tab.MY, so toTabTickets() behaves exactly like
     * toTabTickets(TicketsViewModel.Tab.MY, null).
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
        universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Only title and urlOrData are required. baseUrl stays null and both flags stay false unless
     * the caller opts in, so file access is off by default.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections =
        MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl, allLinksExternal,
        allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections =
        MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl, allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * Check-in opens with showCiboRegistrationCompleted set to false unless a caller passes true.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
