/*
 * Builds the navigation requests that can start from the main screen of this feature.
 * toNewTicketControlView packs its two string arguments into a Bundle through a private data
 * class. toCiboCheckinStations, toCiboJourneyResult and toFeatureContactform wrap bare action IDs
 * in ActionOnlyNavDirections, which carry no arguments. The remaining functions forward their
 * parameters unchanged to MobileNavigationDirections. The constructor is private, so the companion
 * factories are the only entry point.
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

public class CiboFragmentDirections private constructor() {
  /**
   * ticketUtn is non-null and groupId is nullable. Any check on them is left to whatever reads the
   * Bundle.
   */
  private data class ToNewTicketControlView(
    public val ticketUtn: String,
    public val groupId: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.to_new_ticket_control_view

    /**
     * A new Bundle is built on every read, holding both keys each time.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        // A null groupId is still written, so the key exists and maps to null. This is different
        // from leaving the key out.
        result.putString("groupId", this.groupId)
        return result
      }
  }

  public companion object {
    /**
     * ActionOnlyNavDirections supplies only the action ID, so these destinations get an empty
     * argument Bundle.
     */
    public fun toCiboCheckinStations(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_checkin_stations)

    public fun toCiboJourneyResult(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_journey_result)

    /**
     * Both parameters are required, with no defaults, so every caller has to decide groupId
     * explicitly, even when it is null.
     */
    public fun toNewTicketControlView(ticketUtn: String, groupId: String?): NavDirections =
        ToNewTicketControlView(ticketUtn, groupId)

    public fun toFeatureContactform(): NavDirections =
        ActionOnlyNavDirections(R.id.to_feature_contactform)

    /**
     * Same pass-through functions as on the other screens of this feature. Their defaults, such as
     * Tab.MY for toTabTickets, are repeated here and have to match MobileNavigationDirections.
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
     * The flag reaches the check-in destination only through MobileNavigationDirections. It
     * defaults to false when omitted.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
