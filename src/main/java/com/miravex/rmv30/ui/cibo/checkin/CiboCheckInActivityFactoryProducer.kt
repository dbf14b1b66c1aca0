/*
 * Supplies the host activity's default ViewModelProvider.Factory, so activity-scoped view models
 * are built by the activity's factory rather than the fragment's.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CiboCheckInActivityFactoryProducer(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
