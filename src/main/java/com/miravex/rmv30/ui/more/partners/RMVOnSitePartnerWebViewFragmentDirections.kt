/*
 * Lists the navigation targets reachable from the partner web view as NavDirections factories on a
 * companion object. The private constructor means the class is never instantiated. Its set of
 * actions matches the on-site fragment's: one local action back to partner selection, plus global
 * actions that pass their arguments straight to MobileNavigationDirections. The parameter lists
 * must stay identical to that class because each call forwards them by position.
 */
package com.miravex.rmv30.ui.more.partners

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class RMVOnSitePartnerWebViewFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id and no arguments. The navigation controller resolves
     * to_partner_selection against the current destination, so this works only while that action
     * is reachable from where navigate is called.
     */
    fun toPartnerSelection(): NavDirections = ActionOnlyNavDirections(R.id.to_partner_selection)

    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null):
        NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    /**
     * Unlike toWebViewFragment, this has no allowFileAccess parameter. baseUrl defaults to null
     * and allLinksExternal defaults to false.
     */
    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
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

    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
