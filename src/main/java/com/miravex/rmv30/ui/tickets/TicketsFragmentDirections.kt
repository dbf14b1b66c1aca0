/*
 * Builds the navigation actions the tickets screen can trigger. Each factory in the companion
 * returns a NavDirections whose actionId names the destination and whose arguments Bundle carries
 * the call's values under fixed keys. Actions with arguments are private data classes, and actions
 * without them use ActionOnlyNavDirections. The tab, web view and onboarding actions delegate to
 * MobileNavigationDirections and repeat its parameter defaults, so callers may omit them.
 */
package com.miravex.rmv30.ui.tickets

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

/**
 * The private constructor leaves the companion's factories as the only entry point.
 */
class TicketsFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with the same title and group id compare equal.
     */
    private data class ToSearchProduct(
        val ticketTitle: String,
        val groupId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.to_search_product

        /**
         * Built anew on every read, so a caller can change the returned Bundle without affecting
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("ticketTitle", this.ticketTitle)
                result.putString("groupId", this.groupId)
                return result
            }
    }

    private data class ToMyTicketDetails(
        val ticketUtn: String,
    ) : NavDirections {
        override val actionId: Int = R.id.to_my_ticket_details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("ticketUtn", this.ticketUtn)
                return result
            }
    }

    private data class ToMySparpassDetails(
        val subscriptionId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.to_my_sparpass_details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored as a long under "subscriptionId"; the receiving side must read it with
                // the same key and type.
                result.putLong("subscriptionId", this.subscriptionId)
                return result
            }
    }

    companion object {
        fun toSearchProduct(ticketTitle: String, groupId: String): NavDirections = ToSearchProduct(ticketTitle, groupId)

        fun toMyTicketDetails(ticketUtn: String): NavDirections = ToMyTicketDetails(ticketUtn)

        /**
         * Carries only the action id, with no arguments.
         */
        fun toBuyTicket(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)

        fun toBuySparpass(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_sparpass)

        fun toMySparpassDetails(subscriptionId: Long): NavDirections = ToMySparpassDetails(subscriptionId)

        fun toCiboJourneyDetail(): NavDirections = ActionOnlyNavDirections(R.id.to_cibo_journey_detail)

        /**
         * All four values may be null, and each is forwarded by name.
         */
        fun toTabInformation(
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
         * Defaults to Tab.MY, the same tab TicketsFragmentArgs uses when none is given.
         */
        fun toTabTickets(
            tab: Tab =
                Tab.MY,
            universalLink: String? = null,
        ): NavDirections = MobileNavigationDirections.toTabTickets(tab = tab, universalLink = universalLink)

        fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink = universalLink)

        /**
         * allowFileAccess defaults to false, and it is the only parameter that
         * toCiboFaqWebfragment lacks.
         */
        fun toWebViewFragment(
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

        fun toCiboFaqWebfragment(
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

        fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivityPermission()

        /**
         * Passes the flag through; callers that omit it get false.
         */
        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
            MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted = showCiboRegistrationCompleted)
    }
}
