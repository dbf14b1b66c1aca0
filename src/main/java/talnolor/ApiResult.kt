/*
 * Models the outcome of a Retrofit call as a closed hierarchy: Success holds a possibly null body
 * and the raw response, while Failure splits into server errors with a typed error body, network
 * errors wrapping an IOException, and any other throwable.
 */
package talnolor

import java.io.IOException
import okhttp3.Headers
import retrofit2.Response

sealed interface ApiResult<out S : Any, out E : Any> {

    data class Success<out S : Any>(val body: S?, val response: Response<*>) : ApiResult<S, Nothing>

    sealed interface Failure<out E : Any> : ApiResult<Nothing, E> {
        val error: Throwable?
        val body: E?
    }

    data class ServerError<out E : Any>(
        override val body: E?, val response: Response<*>?
    ) : Failure<E> {
        override val error: Throwable? = null
        /**
         * Status code and headers are null when no response was recorded.
         */
        val statusCode: Int? = response?.code()
        val headers: Headers? = response?.headers()
    }

    data class NetworkError(override val error: IOException) : Failure<Nothing> {
        override val body: Nothing? = null
    }

    data class UnknownError(
        override val error: Throwable, val response: Response<*>?
    ) : Failure<Nothing> {
        override val body: Nothing? = null
        val statusCode: Int? = response?.code()
        val headers: Headers? = response?.headers()
    }

}
