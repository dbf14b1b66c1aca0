/*
 * Carries the five required string arguments of the contact form screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write every field under its
 * property name, and fromBundle and fromSavedStateHandle read the same keys back, so the key
 * strings must stay identical on both sides. Both readers reject a missing key or a null value
 * with IllegalArgumentException instead of falling back to a default, since no argument has one. A
 * round trip such as fromBundle(args.toBundle()) gives back an equal data class.
 */
package com.miravex.rmv.contactform

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * All five properties are non-null Strings. An empty string is accepted; only null or absence
 * fails.
 */
data class ContactFormFragmentArgs(
  val formOfAddress: String,
  val firstName: String,
  val lastName: String,
  val email: String,
  val htUserId: String,
) : NavArgs {
  /**
   * Builds a fresh Bundle on each call, so callers can change it without touching this instance.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("formOfAddress", this.formOfAddress)
    result.putString("firstName", this.firstName)
    result.putString("lastName", this.lastName)
    result.putString("email", this.email)
    result.putString("htUserId", this.htUserId)
    return result
  }

  /**
   * Uses the same keys as toBundle, so fromSavedStateHandle can read the result back unchanged.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("formOfAddress", this.formOfAddress)
    result.set("firstName", this.firstName)
    result.set("lastName", this.lastName)
    result.set("email", this.email)
    result.set("htUserId", this.htUserId)
    return result
  }

  companion object {
    /**
     * JvmStatic lets Java callers use ContactFormFragmentArgs.fromBundle without going through
     * Companion.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContactFormFragmentArgs {
      // Sets the class loader before any read, so unparcelling uses this class's loader.
      bundle.classLoader = ContactFormFragmentArgs::class.java.classLoader
      val __formOfAddress : String?
      if (bundle.containsKey("formOfAddress")) {
        __formOfAddress = bundle.getString("formOfAddress")
        // Example: putString("formOfAddress", null) passes containsKey but ends up here.
        if (__formOfAddress == null) {
          throw IllegalArgumentException("Argument \"formOfAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"formOfAddress\" is missing and does not have an android:defaultValue")
      }
      val __firstName : String?
      if (bundle.containsKey("firstName")) {
        __firstName = bundle.getString("firstName")
        if (__firstName == null) {
          throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
      }
      val __lastName : String?
      if (bundle.containsKey("lastName")) {
        __lastName = bundle.getString("lastName")
        if (__lastName == null) {
          throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
      }
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      // htUserId gets the same required, non-null treatment as the name and address fields.
      val __htUserId : String?
      if (bundle.containsKey("htUserId")) {
        __htUserId = bundle.getString("htUserId")
        if (__htUserId == null) {
          throw IllegalArgumentException("Argument \"htUserId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"htUserId\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all five values are non-null, so smart casts let them fill the non-null
      // constructor.
      return ContactFormFragmentArgs(__formOfAddress, __firstName, __lastName, __email, __htUserId)
    }

    /**
     * Runs the same key-by-key checks as fromBundle against a SavedStateHandle, so both sources
     * fail alike.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContactFormFragmentArgs {
      val __formOfAddress : String?
      if (savedStateHandle.contains("formOfAddress")) {
        __formOfAddress = savedStateHandle["formOfAddress"]
        if (__formOfAddress == null) {
          throw IllegalArgumentException("Argument \"formOfAddress\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"formOfAddress\" is missing and does not have an android:defaultValue")
      }
      val __firstName : String?
      if (savedStateHandle.contains("firstName")) {
        __firstName = savedStateHandle["firstName"]
        if (__firstName == null) {
          throw IllegalArgumentException("Argument \"firstName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"firstName\" is missing and does not have an android:defaultValue")
      }
      val __lastName : String?
      if (savedStateHandle.contains("lastName")) {
        __lastName = savedStateHandle["lastName"]
        if (__lastName == null) {
          throw IllegalArgumentException("Argument \"lastName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue")
      }
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __htUserId : String?
      if (savedStateHandle.contains("htUserId")) {
        __htUserId = savedStateHandle["htUserId"]
        if (__htUserId == null) {
          throw IllegalArgumentException("Argument \"htUserId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"htUserId\" is missing and does not have an android:defaultValue")
      }
      // Values are passed in declaration order, matching the constructor's property order.
      return ContactFormFragmentArgs(__formOfAddress, __firstName, __lastName, __email, __htUserId)
    }
  }
}
