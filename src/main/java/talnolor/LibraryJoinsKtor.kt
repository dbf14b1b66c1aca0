package talnolor

/*
 * Joins: ktor under the names the app's code uses. The readable copies of ktor's URL helpers (UrlKt.kt)
 * work on the library's own io.ktor.http.Url and URLBuilder.
 */

typealias Url = io.ktor.http.Url

/** io.ktor.http.HttpStatusCode (`i0()` is its `value`, `h0()` its `description`, `um2.c` its companion) */
typealias um2 = io.ktor.http.HttpStatusCode
/** io.ktor.http.HeaderValueParam (its `name` and `value`, obfuscated `c()` and `d()`; calls use the real names) */
typealias zi2 = io.ktor.http.HeaderValueParam

/** io.ktor.utils.io.ByteReadChannel (its `readAvailable(buffer, offset, length)`, obfuscated `f(...)`; calls use the real names) */
typealias a10 = io.ktor.utils.io.ByteReadChannel
/** io.ktor.util.date.GMTDate under the name the ktor copies use (a cookie's `expires`, what the date parser builds) */
typealias GmtDate = io.ktor.util.date.GMTDate
