package de.talnolor.utils

import de.talnolor.model.ProductMask

/**
 * The product set of a request as the server's product string and back: one character per product bit, bit 0 first, '1'
 * when the product is in the set (the form ProductMask writes and reads).
 */
object TalnolorProductsUtils {

    @JvmStatic
    fun getProductSetAsString(productMask: Int): String = ProductMask(productMask).toString()

    @JvmStatic
    fun getProductSetAsInt(productSet: String?): Int =
        if (productSet.isNullOrEmpty()) 0 else ProductMask.fromString(productSet).bits
}
