/*
 * Carries the ticketUtn navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "ticketUtn". Both readers throw IllegalArgumentException
 * for a missing key and for a stored null, so any instance they build holds a non-null string.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MyTicketDetailsFragmentArgs(
    val ticketUtn: String
) : NavArgs {
    /**
     * Writes the one key that fromBundle reads back, so a round trip yields an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ticketUtn", this.ticketUtn)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyTicketDetailsFragmentArgs {
            // Set before any read so that unparceling uses this class's loader.
            bundle.setClassLoader(MyTicketDetailsFragmentArgs::class.java.getClassLoader())
            val __ticketUtn : String?
            if (bundle.containsKey("ticketUtn")) {
                __ticketUtn = bundle.getString("ticketUtn")
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            return MyTicketDetailsFragmentArgs(__ticketUtn)
        }

        /**
         * Mirrors fromBundle for state restored through a SavedStateHandle, with the same two
         * failure cases.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                MyTicketDetailsFragmentArgs {
            val __ticketUtn : String?
            if (savedStateHandle.contains("ticketUtn")) {
                __ticketUtn = savedStateHandle["ticketUtn"]
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            return MyTicketDetailsFragmentArgs(__ticketUtn)
        }
    }
}
