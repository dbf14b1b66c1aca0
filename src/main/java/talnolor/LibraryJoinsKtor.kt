package talnolor

/*
 * Joins: ktor under the names the tree uses. The readable copies of ktor's URL helpers (UrlKt.kt)
 * work on the library's own io.ktor.http.Url and URLBuilder.
 */

typealias Url = io.ktor.http.Url
