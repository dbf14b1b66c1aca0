/*
 * Packages three boolean flags into a navigation action that targets the overflow menu
 * destination. The companion's create builds a ToOverflowMenu and hands it back as NavDirections.
 * The navigation component then reads actionId for the destination and arguments for a Bundle
 * carrying the flags. equals, hashCode and toString all use exactly those three flags, so two
 * instances with the same flags count as the same action.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import android.os.Bundle
import com.miravex.rmv30.R
import androidx.navigation.NavDirections

abstract class ToOverflowMenuNavigation {
    companion object {

        /**
         * Callers get the NavDirections type rather than the concrete class.
         */
        fun create(
            isRefundable: Boolean,
            isCancellable: Boolean,
            isRefundAmountPositive: Boolean
        ): NavDirections = ToOverflowMenu(
            isRefundable = isRefundable,
            isCancellable = isCancellable,
            isRefundAmountPositive = isRefundAmountPositive
        )

    }

    class ToOverflowMenu(
        val isRefundable: Boolean,
        val isCancellable: Boolean,
        val isRefundAmountPositive: Boolean,
    ) : NavDirections {

        override val actionId: Int get() {
            return R.id.to_overflow_menu
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToOverflowMenu) return false

            if (isRefundable != other.isRefundable) return false
            if (isCancellable != other.isCancellable) return false
            if (isRefundAmountPositive != other.isRefundAmountPositive) return false

            return true
        }

        /**
         * A new Bundle is built on each read. The string keys are what the receiving side looks
         * the flags up by, so renaming a key here breaks that lookup.
         */
        override val arguments: Bundle get() {
            return Bundle().apply {
                putBoolean("isRefundable", this@ToOverflowMenu.isRefundable)
                putBoolean("isCancellable", this@ToOverflowMenu.isCancellable)
                putBoolean("isRefundAmountPositive", this@ToOverflowMenu.isRefundAmountPositive)
            }
        }

        /**
         * Uses the usual 31-multiplier combination over the same fields that equals compares, so
         * equal actions hash alike. Boolean.hashCode gives 1231 for true, so all three true yields
         * ((1231*31)+1231)*31+1231 = 1222383.
         */
        override fun hashCode(): Int {
            var result = isRefundable.hashCode()
            result = 31 * result + isCancellable.hashCode()
            result = 31 * result + isRefundAmountPositive.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToOverflowMenu(isRefundable=$isRefundable, isCancellable=$isCancellable, isRefundAmountPositive=$isRefundAmountPositive)"
        }

    }
}
