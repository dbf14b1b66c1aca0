/*
 * Carries the three navigation arguments of the ticket refund-or-cancel screen (ticket UTN,
 * subscription id and subscription type) and converts them to and from a Bundle or a
 * SavedStateHandle. toBundle and fromBundle work as a pair, and so do toSavedStateHandle and
 * fromSavedStateHandle. Each reader expects the keys "ticketUtn", "subscriptionId" and
 * "subscriptionType" that its matching writer stores, so a key must be renamed on both sides at
 * once. All three arguments are required and non-null, and the readers throw
 * IllegalArgumentException for a missing or null value instead of falling back to a default.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.subscription.SubscriptionType
import java.io.Serializable

/**
 * All three properties are non-null and have no defaults, so every caller must supply them all.
 */
data class TicketRefundOrCancelFragmentArgs(
    val ticketUtn: String,
    val subscriptionId: Long,
    val subscriptionType: SubscriptionType
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        result.putLong("subscriptionId", this.subscriptionId)
        // The check looks at the declared class SubscriptionType, not at the runtime value, so the
        // same branch runs on every call; Parcelable wins if the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.putParcelable("subscriptionType", this.subscriptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.putSerializable("subscriptionType", this.subscriptionType as Serializable)
        } else {
            // This is reached only when SubscriptionType implements neither interface, so no
            // half-filled Bundle is ever returned.
            throw UnsupportedOperationException(SubscriptionType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ticketUtn" , this.ticketUtn)
        // The id is stored boxed as a Long, and fromSavedStateHandle reads it back as Long? and
        // rejects null.
        result.set("subscriptionId" , this.subscriptionId)
        if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.set("subscriptionType" , this.subscriptionType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
            result.set("subscriptionType" , this.subscriptionType as Serializable)
        } else {
            throw UnsupportedOperationException(SubscriptionType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketRefundOrCancelFragmentArgs {
            // The class loader is set before any read so that the Bundle can rebuild a Parcelable
            // or Serializable SubscriptionType with this app's classes.
            bundle.classLoader = TicketRefundOrCancelFragmentArgs::class.java.classLoader
            val __ticketUtn : String?
            if (bundle.containsKey("ticketUtn")) {
                __ticketUtn = bundle.getString("ticketUtn")
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            val __subscriptionId : Long
            if (bundle.containsKey("subscriptionId")) {
                // getLong returns 0 for an absent key, so the containsKey check above is what
                // turns a missing id into an error instead of a silent zero.
                __subscriptionId = bundle.getLong("subscriptionId")
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            val __subscriptionType : SubscriptionType?
            if (bundle.containsKey("subscriptionType")) {
                if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                    // bundle.get returns the stored object untyped; casting to the nullable type
                    // lets a stored null reach the explicit null check below.
                    __subscriptionType = bundle.get("subscriptionType") as SubscriptionType?
                } else {
                    throw UnsupportedOperationException(SubscriptionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__subscriptionType == null) {
                    throw IllegalArgumentException("Argument \"subscriptionType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionType\" is missing and does not have an android:defaultValue")
            }
            return TicketRefundOrCancelFragmentArgs(__ticketUtn, __subscriptionId, __subscriptionType)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TicketRefundOrCancelFragmentArgs {
            val __ticketUtn : String?
            if (savedStateHandle.contains("ticketUtn")) {
                // The indexed read is typed by the declared String? variable, so a present key
                // that holds null still fails the check below.
                __ticketUtn = savedStateHandle["ticketUtn"]
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            val __subscriptionId : Long?
            if (savedStateHandle.contains("subscriptionId")) {
                // Unlike Bundle.getLong, the handle gives back null for a stored null, so a null
                // id is rejected here and not turned into 0.
                __subscriptionId = savedStateHandle["subscriptionId"]
                if (__subscriptionId == null) {
                    throw IllegalArgumentException("Argument \"subscriptionId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionId\" is missing and does not have an android:defaultValue")
            }
            val __subscriptionType : SubscriptionType?
            if (savedStateHandle.contains("subscriptionType")) {
                if (Parcelable::class.java.isAssignableFrom(SubscriptionType::class.java) ||
                        Serializable::class.java.isAssignableFrom(SubscriptionType::class.java)) {
                    __subscriptionType = savedStateHandle["subscriptionType"]
                } else {
                    throw UnsupportedOperationException(SubscriptionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__subscriptionType == null) {
                    throw IllegalArgumentException("Argument \"subscriptionType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"subscriptionType\" is missing and does not have an android:defaultValue")
            }
            // This is reached only after all three values have passed their presence and null
            // checks, so the constructor always receives non-null values.
            return TicketRefundOrCancelFragmentArgs(__ticketUtn, __subscriptionId, __subscriptionType)
        }
    }
}
