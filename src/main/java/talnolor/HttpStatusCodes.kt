package talnolor

object HttpStatusCodes {
    /**
     * A fresh list is built on every call, and its order follows the listing below.
     */
    fun getAllStatusCodes(): List<um2> {
        val allStatusCodes = listOf(
            um2.Continue,
            um2.SwitchingProtocols,
            um2.Processing,
            um2.OK,
            um2.Created,
            um2.Accepted,
            um2.NonAuthoritativeInformation,
            um2.NoContent,
            um2.ResetContent,
            um2.PartialContent,
            um2.MultiStatus,
            um2.MultipleChoices,
            um2.MovedPermanently,
            um2.Found,
            um2.SeeOther,
            um2.NotModified,
            um2.UseProxy,
            um2.SwitchProxy,
            um2.TemporaryRedirect,
            um2.PermanentRedirect,
            um2.BadRequest,
            um2.Unauthorized,
            um2.PaymentRequired,
            um2.Forbidden,
            um2.NotFound,
            um2.MethodNotAllowed,
            um2.NotAcceptable,
            um2.ProxyAuthenticationRequired,
            um2.RequestTimeout,
            um2.Conflict,
            um2.Gone,
            um2.LengthRequired,
            um2.PreconditionFailed,
            um2.PayloadTooLarge,
            um2.RequestURITooLong,
            um2.UnsupportedMediaType,
            um2.RequestedRangeNotSatisfiable,
            um2.ExpectationFailed,
            um2.UnprocessableEntity,
            um2.Locked,
            um2.FailedDependency,
            um2.TooEarly,
            um2.UpgradeRequired,
            um2.TooManyRequests,
            um2.RequestHeaderFieldTooLarge,
            um2.InternalServerError,
            um2.NotImplemented,
            um2.BadGateway,
            um2.ServiceUnavailable,
            um2.GatewayTimeout,
            um2.VersionNotSupported,
            um2.VariantAlsoNegotiates,
            um2.InsufficientStorage
        )
       return allStatusCodes
    }


    /**
     * This is true for a value from 200 through 299 inclusive, so 204 passes and 304 fails.
     */
    fun isSuccess(status: um2): Boolean {
        return status.value in 200..299
    }
}
