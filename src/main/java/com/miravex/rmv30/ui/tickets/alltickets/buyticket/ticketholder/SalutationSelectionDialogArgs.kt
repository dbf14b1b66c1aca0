/*
 * Safe Args class of SalutationSelectionDialog: one required Salutation, keyed "selection".
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket.ticketholder

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.Salutation
import java.io.Serializable

/**
 * Navigation arguments of the salutation dialog: one required Salutation, stored under the key
 * "selection" and read back by the two companion factories, which refuse a missing or null value.
 */
data class SalutationSelectionDialogArgs(
  val selection: Salutation
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The test is on the class, not on the value, so every call takes the same branch; Parcelable
    // is checked first, so a type that is both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Salutation::class.java)) {
      result.putParcelable("selection", this.selection as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Salutation::class.java)) {
      // An enum Salutation lands here, since every Java enum implements Serializable.
      result.putSerializable("selection", this.selection as Serializable)
    } else {
      // Reached only if Salutation is neither Parcelable nor Serializable.
      throw UnsupportedOperationException(Salutation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Salutation::class.java)) {
      // Uses the same Parcelable-before-Serializable order as toBundle, so both containers hold
      // the value the same way.
      result.set("selection", this.selection as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Salutation::class.java)) {
      result.set("selection", this.selection as Serializable)
    } else {
      throw UnsupportedOperationException(Salutation::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SalutationSelectionDialogArgs {
      // Sets the loader that the bundle uses to rebuild a Parcelable Salutation from this app's
      // classes.
      bundle.classLoader = SalutationSelectionDialogArgs::class.java.classLoader
      val __selection : Salutation?
      if (bundle.containsKey("selection")) {
        if (Parcelable::class.java.isAssignableFrom(Salutation::class.java) ||
            Serializable::class.java.isAssignableFrom(Salutation::class.java)) {
          // A stored null passes this cast and is rejected just below, while a value of another
          // type fails the cast.
          __selection = bundle.get("selection") as Salutation?
        } else {
          throw UnsupportedOperationException(Salutation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is refused the same way as a missing key, so the
        // constructor only ever receives a non-null Salutation.
        if (__selection == null) {
          throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
      }
      return SalutationSelectionDialogArgs(__selection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SalutationSelectionDialogArgs {
      // Follows the same checks as fromBundle, without a class loader, because SavedStateHandle is
      // not a Bundle.
      val __selection : Salutation?
      if (savedStateHandle.contains("selection")) {
        if (Parcelable::class.java.isAssignableFrom(Salutation::class.java) ||
            Serializable::class.java.isAssignableFrom(Salutation::class.java)) {
          __selection = savedStateHandle.get<Salutation?>("selection")
        } else {
          throw UnsupportedOperationException(Salutation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selection == null) {
          throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
      }
      return SalutationSelectionDialogArgs(__selection)
    }
  }
}
