package talnolor

/*
 * Joins: ktor under the names the app's code uses. The readable copies of ktor's URL helpers (UrlKt.kt)
 * work on the library's own io.ktor.http.Url and URLBuilder.
 */

typealias Url = io.ktor.http.Url

/** io.ktor.util.date.GMTDate under the name the ktor copies use (a cookie's `expires`, what the date parser builds) */
typealias GmtDate = io.ktor.util.date.GMTDate
