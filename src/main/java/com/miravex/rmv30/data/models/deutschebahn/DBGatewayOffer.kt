/*
 * Holds one offer with nullable text, price and url, and compares and hashes by those three values
 * together.
 */
package com.miravex.rmv30.data.models.deutschebahn

import talnolor.JsonClass

@JsonClass(generateAdapter = true)
class DBGatewayOffer(
    val text: String?,
    val price: String?,
    val url: String?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DBGatewayOffer) return false

        if (text != other.text) return false
        if (price != other.price) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, and each step multiplies the running result by 31 before adding
        // the next field, so swapped values give a different hash.
        var result = text?.hashCode() ?: 0
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DBGatewayOffer(text=$text, price=$price, url=$url)"
    }


}
