/*
 * Wraps suspend Retrofit calls so every outcome becomes an Either instead of a thrown exception.
 * execute, executeNullable and executePaged all delegate to executeRequest and differ only in how
 * a successful response is transformed.
 */
package com.zalririx.sdk.internal.adapters.https.model

import android.net.Uri
import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.internal.ErrorMapper
import com.zalririx.sdk.internal.Logger
import retrofit2.Response

/**
 * Utilitary functions for HTTP Requests taking care of default error management
 */
internal object HttpRequest {
  private fun <T> processResponsePaged(response: Response<List<T>>): PagedContainer<T> {
    // Strips the angle brackets and the exact ";rel=next" suffix from the Link header; a query of
    // items=20&after=abc yields Page.create(20, "abc"), and a missing header gives a null page.
    val longPage = response.headers()["Link"]
      ?.replace("<", "")
      ?.replace(">", "")
      ?.replace(";rel=next", "")
      ?.let { longPage ->
        val uri = Uri.parse(longPage)
        val lastPoint = uri.getQueryParameter("after")
        try {
          val items = uri.getQueryParameter("items")
          // A missing or non-numeric items value throws here and leaves the page null without
          // failing the request.
          return@let Page.create(items!!.toInt(), lastPoint)
        } catch (e: Exception) {
          if (Logger.enabled) e.printStackTrace()
        }
        return@let null
      }
    
    // A null body throws here, and executeRequest turns that into an error result.
    return PagedContainer(longPage, response.body()!!)
  }
  
  suspend fun <T> execute(block: suspend () -> Response<T>): Either<ErrorResponseInternal, T> =
    executeRequest(block) { it.body()!! }
  
  suspend fun <T> executeNullable(block: suspend () -> Response<T>): Either<ErrorResponseInternal, T?> =
    executeRequest(block) { response: Response<T> ->
      response.body()
    }
  
  suspend fun <T> executePaged(block: suspend () -> Response<List<T>>): Either<ErrorResponseInternal, PagedContainer<T>> {
    return executeRequest(block, ::processResponsePaged)
  }
  
  suspend fun <T, R> executeRequest(
    block: suspend () -> Response<T>,
    transform: (Response<T>) -> R
  ): Either<ErrorResponseInternal, R> {
    // Exceptions thrown by the call itself become an ErrorResponseImpl through mapLeft, and
    // flatten merges them with the inner result.
    return Either.catch {
      val response = block()
      try {
        if (response.isSuccessful) transform(response).right()
        else ErrorMapper.toErrorResponse(response).left()
      } catch (e: Exception) {
        if (Logger.enabled) e.printStackTrace()
        // Any exception from transform becomes an error that carries the HTTP status and message,
        // with -1 as its second value.
        ErrorResponseImpl(response.code(), -1, response.message()).left()
      }
    }.mapLeft { ErrorResponseImpl(it) }.flatten()
  }
}
