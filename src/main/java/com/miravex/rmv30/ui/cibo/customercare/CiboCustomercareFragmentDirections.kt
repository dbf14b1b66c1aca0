/*
 * Lists the navigation moves offered from the customer care screen. Each one is a thin wrapper
 * that passes its arguments unchanged to the matching MobileNavigationDirections call and returns
 * its NavDirections. The private constructor means the class is never instantiated, so callers use
 * only the companion functions. The default values here are what a caller gets when it leaves an
 * argument out.
 */
package com.miravex.rmv30.ui.cibo.customercare

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboCustomercareFragmentDirections private constructor() {
  companion object {
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    /**
     * With no arguments, the tickets tab opens on TicketsViewModel.Tab.MY with no universal link.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Both boolean flags default to false, so a caller must pass true to make every link external
     * or to allow file access.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    /**
     * Takes the same parameters as toWebViewFragment except the file access flag, which this call
     * has no way to pass.
     */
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
     * Defaults to false, so the registration completed flag is set only when a caller passes true.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
