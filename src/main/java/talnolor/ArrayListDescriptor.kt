/*
 * List-like serial descriptor that reports kotlin.collections.ArrayList as its serial name.
 */
package talnolor

import kotlinx.serialization.descriptors.SerialDescriptor

class ArrayListDescriptor(elementDesc: SerialDescriptor) : ListLikeDescriptor(elementDesc) {
    override val serialName: String get() = "kotlin.collections.ArrayList"
}
