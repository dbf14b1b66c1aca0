package talnolor

/*
 * Joins: OkHttp 4 under the names the app's code uses (its copy of okhttp3.ConnectionPool). Members under
 * obfuscated names (ha6.i for TaskRunner.INSTANCE) are called by their library names.
 */

typealias g15 = okhttp3.internal.connection.RealConnectionPool
typealias ha6 = okhttp3.internal.concurrent.TaskRunner

/** okio.BufferedSource (`Source.buffer()` returns it; its `skip(n)`, obfuscated `j(n)`; calls use the real names) */
typealias qx = okio.BufferedSource
/** okhttp3.internal.http2.ErrorCode (the HTTP/2 stream reset codes handed to a push listener) */
typealias rt1 = okhttp3.internal.http2.ErrorCode
/** okhttp3.internal.concurrent.Task (its `name`, obfuscated `b()`; calls use the real names) */
typealias t96 = okhttp3.internal.concurrent.Task
/** okhttp3.internal.concurrent.TaskQueue (its `name`, obfuscated `f()`; calls use the real names) */
typealias fa6 = okhttp3.internal.concurrent.TaskQueue

/** retrofit2.Response (the response a call-adapter result carries; its `code()` and `headers()`, obfuscated `b()` and `e()`; calls use the real names) */
typealias a85 = retrofit2.Response<*>
/** okhttp3.Headers (what `retrofit2.Response.headers()` returns) */
typealias ej2 = okhttp3.Headers
/** okio.Source (what `buffer()` wraps into a BufferedSource) */
typealias ju5 = okio.Source
