/*
 * Carries one required BahnCard, keyed "selection", to the BahnCard selection dialog, and writes
 * it into or reads it back from a Bundle or a SavedStateHandle. Before storing, a reflection check
 * on the BahnCard class picks Parcelable or Serializable storage. If BahnCard is neither, both
 * directions throw UnsupportedOperationException. Reading throws IllegalArgumentException when the
 * key is absent or holds null, so a successful read always yields a non-null selection.
 */
package com.miravex.rmv30.ui.tickets.deutschebahn

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.deutschebahn.BahnCard
import java.io.Serializable

/**
 * As a data class, equality and hashCode rest only on selection, so two args holding equal
 * BahnCards compare equal.
 */
data class BahnCardSelectionDialogArgs(
  val selection: BahnCard
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared BahnCard class, not the runtime instance, and Parcelable is
    // tested first, so a class implementing both interfaces is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java)) {
      result.putParcelable("selection", this.selection as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
      result.putSerializable("selection", this.selection as Serializable)
    } else {
      // Thrown on every call when BahnCard implements neither interface; the Bundle is then never
      // returned.
      throw UnsupportedOperationException(BahnCard::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java)) {
      // SavedStateHandle.set accepts either kind, and the casts keep the same Parcelable-first
      // branching as toBundle.
      result.set("selection", this.selection as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
      result.set("selection", this.selection as Serializable)
    } else {
      throw UnsupportedOperationException(BahnCard::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BahnCardSelectionDialogArgs {
      // The class loader is set before any read so that the stored Parcelable or Serializable
      // value can be rebuilt using this app's classes.
      bundle.classLoader = BahnCardSelectionDialogArgs::class.java.classLoader
      val __selection : BahnCard?
      if (bundle.containsKey("selection")) {
        if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java) ||
            Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
          // The cast to BahnCard? throws ClassCastException if the key holds a value of some other
          // type.
          __selection = bundle.get("selection") as BahnCard?
        } else {
          throw UnsupportedOperationException(BahnCard::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected the same way as a missing key, though
        // with a different message.
        if (__selection == null) {
          throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
      }
      return BahnCardSelectionDialogArgs(__selection)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BahnCardSelectionDialogArgs {
      val __selection : BahnCard?
      if (savedStateHandle.contains("selection")) {
        if (Parcelable::class.java.isAssignableFrom(BahnCard::class.java) ||
            Serializable::class.java.isAssignableFrom(BahnCard::class.java)) {
          // Unlike fromBundle, no class loader is set here, because the handle returns the object
          // as it was stored.
          __selection = savedStateHandle.get<BahnCard?>("selection")
        } else {
          throw UnsupportedOperationException(BahnCard::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__selection == null) {
          throw IllegalArgumentException("Argument \"selection\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"selection\" is missing and does not have an android:defaultValue")
      }
      return BahnCardSelectionDialogArgs(__selection)
    }
  }
}
