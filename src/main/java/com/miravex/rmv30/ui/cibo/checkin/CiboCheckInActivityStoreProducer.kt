/*
 * Supplies the host activity's ViewModelStore, so view models fetched through it are shared across
 * the activity; requireActivity throws while the fragment is detached.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CiboCheckInActivityStoreProducer(private val fragment: Fragment) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
