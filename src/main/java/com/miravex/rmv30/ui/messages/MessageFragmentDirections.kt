/*
 * Exposes the app-wide navigation actions under the messages screen's own name. Each function
 * forwards its arguments unchanged to MobileNavigationDirections and returns the NavDirections
 * built there, so the messages screen and the global graph always produce identical destinations
 * and arguments.
 */
package com.miravex.rmv30.ui.messages

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor means no instance can exist; callers use only the companion functions,
 * for example MessageFragmentDirections.toTabMore().
 */
class MessageFragmentDirections private constructor() {
  companion object {
    /**
     * Every argument defaults to null, so a bare call opens the information tab with no
     * connection, subscription or link data, and nulls are passed through as they are.
     */
    fun toTabInformation(connectionInfo: ConnectionInfo? = null, connectionAboId: String? = null,
                         intervalAboId: String? = null, universalLink: String? = null):
                         NavDirections =
        MobileNavigationDirections.toTabInformation(connectionInfo = connectionInfo,
        connectionAboId = connectionAboId, intervalAboId = intervalAboId,
        universalLink = universalLink)

    /**
     * Without arguments the tickets tab opens on TicketsViewModel.Tab.MY.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
                     universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab = tab, universalLink = universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink = universalLink)

    /**
     * Only this web view action takes allowFileAccess, defaulting to false. toCiboFaqWebfragment
     * below has no such parameter.
     */
    fun toWebViewFragment(title: String, urlOrData: String, baseUrl: String? = null,
                          allLinksExternal: Boolean = false, allowFileAccess: Boolean = false):
                          NavDirections =
        MobileNavigationDirections.toWebViewFragment(title = title, urlOrData = urlOrData,
        baseUrl = baseUrl, allLinksExternal = allLinksExternal, allowFileAccess = allowFileAccess)

    fun toCiboFaqWebfragment(title: String, urlOrData: String, baseUrl: String? = null,
                             allLinksExternal: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboFaqWebfragment(title = title, urlOrData = urlOrData,
        baseUrl = baseUrl, allLinksExternal = allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * The flag defaults to false, so a caller must pass true explicitly for the check-in screen to
     * receive it set.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted =
        showCiboRegistrationCompleted)
  }
}
