/*
 * Fetches offers and products through OfferApi and formats the search date in Berlin local time.
 * The offer response is a string. fetchOffer strips its rmvgo wrapper with offerPattern and passes
 * the inner text to offerAdapter.d. Products arrive already typed as a list, so fetchProducts only
 * unwraps the response.
 */
package talnolor

import com.miravex.rmv30.data.models.deutschebahn.DBGatewayOffer
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import com.squareup.moshi.Moshi

class OfferRepository(
    private val api: OfferApi,
    moshi: Moshi,
) {
    private val offerAdapter = moshi.c(DBGatewayOffer::class.java)
    /**
     * The pattern writes no zone offset, so the instant appears as Berlin wall-clock time: 12:00
     * UTC in summer becomes 14:00:00.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY).apply {
        timeZone = TimeZone.getTimeZone("Europe/Berlin")
    }

    interface OfferApi {
        /**
         * The offer path requests callback=rmvgo, which matches the wrapper that offerPattern
         * removes. Both endpoints take the same six query parameters.
         */
        @gb2("db-gtw/services/offerlight?callback=rmvgo&mycard_cardtype=EF")
        suspend fun searchOffer(
            @fy4("origin") origin: String?,
            @fy4("dest") destination: String?,
            @fy4("searchTime") searchTime: String?,
            @fy4("lines") lines: String?,
            @fy4("mycard_bahncard") bahncard: String?,
            @fy4("mycard_bahncardclass") bahncardClass: String?,
        ): ApiResponse<String, Any>

        @gb2("db-gtw/services/productslight?mycard_cardtype=EF")
        suspend fun searchProducts(
            @fy4("origin") origin: String?,
            @fy4("dest") destination: String?,
            @fy4("searchTime") searchTime: String?,
            @fy4("lines") lines: String?,
            @fy4("mycard_bahncard") bahncard: String?,
            @fy4("mycard_bahncardclass") bahncardClass: String?,
        ): ApiResponse<List<DBGatewayProduct>, Any>

    }

    /**
     * If the body does not match offerPattern, replace leaves it unchanged and offerAdapter.d gets
     * it as is. A null from unwrapResult or from the adapter ends in a NullPointerException at !!.
     */
    suspend fun fetchOffer(
        origin: String?,
        destination: String?,
        date: Date?,
        lines: String?,
        bahncard: String?,
        bahncardClass: String?
    ) = api
        .searchOffer(origin, destination, dateFormat.format(date), lines, bahncard, bahncardClass)
        .unwrapResult()
        ?.let { offerPattern.replace(it, "$1") }
        ?.let { offerAdapter.d(it) }!!

    /**
     * Unlike fetchOffer, this returns whatever unwrapResult yields, with no string unwrapping and
     * no null check.
     */
    suspend fun fetchProducts(
        origin: String?,
        destination: String?,
        date: Date?,
        lines: String?,
        bahncard: String?,
        bahncardClass: String?
    ) = api
        .searchProducts(origin, destination, dateFormat.format(date), lines, bahncard, bahncardClass)
        .unwrapResult()

    /**
     * The greedy group keeps everything from the first { to the last } before the closing
     * parenthesis, so rmvgo({"a":1}) becomes {"a":1}. The dot does not match line breaks, so a
     * multi-line body stays unchanged.
     */
    companion object {
        // Strips the JSONP wrapper "rmvgo(...)" around the offer JSON
        private val offerPattern = Regex("^rmvgo\\((\\{.+\\})\\)$")
    }
}
