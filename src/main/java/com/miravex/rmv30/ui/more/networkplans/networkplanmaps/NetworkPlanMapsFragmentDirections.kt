/*
 * Builds NavDirections for leaving the network plan maps screen. toMapDetail returns a private
 * data class that carries an action id plus a Bundle with the map's name and file path. Every
 * other factory forwards its arguments and defaults unchanged to MobileNavigationDirections, which
 * builds the app-wide destinations. The private constructor leaves the companion functions as the
 * only entry point.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.os.Bundle

import androidx.navigation.NavDirections

import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.ui.tickets.TicketsViewModel

class NetworkPlanMapsFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same name and path compare equal.
   */
  private data class ToMapDetail(
    val networkMapName: String,
    val networkMapFilePath: String,
  ) : NavDirections {
    override val actionId: Int = R.id.to_map_detail

    /**
     * Builds a fresh Bundle on each read; its keys have to match the argument names the detail
     * destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("networkMapName", this.networkMapName)
        result.putString("networkMapFilePath", this.networkMapFilePath)
        return result
      }
  }

  companion object {
    fun toMapDetail(networkMapName: String, networkMapFilePath: String): NavDirections =
        ToMapDetail(networkMapName, networkMapFilePath)

    /**
     * All arguments default to null, so calling with none opens the information tab plainly.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    /**
     * Opens the tickets tab on the MY tab unless another tab is passed.
     */
    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null):
        NavDirections = MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * File access and external handling of all links stay off unless turned on.
     */
    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    /**
     * Same as toWebViewFragment but without the file-access option.
     */
    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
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

    /**
     * Defaults to not showing the registration-completed state.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
