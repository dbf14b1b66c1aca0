/*
 * Writes each received string into the captured builder as its icon resource.
 */
package de.talnolor.data

private class IconResourceSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setIconResource(it)
    }
}
