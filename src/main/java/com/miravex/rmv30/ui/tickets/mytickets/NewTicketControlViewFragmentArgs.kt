/*
 * Carries the ticket control screen's two navigation arguments, a required ticket UTN and a
 * nullable group id, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "ticketUtn" and "groupId". toBundle and toSavedStateHandle always write both keys, even when
 * groupId is null. That lets fromBundle and fromSavedStateHandle accept their output, because both
 * readers demand that both keys be present. A bad or incomplete input throws
 * IllegalArgumentException instead of yielding a partly filled object.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * groupId may hold null, but its key must still be present wherever these arguments are read back.
 */
data class NewTicketControlViewFragmentArgs(
        val ticketUtn: String,
        val groupId: String?
) : NavArgs
{
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("ticketUtn", this.ticketUtn)
        // The key is written even for a null groupId, because fromBundle throws when the key is
        // absent.
        result.putString("groupId", this.groupId)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ticketUtn", this.ticketUtn)
        result.set("groupId", this.groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewTicketControlViewFragmentArgs {
            // The class loader is set before any read so the bundle can restore its contents with
            // this app's classes.
            bundle.classLoader = NewTicketControlViewFragmentArgs::class.java.classLoader
            val __ticketUtn : String?
            if (bundle.containsKey("ticketUtn")) {
                __ticketUtn = bundle.getString("ticketUtn")
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null" +
                            " value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return NewTicketControlViewFragmentArgs(__ticketUtn, __groupId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NewTicketControlViewFragmentArgs {
            val __ticketUtn : String?
            if (savedStateHandle.contains("ticketUtn")) {
                __ticketUtn = savedStateHandle["ticketUtn"]
                if (__ticketUtn == null) {
                    throw IllegalArgumentException("Argument \"ticketUtn\" is marked as non-null but was passed a null" +
                            " value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketUtn\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return NewTicketControlViewFragmentArgs(__ticketUtn, __groupId)
        }
    }
}
