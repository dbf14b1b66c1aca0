/*
 * Provides the navigation actions available from the ticket refund-or-cancel screen as
 * NavDirections factories. Every function passes its arguments unchanged to the same-named
 * function of MobileNavigationDirections, so destinations and argument handling are defined there,
 * and these wrappers only add Kotlin default values. Because the constructor is private, the
 * companion functions are the only way in.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class TicketRefundOrCancelFragmentDirections private constructor() {
    companion object {
        /**
         * All four parameters default to null, so calling toTabInformation() with no arguments is
         * valid and passes four nulls along.
         */
        fun toTabInformation(
            connectionInfo: ConnectionInfo? = null,
            connectionAboId: String? = null,
            intervalAboId: String? = null,
            universalLink: String? = null
        ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
                intervalAboId, universalLink)

        /**
         * The tab defaults to MY, so a call with no arguments opens the tickets tab on that tab.
         */
        fun toTabTickets(
            tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
            universalLink: String? = null
        ): NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

        fun toTabMore(universalLink: String? = null): NavDirections =
                MobileNavigationDirections.toTabMore(universalLink)

        /**
         * title and urlOrData have no default and must always be given; allLinksExternal and
         * allowFileAccess both default to false.
         */
        fun toWebViewFragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false,
            allowFileAccess: Boolean = false
        ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
                allLinksExternal, allowFileAccess)

        /**
         * This has the same parameters as toWebViewFragment except allowFileAccess, which this
         * action never passes on.
         */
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
         * showCiboRegistrationCompleted defaults to false when the caller leaves it out.
         */
        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
                MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
    }
}
