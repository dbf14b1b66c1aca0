/*
 * Property reference to _segL on a receiver that must be a SegmentListModel; get and set both cast
 * the receiver, and set casts the value unchecked.
 */
package talnolor

import de.talnolor.hci.model.SegmentListModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SegmentListProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    SegmentListModel::class.java,
    "_segL",
    "get_segL()Ljava/util/List;",
    0
) {

    override fun get(): Any? = (receiver as SegmentListModel)._segL

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SegmentListModel)._segL = value as List<Nothing>?
    }
}
