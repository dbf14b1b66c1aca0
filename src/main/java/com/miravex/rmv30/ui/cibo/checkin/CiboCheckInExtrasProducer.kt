/*
 * Supplies creation extras for a view model scoped to a lazily resolved owner, using a
 * caller-given producer first and the owner's defaults otherwise.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CiboCheckInExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer?.invoke()
        return if (extrasProducer != null) {
            extrasProducer
        } else {
            // The owner is resolved only on this path, so a given producer never forces the lazy
            // owner.
            val owner = ownerDelegate.value
            // Owners that lack default factory support, such as a plain ViewModelStoreOwner, get
            // CreationExtras.Empty rather than null.
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
