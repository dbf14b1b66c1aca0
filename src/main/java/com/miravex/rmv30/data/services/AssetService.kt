/*
 * Retrofit calls for the assets of one mandant. overview lists them and downloadAsset fetches one
 * by name and version, so callers usually read the list before asking for entries.
 */
package com.miravex.rmv30.data.services

import com.miravex.rmv30.data.models.AssetListResponse
import com.miravex.rmv30.data.models.ErrorResponse
import com.haroldadmin.cnradapter.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Streaming

interface AssetService {
    @GET("assets/{mandantId}")
    suspend fun overview(
        @Path("mandantId") mandantId: Int
    ): NetworkResponse<AssetListResponse, ErrorResponse>

    /**
     * The streamed body is not buffered, so the caller must read and close it.
     */
    @GET("assets/{mandantId}/{name}/{version}")
    @Streaming
    suspend fun downloadAsset(
        @Path("mandantId") mandantId: Int,
        @Path("name") name: String,
        @Path("version") version: Int
    ): NetworkResponse<ResponseBody, ErrorResponse>
}
