/*
 * Lists the navigation actions that lead away from the FAQ web view screen. Each companion
 * function has the same parameters and defaults as the MobileNavigationDirections function of the
 * same name, passes its arguments straight through, and returns the NavDirections built there. The
 * destinations and argument handling are therefore decided in MobileNavigationDirections. The
 * private constructor leaves the companion functions as the only entry point.
 */
package com.miravex.rmv30.ui.cibo.explanation

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboFaqWebViewFragmentDirections private constructor() {
  companion object {
    /**
     * Every parameter is optional and nullable, so a call with no arguments forwards four nulls.
     */
    fun toTabInformation(
        connectionInfo: ConnectionInfo? = null,
        connectionAboId: String? = null,
        intervalAboId: String? = null,
        universalLink: String? = null
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo,
        connectionAboId, intervalAboId, universalLink)

    /**
     * With no arguments this targets the MY tab and carries no universal link.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Unlike toCiboFaqWebfragment, this action also takes allowFileAccess, which stays false
     * unless a caller passes true.
     */
    fun toWebViewFragment(
        title: String,
        urlOrData: String,
        baseUrl: String? = null,
        allLinksExternal: Boolean = false,
        allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    fun toCiboFaqWebfragment(
        title: String,
        urlOrData: String,
        baseUrl: String? = null,
        allLinksExternal: Boolean = false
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
     * A call with no argument passes showCiboRegistrationCompleted as false.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
