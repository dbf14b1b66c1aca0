/*
 * Gives the delete-ticket-holder dialog NavDirections for app-wide destinations by calling the
 * matching MobileNavigationDirections method with the same arguments and returning its result. The
 * class holds no state; its only job is to pass values through, so any change to a target's
 * parameters or defaults has to be repeated here.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * No instance can be made; only the companion functions are reachable.
 */
class DeleteTicketHolderDialogDirections private constructor() {
  companion object {
    /**
     * Omitted arguments stay null; each is passed by name, so a swap of parameter order in the
     * target cannot mix them up.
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
     * Passed by position, so the target must keep tab first and universalLink second; with no
     * arguments the tab is MY.
     */
    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
        universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabTickets(tab,
        universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Only title and urlOrData are required; baseUrl is null and both flags are false unless
     * given.
     */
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

    /**
     * The flag is false unless the caller passes true, and is forwarded as is.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
