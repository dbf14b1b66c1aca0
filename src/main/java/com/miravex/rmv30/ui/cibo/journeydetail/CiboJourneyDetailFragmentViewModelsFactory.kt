/*
 * Chooses the ViewModelProvider.Factory for the journey detail view models, packaged as a function
 * invoked on demand. It prefers the owner's factory and otherwise uses the fragment's.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// Supplies the owner's default factory, falling back to the fragment's own.
internal class CiboJourneyDetailFragmentViewModelsFactory(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    /**
     * Unlike the extras class, this always resolves ownerDelegate, so the owner must be obtainable
     * whenever a factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                // Returning null here triggers the elvis below: an owner without
                // HasDefaultViewModelProviderFactory gets thisViewModels' default factory instead.
                null
            }
        } ?: thisViewModels.defaultViewModelProviderFactory
}
