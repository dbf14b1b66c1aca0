/*
 * Function object that appends a "Cache-Control: max-age=0" header to the given headers builder.
 */
package talnolor

internal object CacheControlNoCache : (HeadersBuilder) -> Unit {

    override fun invoke(headers: HeadersBuilder) {
        headers.append("Cache-Control", "max-age=0")
    }
}
