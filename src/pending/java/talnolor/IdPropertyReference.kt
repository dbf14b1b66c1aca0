/*
 * Exposes StructGraphEdge's _id as a mutable property reference bound to one receiver. get and set
 * cast that receiver to StructGraphEdge on each call, so a receiver of another type fails with
 * ClassCastException.
 */
package talnolor

import de.talnolor.hci.model.StructGraphEdge
import kotlin.jvm.internal.MutablePropertyReference0Impl

class IdPropertyReference(boundReceiver: Any?) : MutablePropertyReference0Impl(
    boundReceiver,
    StructGraphEdge::class.java,
    "_id",
    "get_id()Ljava/lang/String;",
    0,
) {
    override fun get(): Any? = (receiver as StructGraphEdge)._id

    override fun set(value: Any?) {
        (receiver as StructGraphEdge)._id = value as String?
    }
}
