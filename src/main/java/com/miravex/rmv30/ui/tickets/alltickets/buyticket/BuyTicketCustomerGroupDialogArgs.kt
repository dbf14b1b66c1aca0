/*
 * Carries the one required customerGroup argument of the customer-group dialog and converts it to
 * and from a Bundle or a SavedStateHandle under the key "customerGroup". The two writers store the
 * value, and the two static readers rebuild the args from it. Both readers throw if the key is
 * absent or holds null. The Parcelable-or-Serializable branch depends only on the CustomerGroup
 * class, so every call takes the same branch. The key must match the one
 * BuyTicketFragmentDirections writes.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.CustomerGroup
import java.io.Serializable

data class BuyTicketCustomerGroupDialogArgs(
  val customerGroup: CustomerGroup
) : NavArgs {
  /**
   * Parcelable is tested before Serializable, so a CustomerGroup implementing both is parcelled.
   * If it implements neither, the call throws UnsupportedOperationException instead of returning
   * an empty Bundle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
      result.putParcelable("customerGroup", this.customerGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
      result.putSerializable("customerGroup", this.customerGroup as Serializable)
    } else {
      throw UnsupportedOperationException(CustomerGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same branch order as toBundle, so both containers hold the value in the same form.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
      result.set("customerGroup", this.customerGroup as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
      result.set("customerGroup", this.customerGroup as Serializable)
    } else {
      throw UnsupportedOperationException(CustomerGroup::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BuyTicketCustomerGroupDialogArgs {
      // Points the Bundle at this class's loader so the stored CustomerGroup is resolved with it
      // when the value is read.
      bundle.classLoader = BuyTicketCustomerGroupDialogArgs::class.java.classLoader
      val __customerGroup : CustomerGroup?
      if (bundle.containsKey("customerGroup")) {
        if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
          // The nullable cast lets a stored null through so the next check can reject it with its
          // own message, distinct from the missing-key case.
          __customerGroup = bundle.get("customerGroup") as CustomerGroup?
          if (__customerGroup == null) {
            throw IllegalArgumentException("Argument \"customerGroup\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(CustomerGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // There is no default value, so an absent key always fails here rather than yielding a
        // null group.
        throw IllegalArgumentException("Required argument \"customerGroup\" is missing and does not have an android:defaultValue")
      }
      return BuyTicketCustomerGroupDialogArgs(__customerGroup)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        BuyTicketCustomerGroupDialogArgs {
      val __customerGroup : CustomerGroup?
      if (savedStateHandle.contains("customerGroup")) {
        if (Parcelable::class.java.isAssignableFrom(CustomerGroup::class.java) ||
            Serializable::class.java.isAssignableFrom(CustomerGroup::class.java)) {
          // Unlike fromBundle, no class loader is set, and the typed get does the CustomerGroup
          // cast.
          __customerGroup = savedStateHandle.get<CustomerGroup?>("customerGroup")
          if (__customerGroup == null) {
            throw IllegalArgumentException("Argument \"customerGroup\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(CustomerGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"customerGroup\" is missing and does not have an android:defaultValue")
      }
      return BuyTicketCustomerGroupDialogArgs(__customerGroup)
    }
  }
}
