/*
 * Carries the one required DeutscheBahnQuery argument of the DB products screen and converts it to
 * and from a Bundle or a SavedStateHandle, always under the key "query". toBundle and
 * toSavedStateHandle write the value. fromBundle and fromSavedStateHandle read it back and throw
 * IllegalArgumentException if the key is missing or holds null. Every path checks at runtime
 * whether DeutscheBahnQuery is Parcelable or Serializable, and throws
 * UnsupportedOperationException if it is neither.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.deutschebahn.DeutscheBahnQuery
import java.io.Serializable

/**
 * The data class gives equality on query, so args built from the same query compare equal.
 */
data class DBProductsFragmentArgs(
  val query: DeutscheBahnQuery
) : NavArgs {
  /**
   * The casts compile whatever DeutscheBahnQuery implements, and the isAssignableFrom checks
   * decide which one runs.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable wins when the type implements both interfaces, and the same order is used in
    // toSavedStateHandle.
    if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.putParcelable("query", this.query as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.putSerializable("query", this.query as Serializable)
    } else {
      throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.set("query", this.query as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
      result.set("query", this.query as Serializable)
    } else {
      throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DBProductsFragmentArgs {
      // The class loader is set before reading so that a parcelled query can be rebuilt with the
      // app's own classes.
      bundle.setClassLoader(DBProductsFragmentArgs::class.java.classLoader)
      val __query : DeutscheBahnQuery?
      if (bundle.containsKey("query")) {
        // Either interface is accepted here, because the Bundle returns the object however it was
        // stored. The nullable cast throws ClassCastException if the key holds some other type.
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java) ||
            Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          __query = bundle.get("query") as DeutscheBahnQuery?
        } else {
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // There is no default value, so a missing key and an explicit null both end in
        // IllegalArgumentException, with different messages.
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return DBProductsFragmentArgs(__query)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DBProductsFragmentArgs {
      val __query : DeutscheBahnQuery?
      if (savedStateHandle.contains("query")) {
        // This mirrors fromBundle, but no class loader step is needed because the value is read
        // straight from the handle.
        if (Parcelable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java) ||
            Serializable::class.java.isAssignableFrom(DeutscheBahnQuery::class.java)) {
          __query = savedStateHandle.get<DeutscheBahnQuery?>("query")
        } else {
          throw UnsupportedOperationException(DeutscheBahnQuery::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__query == null) {
          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return DBProductsFragmentArgs(__query)
    }
  }
}
