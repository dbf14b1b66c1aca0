/*
 * Wraps a Ktor HttpClient to call a backend's entitlement, order, usage and operation endpoints,
 * all under one base path built from the config's server URL. Each public call runs inside
 * withErrorHandling, which turns the outcome into a Response: Ok with the decoded body,
 * ServerError with the status and an ErrorDto if one could be parsed, or CommunicationError for
 * any other failure. Every request passes through defaultHeaders, which sets the JSON content
 * type, Accept-Language and a bearer token read from accessTokenProvider at call time. The
 * entitlement list also supports ETag caching and reports a 304 as Entitlements.NotModified.
 */
package de.talnolor.spf.service

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.ifNoneMatch
import io.ktor.http.isSuccess
import java.util.concurrent.CancellationException

class SpfService(private val config: Config, var httpClient: HttpClient) {
    var token: String? = null
        private set

    /**
     * Called on every request, so replacing it changes the Authorization header of later calls.
     * When it returns null, no Authorization header is sent.
     */
    var accessTokenProvider: suspend () -> String? = { token }

    private val baseUrl = "${config.serverUrl}/api/b2c/m/v1"

    suspend fun getEntitlementList(deviceId: String?, entitlementEtag: String?): Response<Entitlements> {
        return withErrorHandling {
            val response: HttpResponse = httpClient.post("$baseUrl/entitlement") {
                defaultHeaders()
                deviceId?.let { header("x-spf-device-id", it) }
                entitlementEtag?.let { ifNoneMatch(it) }
                setBody(MobileEntitlementMetaDataFilterOptions(config.metaDataFilter))
                // Turning expectSuccess off makes non-2xx answers, including 304, come back as a
                // response instead of a thrown ResponseException. The checks below can then handle
                // 304 first and wrap other failures themselves.
                expectSuccess = false
            }
            // The server answers with 304 when the list matching the sent ETag is still current
            if (response.status == HttpStatusCode.NotModified) {
                return@withErrorHandling Entitlements.NotModified
            }
            if (!response.status.isSuccess()) {
                throw ErrorResponseException(response)
            }
            // The ETag header is kept with the list so a caller can pass it back as
            // entitlementEtag. It is null when the server sends no ETag.
            response.body<MobileEntitlementMetaDataCollection>()
                .let { Entitlements.Loaded(it, response.headers[HttpHeaders.ETag]) }
        }
    }

    suspend fun getOrder(id: String): Response<OrderResponseDto> {
        return withErrorHandling {
            request("$baseUrl/entitlement/$id/order", HttpMethod.Get, EmptyContent)
        }
    }

    suspend fun getUsage(id: String): Response<DynamicUsageDto> {
        return withErrorHandling {
            request("$baseUrl/usage/$id", HttpMethod.Get, EmptyContent)
        }
    }

    suspend fun executeOperation(usageId: String, dto: OperationDto): Response<OperationIdResponseDto> {
        return withErrorHandling {
            request("$baseUrl/usage/$usageId/operation", HttpMethod.Post, dto)
        }
    }

    suspend fun getOperations(usageId: String): Response<OperationsDto> {
        return withErrorHandling {
            request("$baseUrl/usage/$usageId/operation", HttpMethod.Get, EmptyContent)
        }
    }

    suspend fun getOperation(usageId: String, operationId: String): Response<UsageOperationDto> {
        return withErrorHandling {
            request("$baseUrl/usage/$usageId/operation/$operationId", HttpMethod.Get, EmptyContent)
        }
    }

    /**
     * The body is decoded into T through the reified type. GET calls pass EmptyContent, which is
     * not null, so setBody still runs for them. Non-2xx handling here follows the client's own
     * expectSuccess setting: if it throws a ResponseException, withErrorHandling reports a
     * ServerError.
     */
    private suspend inline fun <reified REQ : Any, reified T> request(
        url: String,
        method: HttpMethod,
        body: REQ?
    ): T {
        val response = httpClient.request {
            this.url(url)
            this.method = method
            defaultHeaders()
            body?.let { setBody(it) }
        }
        return response.body()
    }

    private suspend fun HttpRequestBuilder.defaultHeaders() {
        contentType(ContentType.Application.Json)
        accessTokenProvider()?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        header(HttpHeaders.AcceptLanguage, config.headerValue)
    }

    /**
     * Both server exception types map to ServerError. Any other Exception, such as a network or
     * decoding failure, becomes CommunicationError.
     */
    private suspend fun <T : Any> withErrorHandling(block: suspend () -> T): Response<T> {
        return try {
            Response.Ok(block())
        } catch (e: CancellationException) {
            // Cancellation must reach the caller instead of being reported as an error
            throw e
        } catch (e: ErrorResponseException) {
            buildServerError(e.response)
        } catch (e: ResponseException) {
            buildServerError(e.response)
        } catch (e: Exception) {
            Response.CommunicationError(e)
        }
    }

    /**
     * A body that cannot be read as ErrorDto leaves error null but keeps the status. For example,
     * a 500 with a non-JSON body gives ServerError(500, null).
     */
    private suspend fun buildServerError(response: HttpResponse): Response.ServerError {
        val error = try {
            response.body<ErrorDto>()
        } catch (e: Exception) {
            null
        }
        return Response.ServerError(response.status.value, error)
    }

    /**
     * Because Response is covariant, the error cases extend Response<Nothing> and fit any
     * Response<T>.
     */
    sealed class Response<out T> {
        class Ok<T : Any>(val payload: T) : Response<T>()
        class ServerError(val statusCode: Int, val error: ErrorDto?) : Response<Nothing>() {
            /**
             * Null when there is no ErrorDto, its errors are null, or the list is empty.
             */
            val firstErrorMessage: String?
                get() = error?.errors?.firstOrNull()?.errorCode
        }

        class CommunicationError(val cause: Throwable) : Response<Nothing>()
    }

    sealed class Entitlements {
        class Loaded(val entitlements: MobileEntitlementMetaDataCollection, val etag: String?) : Entitlements()
        object NotModified : Entitlements()
    }

    class ErrorResponseException(val response: HttpResponse) : Exception()

    companion object
}
