/*
 * Builds the navigation requests that leave the DB buy preview screen. Three actions belong to
 * this screen, and the rest forward to MobileNavigationDirections with the same arguments. Only
 * the BahnCard selection action carries data: it stores the card under the key "selection" and
 * packs it into a Bundle each time the arguments are read. The private constructor means callers
 * only use the companion functions and hand the returned NavDirections to navigation.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import java.io.Serializable

class DBBuyPreviewFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal BahnCards compare equal.
   */
  private data class ToBahnCardSelection(
    val selection: BahnCard
  ) : NavDirections {
    override val actionId: Int = R.id.to_bahn_card_selection

    /**
     * The casts below compile whether or not BahnCard implements either interface, so the runtime
     * isAssignableFrom checks decide which cast runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one returned Bundle does not affect
        // later reads.
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, the failure appears when arguments are read, not
        // when the action is created.
        if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java)) {
          result.putParcelable("selection", this.selection as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
          result.putSerializable("selection", this.selection as Serializable)
        } else {
          throw UnsupportedOperationException(BahnCard::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * These actions carry only the action id and an empty argument set.
     */
    public fun toTicketHolder(): NavDirections =
        ActionOnlyNavDirections(R.id.to_ticket_holder)

    public fun toAddTicketHolder(): NavDirections =
        ActionOnlyNavDirections(R.id.to_add_ticket_holder)

    /**
     * This is the only local action that needs an argument.
     */
    public fun toBahnCardSelection(selection: BahnCard): NavDirections =
        ToBahnCardSelection(selection)

    /**
     * Each of these forwards its arguments unchanged, so the destination and its argument packing
     * are defined in MobileNavigationDirections. The defaults here apply when callers leave
     * arguments out: toTabTickets() passes Tab.MY and a null link.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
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
      allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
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

    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
