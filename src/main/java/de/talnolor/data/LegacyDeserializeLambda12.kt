/*
 * Passes each received string unchanged to the captured builder as its description.
 */
package de.talnolor.data

private class DescriptionSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setDescription(it)
    }
}
