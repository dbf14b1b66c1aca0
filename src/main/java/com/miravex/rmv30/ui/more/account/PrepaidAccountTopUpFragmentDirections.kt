/*
 * Produces NavDirections for the global destinations reachable from the prepaid top-up screen,
 * each by forwarding its arguments to MobileNavigationDirections, which decides the action ids and
 * argument bundles. Callers hand the result to a NavController, and no state is kept between
 * calls, so the methods can be called in any order.
 */
package com.miravex.rmv30.ui.more.account

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

/**
 * The private constructor means no instance is ever created, so every call goes through the
 * companion object.
 */
class PrepaidAccountTopUpFragmentDirections private constructor() {
  companion object {
    /**
     * All four arguments default to null, so a bare call is valid, and they are passed in the
     * order they are declared.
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
     * A call without arguments forwards Tab.MY and a null link, for example toTabTickets() equals
     * toTabTickets(Tab.MY, null).
     */
    fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Every argument, defaulted or not, is forwarded explicitly, so any defaults in
     * MobileNavigationDirections never take effect for callers of this method.
     */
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
     * Omitting the flag forwards false.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
