/*
 * Carries the two required string arguments, a map name and a file path, to the network plan map
 * detail screen, and converts them to and from a Bundle and a SavedStateHandle. The to* methods
 * write both values under fixed keys, and the from* factories read the same keys back, so those
 * key strings must stay identical on both sides. Neither argument has a default, so either factory
 * throws IllegalArgumentException when a key is absent or holds null.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class NetworkPlanMapDetailFragmentArgs(
    val networkMapName: String,
    val networkMapFilePath: String
) : NavArgs {
    /**
     * Writes both fields under the keys that fromBundle reads, so fromBundle(args.toBundle())
     * gives back an instance equal to args.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("networkMapName", this.networkMapName)
        result.putString("networkMapFilePath", this.networkMapFilePath)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("networkMapName", this.networkMapName)
        result.set("networkMapFilePath", this.networkMapFilePath)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NetworkPlanMapDetailFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before any value is read
            // from it.
            bundle.classLoader = NetworkPlanMapDetailFragmentArgs::class.java.classLoader
            val networkMapName: String?
            if (bundle.containsKey("networkMapName")) {
                networkMapName = bundle.getString("networkMapName")
                // A key that is present but holds null is rejected as well, so
                // putString("networkMapName", null) ends here rather than at the missing-key
                // branch.
                if (networkMapName == null) {
                    throw IllegalArgumentException("Argument \"networkMapName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"networkMapName\" is missing and does not have an android:defaultValue")
            }

            val networkMapFilePath: String?
            if (bundle.containsKey("networkMapFilePath")) {
                networkMapFilePath = bundle.getString("networkMapFilePath")
                if (networkMapFilePath == null) {
                    throw IllegalArgumentException("Argument \"networkMapFilePath\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"networkMapFilePath\" is missing and does not have an android:defaultValue")
            }

            return NetworkPlanMapDetailFragmentArgs(networkMapName, networkMapFilePath)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NetworkPlanMapDetailFragmentArgs {
            val networkMapName: String
            // One nullable holder is reused for both reads, and each value is null-checked before
            // it is stored in its non-null local.
            var value: String?
            if (savedStateHandle.contains("networkMapName")) {
                value = savedStateHandle.get<String>("networkMapName")
                if (value == null) {
                    throw IllegalArgumentException("Argument \"networkMapName\" is marked as non-null but was passed a null value")
                }

                networkMapName = value
            } else {
                throw IllegalArgumentException("Required argument \"networkMapName\" is missing and does not have an android:defaultValue")
            }

            val networkMapFilePath: String
            if (savedStateHandle.contains("networkMapFilePath")) {
                value = savedStateHandle.get<String>("networkMapFilePath")
                if (value == null) {
                    throw IllegalArgumentException("Argument \"networkMapFilePath\" is marked as non-null but was passed a null value")
                }

                networkMapFilePath = value
            } else {
                throw IllegalArgumentException("Required argument \"networkMapFilePath\" is missing and does not have an android:defaultValue")
            }

            return NetworkPlanMapDetailFragmentArgs(networkMapName, networkMapFilePath)
        }
    }
}
