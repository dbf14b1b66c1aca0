/*
 * Retrofit endpoints that post fraud statements and reclamation messages as JSON bodies. Each
 * returns a NetworkResponse with no success body and a String error body.
 */
package com.miravex.rmv.contactform.api

import com.miravex.rmv.contactform.data.FraudStatementDto
import com.miravex.rmv.contactform.data.ReclamationDto
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ContactFormAPI {

    @Headers(
        "x-authorization-required: personal",
        "Accept: application/json"
    )
    @POST("/api/inout-fraud")
    suspend fun sendFraudStatementMail(
        @Body fraudStatementDto: FraudStatementDto
    ): NetworkResponse<Unit, String>

    /**
     * Unlike the fraud endpoint, this one sends no Accept header.
     */
    @POST("/api/inout-support")
    @Headers("x-authorization-required: personal",)
    suspend fun sendReclamationMail(@Body reclamationDto: ReclamationDto): NetworkResponse<Unit, String>
}
