/*
 * Forwards each received integer to the captured builder as its type.
 */
package de.talnolor.data

private class TypeSetter(private val `$location`: Location.Builder) : (Int) -> Unit {
    override fun invoke(i: Int) {
        `$location`.setType(i)
    }
}
