/*
 * Builds the Retrofit instance of the SDK's API at the configured base URL, with the SDK's
 * interceptors in the order: user agent, custom headers, authorization, token renewal.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import okhttp3.Interceptor
import retrofit2.Retrofit

internal object RetrofitFactory {
    fun retrofitManager(
        networkModule: NetworkModule,
        sdkParameters: ZalririxSdkParameters,
        interceptor: Interceptor,
        authorizationInterceptor: AuthorizationInterceptor,
        serverErrorResponseInterceptor: ServerErrorResponseInterceptor,
        refreshTokenInterceptor: RefreshTokenInterceptor,
    ): Retrofit {
        val client = networkModule.okHttpClientBuilder()
            .addInterceptor(interceptor)
            .addInterceptor(serverErrorResponseInterceptor)
            .addInterceptor(refreshTokenInterceptor)
            .addInterceptor(authorizationInterceptor)
            .build()
        val baseUrl = sdkParameters.zalririxServerUrl.let { if (it.endsWith("/")) it else "$it/" }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ReflectiveConverterFactory(SerializationJson.json))
            .build()
    }
}
