/*
 * Wraps the check-in fragment's onOpenNotificationSettings as a no-argument function reference
 * usable wherever a () -> Unit callback is expected.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CiboCheckInNotificationSettingsReference(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CiboCheckInFragment::class.java,
    "onOpenNotificationSettings",
    "onOpenNotificationSettings()V",
    0
), Function0<Unit> {
    /**
     * A receiver that is null or not a CiboCheckInFragment makes this cast throw.
     */
    override fun invoke() = (receiver as CiboCheckInFragment).onOpenNotificationSettings()
}
