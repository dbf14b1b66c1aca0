package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the given extras if any, else the owner's default extras, else the empty ones. */
internal class CreationExtrasProvider(private val extrasProvider: (() -> CreationExtras)?, private val viewModel: Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * Explicit extras win even when the owner has defaults, and the owner is looked up only when
     * no extras are given.
     */
    override fun invoke(): CreationExtras =
        extrasProvider?.invoke()
            ?: when (val owner = viewModel.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
}
