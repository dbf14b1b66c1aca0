/*
 * Int-backed inline class naming kinds of UI control, with seven constants coded 0 to 6. toString
 * compares by the wrapped int, so ControlType(3) prints "RadioButton", while any code outside 0 to
 * 6, for example ControlType(9), prints "Unknown".
 */
package talnolor

@JvmInline
public value class ControlType(private val value: Int) {
    override fun toString(): String = when (this) {
        BUTTON -> "Button"
        CHECKBOX -> "Checkbox"
        SWITCH -> "Switch"
        RADIO_BUTTON -> "RadioButton"
        TAB -> "Tab"
        IMAGE -> "Image"
        DROPDOWN_LIST -> "DropdownList"
        else -> "Unknown"
    }

    public companion object {
        public val BUTTON: ControlType = ControlType(0)

        public val CHECKBOX: ControlType = ControlType(1)

        public val SWITCH: ControlType = ControlType(2)

        public val RADIO_BUTTON: ControlType = ControlType(3)

        public val TAB: ControlType = ControlType(4)

        public val IMAGE: ControlType = ControlType(5)

        public val DROPDOWN_LIST: ControlType = ControlType(6)
    }
}
