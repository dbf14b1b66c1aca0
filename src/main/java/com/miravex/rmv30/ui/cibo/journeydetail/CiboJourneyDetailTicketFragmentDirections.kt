/*
 * Builds the NavDirections values available from the journey detail ticket screen. The only local
 * action is ToOverflowMenu, which turns three required flags into a Bundle under keys that spell
 * the property names. Every other function forwards its arguments unchanged to
 * MobileNavigationDirections and keeps the same defaults as that class. The private constructor
 * means the companion object is the only entry point.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboJourneyDetailTicketFragmentDirections private constructor() {
  companion object {
    /**
     * None of the three flags has a default, so every caller must supply each one explicitly.
     */
    fun toOverflowMenu(
      isRefundable: Boolean,
      isCancellable: Boolean,
      isRefundAmountPositive: Boolean,
    ): NavDirections = ToOverflowMenu(isRefundable,
        isCancellable,
        isRefundAmountPositive)

    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(
        connectionInfo, connectionAboId, intervalAboId, universalLink)

    /**
     * The tab falls back to Tab.MY and the link falls back to null.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * @param urlOrData url or data
     * @param baseUrl only necessary when urlOrData is data and you want to call base url. Will be
     * ignored otherwise.
     * @param allLinksExternal If ALL! links inside the WebView should be opened in an external browser.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(
        title, urlOrData, baseUrl, allLinksExternal, allowFileAccess)

    /**
     * @param urlOrData url or data
     * @param baseUrl only necessary when urlOrData is data and you want to call base url. Will be
     * ignored otherwise.
     * @param allLinksExternal If ALL! links inside the WebView
     * should be opened in an external browser.
     */
    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(
        title, urlOrData, baseUrl, allLinksExternal)

    fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * False unless the caller explicitly requests the registration-completed display.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }

  /**
   * Data class equality means two overflow actions with the same three flags are treated as equal.
   */
  private data class ToOverflowMenu(
    val isRefundable: Boolean,
    val isCancellable: Boolean,
    val isRefundAmountPositive: Boolean,
  ) : NavDirections {
    /**
     * Fixed per instance: every overflow action targets the same action id, whatever flags it
     * carries.
     */
    override val actionId: Int = R.id.to_overflow_menu

    /**
     * A new Bundle is built on each access, so callers never share or change the instance another
     * caller received.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Booleans are stored as primitives, so the destination always finds all three keys
        // present, even when a value is false.
        result.putBoolean("isRefundable", this.isRefundable)
        result.putBoolean("isCancellable", this.isCancellable)
        result.putBoolean("isRefundAmountPositive", this.isRefundAmountPositive)
        return result
      }
  }
}
