package com.miravex.rmv30.ui.tickets.mytickets

import kotlin.reflect.KMutableProperty0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BooleanSetterRef2(target: Any?) : FunctionReferenceImpl(1, target, KMutableProperty0::class.java, "set", "set(Ljava/lang/Object;)V", 0), Function1<Boolean, Any?> {
    /**
     * The receiver must be a KMutableProperty0; any other target throws here.
     */
    override fun invoke(p1: Boolean) = (receiver as KMutableProperty0<Boolean>).set(p1)
}
