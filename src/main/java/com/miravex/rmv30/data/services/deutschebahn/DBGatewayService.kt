/*
 * Turns origin, destination, time, lines and BahnCard inputs into Deutsche Bahn gateway calls and
 * returns decoded offers or products. Both methods format the search time the same way and unwrap
 * the network response with getOrThrow. The offer endpoint answers with a callback-wrapped string,
 * so offer strips the wrapper with JSONP_REGEX and decodes the rest through the Moshi
 * offerAdapter. products gets an already decoded list.
 */
package com.miravex.rmv30.data.services.deutschebahn

import com.miravex.rmv30.data.models.ErrorResponse2
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayOffer
import com.miravex.rmv30.data.models.deutschebahn.DBGatewayProduct
import com.miravex.rmv30.util.getOrThrow
import com.haroldadmin.cnradapter.NetworkResponse
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Tariff lookup via Service
 */
@Singleton
class DBGatewayService @Inject constructor(private val api: API, moshi: Moshi) {
    private val offerAdapter = moshi.adapter(DBGatewayOffer::class.java)

    /**
     * Sends Berlin wall-clock time with no offset. For example, an instant at 12:00 UTC during
     * summer time goes out as "...T14:00:00".
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY)
        .apply {
            timeZone = TimeZone.getTimeZone("Europe/Berlin")
        }

    suspend fun offer(
        from: String,
        to: String,
        searchTime: Date,
        lines: String,
        bahncard: String,
        bahncardClass: String
    ): DBGatewayOffer {
        // The offer body arrives as a raw String rather than a model, because the gateway wraps it
        // in the callback named in the request path.
        val response =
            api.offer(from, to, dateFormat.format(searchTime), lines, bahncard, bahncardClass)
                .getOrThrow()
        // Strip the JSONP callback wrapper
        val itemRaw = response
            .replaceFirst(JSONP_REGEX, "$1")

        // fromJson returns null for a literal JSON null, and the !! turns that into an exception
        // instead of returning null.
        return offerAdapter.fromJson(itemRaw)!!
    }

    suspend fun products(
        from: String,
        to: String,
        searchTime: Date,
        lines: String,
        bahncard: String,
        bahncardClass: String
    ): List<DBGatewayProduct> {
        val response =
            api.products(from, to, dateFormat.format(searchTime), lines, bahncard, bahncardClass)
        return response.getOrThrow()
    }

    interface API {
        /**
         * The fixed callback=rmvgo here must match the "rmvgo(" prefix that JSONP_REGEX expects.
         */
        @GET("db-gtw/services/offerlight?callback=rmvgo&mycard_cardtype=EF")
        suspend fun offer(
            @Query("origin") origin: String,
            @Query("dest") dest: String,
            @Query("searchTime") searchTime: String,
            @Query("lines") lines: String,
            @Query("mycard_bahncard") mycard_bahncard: String,
            @Query("mycard_bahncardclass") mycard_bahncardclass: String
        ): NetworkResponse<String, ErrorResponse2>

        @GET("db-gtw/services/productslight?mycard_cardtype=EF")
        suspend fun products(
            @Query("origin") origin: String,
            @Query("dest") dest: String,
            @Query("searchTime") searchTime: String,
            @Query("lines") lines: String,
            @Query("mycard_bahncard") mycard_bahncard: String,
            @Query("mycard_bahncardclass") mycard_bahncardclass: String
        ): NetworkResponse<List<DBGatewayProduct>, ErrorResponse2>
    }

    companion object {
        /**
         * Must match the whole body and captures the braces-enclosed object, so rmvgo({"a":1})
         * becomes {"a":1}. A body that does not match is left unchanged by replaceFirst. Because
         * '.' does not match line breaks, a body spanning several lines is also left unchanged.
         */
        private val JSONP_REGEX = """^rmvgo\((\{.+\})\)$""".toRegex()
    }
}
