/*
 * Carries the prepaid account id into the top-up screen and converts it to and from a Bundle or a
 * SavedStateHandle under the key prepaidAccountId. Both readers fall back to -1 when the key is
 * absent, which matches the constructor default.
 */
package com.miravex.rmv30.ui.more.account

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Prepaid Account TopUp Fragment Navigation Arguments
 */
data class PrepaidAccountTopUpFragmentArgs(
    val prepaidAccountId: Int = -1,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putInt("prepaidAccountId", prepaidAccountId)
    }

    fun toSavedStateHandle() = SavedStateHandle().apply {
        set("prepaidAccountId", prepaidAccountId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PrepaidAccountTopUpFragmentArgs {
            // The class loader is set before reading so the Bundle can unparcel its values with
            // this app's classes.
            bundle.classLoader = PrepaidAccountTopUpFragmentArgs::class.java.classLoader
            val prepaidAccountId = if (bundle.containsKey("prepaidAccountId")) {
                bundle.getInt("prepaidAccountId")
            } else {
                -1
            }
            return PrepaidAccountTopUpFragmentArgs(prepaidAccountId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PrepaidAccountTopUpFragmentArgs {
            val prepaidAccountId: Int = if (savedStateHandle.contains("prepaidAccountId")) {
                // A present key mapped to null is rejected with an IllegalArgumentException, while
                // a missing key yields -1.
                savedStateHandle["prepaidAccountId"] ?: throw IllegalArgumentException("Argument \"prepaidAccountId\" of type integer does not support null values")
            } else {
                -1
            }
            return PrepaidAccountTopUpFragmentArgs(prepaidAccountId)
        }
    }
}
