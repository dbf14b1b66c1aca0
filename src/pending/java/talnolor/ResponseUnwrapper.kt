package talnolor

object ResponseUnwrapper {

    fun unwrapResult(response: ApiResult<*>): Any? {
        if (response is ApiResult.Success) {
            return response.body
        } else if (response !is ApiResult.Failure) {
            throw NoWhenBranchMatchedException()
        }
        // A failure always throws: the body's throwable first, then the stored error, then an
        // IllegalStateException.
        val errorBody = response.body as ErrorBody?
        throw errorBody?.asThrowable() ?: response.error ?: IllegalStateException("no body and no throwable")
    }
}
