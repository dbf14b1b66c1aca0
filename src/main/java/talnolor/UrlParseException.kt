/*
 * Exception for a URL string that failed to parse, keeping the underlying cause.
 */
package talnolor

class UrlParseException(urlString: String, cause: Throwable):
    IllegalStateException("Fail to parse url: $urlString", cause)
