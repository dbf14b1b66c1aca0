/*
 * Wraps an integer alignment code as an inline value. The companion constants use codes 1 to 6,
 * and toString names each of them. Any other code, such as TextAlign(0), prints "Invalid".
 */
package talnolor

import kotlin.jvm.JvmInline

@JvmInline
value class TextAlign(val value: Int) {

    override fun toString(): String {
        when (value) {
            1 -> return "Left"
            2 -> return "Right"
            3 -> return "Center"
            4 -> return "Justify"
            5 -> return "Start"
            6 -> return "End"
        }
        return "Invalid"
    }

    companion object {
        val Start = TextAlign(5)

        val End = TextAlign(6)

        val Left = TextAlign(1)

        val Right = TextAlign(2)

        val Center = TextAlign(3)

        val Justify = TextAlign(4)
    }
}
