/*
 * Supplies a ViewModel factory on demand: each call resolves the lazy store owner and returns that
 * owner's default factory, or the fragment's default factory when the owner does not provide one.
 */
package com.miravex.rmv30.ui.tickets.alltickets.buyticket

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryProvider(private val fragment:Fragment,private val lazy: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        val owner = lazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
