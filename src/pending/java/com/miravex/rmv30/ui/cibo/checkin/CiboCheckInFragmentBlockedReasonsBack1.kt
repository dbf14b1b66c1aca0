/*
 * Binds a CiboCheckInFragment into a () -> Unit callback, and every invocation of it runs onBack
 * on that same fragment instance.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$onCiboCheckInBlockedReasonsChange$1$1$2`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onBack", "onBack()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onBack()
}
