/*
 * Collects the navigation targets reachable from the check-in stations screen as static factory
 * functions, each returning a NavDirections. Every function only forwards its arguments, in the
 * same order, to the matching function of MobileNavigationDirections, which defines the
 * destinations and their arguments. The private constructor leaves the companion as the only way
 * to use the class.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.navigation.NavDirections

import com.miravex.rmv30.data.models.ConnectionInfo

class CiboCheckInStationsFragmentDirections private constructor() {
    companion object {
        /**
         * All four arguments are optional and default to null, so a bare call opens the
         * information tab with nothing preselected.
         */
        fun toTabInformation(
            connectionInfo: ConnectionInfo? = null,
            connectionAboId: String? = null,
            intervalAboId: String? = null,
            universalLink: String? = null
        ): NavDirections = com.miravex.rmv30.MobileNavigationDirections.toTabInformation(
            connectionInfo,
            connectionAboId,
            intervalAboId,
            universalLink
        )

        /**
         * With no arguments, the tickets tab opens on Tab.MY.
         */
        fun toTabTickets(
            tab: com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab = com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab.MY,
            universalLink: String? = null
        ): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toTabTickets(
                tab,
                universalLink
            )

        fun toTabMore(universalLink: String? = null): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toTabMore(universalLink)

        /**
         * Only title and urlOrData are required; the link-handling and file-access flags default
         * to false unless the caller passes true.
         */
        fun toWebViewFragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false,
            allowFileAccess: Boolean = false
        ): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toWebViewFragment(
                title,
                urlOrData,
                baseUrl,
                allLinksExternal,
                allowFileAccess
            )

        /**
         * Same shape as toWebViewFragment but without the allowFileAccess flag.
         */
        fun toCiboFaqWebfragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false
        ): NavDirections = com.miravex.rmv30.MobileNavigationDirections.toCiboFaqWebfragment(
            title,
            urlOrData,
            baseUrl,
            allLinksExternal
        )

        fun toCiboOnboardingActivate(): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission(): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission(): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission(): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toCiboOnboardingActivityPermission()

        /**
         * The flag is forwarded unchanged and defaults to false.
         */
        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
            com.miravex.rmv30.MobileNavigationDirections.toCiboCheckin(
                showCiboRegistrationCompleted
            )
    }
}
