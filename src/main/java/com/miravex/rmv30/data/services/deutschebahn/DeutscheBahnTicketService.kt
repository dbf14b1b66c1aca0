package com.miravex.rmv30.data.services.deutschebahn

import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * API for ticket downloads
 */
interface DeutscheBahnTicketService {
    /**
     * Downloads the ticket from the given [url]
     */
    @GET
    suspend fun downloadTicket(
        @Url url: String
    ): NetworkResponse<ResponseBody, String>
}
