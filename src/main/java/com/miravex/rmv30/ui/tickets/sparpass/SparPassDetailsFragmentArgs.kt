/*
 * Holds the one required subscriptionId argument of the details screen and converts it to and from
 * Bundle and SavedStateHandle. The two writers store the value under the key "subscriptionId", and
 * the two readers look up that same key, so the string must stay identical in all four places.
 * Both readers throw IllegalArgumentException when the key is absent, because the argument has no
 * default.
 */
package com.miravex.rmv30.ui.tickets.sparpass

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SparPassDetailsFragmentArgs(
  val subscriptionId: Long,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("subscriptionId", this.subscriptionId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["subscriptionId"] = this.subscriptionId
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SparPassDetailsFragmentArgs {
      // Sets this class's loader on the bundle before any read, because Bundle unparcels its
      // contents lazily.
      bundle.setClassLoader(SparPassDetailsFragmentArgs::class.java.classLoader)
      val __subscriptionId : Long
      // The key is checked first because getLong returns 0 for a missing key, and that 0 would
      // otherwise pass as a valid id.
      if (bundle.containsKey("subscriptionId")) {
        __subscriptionId = bundle.getLong("subscriptionId")
      } else {
        throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
      }
      return SparPassDetailsFragmentArgs(__subscriptionId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SparPassDetailsFragmentArgs {
      val __subscriptionId : Long?
      if (savedStateHandle.contains("subscriptionId")) {
        __subscriptionId = savedStateHandle["subscriptionId"]
        // A SavedStateHandle can hold an explicit null under the key, but the Long property cannot
        // take null, so the null is rejected here with a clear message.
        if (__subscriptionId == null) {
          throw IllegalArgumentException("Argument \"subscriptionId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
      }
      return SparPassDetailsFragmentArgs(__subscriptionId)
    }
  }
}
