/*
 * Holds the overflow menu's three boolean navigation arguments and converts them to and from a
 * Bundle or a SavedStateHandle. Both forms use the same three string keys. The writers always
 * store every key, and the readers require every key, throwing IllegalArgumentException if one is
 * absent. A round trip through either form therefore gives back an equal instance. A key renamed
 * on one side must be renamed on the other.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyTicketDetailsOverflowMenuArgs(
  val isRefundable: Boolean,
  val isCancellable: Boolean,
  val isRefundAmountPositive: Boolean,
) : NavArgs {
  /**
   * All three flags are written, even when false, so fromBundle finds every key it requires.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isRefundable", this.isRefundable)
    result.putBoolean("isCancellable", this.isCancellable)
    result.putBoolean("isRefundAmountPositive", this.isRefundAmountPositive)
    return result
  }

  /**
   * Values are stored boxed under the same keys as toBundle, so either reader can parse what the
   * matching writer produced.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isRefundable", this.isRefundable)
    result.set("isCancellable", this.isCancellable)
    result.set("isRefundAmountPositive", this.isRefundAmountPositive)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyTicketDetailsOverflowMenuArgs {
      // The class loader is set before any key is read, and it applies to the whole bundle.
      bundle.classLoader = MyTicketDetailsOverflowMenuArgs::class.java.classLoader
      val __isRefundable : Boolean
      // containsKey is checked first because getBoolean yields false for an absent key. Without
      // it, a missing argument would look like a real false.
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
      return MyTicketDetailsOverflowMenuArgs(__isRefundable, __isCancellable, __isRefundAmountPositive)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MyTicketDetailsOverflowMenuArgs {
      // The local is nullable because a SavedStateHandle can hold a key whose value is null.
      // contains is then true, but the value is unusable, hence the separate null check.
      val __isRefundable : Boolean?
      if (savedStateHandle.contains("isRefundable")) {
        __isRefundable = savedStateHandle["isRefundable"]
        if (__isRefundable == null) {
          throw IllegalArgumentException("Argument \"isRefundable\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isRefundable\" is missing and does not have an android:defaultValue")
      }
      val __isCancellable : Boolean?
      if (savedStateHandle.contains("isCancellable")) {
        __isCancellable = savedStateHandle["isCancellable"]
        if (__isCancellable == null) {
          throw IllegalArgumentException("Argument \"isCancellable\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isCancellable\" is missing and does not have an android:defaultValue")
      }
      val __isRefundAmountPositive : Boolean?
      if (savedStateHandle.contains("isRefundAmountPositive")) {
        __isRefundAmountPositive = savedStateHandle["isRefundAmountPositive"]
        if (__isRefundAmountPositive == null) {
          throw IllegalArgumentException("Argument \"isRefundAmountPositive\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isRefundAmountPositive\" is missing and does not have an android:defaultValue")
      }
      // After the null checks the compiler smart-casts the three nullable locals to Boolean, so
      // they can fill the non-null constructor parameters.
      return MyTicketDetailsOverflowMenuArgs(__isRefundable, __isCancellable, __isRefundAmountPositive)
    }
  }
}
