/*
 * Builds the navigation requests that the ticket detail screen can issue, each pairing a
 * destination action id with an argument Bundle. Each private data class holds typed values and
 * packs them into a fresh Bundle under fixed string keys when `arguments` is read. The class has a
 * private constructor, so the companion's factory functions are the only way to obtain these
 * requests. Actions that also exist app-wide are forwarded unchanged to
 * `MobileNavigationDirections`.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.MobileNavigationDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import com.miravex.rmv30.ui.tickets.TicketsViewModel
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; callers use only the companion
 * functions.
 */
class MyTicketDetailsFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with the same three flags compare equal.
   */
  private data class ToOverflowMenu(
    public val isRefundable: Boolean,
    public val isCancellable: Boolean,
    public val isRefundAmountPositive: Boolean
  ) : NavDirections {
    override public val actionId: Int = R.id.to_overflow_menu

    /**
     * A new Bundle is built on every read, so later reads never share state. The keys must match
     * the argument names the destination reads.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isRefundable", this.isRefundable)
        result.putBoolean("isCancellable", this.isCancellable)
        result.putBoolean("isRefundAmountPositive", this.isRefundAmountPositive)
        return result
      }
  }

  private data class ToNewTicketControlView(
    public val ticketUtn: String,
    public val groupId: String?
  ) : NavDirections {
    override public val actionId: Int = R.id.to_new_ticket_control_view

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        // A null `groupId` is still written, so the key exists with a null value.
        result.putString("groupId", this.groupId)
        return result
      }
  }

  private data class ToPlanner(
    public val connectionInfo: ConnectionInfo? = null,
    public val connectionAboId: String? = null,
    public val intervalAboId: String? = null,
    public val universalLink: String? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.to_planner

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The branch is chosen at runtime from the `ConnectionInfo` class itself, not from the
        // value. If that class is neither Parcelable nor Serializable, no `connectionInfo` entry
        // is written at all.
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
          // The nullable cast keeps a null `connectionInfo` as null, so a default call stores a
          // null entry under the key.
          result.putParcelable("connectionInfo", this.connectionInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
          result.putSerializable("connectionInfo", this.connectionInfo as Serializable?)
        }
        result.putString("connectionAboId", this.connectionAboId)
        result.putString("intervalAboId", this.intervalAboId)
        result.putString("universalLink", this.universalLink)
        return result
      }
  }

  private data class ToTicketRefundOrCancel(
    public val ticketUtn: String,
    public val subscriptionId: Long,
    public val subscriptionType: SubscriptionType
  ) : NavDirections {
    override public val actionId: Int = R.id.to_ticket_refund_or_cancel

    /**
     * Unlike `ToPlanner`, this getter throws when the type cannot be stored.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        result.putLong("subscriptionId", this.subscriptionId)
        // `subscriptionType` is non-null, so the non-nullable cast here cannot receive null.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
          result.putParcelable("subscriptionType", this.subscriptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
          result.putSerializable("subscriptionType", this.subscriptionType as Serializable)
        } else {
          // The check runs on every read of `arguments`, so an unsupported type fails at
          // navigation time rather than at construction.
          throw UnsupportedOperationException(SubscriptionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toOverflowMenu(
      isRefundable: Boolean,
      isCancellable: Boolean,
      isRefundAmountPositive: Boolean
    ): NavDirections = ToOverflowMenu(isRefundable, isCancellable, isRefundAmountPositive)

    public fun toNewTicketControlView(ticketUtn: String, groupId: String?): NavDirections =
        ToNewTicketControlView(ticketUtn, groupId)

    /**
     * This action carries no arguments; its Bundle is empty.
     */
    public fun toBuyTicket(): NavDirections = ActionOnlyNavDirections(R.id.to_buy_ticket)

    /**
     * With every parameter defaulting to null, `toPlanner()` yields a Bundle whose four keys all
     * hold null, except `connectionInfo` as described above.
     */
    public fun toPlanner(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections = ToPlanner(connectionInfo, connectionAboId, intervalAboId, universalLink)

    public fun toTicketRefundOrCancel(
      ticketUtn: String,
      subscriptionId: Long,
      subscriptionType: SubscriptionType
    ): NavDirections = ToTicketRefundOrCancel(ticketUtn, subscriptionId, subscriptionType)

    /**
     * The defaults match `toPlanner`, but the request comes from the app-wide directions with
     * their own action id.
     */
    public fun toTabInformation(
      connectionInfo: ConnectionInfo? = null,
      connectionAboId: String? = null,
      intervalAboId: String? = null,
      universalLink: String? = null
    ): NavDirections = MobileNavigationDirections.toTabInformation(connectionInfo, connectionAboId,
        intervalAboId, universalLink)

    /**
     * When no tab is given, the tickets tab opens on `Tab.MY`.
     */
    public fun toTabTickets(tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY, universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabTickets(tab, universalLink)

    public fun toTabMore(universalLink: String? = null): NavDirections =
        MobileNavigationDirections.toTabMore(universalLink)

    /**
     * `allLinksExternal` and `allowFileAccess` both default to false and are passed through as
     * given.
     */
    public fun toWebViewFragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false,
      allowFileAccess: Boolean = false
    ): NavDirections = MobileNavigationDirections.toWebViewFragment(title, urlOrData, baseUrl,
        allLinksExternal, allowFileAccess)

    /**
     * Same as `toWebViewFragment` minus the file-access flag.
     */
    public fun toCiboFaqWebfragment(
      title: String,
      urlOrData: String,
      baseUrl: String? = null,
      allLinksExternal: Boolean = false
    ): NavDirections = MobileNavigationDirections.toCiboFaqWebfragment(title, urlOrData, baseUrl,
        allLinksExternal)

    /**
     * The onboarding and permission actions take no arguments and only forward to the app-wide
     * directions.
     */
    public fun toCiboOnboardingActivate(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivate()

    public fun toCiboOnboardingLocationPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingLocationPermission()

    public fun toCiboOnboardingBluetoothPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingBluetoothPermission()

    public fun toCiboOnboardingActivityPermission(): NavDirections =
        MobileNavigationDirections.toCiboOnboardingActivityPermission()

    /**
     * `showCiboRegistrationCompleted` defaults to false when the caller omits it.
     */
    public fun toCiboCheckin(showCiboRegistrationCompleted: Boolean = false): NavDirections =
        MobileNavigationDirections.toCiboCheckin(showCiboRegistrationCompleted)
  }
}
