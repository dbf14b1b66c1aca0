/*
 * Retrofit call to an OpenID userinfo endpoint, taking its full address as a Uri. The caller
 * passes the complete Authorization header value on each call.
 */
package com.miravex.rmv30.data.services.auth

import android.net.Uri
import com.miravex.rmv30.data.models.auth.OpenIdErrorResponse
import com.miravex.rmv30.data.models.auth.UserInfoResponse
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface OpenIdHelperService {
    @GET
    suspend fun userInfo(
        @Url endpoint: Uri,
        @Header("Authorization") authorization: String
    ): NetworkResponse<UserInfoResponse, OpenIdErrorResponse>
}
