/*
 * Carries the three journey values that the customer care screen is opened with, and converts them
 * to and from a Bundle and a SavedStateHandle under the same three string keys. The writers always
 * store every key, even when its value is null, so whatever they produce always passes the
 * readers' presence checks. The readers treat a missing key as an error but accept a key that
 * holds null.
 */
package com.miravex.rmv30.ui.cibo.customercare

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CiboCustomercareFragmentArgs(
  val journeyStartStop: String?,
  val journeyEndStop: String?,
  val journeyId: String?
) : NavArgs {
  /**
   * Each putString runs even for a null field, so the key is still present and
   * fromBundle(toBundle()) returns an equal object.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("journeyStartStop", this.journeyStartStop)
    result.putString("journeyEndStop", this.journeyEndStop)
    result.putString("journeyId", this.journeyId)
    return result
  }

  /**
   * Same rule as toBundle: all three keys are set, null or not, so fromSavedStateHandle accepts
   * the result.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("journeyStartStop", this.journeyStartStop)
    result.set("journeyEndStop", this.journeyEndStop)
    result.set("journeyId", this.journeyId)
    return result
  }

  companion object {
    /**
     * Each key must exist or an IllegalArgumentException is thrown. Its value is then taken as it
     * is, so a key mapped to null gives a null field rather than a failure.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): CiboCustomercareFragmentArgs {
      // The class loader is set on the bundle before any value is read from it.
      bundle.classLoader = CiboCustomercareFragmentArgs::class.java.classLoader
      val __journeyStartStop : String?
      if (bundle.containsKey("journeyStartStop")) {
        __journeyStartStop = bundle.getString("journeyStartStop")
      } else {
        throw IllegalArgumentException("Required argument \"journeyStartStop\" is missing and does not have an android:defaultValue")
      }
      val __journeyEndStop : String?
      if (bundle.containsKey("journeyEndStop")) {
        __journeyEndStop = bundle.getString("journeyEndStop")
      } else {
        throw IllegalArgumentException("Required argument \"journeyEndStop\" is missing and does not have an android:defaultValue")
      }
      val __journeyId : String?
      if (bundle.containsKey("journeyId")) {
        __journeyId = bundle.getString("journeyId")
      } else {
        throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
      }
      return CiboCustomercareFragmentArgs(__journeyStartStop, __journeyEndStop, __journeyId)
    }

    /**
     * Applies the same presence rules as fromBundle, reading from a SavedStateHandle instead of a
     * Bundle.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CiboCustomercareFragmentArgs {
      val __journeyStartStop : String?
      if (savedStateHandle.contains("journeyStartStop")) {
        __journeyStartStop = savedStateHandle["journeyStartStop"]
      } else {
        throw IllegalArgumentException("Required argument \"journeyStartStop\" is missing and does not have an android:defaultValue")
      }
      val __journeyEndStop : String?
      if (savedStateHandle.contains("journeyEndStop")) {
        __journeyEndStop = savedStateHandle["journeyEndStop"]
      } else {
        throw IllegalArgumentException("Required argument \"journeyEndStop\" is missing and does not have an android:defaultValue")
      }
      val __journeyId : String?
      if (savedStateHandle.contains("journeyId")) {
        __journeyId = savedStateHandle["journeyId"]
      } else {
        throw IllegalArgumentException("Required argument \"journeyId\" is missing and does not have an android:defaultValue")
      }
      return CiboCustomercareFragmentArgs(__journeyStartStop, __journeyEndStop, __journeyId)
    }
  }
}
