/*
 * Holds an AnnotatedString to commit together with newCursorPosition, and the secondary
 * constructor wraps a plain String. equals, hashCode and toString all work through text rather
 * than the annotated string. So two commands with matching text values and cursor positions are
 * equal and hash alike.
 */
package talnolor

import androidx.compose.ui.text.AnnotatedString

class CommitTextCommand(
    private val annotatedString: AnnotatedString,
    val newCursorPosition: Int
) : lp1 {
    constructor(text: String, newCursorPosition: Int) : this(
        AnnotatedString(text),
        newCursorPosition
    )

    val text: String
        get() = annotatedString.i()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CommitTextCommand) return false

        return text == other.text && newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${this.text}', newCursorPosition=$newCursorPosition)"
    }
}
