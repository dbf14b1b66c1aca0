/*
 * Holds the two required string arguments, ticketTitle and groupId, of the search product screen
 * and moves them into and out of a Bundle or SavedStateHandle under keys equal to the property
 * names. Writing always stores both values. Reading checks ticketTitle first and then groupId, and
 * throws IllegalArgumentException for the first one that is missing or null. A sender must
 * therefore supply both keys with non-null strings. A round trip through toBundle and fromBundle
 * gives back an equal instance.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchProductFragmentArgs(
    val ticketTitle: String,
    val groupId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones read in fromBundle and fromSavedStateHandle.
        // Renaming one side alone makes reading throw "missing".
        result.putString("ticketTitle", this.ticketTitle)
        result.putString("groupId", this.groupId)
        return result
    }



    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("ticketTitle", this.ticketTitle)
        result.set("groupId", this.groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchProductFragmentArgs {
            // This assignment changes the Bundle the caller passed in.
            bundle.classLoader = SearchProductFragmentArgs::class.java.classLoader
            val __ticketTitle : String?
            if (bundle.containsKey("ticketTitle")) {
                // getString returns null both for a stored null and for a value of another type,
                // so either case ends in the "null value" error.
                __ticketTitle = bundle.getString("ticketTitle")
                if (__ticketTitle == null) {
                    throw IllegalArgumentException("Argument \"ticketTitle\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketTitle\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            // For example, a Bundle with ticketTitle "A" and groupId "7" yields
            // SearchProductFragmentArgs("A", "7"). A Bundle holding only "A" fails on groupId.
            return SearchProductFragmentArgs(__ticketTitle, __groupId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SearchProductFragmentArgs {
            val __ticketTitle : String?
            if (savedStateHandle.contains("ticketTitle")) {
                // Unlike getString, a non-String value under this key fails the assignment with
                // ClassCastException instead of reading as null.
                __ticketTitle = savedStateHandle["ticketTitle"]
                if (__ticketTitle == null) {
                    throw IllegalArgumentException("Argument \"ticketTitle\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"ticketTitle\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return SearchProductFragmentArgs(__ticketTitle, __groupId)
        }
    }
}
