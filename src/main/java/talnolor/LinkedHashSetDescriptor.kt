/*
 * A list-like serialization descriptor that reports the LinkedHashSet serial name.
 */
package talnolor

internal class LinkedHashSetDescriptor(elementDesc: SerialDescriptor) :
    ListLikeDescriptor(elementDesc) {
    override val serialName: String
        get() = "kotlin.collections.LinkedHashSet"
}
