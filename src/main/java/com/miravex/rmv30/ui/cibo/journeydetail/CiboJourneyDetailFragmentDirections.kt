/*
 * Builds the NavDirections values that move the user away from the journey detail screen. Each
 * value is an action id plus an argument Bundle, which a navigation controller then uses. Only the
 * ticket and customer-care actions are defined here; every other function hands its parameters
 * unchanged to MobileNavigationDirections, so its defaults match the ones used there. The private
 * constructor leaves the companion object as the only way in. ToCiboCustomercare turns its three
 * strings into a Bundle each time its arguments are read.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class CiboJourneyDetailFragmentDirections private constructor() {
  companion object {
    /**
     * Takes no arguments, so ActionOnlyNavDirections carries just the action id and an empty
     * bundle.
     */
    fun toCiboJourneyDetailTicket(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_journey_detail_ticket)

    /**
     * All three values may be null. They reach the destination under keys that spell the parameter
     * names.
     */
    fun toCiboCustomercare(
      journeyStartStop: String?,
      journeyEndStop: String?,
      journeyId: String?,
    ): NavDirections = ToCiboCustomercare(journeyStartStop,
        journeyEndStop,
        journeyId)

    /**
     * With every default left as null, this opens the information tab with no connection, abo id
     * or link attached.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(
        connectionInfo, connectionAboId, intervalAboId, universalLink)

    /**
     * Omitting the tab selects Tab.MY.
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
     * Passes false unless the caller asks for the registration-completed state to be shown.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }

  /**
   * Being a data class, two instances with equal stops and journey id compare equal and share a
   * hash code.
   */
  private data class ToCiboCustomercare(
    val journeyStartStop: String?,
    val journeyEndStop: String?,
    val journeyId: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.to_cibo_customercare

    /**
     * The getter builds a fresh Bundle on every read, so editing a returned bundle never changes
     * the next one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a null stop still appears as a key with a null value rather
        // than being left out.
        result.putString("journeyStartStop", this.journeyStartStop)
        result.putString("journeyEndStop", this.journeyEndStop)
        result.putString("journeyId", this.journeyId)
        return result
      }
  }
}
