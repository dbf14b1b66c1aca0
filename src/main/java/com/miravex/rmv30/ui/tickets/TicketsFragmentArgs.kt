/*
 * Holds the arguments of the tickets screen, a tab and an optional universal link, and converts
 * them to and from a Bundle or SavedStateHandle under the keys "tab" and "universalLink". Writing
 * and reading follow the same rules. The tab is stored as Parcelable or Serializable, depending on
 * which interface Tab implements. A missing tab reads back as Tab.MY and a missing link as null.
 */
package com.miravex.rmv30.ui.tickets

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.ui.tickets.TicketsViewModel.Tab

data class TicketsFragmentArgs(
    val tab: TicketsViewModel.Tab = TicketsViewModel.Tab.MY,
    val universalLink: String? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch depends only on Tab's type; if it implements neither interface, no "tab"
        // entry is written and fromBundle later falls back to Tab.MY.
        if (Parcelable::class.java.isAssignableFrom(TicketsViewModel.Tab::class.java)) {
            result.putParcelable("tab", this.tab as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(TicketsViewModel.Tab::class.java)) {
            result.putSerializable("tab", this.tab as java.io.Serializable)
        }
        result.putString("universalLink", this.universalLink)
        return result
    }

    /**
     * Uses the same keys as toBundle, so values written here are read back by
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(TicketsViewModel.Tab::class.java)) {
            result.set("tab", this.tab as Parcelable)
        } else if (java.io.Serializable::class.java.isAssignableFrom(TicketsViewModel.Tab::class.java)) {
            result.set("tab", this.tab as java.io.Serializable)
        }
        result.set("universalLink", this.universalLink)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketsFragmentArgs {
            // Setting the class loader before reading lets the bundle rebuild Tab values from the
            // app's own classes.
            bundle.classLoader = TicketsFragmentArgs::class.java.classLoader
            val __tab : Tab?
            if (bundle.containsKey("tab")) {
                if (Parcelable::class.java.isAssignableFrom(Tab::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(Tab::class.java)) {
                    __tab = bundle.get("tab") as Tab?
                } else {
                    throw UnsupportedOperationException(Tab::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                 // A key that is present but holds null is rejected, unlike an absent key, which
                 // gets the default.
                 if (__tab == null) {
                    throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value.")
                }
            } else {
                __tab = Tab.MY
            }
            var __universalLink : kotlin.String?
            if (bundle.containsKey("universalLink")) {
                // A present key with a null value stays null, the same as an absent one.
                __universalLink = bundle.getString("universalLink")
            } else {
                __universalLink = null
            }
            return TicketsFragmentArgs(__tab, __universalLink)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TicketsFragmentArgs {
            val __tab : Tab?
            if (savedStateHandle.contains("tab")) {
                if (Parcelable::class.java.isAssignableFrom(Tab::class.java) ||
                    java.io.Serializable::class.java.isAssignableFrom(Tab::class.java)) {
                    // Reads the same way as fromBundle, but from the handle and without a class
                    // loader step.
                    __tab = savedStateHandle.get<Tab?>("tab")
                } else {
                    throw UnsupportedOperationException(Tab::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                 if (__tab == null) {
                    throw IllegalArgumentException("Argument \"tab\" is marked as non-null but was passed a null value")
                }
            } else {
                __tab = Tab.MY
            }
            var __universalLink : kotlin.String?
            if (savedStateHandle.contains("universalLink")) {
                __universalLink = savedStateHandle["universalLink"]
            } else {
                __universalLink = null
            }
            return TicketsFragmentArgs(__tab, __universalLink)
        }
    }
}
