/*
 * Gives UrlBuilder's companion a fixed baseUrl on the local host over plain HTTP.
 */
package talnolor

val UrlBuilder.Companion.baseUrl: String
    get() = "http://localhost"
