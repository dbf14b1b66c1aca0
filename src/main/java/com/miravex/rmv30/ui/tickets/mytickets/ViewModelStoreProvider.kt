package com.miravex.rmv30.ui.tickets.mytickets

import talnolor.xw6
import talnolor.yw6
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreProvider(private val viewModel: Lazy<yw6>) : Lambda<xw6>(0), Function0<xw6> {
    /**
     * Reads the store on every call instead of caching it.
     */
    override fun invoke(): xw6 =
        viewModel.value.viewModelStore
}
