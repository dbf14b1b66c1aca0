/*
 * Converts a screen's single boolean argument between a typed value and its Bundle or
 * SavedStateHandle form. The write paths, toBundle and toSavedStateHandle, and the read paths,
 * fromBundle and fromSavedStateHandle, all use the key "showCiboRegistrationCompleted". Both read
 * paths give false when the key is absent, so the key and the default must stay the same in all
 * four places for a round trip to keep the value.
 */
package com.miravex.rmv30.ui.cibo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class CiboFragmentArgs(
  public val showCiboRegistrationCompleted: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("showCiboRegistrationCompleted", this.showCiboRegistrationCompleted)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CiboFragmentArgs {
      // The class loader is set before any value is read from the Bundle, so values are
      // unparcelled with this class's loader.
      bundle.setClassLoader(CiboFragmentArgs::class.java.classLoader)
      val __showCiboRegistrationCompleted : Boolean
      // An absent key falls back to false. For example, fromBundle(Bundle()) returns
      // CiboFragmentArgs(false).
      if (bundle.containsKey("showCiboRegistrationCompleted")) {
        __showCiboRegistrationCompleted = bundle.getBoolean("showCiboRegistrationCompleted")
      } else {
        __showCiboRegistrationCompleted = false
      }
      return CiboFragmentArgs(__showCiboRegistrationCompleted)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CiboFragmentArgs {
      // SavedStateHandle can hold null under a key that is present, so this is nullable. A present
      // null throws IllegalArgumentException, while an absent key quietly becomes false.
      val __showCiboRegistrationCompleted : Boolean?
      if (savedStateHandle.contains("showCiboRegistrationCompleted")) {
        __showCiboRegistrationCompleted = savedStateHandle["showCiboRegistrationCompleted"]
        if (__showCiboRegistrationCompleted == null) {
          throw IllegalArgumentException("Argument \"showCiboRegistrationCompleted\" of type boolean does not support null values")
        }
      } else {
        __showCiboRegistrationCompleted = false
      }
      return CiboFragmentArgs(__showCiboRegistrationCompleted)
    }
  }
}
