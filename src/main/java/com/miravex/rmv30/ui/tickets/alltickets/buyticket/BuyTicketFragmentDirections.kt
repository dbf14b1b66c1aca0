/*
 * Builds the NavDirections used to leave the buy-ticket fragment. It has two local actions with
 * arguments: a customer group and a prepaid account id. It has two local actions without
 * arguments, and global actions that are passed straight on to MobileNavigationDirections. Each
 * argument-bearing action pairs an R.id action with a Bundle that is rebuilt each time arguments
 * is read. The customerGroup Bundle uses the same key and the same Parcelable-then-Serializable
 * choice that BuyTicketCustomerGroupDialogArgs.fromBundle reads back, so the dialog can restore
 * what is sent here.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.CustomerGroup
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import java.io.Serializable

class BuyTicketFragmentDirections private constructor() {
  /**
   * As a data class, two of these compare equal when their customerGroup values are equal.
   */
  private data class ToCustomerGroup(
    val customerGroup: CustomerGroup
  ) : NavDirections {
    override val actionId: Int = R.id.to_customer_group

    /**
     * The getter creates a fresh Bundle on every read, so the caller gets a new Bundle each time.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
          result.putParcelable("customerGroup", this.customerGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
          result.putSerializable("customerGroup", this.customerGroup as Serializable)
        } else {
          throw UnsupportedOperationException(CustomerGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * With no id given, -1 is sent and stored like any other value.
   */
  private data class ToTopupPrepaidAccount(
    val prepaidAccountId: Int = -1
  ) : NavDirections {
    override val actionId: Int = R.id.to_topup_prepaid_account

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The id is always written, even when it is -1, so the receiving side always finds the key
        // present.
        result.putInt("prepaidAccountId", this.prepaidAccountId)
        return result
      }
  }

  companion object {
    fun toCustomerGroup(customerGroup: CustomerGroup): NavDirections =
        ToCustomerGroup(customerGroup)

    /**
     * The -1 default matches the data class default, so an omitted id gives the same Bundle either
     * way.
     */
    fun toTopupPrepaidAccount(prepaidAccountId: Int = -1): NavDirections =
        ToTopupPrepaidAccount(prepaidAccountId)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    fun toTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_ticket_holder)

    /**
     * Like toTicketHolder, this passes no arguments; the destination is chosen only by the action
     * id.
     */
    fun toAddTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_add_ticket_holder)

    /**
     * From here to the end, each function forwards to the matching MobileNavigationDirections
     * action with the same defaults as BuyTicketCustomerGroupDialogDirections, so both screens
     * reach the same global destinations.
     */
    fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null,
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo,
        connectionAboId, intervalAboId, universalLink)

    fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false,
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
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
     * Defaults to false, matching the dialog's version of this action.
     */
    fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
