/*
 * Builds the NavDirections that the activity-permission onboarding screen hands to a navigation
 * controller. Only the move to check-in is built here, as a private data class that carries one
 * Boolean under R.id.to_cibo_checkin. Every other factory passes its arguments unchanged to
 * MobileNavigationDirections, which owns those actions and their argument keys.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

/**
 * The private constructor leaves the companion functions as the only way in.
 */
public class CiboOnboardingActivityPermissionFragmentDirections private constructor() {
  private data class ToCiboCheckin(
    public val showCiboRegistrationCompleted: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_cibo_checkin

    /**
     * A new Bundle is built on each read, so a caller that changes it does not alter this object.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key must match the argument name the destination reads. It is written even when
        // false, so the key is always present in the Bundle.
        result.putBoolean("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
        return result
      }
  }

  public companion object {
    /**
     * The return type is NavDirections, so the private class stays hidden. With no argument the
     * flag is false.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        ToCiboCheckin(showCiboRegistrationCompleted)

    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo,
        connectionAboId, intervalAboId, universalLink)

    /**
     * Called without arguments, it targets TicketsViewModel.Tab.MY with no link.
     */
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

    /**
     * Works like toWebViewFragment, except that allowFileAccess is not passed on.
     */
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
  }
}
