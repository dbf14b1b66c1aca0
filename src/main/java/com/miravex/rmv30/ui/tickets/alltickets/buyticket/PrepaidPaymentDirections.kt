/*
 * Builds navigation directions for the prepaid payment screen: two actions without arguments and a
 * top-up action carrying an account id. Callers receive plain NavDirections, because the top-up
 * class is private.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import com.miravex.rmv30.R
import androidx.navigation.NavDirections
import androidx.navigation.ActionOnlyNavDirections

abstract class PrepaidPaymentDirections {
    companion object {
        public fun toTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_ticket_holder)

        public fun toAddTicketHolder(): NavDirections = ActionOnlyNavDirections(R.id.to_add_ticket_holder)

        public fun toTopupPrepaidAccount(prepaidAccountId: Int): NavDirections = ToTopupPrepaidAccount(
            prepaidAccountId
        )
    }

    /**
     * Outside this class the id is reachable only through the arguments bundle.
     */
    private class ToTopupPrepaidAccount(
        prepaidAccountId: Int,
    ) : NavDirections {
        public val prepaidAccountId: Int = prepaidAccountId

        override val actionId: Int = R.id.to_topup_prepaid_account

        /**
         * A new Bundle is built on each access; the destination must read the id under the same
         * key.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("prepaidAccountId", this.prepaidAccountId)
            return result
        }

        /**
         * Equality depends only on the account id, so two directions for the same account are
         * equal, matching hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ToTopupPrepaidAccount) return false
            if (this.prepaidAccountId != other.prepaidAccountId) return false
            return true
        }

        override fun hashCode(): Int = this.prepaidAccountId.hashCode()

        override fun toString(): String = "ToTopupPrepaidAccount(" +
            "prepaidAccountId=${this.prepaidAccountId}" +
            ")"
    }
}
