/*
 * Turns an ApiResult into its success body, or throws for a failure.
 */
package talnolor

import com.miravex.rmv30.data.models.IErrorResponse

object ResponseUnwrapper {

    fun unwrapResult(response: ApiResult<*, *>): Any? {
        if (response is ApiResult.Success<*>) {
            return response.body
        } else if (response !is ApiResult.Failure<*>) {
            // Any other ApiResult subtype is rejected here.
            throw NoWhenBranchMatchedException()
        }
        // Failures throw the error body's converted exception first, then the stored error, and
        // only then an IllegalStateException.
        val errorBody = response.body as IErrorResponse?
        throw errorBody?.toException() ?: response.error ?: IllegalStateException("no body and no throwable")
    }
}

/** The body of a successful result; a failure throws as [ResponseUnwrapper.unwrapResult] does. */
@Suppress("UNCHECKED_CAST")
fun <S : Any> ApiResult<S, *>.unwrap(): S = ResponseUnwrapper.unwrapResult(this) as S
