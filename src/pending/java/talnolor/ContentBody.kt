/*
 * A text value built from any object's string form, with a validity flag and an optional inline
 * format descriptor.
 */
package talnolor

internal class ContentBody(
    body: Any,
    override val isValid: Boolean,
    val format: Descriptor? = null
) : TextValue() {
    override val text: String = body.toString()

    init {
        // A non-inline format fails with IllegalArgumentException.
        require(format == null || format.isInline)
    }

    /**
     * Equality and hashing use only validity and text and ignore format.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentBody) return false

        if (isValid != other.isValid) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isValid.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        // Invalid text is returned raw; valid text is returned JSON-escaped.
        if (!isValid) return text

        return buildString { JsonEscapes.appendEscaped(this, text) }
    }
}
