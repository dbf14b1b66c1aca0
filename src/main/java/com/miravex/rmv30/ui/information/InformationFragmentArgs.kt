/*
 * Holds the four optional arguments of the information screen and converts them to and from a
 * Bundle or a SavedStateHandle under the fixed keys "connectionInfo", "connectionAboId",
 * "intervalAboId" and "universalLink". toBundle pairs with fromBundle, and toSavedStateHandle
 * pairs with fromSavedStateHandle. A writer and its reader must use identical keys, because a key
 * renamed on one side reads back as null. Every value defaults to null, and a missing key also
 * reads back as null.
 */
package com.miravex.rmv30.ui.information

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.miravex.rmv30.data.models.ConnectionInfo
import java.io.Serializable

data class InformationFragmentArgs(
    val connectionInfo: ConnectionInfo? = null,
    val connectionAboId: String? = null,
    val intervalAboId: String? = null,
    val universalLink: String? = null
) : NavArgs {
    /**
     * Every key is written, including the null ones, so the matching read finds the keys present
     * and still gets null back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch is picked at run time by testing which interface ConnectionInfo implements,
        // and Parcelable wins when it implements both. If it implements neither, no connectionInfo
        // key is written, so fromBundle returns null for it.
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.putParcelable("connectionInfo", this.connectionInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.putSerializable("connectionInfo", this.connectionInfo as Serializable?)
        }
        // putString accepts null, so a null id becomes a present key with a null value.
        result.putString("connectionAboId", this.connectionAboId)
        result.putString("intervalAboId", this.intervalAboId)
        result.putString("universalLink", this.universalLink)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            // Uses the same Parcelable-first choice as toBundle. When ConnectionInfo implements
            // neither interface, this key is left out of the handle.
            result.set("connectionInfo", this.connectionInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)) {
            result.set("connectionInfo", this.connectionInfo as Serializable?)
        }
        result.set("connectionAboId", this.connectionAboId)
        result.set("intervalAboId", this.intervalAboId)
        result.set("universalLink", this.universalLink)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InformationFragmentArgs {
            // The bundle gets this class's loader before any read so that it can rebuild
            // ConnectionInfo, an app class, when unparcelling.
            bundle.classLoader = InformationFragmentArgs::class.java.classLoader
            val connectionInfo = if (bundle.containsKey("connectionInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)
                ) {
                    // A null stored value passes through as null. A value of some other type makes
                    // this cast throw ClassCastException.
                    bundle.get("connectionInfo") as ConnectionInfo?
                } else {
                    // Reached only when the key is present but ConnectionInfo implements neither
                    // interface. toBundle never writes the key in that case, so the key must have
                    // come from another writer.
                    throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            val connectionAboId = if (bundle.containsKey("connectionAboId")) {
                bundle.getString("connectionAboId")
            } else {
                null
            }
            val intervalAboId = if (bundle.containsKey("intervalAboId")) {
                bundle.getString("intervalAboId")
            } else {
                null
            }
            val universalLink = if (bundle.containsKey("universalLink")) {
                bundle.getString("universalLink")
            } else {
                null
            }
            return InformationFragmentArgs(
                connectionInfo, connectionAboId, intervalAboId, universalLink
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): InformationFragmentArgs {
            // Follows fromBundle key by key. No class loader is set here, because values are taken
            // from the handle directly.
            val connectionInfo = if (savedStateHandle.contains("connectionInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ConnectionInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ConnectionInfo::class.java)
                ) {
                    savedStateHandle.get<ConnectionInfo>("connectionInfo")
                } else {
                    throw UnsupportedOperationException(ConnectionInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                null
            }
            // A missing key and a key stored with a null value both give null.
            val connectionAboId = if (savedStateHandle.contains("connectionAboId")) {
                savedStateHandle.get<String>("connectionAboId")
            } else {
                null
            }
            val intervalAboId = if (savedStateHandle.contains("intervalAboId")) {
                savedStateHandle.get<String>("intervalAboId")
            } else {
                null
            }
            val universalLink = if (savedStateHandle.contains("universalLink")) {
                savedStateHandle.get<String>("universalLink")
            } else {
                null
            }
            return InformationFragmentArgs(
                connectionInfo, connectionAboId, intervalAboId, universalLink
            )
        }
    }
}
