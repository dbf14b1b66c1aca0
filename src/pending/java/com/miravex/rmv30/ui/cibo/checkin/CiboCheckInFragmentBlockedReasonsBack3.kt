/*
 * Captures one CiboCheckInFragment and forwards each invoke of this () -> Unit callback to that
 * fragment's onBack method and does nothing else.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$onCiboCheckInBlockedReasonsChange$1$4$2`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onBack", "onBack()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onBack()
}
