/*
 * Adapts an untyped owner producer to a ViewModelStoreOwner producer by casting its result on
 * every call.
 */
package com.miravex.rmv30.ui.cibo.checkin

import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class CiboCheckInOwnerProducer(private val ownerProducer: () -> Any) : Lambda<ViewModelStoreOwner>(0),
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // A result that is not a ViewModelStoreOwner throws ClassCastException here.
        return ownerProducer() as ViewModelStoreOwner
    }
}
