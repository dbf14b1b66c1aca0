/*
 * Gathers the navigation actions available from the network plans screen as NavDirections values.
 * The one action owned by this screen opens the network maps destination with no arguments. The
 * rest delegate unchanged to the app-wide MobileNavigationDirections, and their defaults mirror
 * the ones given here.
 */
package com.miravex.rmv30.ui.more.networkplans

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor leaves the companion's functions as the only entry point.
 */
class NetworkPlansFragmentDirections private constructor() {
  public companion object {
    /**
     * Carries only the action id, with no arguments.
     */
    public fun actionNavigationNetworkPlansToNetworkMaps(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_network_plans_to_network_maps)

    /**
     * All four arguments are optional and default to null, so a call with none opens the
     * information tab without a connection or link.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    /**
     * Defaults to the MY tab of the tickets screen.
     */
    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
        universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * title and urlOrData are required; links stay internal and file access stays off unless set
     * to true.
     */
    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    public fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    public fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    public fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    public fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * Passing true asks the check-in screen to show that registration completed.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
