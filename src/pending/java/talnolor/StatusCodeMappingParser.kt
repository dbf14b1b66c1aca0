package talnolor

import java.net.HttpURLConnection
import io.ktor.client.plugins.ResponseException

/**
 * Wraps a base parser and maps the exceptions thrown while parsing to status code errors.
 */
class StatusCodeMappingParser(
    private val baseParser: ResponseParser = DefaultResponseParser()
) : ResponseParser {
    override fun parse(
        responseCode: Int,
        connection: HttpURLConnection
    ): String {
        // Exceptions other than these two types pass through unchanged.
        return try {
            return baseParser.parse(responseCode, connection)
        } catch (exception: ResponseException) {
            // Rethrown with the message of a 403 status error.
            throw ResponseException(
                exception.response,
                StatusCodeException(
                    errorCode = 403,
                    errorMessage = exception.message
                ).message ?: ""
            )
        } catch (exception: UnprocessableResponseException) {
            // An unprocessable response surfaces as a StatusCodeException with code 422 instead of
            // its own type.
            throw StatusCodeException(
                errorCode = 422,
                errorMessage = exception.message
            )
        }
    }
}
