/*
 * Exposes the _chRatingSoll integer of a RatingModel receiver as a mutable property reference,
 * reading and writing the field directly.
 */
package talnolor

import de.talnolor.hci.model.RatingModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

class ChRatingSollReference(receiver: Any?) : MutablePropertyReference0Impl(
    receiver, RatingModel::class.java,
    "_chRatingSoll",
    "get_chRatingSoll()I",
    0
) {

    override fun get(): Any? {
        return (receiver as RatingModel)._chRatingSoll
    }

    /**
     * Any Number is narrowed with toInt, so 3.7 is stored as 3; a non-Number value or a
     * non-RatingModel receiver throws ClassCastException.
     */
    override fun set(value: Any?) = (receiver as RatingModel).run { _chRatingSoll = (value as Number).toInt() }
}
