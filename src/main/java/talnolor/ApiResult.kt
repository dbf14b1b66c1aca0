package talnolor

import java.io.IOException

/**
 * Failures come in three kinds: ServerError carries a body, NetworkError wraps an IOException, and
 * UnknownError holds any other throwable.
 */
sealed interface ApiResult<out S : Any, out E : Any> {

    data class Success<out S : Any>(val body: S?, val response: a85) : ApiResult<S, Nothing>

    sealed interface Failure<out E : Any> : ApiResult<Nothing, E> {
        val error: Throwable?
        val body: E?
    }

    data class ServerError<out E : Any>(
        override val body: E?, val response: a85?
    ) : Failure<E> {
        override val error: Throwable? = null
        /**
         * This is null when there is no response.
         */
        val statusCode: Int? = response?.code()
        val headers: ej2? = response?.headers()
    }

    data class NetworkError(override val error: IOException) : Failure<Nothing> {
        override val body: Nothing? = null
    }

    data class UnknownError(
        override val error: Throwable, val response: a85?
    ) : Failure<Nothing> {
        override val body: Nothing? = null
        val statusCode: Int? = response?.code()
        val headers: ej2? = response?.headers()
    }

}
