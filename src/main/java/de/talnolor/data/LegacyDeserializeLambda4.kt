/*
 * Writes each received integer into the captured y holder, overwriting any earlier value.
 */
package de.talnolor.data

import kotlin.jvm.internal.Ref

private class YRefSetter(private val `$y`: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(element: Int) {
        `$y`.element = element
    }
}
