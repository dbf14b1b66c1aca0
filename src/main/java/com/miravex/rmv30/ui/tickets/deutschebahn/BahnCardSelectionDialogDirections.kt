/*
 * Lists the navigation actions open from the BahnCard selection dialog. Each function forwards its
 * arguments unchanged to the same-named function on MobileNavigationDirections and returns that
 * NavDirections. The defaults repeat those of the target functions, so omitting an argument here
 * has the same effect as omitting it there. Nothing in this file holds state.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor rules out instances, so the companion functions are the only entry
 * points.
 */
class BahnCardSelectionDialogDirections private constructor() {
  companion object {
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    /**
     * Leaving out tab opens TicketsViewModel.Tab.MY.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Both flags default to false, and baseUrl defaults to null.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl, allLinksExternal,
        allowFileAccess)

    /**
     * Takes the same arguments as toWebViewFragment except for allowFileAccess.
     */
    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    /**
     * This function and the three permission steps after it take no arguments.
     */
    fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * showCiboRegistrationCompleted defaults to false.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
