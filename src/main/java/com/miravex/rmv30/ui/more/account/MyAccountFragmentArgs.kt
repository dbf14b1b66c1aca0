/*
 * Carries the optional universalLink navigation argument for the account screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key universalLink. An absent key reads back as
 * null, the same as the default.
 */
package com.miravex.rmv30.ui.more.account

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class MyAccountFragmentArgs(
  val universalLink: String? = null
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // A null universalLink is still written, so the key is always present after a round trip.
    result.putString("universalLink", this.universalLink)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("universalLink", this.universalLink)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MyAccountFragmentArgs {
      // Sets the class loader before reading so the bundle can unparcel its contents with this
      // app's classes.
      bundle.classLoader = MyAccountFragmentArgs::class.java.classLoader
      val __universalLink : String?
      if (bundle.containsKey("universalLink")) {
        __universalLink = bundle.getString("universalLink")
      } else {
        __universalLink = null
      }
      return MyAccountFragmentArgs(__universalLink)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MyAccountFragmentArgs {
      val __universalLink : String?
      if (savedStateHandle.contains("universalLink")) {
        // Reads the stored value as String?, matching what toSavedStateHandle writes.
        __universalLink = savedStateHandle["universalLink"]
      } else {
        __universalLink = null
      }
      return MyAccountFragmentArgs(__universalLink)
    }
  }
}
