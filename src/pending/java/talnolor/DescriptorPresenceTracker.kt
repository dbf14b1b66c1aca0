/*
 * Tracks which element indices of a descriptor have been seen, using a BitMaskSearch built over
 * that descriptor. Callers mark each seen index with markPropertyPosition and ask
 * nextPropertyOptional for a free one. The search is handed a bound reference to readIfAbsent,
 * whose latest answer stays readable in wasLastPropertyNonEmpty.
 */
package talnolor

import kotlin.jvm.internal.FunctionReferenceImpl

class DescriptorPresenceTracker(descriptor: Descriptor) {
    val presenceBitmap: BitMaskSearch
    var wasLastPropertyNonEmpty: Boolean = false

    init {
        // The callback is bound to this tracker, so its answers land in this instance's
        // wasLastPropertyNonEmpty.
        this.presenceBitmap = BitMaskSearch(descriptor, ReadIfAbsentReference(this))
    }

    fun markPropertyPosition(index: Int) {
        presenceBitmap.setBit(index)
    }

    fun nextPropertyOptional(): Int {
        return presenceBitmap.findFreeBit()
    }

    private fun readIfAbsent(desc: Descriptor, index: Int): Boolean {
        // True only when the element is not optional but its own descriptor is nullable. The result
        // is kept for the caller to read afterwards.
        val flag = !desc.isElementOptional(index) && desc.getElementAt(index).isNullable()
        wasLastPropertyNonEmpty = flag
        return flag
    }

    /**
     * Two-argument function reference bound to a tracker; it lets BitMaskSearch call the private
     * readIfAbsent.
     */
    class ReadIfAbsentReference(receiver: Any?) : FunctionReferenceImpl(
        2,
        receiver,
        DescriptorPresenceTracker::class.java,
        "readIfAbsent",
        "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
        0
    ), Callback2 {
        fun apply(descriptor: Descriptor, index: Int): Boolean {
            return (receiver as DescriptorPresenceTracker).readIfAbsent(descriptor, index)
        }

        override fun invoke(first: Any?, second: Any?): Any? {
            // The index may arrive as any Number and is narrowed with toInt.
            return apply(first as Descriptor, (second as Number).toInt())
        }
    }
}
