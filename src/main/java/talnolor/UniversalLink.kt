/*
 * Classifies a universal-link Uri into one of nine sealed subtypes. parse first rewrites a dev-,
 * qa- or uat- environment prefix to /go. It then checks that the path starts with /go and tests
 * the known path prefixes. If none matches, it falls back to a context= query, and anything else
 * throws IllegalArgumentException.
 */
package talnolor

import android.net.Uri

sealed class UniversalLink(val uri: Uri) {
    companion object {
        fun parse(uri: Uri): UniversalLink {
            // requireNotNull throws IllegalArgumentException for a Uri without a path; for
            // example, /qa-go/tickets/1 becomes /go/tickets/1.
            val path = requireNotNull(uri.path).replaceFirst(Regex("^/(?:dev-|qa-|uat-)go"), "/go")

            // Only checks that the path begins with /go; any suffix passes.
            require(goPathPattern.matches(path)) { "Not a valid universal link" }

            // Prefix checks use the plain /go path; a dev-, qa- or uat- prefix is removed from
            // path above, so prefixed paths match the same branches.
            return when {
                path.startsWith("/go/app-start") -> AppStartLink(uri)
                path.startsWith("/go/meine-tickets") -> MyTicketsLink(uri)
                path.startsWith("/go/tickets") -> TicketsLink(uri)
                path.startsWith("/go/sparpass") -> SparpassLink(uri)
                path.startsWith("/go/hessenticket") -> HessenTicketLink(uri)
                path.startsWith("/go/d-ticket") -> DTicketLink(uri)
                path.startsWith("/go/account") -> AccountLink(uri)
                path.startsWith("/go/prepaid-rabatt") -> PrepaidDiscountLink(uri)
                // Reached only when no path prefix matched; for example, /go/other?context=x
                // yields ContextLink.
                uri.query?.contains("context=") == true -> ContextLink(uri)

                else -> throw IllegalArgumentException("unknown universal link")
            }
        }

        private val goPathPattern = Regex("^/(?:dev-|qa-|uat-)?go.*")
    }

    internal class AppStartLink(uri: Uri) : UniversalLink(uri)
    internal class AccountLink(uri: Uri) : UniversalLink(uri)
    internal class TicketsLink(uri: Uri) : UniversalLink(uri)
    internal class SparpassLink(uri: Uri) : UniversalLink(uri)
    internal class HessenTicketLink(uri: Uri) : UniversalLink(uri)
    internal class DTicketLink(uri: Uri) : UniversalLink(uri)
    internal class MyTicketsLink(uri: Uri) : UniversalLink(uri)
    internal class PrepaidDiscountLink(uri: Uri) : UniversalLink(uri)
    internal class ContextLink(uri: Uri) : UniversalLink(uri)
}
