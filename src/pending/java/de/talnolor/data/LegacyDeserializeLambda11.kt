/*
 * Parses each received string through parseProductsBridge and stores the resulting products on the
 * captured builder.
 */
package de.talnolor.data

private class ProductsSetter(private val `$location`: Location.Builder) : (String) -> Unit {
    override fun invoke(it: String) {
        `$location`.setProducts(Location.Companion.parseProductsBridge(it))
    }
}
