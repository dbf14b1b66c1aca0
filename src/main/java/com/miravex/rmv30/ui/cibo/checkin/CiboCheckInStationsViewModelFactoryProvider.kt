/*
 * Supplies a ViewModelProvider.Factory on demand as a zero-argument function, preferring the
 * lazily resolved store owner's default factory and otherwise using the fragment's own.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class CiboCheckInStationsViewModelFactoryProvider(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the lazy value here resolves the owner only when a factory is actually
        // requested.
        val owner = ownerDelegate.value
        // An owner without this interface becomes null, so it also takes the fragment fallback
        // below.
        val hasDefaultFactory: HasDefaultViewModelProviderFactory? = if (owner is HasDefaultViewModelProviderFactory) owner else null
        // First ask the owner for its default factory.
        val defaultFactory =
            hasDefaultFactory?.defaultViewModelProviderFactory
        if (defaultFactory != null) {
            return defaultFactory
        }
        // The owner doesn't have a default factory, so fall back to the fragment's default one.
        return thisViewModels.defaultViewModelProviderFactory
    }
}
