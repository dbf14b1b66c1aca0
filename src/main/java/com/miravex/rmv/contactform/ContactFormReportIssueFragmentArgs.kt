/*
 * Carries ten required string arguments for the report-issue contact form screen between
 * navigation destinations. The values can be converted to and from a Bundle or a SavedStateHandle.
 * Both writers store each value under a key equal to its property name, and both readers look up
 * those same keys, so toBundle followed by fromBundle, or toSavedStateHandle followed by
 * fromSavedStateHandle, returns an equal instance. The readers check the keys in declaration order
 * and throw IllegalArgumentException at the first key that is absent or holds null, so no partly
 * filled instance is ever built. A key renamed in only one of the four methods breaks that round
 * trip.
 */
package com.miravex.rmv.contactform

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, equality, hashCode and copy cover all ten fields, so two argument sets are
 * equal only when every string matches. Every property is a non-null String, and the readers below
 * enforce that before the constructor runs.
 */
data class ContactFormReportIssueFragmentArgs(
  val formOfAddress: String,
  val firstName: String,
  val lastName: String,
  val email: String,
  val htUserId: String,
  val originStop: String,
  val originTimestamp: String,
  val destinationStop: String,
  val destinationTimestamp: String,
  val journeyID: String
) : NavArgs {
  /**
   * Builds a fresh Bundle on each call and writes every field with putString under its property
   * name. For example, an instance with journeyID "J1" gives a bundle whose getString("journeyID")
   * returns "J1", and fromBundle reads that back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("formOfAddress", this.formOfAddress)
    result.putString("firstName", this.firstName)
    result.putString("lastName", this.lastName)
    result.putString("email", this.email)
    result.putString("htUserId", this.htUserId)
    result.putString("originStop", this.originStop)
    result.putString("originTimestamp", this.originTimestamp)
    result.putString("destinationStop", this.destinationStop)
    result.putString("destinationTimestamp", this.destinationTimestamp)
    result.putString("journeyID", this.journeyID)
    return result
  }

  /**
   * Mirrors toBundle for a SavedStateHandle and uses the same ten keys. The result can therefore
   * be read back with fromSavedStateHandle, and the order of the set calls does not matter.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("formOfAddress", this.formOfAddress)
    result.set("firstName", this.firstName)
    result.set("lastName", this.lastName)
    result.set("email", this.email)
    result.set("htUserId", this.htUserId)
    result.set("originStop", this.originStop)
    result.set("originTimestamp", this.originTimestamp)
    result.set("destinationStop", this.destinationStop)
    result.set("destinationTimestamp", this.destinationTimestamp)
    result.set("journeyID", this.journeyID)
    return result
  }

  companion object {
    /**
     * JvmStatic exposes fromBundle as a static Java method, which the androidx navigation navArgs
     * delegate finds by reflection. Dropping the annotation or renaming the method breaks that
     * lookup at runtime rather than at compile time.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContactFormReportIssueFragmentArgs {
      // The class's own loader is assigned before any value is read. If the bundle is still in
      // parcelled form when it is first accessed, unmarshalling then uses this loader.
      bundle.classLoader = ContactFormReportIssueFragmentArgs::class.java.classLoader
      // Every field follows the same two-step check. containsKey tells a missing key apart from a
      // key that is present but yields null, because getString returns null in both cases. For
      // example, an empty bundle fails here with the "missing" message, while a bundle holding
      // null under "formOfAddress" fails with the "non-null" message.
      val __formOfAddress : String?
      if (bundle.containsKey("formOfAddress")) {
        // Bundle.getString also returns null when the key holds a value of another type, such as
        // an Int. A wrongly typed entry is therefore reported through the null-value message
        // below.
        __formOfAddress = bundle.getString("formOfAddress")
        // After this check the compiler smart-casts the String? local to String. That is what lets
        // it be passed to the non-null constructor parameter further down.
        if (__formOfAddress == null) {
          throw IllegalArgumentException("Argument \"formOfAddress\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no fallback value for any field, so a single absent key stops the whole read.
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
      val __htUserId : String?
      if (bundle.containsKey("htUserId")) {
        __htUserId = bundle.getString("htUserId")
        if (__htUserId == null) {
          throw IllegalArgumentException("Argument \"htUserId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"htUserId\" is missing and does not have an android:defaultValue")
      }
      val __originStop : String?
      if (bundle.containsKey("originStop")) {
        __originStop = bundle.getString("originStop")
        if (__originStop == null) {
          throw IllegalArgumentException("Argument \"originStop\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"originStop\" is missing and does not have an android:defaultValue")
      }
      val __originTimestamp : String?
      if (bundle.containsKey("originTimestamp")) {
        __originTimestamp = bundle.getString("originTimestamp")
        if (__originTimestamp == null) {
          throw IllegalArgumentException("Argument \"originTimestamp\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"originTimestamp\" is missing and does not have an android:defaultValue")
      }
      val __destinationStop : String?
      if (bundle.containsKey("destinationStop")) {
        __destinationStop = bundle.getString("destinationStop")
        if (__destinationStop == null) {
          throw IllegalArgumentException("Argument \"destinationStop\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"destinationStop\" is missing and does not have an android:defaultValue")
      }
      val __destinationTimestamp : String?
      if (bundle.containsKey("destinationTimestamp")) {
        __destinationTimestamp = bundle.getString("destinationTimestamp")
        if (__destinationTimestamp == null) {
          throw IllegalArgumentException("Argument \"destinationTimestamp\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"destinationTimestamp\" is missing and does not have an android:defaultValue")
      }
      val __journeyID : String?
      if (bundle.containsKey("journeyID")) {
        __journeyID = bundle.getString("journeyID")
        if (__journeyID == null) {
          throw IllegalArgumentException("Argument \"journeyID\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"journeyID\" is missing and does not have an android:defaultValue")
      }
      // Arguments are passed by position in constructor order. All ten are Strings, so swapping
      // two of them would still compile but would silently mix up the fields.
      return ContactFormReportIssueFragmentArgs(__formOfAddress, __firstName, __lastName, __email,
          __htUserId, __originStop, __originTimestamp, __destinationStop, __destinationTimestamp,
          __journeyID)
    }

    /**
     * Also JvmStatic, so Java callers can reach it as a static method just like fromBundle.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContactFormReportIssueFragmentArgs {
      val __formOfAddress : String?
      if (savedStateHandle.contains("formOfAddress")) {
        // The generic get operator infers String from the declared type of the local, and the null
        // check below narrows it to non-null.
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
      val __originStop : String?
      if (savedStateHandle.contains("originStop")) {
        __originStop = savedStateHandle["originStop"]
        if (__originStop == null) {
          throw IllegalArgumentException("Argument \"originStop\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"originStop\" is missing and does not have an android:defaultValue")
      }
      val __originTimestamp : String?
      if (savedStateHandle.contains("originTimestamp")) {
        __originTimestamp = savedStateHandle["originTimestamp"]
        if (__originTimestamp == null) {
          throw IllegalArgumentException("Argument \"originTimestamp\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"originTimestamp\" is missing and does not have an android:defaultValue")
      }
      val __destinationStop : String?
      if (savedStateHandle.contains("destinationStop")) {
        __destinationStop = savedStateHandle["destinationStop"]
        if (__destinationStop == null) {
          throw IllegalArgumentException("Argument \"destinationStop\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"destinationStop\" is missing and does not have an android:defaultValue")
      }
      val __destinationTimestamp : String?
      if (savedStateHandle.contains("destinationTimestamp")) {
        __destinationTimestamp = savedStateHandle["destinationTimestamp"]
        if (__destinationTimestamp == null) {
          throw IllegalArgumentException("Argument \"destinationTimestamp\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"destinationTimestamp\" is missing and does not have an android:defaultValue")
      }
      val __journeyID : String?
      if (savedStateHandle.contains("journeyID")) {
        __journeyID = savedStateHandle["journeyID"]
        if (__journeyID == null) {
          throw IllegalArgumentException("Argument \"journeyID\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"journeyID\" is missing and does not have an android:defaultValue")
      }
      // All ten locals are non-null at this point. Any failure would already have thrown, so
      // construction cannot receive a null.
      return ContactFormReportIssueFragmentArgs(__formOfAddress, __firstName, __lastName, __email,
          __htUserId, __originStop, __originTimestamp, __destinationStop, __destinationTimestamp,
          __journeyID)
    }
  }
}
