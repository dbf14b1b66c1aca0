package com.miravex.rmv30.ui.tickets.mytickets

import talnolor.yw6
import kotlin.jvm.internal.Lambda

internal class ViewModelOwnerProvider(private val provider: () -> Any) : Lambda<yw6>(0), Function0<yw6> {
    /**
     * This cast is unchecked: the provider's result must be a yw6, or it throws.
     */
    override fun invoke(): yw6 = provider() as yw6
}
