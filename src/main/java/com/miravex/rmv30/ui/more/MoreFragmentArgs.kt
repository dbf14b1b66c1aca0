/*
 * Converts the optional universalLink argument of the More screen between a typed value, a Bundle
 * and a SavedStateHandle. The two writers always store the key, even when its value is null. The
 * two readers give null when the key is absent, so a round trip returns an equal object.
 */
package com.miravex.rmv30.ui.more

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MoreFragmentArgs(
  val universalLink: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("universalLink", this.universalLink)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("universalLink", this.universalLink)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MoreFragmentArgs {
      bundle.setClassLoader(MoreFragmentArgs::class.java.classLoader)
      val __universalLink : String?
      if (bundle.containsKey("universalLink")) {
        __universalLink = bundle.getString("universalLink")
      } else {
        __universalLink = null
      }
      return MoreFragmentArgs(__universalLink)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MoreFragmentArgs {
      val __universalLink : String?
      if (savedStateHandle.contains("universalLink")) {
        // An entry that is present but holds null also yields null, the same as a missing key.
        __universalLink = savedStateHandle["universalLink"]
      } else {
        __universalLink = null
      }
      return MoreFragmentArgs(__universalLink)
    }
  }
}
