/*
 * Adapts a CiboCheckInFragment into a zero-argument () -> Unit callback bound to that instance,
 * and every invoke forwards to its onActivityPermissionResultGranted method.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$activityPermissionRequester$1`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onActivityPermissionResultGranted", "onActivityPermissionResultGranted()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onActivityPermissionResultGranted()
}
