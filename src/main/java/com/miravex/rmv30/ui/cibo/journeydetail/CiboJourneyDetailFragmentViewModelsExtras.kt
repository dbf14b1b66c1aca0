/*
 * Picks the CreationExtras for building a journey detail view model, packaged as a function the
 * caller invokes when needed. The owner lazy is read only when no producer is supplied.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// Supplies creation extras: the producer's result, else the owner's defaults, else empty extras.
internal class CiboJourneyDetailFragmentViewModelsExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * The elvis only fires for a null producer, since a producer always returns non-null extras;
     * so supplying one means ownerDelegate is never resolved.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
}
