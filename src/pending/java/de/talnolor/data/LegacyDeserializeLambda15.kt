/*
 * Parses each received string as a styled product icon and sets it as the captured builder's icon.
 */
package de.talnolor.data

private class IconSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setIcon(it.parseStyledProductIcon())
    }
}
