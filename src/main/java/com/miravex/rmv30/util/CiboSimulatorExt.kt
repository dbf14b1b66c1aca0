/*
 * Extends a nullable View so a long click would call a simulator fragment's companion show
 * function through Kotlin reflection, with the given FragmentManager.
 */
package com.miravex.rmv30.util

import android.view.View
import androidx.fragment.app.FragmentManager
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.functions
import timber.log.Timber

fun View?.openCiboSimulatorOnClick(manager: FragmentManager) {
    // The simulator shortcut is disabled; the listener below is never installed.
    return

    this?.setOnLongClickListener {
        // The simulator fragment is looked up by reflection, as it is not referenced directly.
        try {
            val clazz = Class.forName("com.miravex.rmv30.ui.cibo.CiboSimulatorFragment")
            // first throws if no show function exists; that error and a missing class are both
            // caught below.
            clazz.kotlin.companionObject
                ?.functions
                ?.first { it.name == "show" }
                ?.call(clazz.kotlin.companionObjectInstance, manager)
        } catch (t: Throwable) {
            Timber.w("Unable to find CiboSimulatorFragment", t)
        }

        // Returning true marks the long click as consumed.
        true
    }
}
