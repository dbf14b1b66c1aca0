/*
 * Writes each received integer into the captured x holder, overwriting any earlier value.
 */
package de.talnolor.data

import kotlin.jvm.internal.Ref

private class XRefSetter(private val `$x`: Ref.IntRef) : (Int) -> Unit {
    override fun invoke(element: Int) {
        `$x`.element = element
    }
}
