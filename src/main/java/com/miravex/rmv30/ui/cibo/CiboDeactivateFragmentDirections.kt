/*
 * Builds the navigation requests that can start from the deactivate screen, each an action ID from
 * R paired with an argument Bundle that the navigation controller reads. Callers only use the
 * companion factory functions, since both the class constructor and its one local action type are
 * private. toCiboActiveRide builds its own request with a single boolean argument. Every other
 * function forwards its parameters, with the same defaults, to MobileNavigationDirections, so
 * those action IDs and bundles are decided there.
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboDeactivateFragmentDirections private constructor() {
  /**
   * As a data class, two requests with the same flag compare equal. Its arguments getter builds a
   * new Bundle on every read, so edits to one returned Bundle never show up in a later read.
   */
  private data class ToCiboActiveRide(
    public val showCiboRegistrationCompleted: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.to_cibo_active_ride

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The flag is always written, even when false. A reader that checks containsKey, as
        // CiboFragmentArgs.fromBundle does, therefore finds the key and takes the stored value
        // rather than its own default.
        result.putBoolean("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
        return result
      }
  }

  public companion object {
    /**
     * Omitting the argument gives false, the same value CiboFragmentArgs falls back to when the
     * key is absent.
     */
    public fun toCiboActiveRide(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        ToCiboActiveRide(showCiboRegistrationCompleted)

    /**
     * From here on each function is a pass-through to MobileNavigationDirections. To change a
     * destination or argument, change it there, not in this class.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    public fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    public fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    public fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    public fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * toCiboCheckin and toCiboActiveRide take the same flag but use different actions: a shared
     * one from MobileNavigationDirections versus the local R.id.to_cibo_active_ride.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
