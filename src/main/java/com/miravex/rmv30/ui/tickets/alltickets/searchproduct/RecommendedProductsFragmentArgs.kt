/*
 * Carries the one required ConnectionInfo argument of the recommended products screen and moves it
 * into and out of a Bundle or SavedStateHandle under the key "connectionInfo". When writing, the
 * code tests at runtime whether ConnectionInfo implements Parcelable or Serializable and stores
 * the value through the matching call. When reading, either interface is accepted. Reading needs
 * the key to be present and its value to be non-null, and throws IllegalArgumentException
 * otherwise. A ConnectionInfo that implements neither interface makes every path throw
 * UnsupportedOperationException.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.ConnectionInfo
import java.io.Serializable

/**
 * Instances are built by fromBundle or fromSavedStateHandle on the receiving side and by the
 * constructor on the sending side, so both sides must agree on the key string.
 */
data class RecommendedProductsFragmentArgs(val connectionInfo: ConnectionInfo) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as
        // Parcelable. The test is on the class, not the instance, so it gives the same result on
        // every call.
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.putParcelable("connectionInfo", this.connectionInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.putSerializable("connectionInfo", this.connectionInfo as Serializable)
        } else {
            throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            // SavedStateHandle.set keeps the object itself. The cast only picks the declared type,
            // so this branch structure matches toBundle.
            result.set("connectionInfo", this.connectionInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.set("connectionInfo", this.connectionInfo as Serializable)
        } else {
            throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATED_IDENTITY_EQUALS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RecommendedProductsFragmentArgs {
            // Setting the loader before any read lets a Parcelable value be unparcelled with this
            // app's classes. Note that it changes the Bundle the caller passed in.
            bundle.classLoader = RecommendedProductsFragmentArgs::class.java.classLoader
            val __connectionInfo : ConnectionInfo?
            if (bundle.containsKey("connectionInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
                    // Bundle.get is untyped, so a stored object of another type fails this cast
                    // with ClassCastException rather than being reported as null.
                    __connectionInfo = bundle.get("connectionInfo") as ConnectionInfo?
                } else {
                    throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message, apart
                // from a missing key.
                if (__connectionInfo == null) {
                    throw IllegalArgumentException("Argument \"connectionInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connectionInfo\" is missing and does not have an android:defaultValue")
            }
            // Both failure branches throw, so the value here is known to be non-null.
            return RecommendedProductsFragmentArgs(__connectionInfo)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RecommendedProductsFragmentArgs {
            val __connectionInfo : ConnectionInfo?
            if (savedStateHandle.contains("connectionInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
                    // A SavedStateHandle needs no class loader, so the stored object is read
                    // straight back.
                    __connectionInfo = savedStateHandle.get<ConnectionInfo?>("connectionInfo")
                } else {
                    throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__connectionInfo == null) {
                    throw IllegalArgumentException("Argument \"connectionInfo\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"connectionInfo\" is missing and does not have an android:defaultValue")
            }
            return RecommendedProductsFragmentArgs(__connectionInfo)
        }
    }
}
