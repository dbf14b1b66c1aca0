/*
 * Adapts a CiboViewModel receiver into a one-argument function over CiboBeOutEvent, so that
 * calling it hands a be-out transition event to that view model.
 */
package com.miravex.rmv30.ui.cibo

import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [CiboViewModel.onCiboBeOutTransitionStateChange]. */
internal class CiboBeOutTransitionHandler(receiver: Any) : FunctionReferenceImpl(
    1,
    receiver,
    CiboViewModel::class.java,
    "onCiboBeOutTransitionStateChange",
    "onCiboBeOutTransitionStateChange(Lcom/miravex/rmv30/data/models/cibo/CiboBeOutEvent;)V",
    0
), (CiboBeOutEvent) -> Unit {
    /**
     * The receiver is cast at call time, so a receiver that is not a CiboViewModel fails here
     * rather than at construction.
     */
    override fun invoke(event: CiboBeOutEvent) {
        (this.receiver as CiboViewModel).onCiboBeOutTransitionStateChange(event)
    }
}
