/*
 * Wraps an integer code as a typed input method, where codes 1 and 2 print as touch and keyboard.
 */
package talnolor

@JvmInline
value class InputMethod(private val value: Int) {
    override fun toString(): String = when (this) {
        TOUCH -> "Touch"
        KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val TOUCH = InputMethod(1)
        val KEYBOARD = InputMethod(2)
    }
}
