/*
 * Supplies the terms-of-service list screen with builders for the app-wide destinations, each
 * returning what the matching MobileNavigationDirections function returns for the same arguments.
 * There is no local action and no stored state, so the functions can be called in any order.
 */
package com.miravex.rmv30.ui.more.legalnotice

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

/**
 * The class cannot be constructed from outside, so it is used only through its companion.
 */
class TOSListFragmentDirections private constructor() {
  companion object {
    /**
     * None of these arguments is required, and each one missing is forwarded as null.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(
      connectionInfo,
      connectionAboId,
      intervalAboId,
      universalLink
    )

    /**
     * The default tab is Tab.MY.
     */
    fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(
      title,
      urlOrData,
      baseUrl,
      allLinksExternal,
      allowFileAccess
    )

    /**
     * Only title and urlOrData are required; baseUrl falls back to null and allLinksExternal to
     * false.
     */
    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
      title,
      urlOrData,
      baseUrl,
      allLinksExternal
    )

    fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * When the argument is left out, false is forwarded.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
