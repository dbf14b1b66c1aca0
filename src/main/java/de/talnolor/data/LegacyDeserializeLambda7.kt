/*
 * Sets toRefine to true only for the exact string "1"; any other value, including an empty string,
 * gives false.
 */
package de.talnolor.data

private class ToRefineSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setToRefine("1" == it)
    }
}
