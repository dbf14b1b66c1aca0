/*
 * Navigation arguments for a ticket-details overflow menu, made of three required Boolean flags
 * read from a Bundle.
 */
package talnolor

import android.os.Bundle
import androidx.navigation.NavArgs

public data class MyTicketDetailsOverflowMenuArgs(
  public val isRefundable: Boolean,
  public val isCancellable: Boolean,
  public val isRefundAmountPositive: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): MyTicketDetailsOverflowMenuArgs {
      // The bundle's class loader is set to this class's loader before any key is read.
      bundle.classLoader = MyTicketDetailsOverflowMenuArgs::class.java.classLoader
      val __isRefundable : Boolean
      // containsKey is checked first because getBoolean returns false for a missing key, which
      // would hide the absence. Each missing flag throws IllegalArgumentException instead.
      if (bundle.containsKey("isRefundable")) {
        __isRefundable = bundle.getBoolean("isRefundable")
      } else {
        throw IllegalArgumentException("Required argument \"isRefundable\" is missing and does not have an android:defaultValue")
      }
      val __isCancellable : Boolean
      if (bundle.containsKey("isCancellable")) {
        __isCancellable = bundle.getBoolean("isCancellable")
      } else {
        throw IllegalArgumentException("Required argument \"isCancellable\" is missing and does not have an android:defaultValue")
      }
      val __isRefundAmountPositive : Boolean
      if (bundle.containsKey("isRefundAmountPositive")) {
        __isRefundAmountPositive = bundle.getBoolean("isRefundAmountPositive")
      } else {
        throw IllegalArgumentException("Required argument \"isRefundAmountPositive\" is missing and does not have an android:defaultValue")
      }
      // The values are passed in constructor order: refundable, cancellable, then refund amount
      // positive.
      return MyTicketDetailsOverflowMenuArgs(__isRefundable, __isCancellable, __isRefundAmountPositive)
    }
  }
}
