/*
 * A mutable property reference bound to an instance: get and set cast the receiver to ImpRemHolder
 * and read or write its _hasImpRem Boolean? field.
 */
package talnolor

import de.talnolor.hci.model.ImpRemHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

@Suppress("unused")
class HasImpRemProperty(instance: Any?) :
    MutablePropertyReference0Impl(
        instance,
        ImpRemHolder::class.java,
        "_hasImpRem",
        "get_hasImpRem()Z",
        0
    ) {
    override fun get() = (receiver as ImpRemHolder)._hasImpRem

    override fun set(value: Any?) {
        (receiver as ImpRemHolder)._hasImpRem = value as Boolean?
    }
}
