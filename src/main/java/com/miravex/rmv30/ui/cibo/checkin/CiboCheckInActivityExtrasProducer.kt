/*
 * Supplies creation extras for an activity-scoped view model, using the caller's producer when one
 * is given and otherwise the activity's default extras.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CiboCheckInActivityExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : Lambda<CreationExtras>(0),
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer?.invoke()
        // Only a null producer reaches the else branch, which calls requireActivity and so throws
        // if the fragment is detached.
        return if (extrasProducer != null) {
            extrasProducer
        } else {
            fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
