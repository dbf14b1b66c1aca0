/*
 * Lists the navigation targets that can be reached from the recommended products screen.
 * toBuyTicket builds an action that carries no arguments from a fixed action id. Every other
 * function passes its parameters unchanged, in the same order, to the function of the same name on
 * MobileNavigationDirections. The defaults here match what a caller gets by leaving out arguments
 * there.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor means the functions are only called through the companion, for example
 * RecommendedProductsFragmentDirections.toBuyTicket().
 */
class RecommendedProductsFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle, so the destination receives
         * nothing.
         */
        fun toBuyTicket(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)

        fun toTabInformation(connectionInfo: ConnectionInfo? = null, connectionAboId: String? = null,
                intervalAboId: String? = null, universalLink: String? = null) = MobileNavigationDirections.toTabInformation(
                connectionInfo,connectionAboId,intervalAboId,universalLink)

        /**
         * Leaving out tab opens the tickets tab on Tab.MY.
         */
        fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? =
                null) = MobileNavigationDirections.toTabTickets(tab,universalLink)

        fun toTabMore(universalLink: String? = null) = MobileNavigationDirections.toTabMore(
                universalLink)

        /**
         * File access stays off and links are handled in place unless the caller turns them on.
         */
        fun toWebViewFragment(title: String, urlOrData: String, baseUrl: String? = null,
                allLinksExternal: Boolean = false, allowFileAccess: Boolean = false) = MobileNavigationDirections.toWebViewFragment(
                title,urlOrData,baseUrl,allLinksExternal,allowFileAccess)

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
