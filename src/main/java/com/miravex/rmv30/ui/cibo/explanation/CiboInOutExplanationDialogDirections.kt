/*
 * Lists the navigation actions that lead away from the in/out explanation dialog. The set of
 * actions matches the FAQ screen's. Each companion function mirrors the MobileNavigationDirections
 * function of the same name, including its defaults, and returns the NavDirections that function
 * produces without adding anything. Because the constructor is private, callers only use the
 * companion functions.
 */
package com.miravex.rmv30.ui.cibo.explanation

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboInOutExplanationDialogDirections private constructor() {
  companion object {
    /**
     * All four parameters default to null, and a plain call forwards them unchanged.
     */
    fun toTabInformation(
        connectionInfo: ConnectionInfo? = null,
        connectionAboId: String? = null,
        intervalAboId: String? = null,
        universalLink: String? = null
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo,
        connectionAboId, intervalAboId, universalLink)

    /**
     * Defaults to the MY tab with no universal link.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * This action accepts allowFileAccess, which the FAQ action below does not. Both booleans
     * default to false.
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
     * The flag is forwarded as given and is false when omitted.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
