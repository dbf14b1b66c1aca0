/*
 * Builds the navigation actions that leave the account screen, each returned as a NavDirections
 * value that a NavController can follow. The class cannot be instantiated, so callers go through
 * the companion factories. Actions without arguments use ActionOnlyNavDirections. The active-ride
 * action carries one Boolean in a Bundle built by a private data class. The remaining factories
 * pass their arguments unchanged to MobileNavigationDirections.
 */
package com.miravex.rmv30.ui.more.account

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class MyAccountFragmentDirections private constructor() {

    /**
     * As a data class, two instances with the same flag compare equal by value.
     */
    private data class ToCiboActiveRide(
        val showCiboRegistrationCompleted: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.to_cibo_active_ride
        /**
         * A fresh Bundle is built on every read. The key must match the argument name the
         * destination reads. The flag is always written, so false is stored explicitly rather than
         * left absent.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("showCiboRegistrationCompleted", showCiboRegistrationCompleted)
            }
    }

    companion object {

        /**
         * ActionOnlyNavDirections sends an empty argument Bundle.
         */
        fun toPersonalInfo(): NavDirections = ActionOnlyNavDirections(R.id.to_personal_info)

        fun toPrepaidAccount(): NavDirections = ActionOnlyNavDirections(R.id.to_prepaid_account)

        fun toCiboInformation(): NavDirections = ActionOnlyNavDirections(R.id.to_cibo_information)

        fun toCiboActiveRide(showCiboRegistrationCompleted: Boolean = false): NavDirections =
            ToCiboActiveRide(showCiboRegistrationCompleted)

        /**
         * The defaults below belong to this function and are always passed on explicitly, so
         * changing a default in MobileNavigationDirections does not change what calls through here
         * send.
         */
        fun toTabInformation(
            connectionInfo: ConnectionInfo? = null,
            connectionAboId: String? = null,
            intervalAboId: String? = null,
            universalLink: String? = null,
        ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId, universalLink)

        fun toTabTickets(
            tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
            universalLink: String? = null,
        ): NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

        fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

        fun toWebViewFragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false,
            allowFileAccess: Boolean = false,
        ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)

        fun toCiboFaqWebfragment(
            title: String,
            urlOrData: String,
            baseUrl: String? = null,
            allLinksExternal: Boolean = false,
        ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl, allLinksExternal)

        fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

        fun toCiboOnboardingLocationPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingLocationPermission()

        fun toCiboOnboardingBluetoothPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

        fun toCiboOnboardingActivityPermission(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivityPermission()

        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections = MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
    }
}
