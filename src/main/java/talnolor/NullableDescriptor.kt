/*
 * Wraps a SerialDescriptor so that it reports itself as nullable. The serial name gains a trailing
 * "?", isNullable is always true, and every other property and element query is delegated to the
 * original descriptor. The file-level Suppress allows use of the library-internal CachedNames and
 * cachedSerialNames.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.cachedSerialNames
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(SealedSerializationApi::class)
internal class NullableDescriptor(val original: SerialDescriptor) : SerialDescriptor, CachedNames {
    private val nullableName = original.serialName + "?"
    /**
     * Computed once at construction from the original descriptor, not on each read.
     */
    private val names: Set<String> = original.cachedSerialNames()

    override val serialName: String get() = nullableName
    override val serialNames: Set<String> get() = names

    override val isNullable: Boolean get() = true

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override val kind: SerialKind get() = original.kind

    /**
     * Equality depends only on the wrapped descriptor. Wrappers of equal originals are equal,
     * while a wrapper never equals its original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableDescriptor) return false

        if (original != other.original) return false

        return true
    }

    override val elementsCount: Int get() {
        return original.elementsCount
    }

    override fun getElementName(i: Int): String {
        return original.getElementName(i)
    }

    override val annotations: List<Annotation> get() {
        return original.annotations
    }

    override fun getElementAnnotations(i: Int): List<Annotation> {
        return original.getElementAnnotations(i)
    }

    /**
     * Built from the original's hash alone, which keeps it consistent with equals: a hash of 10
     * becomes 310.
     */
    override fun hashCode(): Int {
        return original.hashCode() * 31
    }

    override fun getElementDescriptor(i: Int): SerialDescriptor {
        return original.getElementDescriptor(i)
    }

    override val isInline: Boolean get() {
        return original.isInline
    }

    override fun isElementOptional(i: Int): Boolean {
        return original.isElementOptional(i)
    }

    override fun toString(): String = "$original?"
}
