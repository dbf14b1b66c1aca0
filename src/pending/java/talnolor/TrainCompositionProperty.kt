/*
 * Exposes a TrainCompositionHolder's trainComposition as a bound, mutable Kotlin property
 * reference, passing reads and writes to the receiver.
 */
package talnolor

import de.talnolor.hci.model.HCITrainComposition
import de.talnolor.hci.model.TrainCompositionHolder
import kotlin.jvm.internal.MutablePropertyReference0Impl

class TrainCompositionProperty(receiver: Any?) : MutablePropertyReference0Impl(receiver, TrainCompositionHolder::class.java, "_aTrnCmpSX", "get_aTrnCmpSX()Lde/talnolor/hci/model/HCITrainComposition;", 0) {
    override fun get(): Any? {
        return (receiver as TrainCompositionHolder).trainComposition
    }

    /**
     * Null is accepted, but a non-null value that is not an HCITrainComposition throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as TrainCompositionHolder).trainComposition = value as HCITrainComposition?
    }
}
