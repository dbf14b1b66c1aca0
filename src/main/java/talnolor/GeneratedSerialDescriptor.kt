/*
 * Describes an enum for kotlinx.serialization: the descriptor reports ENUM kind, gives each
 * element a lazily built OBJECT descriptor, and compares and hashes by serial name plus the set of
 * element names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal class GeneratedSerialDescriptor(
        name: String, i: Int
) : PluginGeneratedSerialDescriptor(name, elementsCount = i) {
    override val kind: SerialKind = SerialKind.ENUM


    /**
     * Built on first access; element i gets the serial name "$name.<element name>" with OBJECT
     * kind.
     */
    private val childDescriptors by lazy {
        Array(i) { i ->
            buildSerialDescriptor("$name.${getElementName(i)}", StructureKind.OBJECT)
        }
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return childDescriptors[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is SerialDescriptor) return false

        // Equal to any ENUM descriptor with the same serial name and the same element names in any
        // order, e.g. X(A, B) equals X(B, A).
        if (other.kind !== SerialKind.ENUM) return false
        if (this.serialName != other.serialName) return false
        if (elementNames.toSet() != other.elementNames.toSet())
            return false

        return true
    }

    /**
     * The hash does not depend on order. For names [A, B]: serialName.hashCode()*31 + (A + B).
     */
    override fun hashCode(): Int {
        return serialName.hashCode() * 31 + elementNames.toSet().hashCode()
    }

    override fun toString(): String {
        // Prints the names in declaration order, e.g. Color(RED, GREEN).
        return elementNames.joinToString(", ", "$serialName(", ")")
    }
}
