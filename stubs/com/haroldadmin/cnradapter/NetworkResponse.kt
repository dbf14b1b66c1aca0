/*
 * Stand-in for the NetworkResponseAdapter library (com.haroldadmin:NetworkResponseAdapter), which no
 * registry here serves. It holds only what the app calls: the NetworkResponse result type (Success
 * with its body; Error with the decoded error body and/or the throwable) and the Retrofit call
 * adapter factory that turns a suspend service method's call into one. A 2xx answer is a Success
 * (an empty body counts as Unit where the method expects Unit); any other status is an Error whose
 * body is read with the Retrofit converter for the error type; a failed call is an Error with its
 * throwable.
 */
package com.haroldadmin.cnradapter

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

sealed interface NetworkResponse<S, E> {

    data class Success<S, E>(val body: S, val response: Response<*>? = null) : NetworkResponse<S, E>

    data class Error<S, E>(
        val body: E?,
        val error: Throwable?,
        val response: Response<*>? = null,
    ) : NetworkResponse<S, E>
}

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Suspend service methods reach call adapters as Call<NetworkResponse<S, E>>.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != NetworkResponse::class.java || callType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, callType)
        val errorType = getParameterUpperBound(1, callType)
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResponseCallAdapter<Any, Any>(successType, errorConverter)
    }
}

private class NetworkResponseCallAdapter<S, E>(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>,
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {
    override fun responseType(): Type = successType
    override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> = NetworkResponseCall(call, successType, errorConverter)
}

private class NetworkResponseCall<S, E>(
    private val delegate: Call<S>,
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, E>,
) : Call<NetworkResponse<S, E>> {

    override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
        delegate.enqueue(object : Callback<S> {
            override fun onResponse(call: Call<S>, response: Response<S>) {
                callback.onResponse(this@NetworkResponseCall, Response.success(toNetworkResponse(response)))
            }

            override fun onFailure(call: Call<S>, t: Throwable) {
                callback.onResponse(this@NetworkResponseCall, Response.success(NetworkResponse.Error(null, t)))
            }
        })
    }

    override fun execute(): Response<NetworkResponse<S, E>> = try {
        Response.success(toNetworkResponse(delegate.execute()))
    } catch (e: IOException) {
        Response.success(NetworkResponse.Error(null, e))
    }

    @Suppress("UNCHECKED_CAST")
    private fun toNetworkResponse(response: Response<S>): NetworkResponse<S, E> {
        if (response.isSuccessful) {
            val body = response.body()
            return when {
                body != null -> NetworkResponse.Success(body, response)
                successType == Unit::class.java -> NetworkResponse.Success(Unit as S, response)
                else -> NetworkResponse.Error(null, IllegalStateException("Empty body for a ${response.code()} answer"), response)
            }
        }
        val errorBody = response.errorBody()
        val converted = try {
            errorBody?.takeIf { it.contentLength() != 0L }?.let { errorConverter.convert(it) }
        } catch (e: Exception) {
            null
        }
        return NetworkResponse.Error(converted, HttpException(response), response)
    }

    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun clone(): Call<NetworkResponse<S, E>> = NetworkResponseCall(delegate.clone(), successType, errorConverter)
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}
