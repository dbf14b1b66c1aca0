/*
 * Turns a CiboCheckInFragment into a no-argument callback bound to it, and each invoke calls that
 * fragment's onOpenNotificationSettings and returns Unit.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.internal.FunctionReferenceImpl

private class `CiboCheckInFragment$notificationPermissionRequester$2`(receiver: CiboCheckInFragment):
    FunctionReferenceImpl(0, receiver, CiboCheckInFragment::class.java, "onOpenNotificationSettings", "onOpenNotificationSettings()V", 0),
    () -> Unit {
    override operator fun invoke() = (receiver as CiboCheckInFragment).onOpenNotificationSettings()
}
