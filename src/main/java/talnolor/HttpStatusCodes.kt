/*
 * Exposes Ktor status codes as a list and tests a status for success by its numeric value.
 * getAllStatusCodes builds a new read-only list on each call, in ascending code order from 100
 * through 507.
 */
package talnolor

import io.ktor.http.HttpStatusCode

object HttpStatusCodes {
    fun getAllStatusCodes(): List<HttpStatusCode> {
        // Only the 53 constants written here are returned, grouped as informational, success,
        // redirect, client error and server error, in that order.
        val allStatusCodes = listOf(
            HttpStatusCode.Continue,
            HttpStatusCode.SwitchingProtocols,
            HttpStatusCode.Processing,
            HttpStatusCode.OK,
            HttpStatusCode.Created,
            HttpStatusCode.Accepted,
            HttpStatusCode.NonAuthoritativeInformation,
            HttpStatusCode.NoContent,
            HttpStatusCode.ResetContent,
            HttpStatusCode.PartialContent,
            HttpStatusCode.MultiStatus,
            HttpStatusCode.MultipleChoices,
            HttpStatusCode.MovedPermanently,
            HttpStatusCode.Found,
            HttpStatusCode.SeeOther,
            HttpStatusCode.NotModified,
            HttpStatusCode.UseProxy,
            HttpStatusCode.SwitchProxy,
            HttpStatusCode.TemporaryRedirect,
            HttpStatusCode.PermanentRedirect,
            HttpStatusCode.BadRequest,
            HttpStatusCode.Unauthorized,
            HttpStatusCode.PaymentRequired,
            HttpStatusCode.Forbidden,
            HttpStatusCode.NotFound,
            HttpStatusCode.MethodNotAllowed,
            HttpStatusCode.NotAcceptable,
            HttpStatusCode.ProxyAuthenticationRequired,
            HttpStatusCode.RequestTimeout,
            HttpStatusCode.Conflict,
            HttpStatusCode.Gone,
            HttpStatusCode.LengthRequired,
            HttpStatusCode.PreconditionFailed,
            HttpStatusCode.PayloadTooLarge,
            HttpStatusCode.RequestURITooLong,
            HttpStatusCode.UnsupportedMediaType,
            HttpStatusCode.RequestedRangeNotSatisfiable,
            HttpStatusCode.ExpectationFailed,
            HttpStatusCode.UnprocessableEntity,
            HttpStatusCode.Locked,
            HttpStatusCode.FailedDependency,
            HttpStatusCode.TooEarly,
            HttpStatusCode.UpgradeRequired,
            HttpStatusCode.TooManyRequests,
            HttpStatusCode.RequestHeaderFieldTooLarge,
            HttpStatusCode.InternalServerError,
            HttpStatusCode.NotImplemented,
            HttpStatusCode.BadGateway,
            HttpStatusCode.ServiceUnavailable,
            HttpStatusCode.GatewayTimeout,
            HttpStatusCode.VersionNotSupported,
            HttpStatusCode.VariantAlsoNegotiates,
            HttpStatusCode.InsufficientStorage
        )
       return allStatusCodes
    }


    /**
     * This is true for a value from 200 through 299 inclusive, so 204 passes and 304 fails.
     */
    fun isSuccess(status: HttpStatusCode): Boolean {
        // Only the numeric value is compared, so any HttpStatusCode carrying 200 passes whatever
        // its description, and every 1xx code fails.
        return status.value in 200..299
    }
}
