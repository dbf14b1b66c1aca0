/*
 * A pointer icon identified solely by its integer type. Equality requires the exact same class and
 * an equal type, and the hash code is the type itself, so equal icons hash alike.
 */
package talnolor

import androidx.compose.ui.input.pointer.PointerIcon

internal class PointerIconType(val type: Int): PointerIcon {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if (other?.javaClass != PointerIconType::class.java) return false
        return type == (other as PointerIconType).type
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(" +
                "type=$type" +
                ")"
    }
}
