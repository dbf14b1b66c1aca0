/*
 * Builds the navigation actions that leave the ticket details screen, each pairing an action id
 * with a Bundle of arguments. Callers get instances only from the companion factories, because the
 * outer constructor and the argument classes are private. Each Bundle is built afresh from the
 * captured values every time arguments is read, and its keys must match the argument names the
 * target destination reads. ConnectionInfo and SubscriptionType are checked at run time for
 * Parcelable or Serializable to pick the Bundle method.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.ConnectionInfo
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.io.Serializable

class MyTicketDetailsDirections private constructor() {
    /**
     * A data class, so two actions with equal arguments compare equal. Every argument defaults to
     * null, so toPlanner() with no values writes four keys holding null.
     */
    private data class ToPlanner(
        public val connectionInfo: ConnectionInfo? = null,
        public val connectionAboId: String? = null,
        public val intervalAboId: String? = null,
        public val universalLink: String? = null
    ) : NavDirections {
        public override val actionId: Int = R.id.to_planner

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first. If ConnectionInfo implements neither interface, no
                // connectionInfo key is written at all, whereas ToTicketRefundOrCancel throws in
                // that case.
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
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

    private data class ToOverflowMenu(
        public val isRefundable: Boolean,
        public val isCancellable: Boolean,
        public val isRefundAmountPositive: Boolean
    ) : NavDirections {
        public override val actionId: Int = R.id.to_overflow_menu

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isRefundable", this.isRefundable)
                result.putBoolean("isCancellable", this.isCancellable)
                result.putBoolean("isRefundAmountPositive", this.isRefundAmountPositive)
                return result
            }
    }

    private data class ToTicketRefundOrCancel(
        public val ticketUtn: String,
        public val subscriptionId: Long,
        public val subscriptionType: SubscriptionType
    ) : NavDirections {
        public override val actionId: Int = R.id.to_ticket_refund_or_cancel

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // subscriptionId is stored as a long, so the reading side must fetch it with
                // getLong to find it.
                result.putString("ticketUtn", this.ticketUtn)
                result.putLong("subscriptionId", this.subscriptionId)
                // An enum that does not implement Parcelable is still Serializable through
                // java.lang.Enum, so it takes the second branch. Only a type with neither
                // interface fails, and it fails when arguments is read, not when the action is
                // created.
                if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                    result.putParcelable("subscriptionType",
                            this.subscriptionType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                    result.putSerializable("subscriptionType",
                            this.subscriptionType as Serializable)
                } else {
                    throw UnsupportedOperationException(SubscriptionType::
                            class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ToTicketControlView(
        public val ticketUtn: String
    ) : NavDirections {
        public override val actionId: Int = R.id.to_ticket_control_view

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("ticketUtn", this.ticketUtn)
                return result
            }
    }

    public companion object {
        public fun toPlanner(
            connectionInfo: ConnectionInfo? = null,
            connectionAboId: String? = null,
            intervalAboId: String? = null,
            universalLink: String? = null
        ): NavDirections = ToPlanner(connectionInfo, connectionAboId, intervalAboId, universalLink)

        /**
         * This action carries no arguments; only its action id is used.
         */
        public fun toBuyTicket(): NavDirections =
                ActionOnlyNavDirections(R.id.to_buy_ticket)

        /**
         * In the overflow menu, these three flags decide whether the refund-or-cancel entry
         * appears and which label it shows.
         */
        public fun toOverflowMenu(
            isRefundable: Boolean,
            isCancellable: Boolean,
            isRefundAmountPositive: Boolean
        ): NavDirections = ToOverflowMenu(isRefundable, isCancellable, isRefundAmountPositive)

        public fun toTicketRefundOrCancel(
            ticketUtn: String,
            subscriptionId: Long,
            subscriptionType: SubscriptionType
        ): NavDirections = ToTicketRefundOrCancel(ticketUtn, subscriptionId, subscriptionType)

        public fun toTicketControlView(ticketUtn: String): NavDirections =
                ToTicketControlView(ticketUtn)
    }
}
