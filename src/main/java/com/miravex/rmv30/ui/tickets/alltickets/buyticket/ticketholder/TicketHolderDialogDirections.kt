/*
 * Builds NavDirections for leaving the ticket-holder dialog. Two of them, the add and delete
 * actions, are made here from action ids alone through ActionOnlyNavDirections and carry no
 * arguments. Every other method hands its arguments to the same-named MobileNavigationDirections
 * method and returns that result, so its names, order and defaults must stay in step with that
 * object; no state is kept between calls.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor blocks instances; everything is called through the companion.
 */
class TicketHolderDialogDirections private constructor() {
  companion object {
    /**
     * Only the action id R.id.to_add_ticket_holder is wrapped, so the add dialog gets no arguments
     * from this call.
     */
    public fun toAddTicketHolder(): NavDirections =
        ActionOnlyNavDirections(R.id.to_add_ticket_holder)

    /**
     * Like toAddTicketHolder, this wraps only R.id.to_delete_ticket_holder and passes no
     * arguments.
     */
    public fun toDeleteTicketHolder(): NavDirections =
        ActionOnlyNavDirections(R.id.to_delete_ticket_holder)

    /**
     * Each argument is null unless supplied and is passed by name, so order changes in the target
     * cannot swap values.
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
     * tab and universalLink are passed by position and must match the target's order; calling with
     * no arguments selects MY.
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

    /**
     * The four onboarding methods take no arguments and return the target's NavDirections
     * directly.
     */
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
