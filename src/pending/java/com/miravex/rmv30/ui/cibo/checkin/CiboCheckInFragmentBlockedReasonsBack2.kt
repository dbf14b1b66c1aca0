/*
 * Holds a CiboCheckInFragment receiver and presents its onBack as a zero-argument function, so
 * calling invoke runs onBack on that fragment.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$onCiboCheckInBlockedReasonsChange$1$3$1`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onBack", "onBack()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onBack()
}
