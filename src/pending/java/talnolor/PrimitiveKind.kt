/*
 * Defines a sealed family of singleton serial kinds, separate from the library's own
 * PrimitiveKind; only BOOLEAN is tied to a type here.
 */
package talnolor

import kotlinx.serialization.descriptors.SerialKind

sealed class PrimitiveKind : SerialKind() {
    /**
     * Primitive that corresponds to the [Boolean] type.
     */
    object BOOLEAN : PrimitiveKind()

    object b : PrimitiveKind()

    object c : PrimitiveKind()

    object d : PrimitiveKind()

    object e : PrimitiveKind()

    object f : PrimitiveKind()

    object g : PrimitiveKind()

    object h : PrimitiveKind()

    object i : PrimitiveKind()

}
