/*
 * Builds the navigation actions that leave the CIBO onboarding activate screen. The three
 * permission steps are action-only directions with no arguments. Check-in uses a private
 * directions class that carries one boolean argument. The tab, web view, FAQ and activate
 * destinations are passed on unchanged to MobileNavigationDirections with the same defaults. The
 * private constructor leaves the companion factories as the only entry point.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboOnboardingActivateFragmentDirections private constructor() {
  /**
   * Kept private so callers only get it as a plain NavDirections from toCiboCheckin. Being a data
   * class, two instances with the same flag compare equal.
   */
  private data class ToCiboCheckin(
    val showCiboRegistrationCompleted: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.to_cibo_checkin

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key must match the argument name the check-in destination reads. The flag is always
      // written, even when it is the default false. For example, toCiboCheckin(true) gives a
      // bundle holding showCiboRegistrationCompleted = true.
      result.putBoolean("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
      return result
    }
  }

  companion object {
    fun toCiboOnboardingLocationPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_location_permission)

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_bluetooth_permission)

    fun toCiboOnboardingActivityPermission(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_onboarding_activity_permission)

    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        ToCiboCheckin(showCiboRegistrationCompleted)

    /**
     * All four arguments default to null and are forwarded as they are, so the global action
     * decides how to handle missing values.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? =
          null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections =
        MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String?
        = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections =
        MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl, allLinksExternal,
        allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections =
        MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl, allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()
  }
}
