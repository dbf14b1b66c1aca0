/*
 * Downloads a file from any absolute URL as a streamed body, with errors kept as a String.
 */
package com.miravex.rmv30.data.services

import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NetworkPlansService {
    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String): NetworkResponse<ResponseBody, String>
}
