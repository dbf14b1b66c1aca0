/*
 * Lists the navigation targets that can be reached from the search product screen. Only
 * toBuyTicket builds its own action, from a fixed id with no arguments. The other functions pass
 * their parameters unchanged to the function of the same name on MobileNavigationDirections. This
 * screen therefore offers the same shared actions as any other screen that forwards to that
 * object.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * No instance can be made, so callers use the companion, for example
 * SearchProductFragmentDirections.toTabMore().
 */
class SearchProductFragmentDirections private constructor() {
    companion object {
        /**
         * The destination gets an empty argument Bundle, so it must not expect any arguments on
         * this route.
         */
        fun toBuyTicket(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)

        fun toTabInformation(connectionInfo: ConnectionInfo? = null, connectionAboId: String? = null,
                intervalAboId: String? = null, universalLink: String? = null) = MobileNavigationDirections.toTabInformation(
                connectionInfo,connectionAboId,intervalAboId,universalLink)

        /**
         * Tab.MY is used when the caller passes no tab.
         */
        fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? =
                null) = MobileNavigationDirections.toTabTickets(tab,universalLink)

        fun toTabMore(universalLink: String? = null) = MobileNavigationDirections.toTabMore(
                universalLink)

        fun toWebViewFragment(title: String, urlOrData: String, baseUrl: String? = null,
                allLinksExternal: Boolean = false, allowFileAccess: Boolean = false) = MobileNavigationDirections.toWebViewFragment(
                title,urlOrData,baseUrl,allLinksExternal,allowFileAccess)

        /**
         * Unlike toWebViewFragment, this route has no allowFileAccess parameter.
         */
        fun toCiboFaqWebfragment(title: String, urlOrData: String, baseUrl: String? = null,
                allLinksExternal: Boolean = false) = MobileNavigationDirections.toCiboFaqWebfragment(
                title,urlOrData,baseUrl,allLinksExternal)

        fun toCiboOnboardingActivate() = MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission() = MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission() = MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission() = MobileNavigationDirections.toCiboOnboardingActivityPermission()

        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false) =
                MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
    }
}
