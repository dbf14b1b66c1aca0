/*
 * A font family carrying a name whose toString returns the font family name.
 */
package talnolor

class NamedFontFamily(
    public val name: String,
    private val fontFamilyName: String
) : FontFamily(null) {
    override fun toString(): String {
        return this.fontFamilyName
    }
}
