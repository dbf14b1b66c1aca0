/*
 * Pairs a filter id with its options and prints them as "id: [a, b]".
 */
package de.talnolor.data

import de.talnolor.proguard.Keep

@Keep
data class ProductFilter(val id: String, val options: List<ProductFilterOption>) {

    override fun toString(): String {
        return "$id: [${options.joinToString { it.toString() }}]"
    }

}
