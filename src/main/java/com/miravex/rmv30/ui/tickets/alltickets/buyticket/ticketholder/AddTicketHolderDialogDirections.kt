/*
 * Builds the NavDirections a caller navigates with when leaving the add-ticket-holder dialog for
 * destinations shared across the app. Each method forwards its arguments to the same-named method
 * of MobileNavigationDirections and returns that result unchanged, so argument names, order and
 * defaults here must match it; nothing is stored, so calls can come in any order.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor allows no instances; callers use only the companion functions.
 */
class AddTicketHolderDialogDirections private constructor() {
  companion object {
    /**
     * All four arguments default to null, and named arguments keep each value bound to its own
     * parameter even if the target reorders them.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(
        connectionInfo = connectionInfo,
        connectionAboId = connectionAboId,
        intervalAboId = intervalAboId,
        universalLink = universalLink
    )

    /**
     * Arguments pass by position, so tab and universalLink must stay in that order in
     * MobileNavigationDirections.toTabTickets; tab defaults to MY.
     */
    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
        universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabTickets(tab,
        universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(
        title = title,
        urlOrData = urlOrData,
        baseUrl = baseUrl,
        allLinksExternal = allLinksExternal,
        allowFileAccess = allowFileAccess
    )

    /**
     * Unlike toWebViewFragment, this has no allowFileAccess parameter, so it cannot be set from
     * here.
     */
    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
        title = title,
        urlOrData = urlOrData,
        baseUrl = baseUrl,
        allLinksExternal = allLinksExternal
    )

    public fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    public fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    public fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    public fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
