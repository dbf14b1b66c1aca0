/*
 * Supplies the ViewModelStore of the owner held in the Lazy; reading value here may be what first
 * resolves that owner.
 */
package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(private val viewModel: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore =
        viewModel.value.viewModelStore
}
