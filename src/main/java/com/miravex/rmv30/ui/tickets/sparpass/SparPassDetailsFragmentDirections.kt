/*
 * Supplies the NavDirections for leaving the subscription details screen. One local action opens
 * the overflow menu, with its three Boolean flags packed into a Bundle. The other functions are
 * the same global actions, forwarded unchanged to MobileNavigationDirections. ToOverflowMenu is
 * private, so callers reach it only through toOverflowMenu and see it as a plain NavDirections.
 * The NavController reads actionId to choose the destination and reads arguments to supply its
 * inputs.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class SparPassDetailsFragmentDirections private constructor() {
  /**
   * As a data class it compares by value, so two directions with the same three flags are equal.
   */
  private data class ToOverflowMenu(
    val isRefundable: Boolean,
    val isCancellable: Boolean,
    val isRefundAmountPositive: Boolean,
  ) : NavDirections {
    /**
     * R.id.to_overflow_menu must exist as an action reachable from the current destination, or
     * NavController.navigate throws IllegalArgumentException.
     */
    override val actionId: Int = R.id.to_overflow_menu

    /**
     * The getter builds a new Bundle on every read, so changing a returned Bundle never alters
     * this object. The key strings must match the names the overflow menu reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRefundable", this.isRefundable)
        result.putBoolean("isCancellable", this.isCancellable)
        result.putBoolean("isRefundAmountPositive", this.isRefundAmountPositive)
        return result
      }
  }

  companion object {
    /**
     * All three flags are required and have no defaults. For example, toOverflowMenu(true, false,
     * true) yields a Bundle with isRefundable=true, isCancellable=false and
     * isRefundAmountPositive=true.
     */
    fun toOverflowMenu(
      isRefundable: Boolean,
      isCancellable: Boolean,
      isRefundAmountPositive: Boolean,
    ): NavDirections = ToOverflowMenu(isRefundable, isCancellable, isRefundAmountPositive)

    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections =
        MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId, intervalAboId,
        universalLink)

    /**
     * Leaving out tab opens TicketsViewModel.Tab.MY, the same default as on the buy screen.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
        universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * allowFileAccess defaults to false. Only this web view action accepts that flag;
     * toCiboFaqWebfragment below has no such parameter.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections =
        MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl, allLinksExternal,
        allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections =
        MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl, allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * showCiboRegistrationCompleted stays false unless the caller passes true.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
