/*
 * Builds the navigation requests that can start from the information screen of this feature. Two
 * local actions, to the explanation dialog and to deactivation, are plain action IDs wrapped in
 * ActionOnlyNavDirections with no arguments. Every other function forwards its parameters and
 * defaults to MobileNavigationDirections. The constructor is private, so callers only use the
 * companion factories.
 */
package com.miravex.rmv30.ui.cibo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

public class CiboInformationFragmentDirections private constructor() {
  public companion object {
    /**
     * No arguments are attached. The action ID is the whole request.
     */
    public fun toCiboExplainationDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.to_cibo_explainationDialog)

    /**
     * This leads to the screen whose own directions offer toCiboActiveRide and the shared actions.
     */
    public fun toCiboDeactivate(): NavDirections = ActionOnlyNavDirections(R.id.to_cibo_deactivate)

    /**
     * From here down every function delegates to MobileNavigationDirections. A parameter added
     * there also has to be added to this wrapper before callers on this screen can pass it.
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
     * Leaving out the flag passes false, the same default used by toCiboCheckin on the other
     * screens.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
