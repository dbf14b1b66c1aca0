/*
 * Sorts an incoming Uri into one of the sealed UniversalLink subtypes, and each subtype keeps the
 * original Uri unchanged. parse first requires a path and checks it against PATH_PREFIX. It then
 * tests the known /go/ path prefixes in order and falls back to Talnolor when the query contains
 * "context=". Any other link throws IllegalArgumentException.
 */
package com.miravex.rmv30.data.models.misc

import android.net.Uri

sealed class UniversalLink(val uri: Uri) {

  /**
   * Link with a "context=" query that matches none of the known /go/ paths
   */
  class Talnolor(uri: Uri): UniversalLink(uri)

  /**
   * Links for known paths:
   * - /go/app-start -> AppStart
   * - /go/meine-tickets -> MyTickets
   * - /go/tickets -> AllTickets
   * - /go/sparpass -> BuySparPass
   * - /go/hessenticket -> BuyHessenTicket
   * - /go/d-ticket -> BuyDTicket
   * - /go/account -> MyAccount
   * - /go/prepaid-rabatt -> PrepaidAccount
   * - /go/cibo-contactform -> CiboContactForm
   */
  class AppStart(uri: Uri): UniversalLink(uri)
  class MyTickets(uri: Uri): UniversalLink(uri)
  class AllTickets(uri: Uri): UniversalLink(uri)
  class BuySparPass(uri: Uri): UniversalLink(uri)
  class BuyHessenTicket(uri: Uri): UniversalLink(uri)
  class BuyDTicket(uri: Uri): UniversalLink(uri)
  class MyAccount(uri: Uri): UniversalLink(uri)
  class PrepaidAccount(uri: Uri): UniversalLink(uri)

  class CiboContactForm(uri: Uri): UniversalLink(uri)

  companion object {
    /**
     * Optional dev-, qa- or uat- prefixes pass this check; parse drops them, so a path like
     * /dev-go/tickets matches the same startsWith branches below as /go/tickets.
     */
    private val PATH_PREFIX = Regex("^/(?:dev-|qa-|uat-)?go.*")

    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun parse(uri: Uri): UniversalLink {
      // A Uri with no path makes requireNotNull throw IllegalArgumentException.
      val path = requireNotNull(uri.path).replaceFirst(Regex("^/(?:dev-|qa-|uat-)go"), "/go")

      if (!path.matches(PATH_PREFIX)) {
        throw IllegalArgumentException("Not a valid universal link")
      }

      // Matching is by prefix, and the first hit wins, so /go/account/settings yields MyAccount.
      return when {
        path.startsWith("/go/app-start") -> AppStart(uri)
        path.startsWith("/go/meine-tickets") -> MyTickets(uri)
        path.startsWith("/go/tickets") -> AllTickets(uri)
        path.startsWith("/go/sparpass") -> BuySparPass(uri)
        path.startsWith("/go/hessenticket") -> BuyHessenTicket(uri)
        path.startsWith("/go/d-ticket") -> BuyDTicket(uri)
        path.startsWith("/go/account") -> MyAccount(uri)
        path.startsWith("/go/prepaid-rabatt") -> PrepaidAccount(uri)
        path.startsWith("/go/cibo-contactform") -> CiboContactForm(uri)
        // This is a plain substring test anywhere in the raw query, so both a=1&context=x and
        // mycontext=x count.
        uri.query?.contains("context=") == true -> Talnolor(uri)
        else -> throw IllegalArgumentException("unknown universal link $uri")
      }

    }
  }
}
