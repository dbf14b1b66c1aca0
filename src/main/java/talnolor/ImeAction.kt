/*
 * Wraps an Int as a typed IME action code with named constants.
 */
package talnolor

@JvmInline
value class ImeAction(val value: Int) {
    companion object {
        val Default = ImeAction(1)

        val None = ImeAction(0)

        val Go = ImeAction(2)

        val Search = ImeAction(3)

        val Send = ImeAction(4)

        val Previous = ImeAction(5)

        val Next = ImeAction(6)

        val Done = ImeAction(7)
    }

    /**
     * Values compare by their Int, so ImeAction(3) prints "Search", and any code outside 0 to 7,
     * such as 8, prints "Invalid".
     */
    override fun toString() = when (this) {
        None -> "None"
        Default -> "Default"
        Go -> "Go"
        Search -> "Search"
        Send -> "Send"
        Previous -> "Previous"
        Next -> "Next"
        Done -> "Done"
        else -> "Invalid"
    }
}
