/*
 * Exposes TypedModel's _type as a mutable property reference bound to a receiver, reading and
 * writing it through casts.
 */
package talnolor

import de.talnolor.hci.model.TypedModel

import kotlin.jvm.internal.MutablePropertyReference0Impl

class TypePropertyReference(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    TypedModel::class.java,
    "_type",
    "get_type()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as TypedModel)._type

    override fun set(value: Any?) {
        (receiver as TypedModel)._type = value as String?
    }
}
