/*
 * Wraps a CiboCheckInFragment as a () -> Unit callback tied to that instance, so invoking it runs
 * onNotificationPermissionResultGranted on the fragment and takes no arguments.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$notificationPermissionRequester$1`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onNotificationPermissionResultGranted", "onNotificationPermissionResultGranted()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onNotificationPermissionResultGranted()
}
