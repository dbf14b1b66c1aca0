/*
 * Passes each received string unchanged to the captured builder as its name.
 */
package de.talnolor.data

private class NameSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setName(it)
    }
}
