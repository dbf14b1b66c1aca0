/*
 * Serializable optional ticket text, price and link. Its companion returns
 * DbTicketPriceSerializer.
 */
package de.talnolor.rmv.external

import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class DbTicketPrice(
    @Keep val text: String?,
    @Keep val price: Int?,
    @Keep val url: String?
) {
    /**
     * True only when text and price are both null. The url is not checked.
     */
    val isNoTicket
        get() = text == null && price == null

    companion object {
        fun serializer(): KSerializer<DbTicketPrice> = DbTicketPriceSerializer
    }
}
