package com.miravex.rmv30.ui.tickets.mytickets

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

internal class ViewModelOwnerProvider(private val provider: () -> Any) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    /**
     * This cast is unchecked: the provider's result must be a ViewModelStoreOwner, or it throws.
     */
    override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
