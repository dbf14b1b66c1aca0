package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import talnolor.v11
import talnolor.yw6
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.viewmodel.CreationExtras

/** Uses the given extras if any, else the owner's default extras, else the empty ones. */
internal class CreationExtrasProvider(private val extrasProvider: (() -> v11)?, private val viewModel: Lazy<yw6>) : Lambda<v11>(0), Function0<v11> {
    /**
     * Explicit extras win even when the owner has defaults, and the owner is looked up only when
     * no extras are given.
     */
    override fun invoke(): v11 =
        extrasProvider?.invoke()
            ?: when (val owner = viewModel.value) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
}
