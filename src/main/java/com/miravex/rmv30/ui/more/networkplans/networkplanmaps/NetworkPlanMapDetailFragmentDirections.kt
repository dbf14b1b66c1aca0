/*
 * Provides the navigation actions for the network plan map detail screen, each forwarding its
 * arguments unchanged to the MobileNavigationDirections action of the same name. They reach the
 * shared destinations: the information, tickets and more tabs, two web views, the onboarding
 * permission steps and check-in. The private constructor leaves the companion functions as the
 * only entry point, and each returns a NavDirections to hand to a NavController. A caller that
 * omits an argument gets the default declared here, not one from the forwarded call.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class NetworkPlanMapDetailFragmentDirections private constructor() {
    companion object {
        /**
         * All four parameters are optional and null by default, so toTabInformation() with no
         * arguments is a valid call.
         */
        fun toTabInformation(connectionInfo: ConnectionInfo? = null, connectionAboId: String? = null, intervalAboId: String? = null, universalLink: String? = null): NavDirections {
            return MobileNavigationDirections.toTabInformation(connectionInfo = connectionInfo, connectionAboId = connectionAboId, intervalAboId = intervalAboId, universalLink = universalLink)
        }

        /**
         * Omitting tab opens the tickets tab on TicketsViewModel.Tab.MY.
         */
        fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections {
            return MobileNavigationDirections.toTabTickets(tab = tab, universalLink = universalLink)
        }

        fun toTabMore(universalLink: String? = null): NavDirections {
            return MobileNavigationDirections.toTabMore(universalLink = universalLink)
        }

        /**
         * allowFileAccess defaults to false, and toCiboFaqWebfragment below takes no such
         * parameter at all.
         */
        fun toWebViewFragment(title: String, urlOrData: String, baseUrl: String? = null, allLinksExternal: Boolean = false, allowFileAccess: Boolean = false): NavDirections {
            return MobileNavigationDirections.toWebViewFragment(title = title, urlOrData = urlOrData, baseUrl = baseUrl, allLinksExternal = allLinksExternal, allowFileAccess = allowFileAccess)
        }

        fun toCiboFaqWebfragment(title: String, urlOrData: String, baseUrl: String? = null, allLinksExternal: Boolean = false): NavDirections {
            return MobileNavigationDirections.toCiboFaqWebfragment(title = title, urlOrData = urlOrData, baseUrl = baseUrl, allLinksExternal = allLinksExternal)
        }

        fun toCiboOnboardingActivate(): NavDirections {
            return MobileNavigationDirections.toCiboOnboardingActivate()
        }

        fun toCiboOnboardingLocationPermission(): NavDirections {
            return MobileNavigationDirections.toCiboOnboardingLocationPermission()
        }

        fun toCiboOnboardingBluetoothPermission(): NavDirections {
            return MobileNavigationDirections.toCiboOnboardingBluetoothPermission()
        }

        fun toCiboOnboardingActivityPermission(): NavDirections {
            return MobileNavigationDirections.toCiboOnboardingActivityPermission()
        }

        /**
         * showCiboRegistrationCompleted defaults to false, so a plain toCiboCheckin() call does
         * not set it.
         */
        fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections {
            return MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted = showCiboRegistrationCompleted)
        }
    }
}
