/*
 * Dagger module that builds the ContactFormAPI Retrofit service. It uses an OkHttp client that
 * carries the authorization interceptor, a Moshi converter built from the injected Moshi instance,
 * and a call adapter factory that wraps responses.
 */
package com.miravex.rmv.contactform.di

import com.miravex.rmv.contactform.api.ContactFormAPI
import com.miravex.rmv30.auth.AuthPackageAuthorizationInterceptor
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Suppress("unused")
@Module
class ContactFormModule {
    /**
     * There is no scope annotation, so each injection builds a new OkHttp client and Retrofit
     * instance.
     */
    @Provides
    fun provideContactFormApi(moshi: Moshi, accessTokenInterceptor: AuthPackageAuthorizationInterceptor): ContactFormAPI {

        val okBuilder = OkHttpClient.Builder().apply {
            // It is added as an application interceptor, so it runs on every request this client
            // sends.
            interceptors().add(accessTokenInterceptor)
        }

        val retrofitBuilder = Retrofit.Builder()
            .client(okBuilder.build())
            .baseUrl(contactFormBaseUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())

        return retrofitBuilder.build().create(ContactFormAPI::class.java)
    }
}
