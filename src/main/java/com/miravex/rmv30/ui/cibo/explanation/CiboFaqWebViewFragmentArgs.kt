/*
 * Carries the four navigation arguments of the FAQ web view screen and converts them to and from a
 * Bundle or a SavedStateHandle. Both from-methods apply the same rules: title and urlOrData must
 * be present and non-null, baseUrl may be absent or null, and allLinksExternal falls back to false
 * when absent. The to-methods always write all four keys, so a round trip through toBundle and
 * fromBundle gives back an equal object, with a null baseUrl read back as null.
 */
package com.miravex.rmv30.ui.cibo.explanation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CiboFaqWebViewFragmentArgs(
  val title: String,
  val urlOrData: String, // url to an HTML page, or plain HTML code
  val baseUrl: String? = null, // the base URL for any relative URLs used in the HTML code in [urlOrData]
  val allLinksExternal: Boolean = false
) : NavArgs {
  @Suppress("CanBeVal", "UNCHECKED_CAST")
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CiboFaqWebViewFragmentArgs {
      // Set before any read so that unparceling the bundle's contents uses this class's loader.
      bundle.classLoader = CiboFaqWebViewFragmentArgs::class.java.classLoader
      var __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      var __urlOrData : String?
      if (bundle.containsKey("urlOrData")) {
        __urlOrData = bundle.getString("urlOrData")
        if (__urlOrData == null) {
          throw IllegalArgumentException("Argument \"urlOrData\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"urlOrData\" is missing and does not have an android:defaultValue")
      }
      var __baseUrl : String?
      if (bundle.containsKey("baseUrl")) {
        __baseUrl = bundle.getString("baseUrl")
      } else {
        __baseUrl = null
      }
      var __allLinksExternal : Boolean
      // getBoolean cannot yield null, so unlike the SavedStateHandle path there is no null check
      // for this flag.
      if (bundle.containsKey("allLinksExternal")) {
        __allLinksExternal = bundle.getBoolean("allLinksExternal")
      } else {
        __allLinksExternal = false
      }
      return CiboFaqWebViewFragmentArgs(__title, __urlOrData, __baseUrl, __allLinksExternal)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CiboFaqWebViewFragmentArgs {
      var __title : String?
      if (savedStateHandle.contains("title")) {
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      var __urlOrData : String?
      if (savedStateHandle.contains("urlOrData")) {
        __urlOrData = savedStateHandle["urlOrData"]
        if (__urlOrData == null) {
          throw IllegalArgumentException("Argument \"urlOrData\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"urlOrData\" is missing and does not have an android:defaultValue")
      }
      var __baseUrl : String?
      if (savedStateHandle.contains("baseUrl")) {
        __baseUrl = savedStateHandle["baseUrl"]
      } else {
        __baseUrl = null
      }
      var __allLinksExternal : Boolean?
      if (savedStateHandle.contains("allLinksExternal")) {
        // A key that is present but holds null is rejected here, whereas a null baseUrl is
        // accepted above.
        __allLinksExternal = savedStateHandle["allLinksExternal"]
        if (__allLinksExternal == null) {
          throw IllegalArgumentException("Argument \"allLinksExternal\" of type boolean does not support null values")
        }
      } else {
        __allLinksExternal = false
      }
      return CiboFaqWebViewFragmentArgs(__title, __urlOrData, __baseUrl, __allLinksExternal)
    }
  }
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("title", this.title)
    __result.putString("urlOrData", this.urlOrData)
    // A null baseUrl is still written, so the key exists and fromBundle reads it back as null.
    __result.putString("baseUrl", this.baseUrl)
    __result.putBoolean("allLinksExternal", this.allLinksExternal)
    return __result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle accepts its result.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result["title"] = this.title
    __result["urlOrData"] = this.urlOrData
    __result["baseUrl"] = this.baseUrl
    __result["allLinksExternal"] = this.allLinksExternal
    return __result
  }
}
