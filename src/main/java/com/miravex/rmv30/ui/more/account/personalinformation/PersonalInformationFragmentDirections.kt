/*
 * Wraps MobileNavigationDirections so the personal-information screen can build NavDirections for
 * shared destinations without naming that class itself. Each function passes its parameters
 * straight through and returns the resulting NavDirections unchanged. Nothing is stored and no
 * function calls another.
 */
package com.miravex.rmv30.ui.more.account.personalinformation

import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

class PersonalInformationFragmentDirections private constructor() {
  companion object {
    /**
     * With everything omitted, four nulls are forwarded; supplying only universalLink still sends
     * the other three as null.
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
     * When no tab is given, Tab.MY is used.
     */
    fun toTabTickets(tab: Tab = Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections = MobileNavigationDirections.toTabMore(universalLink)

    /**
     * Only title and urlOrData must be given; baseUrl becomes null and both flags become false
     * when omitted.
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

    /**
     * This mirrors toWebViewFragment but has no allowFileAccess parameter, so it forwards four
     * values instead of five.
     */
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
     * The Boolean is forwarded as given and is false by default.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
