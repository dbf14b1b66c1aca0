/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner, falling back to the
 * fragment's own default factory when the owner offers none.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

/** Uses the owner's default factory if it has one, else the fragment's. */
internal class ViewModelFactoryProvider(private val fragment: Fragment, private val viewModel: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    /**
     * Reading viewModel.value resolves the owner if that has not happened yet; the when gives null
     * for an owner without a default factory, so the elvis reaches the fragment.
     */
    override fun invoke(): ViewModelProvider.Factory =
        when (val owner = viewModel.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> null
        } ?: fragment.defaultViewModelProviderFactory
}
