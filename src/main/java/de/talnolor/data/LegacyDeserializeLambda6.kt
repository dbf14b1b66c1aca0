/*
 * Forwards each received integer to the captured builder as its product mask.
 */
package de.talnolor.data

private class ProductMaskSetter(private val `$location`: Location.Builder) : (Int) -> Unit {
    override fun invoke(i: Int) {
        `$location`.setProductMask(i)
    }
}
