/*
 * Builds the navigation actions that leave the prepaid account screen, returned as NavDirections
 * for a NavController to follow. Only the top-up action is specific to this screen. A private data
 * class packs the account id into a Bundle under the key prepaidAccountId, which
 * PrepaidAccountTopUpFragmentArgs reads back on the receiving side. Every other factory passes its
 * arguments unchanged to MobileNavigationDirections.
 */
package com.miravex.rmv30.ui.more.account

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class PrepaidAccountFragmentDirections private constructor() {

    /**
     * Value equality from the data class means directions to the same account compare equal.
     */
    private data class ToTopupPrepaidAccount(
        val prepaidAccountId: Int = -1,
    ) : NavDirections {
        override val actionId: Int = R.id.to_topup_prepaid_account
        /**
         * Rebuilt on each read; the id is always written, even when it is -1.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("prepaidAccountId", prepaidAccountId)
            }
    }

    companion object {

        /**
         * The default id is -1. The reading side also falls back to -1 for a missing key, so
         * calling without an id and passing -1 give the same result there.
         */
        fun toTopupPrepaidAccount(prepaidAccountId: Int = -1): NavDirections = ToTopupPrepaidAccount(prepaidAccountId)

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

        /**
         * allowFileAccess exists on this forwarding call but not on toCiboFaqWebfragment, so only
         * the web view action can pass it.
         */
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
