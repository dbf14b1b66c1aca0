/*
 * Builds NavDirections for the legal-notice screen. One action is local to this screen and is
 * built here, and all others are forwarded to MobileNavigationDirections with the caller's
 * arguments unchanged. The returned objects are meant for a NavController, and no method keeps
 * state or needs another to run first.
 */
package com.miravex.rmv30.ui.more.legalnotice

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

class LegalNoticeFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument bundle. Unlike the
     * other methods, this one does not go through MobileNavigationDirections, so R.id.to_tos_list
     * has to be resolvable from the current destination, or NavController.navigate throws
     * IllegalArgumentException.
     */
    fun toTosList(): NavDirections = ActionOnlyNavDirections(R.id.to_tos_list)

    /**
     * Each nullable argument defaults to null and is passed through in the same order.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(
      connectionInfo,
      connectionAboId,
      intervalAboId,
      universalLink
    )

    /**
     * toTabTickets() with no arguments forwards Tab.MY together with a null universalLink.
     */
    fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

    /**
     * baseUrl defaults to null, and allLinksExternal and allowFileAccess default to false. All
     * five values are always passed on explicitly.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(
      title,
      urlOrData,
      baseUrl,
      allLinksExternal,
      allowFileAccess
    )

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
      title,
      urlOrData,
      baseUrl,
      allLinksExternal
    )

    fun toCiboOnboardingActivate(): NavDirections = MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * A call with no argument sends false.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
